// Stand-in for the list adapter library BRV (com.drake.brv, not served): a divider decoration for linear
// lists that leaves a gap of the divider's size between items (and at both ends with includeVisible).
// No divider colour is set by the app, so the gap stays transparent and only spacing is applied.
package com.drake.brv

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class DefaultDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    /** Divider thickness in pixels. */
    var size: Int = 1
        private set

    /** Insets of the divider line at its start and end, in pixels; the app gives no divider colour, so no line is drawn. */
    var marginStart: Int = 0
        private set
    var marginEnd: Int = 0
        private set

    /** Also put a divider before the first and after the last item. */
    var includeVisible: Boolean = false

    fun setDivider(width: Int = 1, dp: Boolean = false) {
        size = if (dp) dp(width) else width
    }

    fun setMargin(start: Int = 0, end: Int = 0, dp: Boolean = false) {
        marginStart = if (dp) dp(start) else start
        marginEnd = if (dp) dp(end) else end
    }

    private fun dp(value: Int): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics
    ).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        val horizontal = (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
        val before = if (position == 0 && includeVisible) size else 0
        val after = if (position < count - 1 || includeVisible) size else 0
        if (horizontal) outRect.set(before, 0, after, 0) else outRect.set(0, before, 0, after)
    }
}
