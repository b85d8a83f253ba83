/*
 * Pairs the dialog with DialogHelper's wait state: show adds showWait(message) after super.show,
 * and dismiss adds dismissWait.
 */
package cn.garberio.tangram.core.net.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle

import com.drake.net.utils.runMain

import dialog.DialogHelper

import res.Styles

class WaitDialog(
    context: Context,
    val message: String? = null,
    theme: Int = Styles.dialogTheme
) : Dialog(context, theme) {

    override fun dismiss() {
        super.dismiss()
        DialogHelper.dismissWait()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun show() {
        // Wrapping in runMain lets callers show it from a background thread, since Dialog.show
        // must run on the main thread.
        runMain {
            super.show()
            DialogHelper.showWait(message)
        }
    }
}
