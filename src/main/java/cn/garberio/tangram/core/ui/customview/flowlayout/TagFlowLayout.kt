package cn.garberio.tangram.core.ui.customview.flowlayout

import adapter.TagAdapter

class TagFlowLayout : FlowLayout() {

    var maxSelectCount = 0
    var canUnSelect = false
    private val selectedItems = ArrayList<Any>()

    /**
     * Setting any value, null included, removes all child views and clears the selection. The
     * getter always returns null.
     */
    var adapter: TagAdapter?
        get() = null
        set(value) {
            clearSelection()
        }

    /**
     * Indexes are in ascending child order and include selected children that are GONE.
     */
    val selectedItemPositions: List<Int>
        get() {
            val positions = ArrayList<Int>()
            for (i in 0 until childCount) {
                if (getChildAt(i).isSelected)
                    positions.add(i)
            }
            return positions
        }
    private fun clearSelection() {
        removeAllViews()
        selectedItems.clear()
    }

}
