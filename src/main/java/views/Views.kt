package views

import android.view.View

/** VISIBLE when [show], GONE otherwise. */
fun View.visible(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

fun View.click(block: (View) -> Unit) {
    setOnClickListener { block(it) }
}

/** A click listener that ignores taps coming within [interval] ms of the last handled one. */
fun View.clickNoRepeat(interval: Long = 500, block: (View) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - last >= interval) {
            last = now
            block(it)
        }
    }
}

object ViewExtensions {
    @JvmStatic
    fun setVisible(view: View, show: Boolean) = view.visible(show)
}
