/*
 * Shows the soft keyboard for an EditText, or hides it for an activity.
 */
package utils

import android.app.Activity
import android.widget.EditText
import com.blankj.utilcode.util.KeyboardUtils

object KeyboardHelper {
    fun showSoftInput(view: EditText) = KeyboardUtils.showSoftInput(view)

    fun hideSoftInput(activity: Activity) = KeyboardUtils.hideSoftInput(activity)
}
