/*
 * Resolves a string resource id to its text through StringUtils.
 */
package util

import androidx.annotation.StringRes
import com.blankj.utilcode.util.StringUtils

object ResourceHelper {
    fun getString(@StringRes id: Int): String = StringUtils.getString(id)
}
