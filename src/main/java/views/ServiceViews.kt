/*
 * Adds a click extension for arrays of views.
 */
package views

import android.view.View

/**
 * 给一组 View 设置同一个点击事件
 */
fun Array<out View>.click(block: (View) -> Unit) {
    // Every view gets its own listener, and each passes the view that was clicked to the shared
    // block.
    forEach { view -> view.setOnClickListener { block(it) } }
}
