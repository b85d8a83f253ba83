package dialog

import android.app.AlertDialog
import android.content.Context

/**
 * A list of choices; a tap hands the chosen text to onSelect and closes the list.
 */
fun showListDialog(
    context: Context,
    title: String,
    message: String?,
    items: List<String>,
    onSelect: (String) -> Unit
) {
    AlertDialog.Builder(context)
        .setTitle(title)
        .apply { if (message != null) setMessage(message) }
        .setItems(items.toTypedArray()) { _, which -> onSelect(items[which]) }
        .setNegativeButton("取消", null)
        .show()
}
