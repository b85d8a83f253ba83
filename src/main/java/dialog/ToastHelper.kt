/*
 * Passes text straight to ToastUtils.show without changing it.
 */
package dialog

import toast.ToastUtils

object ToastHelper {

    fun show(text: CharSequence) {
        ToastUtils.show(text)
    }
}
