package cn.garberio.tangram.core.ui.customview.flowlayout

import adapter.TagAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View

class TagFlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FlowLayout(context, attrs, defStyleAttr) {

    /**
     * At most this many tags are selected at once; 0 leaves the count open.
     */
    var maxSelectCount = 0
    var canUnSelect = false
    private val selectedItems = ArrayList<Any>()

    /**
     * Setting a value, null included, removes all child views and clears the selection, then adds
     * one view per item of the new adapter.
     */
    var adapter: TagAdapter? = null
        set(value) {
            field = value
            clearSelection()
            value?.items?.forEachIndexed { position, item ->
                val view = value.getView(this, position, item)
                view.setOnClickListener { onTagClick(position, it) }
                addView(view)
            }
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

    private fun onTagClick(position: Int, view: View) {
        if (view.isSelected) {
            if (!canUnSelect) return
            view.isSelected = false
            selectedItems.remove(position)
            adapter?.unSelected(position, view)
        } else {
            // 已选满时不再选中
            if (maxSelectCount > 0 && selectedItems.size >= maxSelectCount) return
            view.isSelected = true
            selectedItems.add(position)
            adapter?.onSelected(position, view)
        }
    }

    private fun clearSelection() {
        removeAllViews()
        selectedItems.clear()
    }

}
