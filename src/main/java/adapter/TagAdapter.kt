package adapter

import android.view.View
import cn.garberio.tangram.core.ui.customview.flowlayout.FlowLayout

/**
 * Supplies the tag views of a TagFlowLayout, one per item, and hears of their selection.
 */
abstract class TagAdapter(val items: List<Any?>) {

    abstract fun getView(parent: FlowLayout, position: Int, item: Any?): View

    open fun onSelected(position: Int, view: View) {}

    open fun unSelected(position: Int, view: View) {}
}
