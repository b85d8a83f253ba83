/*
 * Shows DialogX dialogs: a message dialog whose two buttons share one callback, and a wait dialog
 * opened and closed by separate calls.
 */
package dialog

import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.WaitDialog

object DialogHelper {
    fun showMessage(
        message: String? = null, title: String? = "提示", okText: String = "确定", cancelText: String = "取消",
        onClick: ((Boolean, MessageDialog) -> Boolean)? = null
    ) {
        // The callback gets true for OK and false for cancel; with no callback, each button
        // returns false.
        MessageDialog.show(title, message, okText, cancelText).setOkButton() { baseDialog, v ->
            onClick?.invoke(true, baseDialog) ?: false
        }.setCancelButton() { baseDialog, v ->
            onClick?.invoke(false, baseDialog) ?: false
        }
    }

    fun showWait(msg: String?) {
        WaitDialog.show(msg)
    }

    fun dismissWait() {
        WaitDialog.dismiss()
    }
}
