/*
 * Builds a share intent that carries plain text.
 */
package util

import android.content.Intent
import com.blankj.utilcode.util.IntentUtils

object IntentHelper {
    fun shareText(text: String): Intent = IntentUtils.getShareTextIntent(text)
}
