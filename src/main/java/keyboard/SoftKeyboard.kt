/*
 * Hides the soft keyboard of the given activity; a null activity does nothing.
 */
package keyboard

import android.app.Activity
import com.blankj.utilcode.util.KeyboardUtils

fun hideInputSoftKeyboard(activity: Activity?) {
    activity?.let { KeyboardUtils.hideSoftInput(it) }
}
