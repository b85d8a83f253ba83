/*
 * Checks FlowLayout's row wrapping, maxLines and AT_MOST height rules, and TagFlowLayout's
 * selection rules. layoutOf adds five 100x40 children to a 300-wide layout, measures and lays it
 * out, and returns those children so each test can read their positions; both the code and the XML
 * constructor are covered.
 */
package cn.garberio.tangram.core.ui.customview.flowlayout

import adapter.TagAdapter
import android.view.View
import android.view.ViewGroup
import android.view.View.MeasureSpec
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlowLayoutTest {

    private val context = RuntimeEnvironment.getApplication()

    /** Five 100x40 children in a 300 wide layout: three on the first row, two on the second. */
    private fun layoutOf(
        layout: FlowLayout,
        heightSpec: Int = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
        goneLast: Boolean = false
    ): List<View> {
        val children = (0 until 5).map { View(context) }
        children.forEach { layout.addView(it, ViewGroup.MarginLayoutParams(100, 40)) }
        // The gone view comes after the five visible ones, so the layout must still close the
        // second row when the list ends on a view it skips.
        if (goneLast) layout.addView(View(context).apply { visibility = View.GONE })
        layout.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), heightSpec)
        layout.layout(0, 0, layout.measuredWidth, layout.measuredHeight)
        return children
    }

    @Test
    fun `children wrap into rows, from code and from XML`() {
        for (layout in listOf(FlowLayout(context), FlowLayout(context, Robolectric.buildAttributeSet().build()))) {
            val children = layoutOf(layout)
            // 300 / 100 gives three per row: lefts 0, 100, 200, then the fourth and fifth start a
            // new row at 0 and 100.
            assertEquals(listOf(0, 100, 200, 0, 100), children.map { it.left })
            assertEquals(listOf(0, 0, 0, 40, 40), children.map { it.top })
            // Two rows of 40 give 80, with no padding.
            assertEquals(80, layout.measuredHeight)
        }
    }

    @Test
    fun `a gone last child still closes the last row`() {
        val layout = FlowLayout(context)
        val children = layoutOf(layout, goneLast = true)
        assertEquals(40, children[4].top)
        assertEquals(200, children[4].right)
        assertEquals(80, layout.measuredHeight)
    }

    @Test
    fun `maxLines keeps only the first rows and AT_MOST caps the height`() {
        val oneRow = FlowLayout(context).apply { maxLines = 1 }
        val children = layoutOf(oneRow)
        assertEquals(40, oneRow.measuredHeight)
        // The fourth child falls on a second row that maxLines 1 drops, so it is never laid out
        // and its right stays 0.
        assertEquals(0, children[3].right)

        val capped = FlowLayout(context).apply { setPadding(0, 10, 0, 10) }
        layoutOf(capped, MeasureSpec.makeMeasureSpec(60, MeasureSpec.AT_MOST))
        // Two rows of 40 plus 10 top and 10 bottom padding need 100; AT_MOST 60 caps that to 60,
        // while AT_MOST 500 leaves 100.
        assertEquals(60, capped.measuredHeight)
        val roomy = FlowLayout(context).apply { setPadding(0, 10, 0, 10) }
        layoutOf(roomy, MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST))
        assertEquals(100, roomy.measuredHeight)
    }

    @Test
    fun `tags select up to maxSelectCount and unselect only when allowed`() {
        val selected = ArrayList<Int>()
        val tags = TagFlowLayout(context, Robolectric.buildAttributeSet().build()).apply { maxSelectCount = 2 }
        tags.adapter = object : TagAdapter(listOf("红", "绿", "蓝", "黄")) {
            override fun getView(parent: FlowLayout, position: Int, item: Any?) = TextView(parent.context).apply { text = item as String }
            override fun onSelected(position: Int, view: View) { selected.add(position) }
            override fun unSelected(position: Int, view: View) { selected.remove(position) }
        }
        assertEquals(listOf("红", "绿", "蓝", "黄"), (0 until tags.childCount).map { (tags.getChildAt(it) as TextView).text })

        // With maxSelectCount 2, the click on 3 is refused once 0 and 2 are selected.
        listOf(0, 2, 3).forEach { tags.getChildAt(it).performClick() }
        assertEquals(listOf(0, 2), tags.selectedItemPositions)
        // canUnSelect is still false, so clicking a selected tag keeps it selected.
        tags.getChildAt(0).performClick()
        assertEquals(listOf(0, 2), tags.selectedItemPositions)

        tags.canUnSelect = true
        tags.getChildAt(0).performClick()
        // With canUnSelect on, 0 is unselected first, which frees a slot for 3.
        tags.getChildAt(3).performClick()
        assertEquals(listOf(2, 3), tags.selectedItemPositions)
        // The adapter's onSelected and unSelected calls must mirror the selection: add 0, add 2,
        // remove 0, add 3.
        assertEquals(listOf(2, 3), selected)
    }
}
