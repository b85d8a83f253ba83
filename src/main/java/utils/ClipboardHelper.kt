/*
 * Copies text to the system clipboard through ClipboardUtils.
 */
package utils

import com.blankj.utilcode.util.ClipboardUtils

object ClipboardHelper {
    fun copyText(text: CharSequence) {
        ClipboardUtils.copyText(text)
    }
}
