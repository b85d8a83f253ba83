/*
 * Lays children out left to right in rows, starting a new row when the next child's width plus
 * horizontal margins would pass the width left inside padding. onMeasure rebuilds rows and
 * rowHeights on each pass and sizes the view from the summed row heights, while onLayout only
 * reads those lists, so it relies on a measure pass having run first. Each row is as tall as its
 * tallest child including vertical margins.
 */
package cn.garberio.tangram.core.ui.customview.flowlayout

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup

open class FlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Children grouped by row in display order; filled by onMeasure, read by onLayout.
     */
    private val rows = ArrayList<ArrayList<View>>()
    /**
     * Height of each row, index-aligned with rows, equal to its tallest child's height plus
     * vertical margins.
     */
    private val rowHeights = ArrayList<Int>()
    var maxLines = Int.MAX_VALUE             // 最大显示行

    private var currentRow = ArrayList<View>()

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return MarginLayoutParams(context,attrs)
    }

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams {
        return MarginLayoutParams(p)
    }

    /**
     * Rejecting other types makes ViewGroup convert them through generateLayoutParams(p), so the
     * MarginLayoutParams casts in measure and layout hold.
     */
    override fun checkLayoutParams(p: LayoutParams?): Boolean {
        return p is MarginLayoutParams
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var currentX = paddingStart
        var currentY = paddingTop
        // 遍历每一行
        rows.forEachIndexed { index, row ->
            // 当前行的高度
            val rowHeight = rowHeights[index]
            // 遍历当前行的所有子 view
            row.forEach { view ->
                val lp = view.layoutParams as MarginLayoutParams
                val left = currentX + lp.marginStart
                val top = currentY + lp.topMargin
                val right = left + view.measuredWidth
                val bottom = top + view.measuredHeight
                view.layout(left, top, right, bottom)

                // Advance by the child plus both horizontal margins: a 100px child with 8px
                // margins on each side moves the next child 116px right.
                currentX += view.measuredWidth + lp.marginStart + lp.marginEnd
            }
            currentX = paddingStart
            currentY += rowHeight
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 读取父容器给出的尺寸
        val widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        var heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)

        // Sum of closed row heights, without padding.
        var heightTags = 0

        var lineWidth = 0
        var lineHeight = 0

        var currentLine = 1

        rows.clear()
        rowHeights.clear()
        currentRow.clear()

        for (index in 0 until childCount) {
            val childView = getChildAt(index)
            if (childView.visibility == View.GONE) {
                continue
            }

            // 测量当前子组件的尺寸
            measureChild(childView, widthMeasureSpec, heightMeasureSpec)
            val lp = childView.layoutParams as MarginLayoutParams
            // 子 view 真实占用的宽高
            val childWidth = childView.measuredWidth + lp.marginStart + lp.marginEnd
            val childHeight = childView.measuredHeight + lp.topMargin + lp.bottomMargin

            // Strictly greater: with 20px padding on each side of a 300px spec the limit is 260,
            // so a row at 200 wraps for an 80px child but keeps a 60px one.
            if((lineWidth + childWidth) > (widthSpecSize - (paddingStart + paddingEnd))) {   // 行宽 > 容器的宽度 = 换行
                currentLine++
                // 超出最大行数的子 view 不再放入任何一行
                if (currentLine <= maxLines) {
                    Log.v("FlowLayout", ">>>> 换行 index = $index")
                    heightTags += lineHeight
                    rowHeights.add(lineHeight)
                    rows.add(currentRow)

                    // A new list is needed because rows now holds the old one; clearing it would
                    // empty that closed row.
                    currentRow = ArrayList()
                    currentRow.add(childView)

                    lineHeight = childHeight
                    lineWidth = childWidth
                }
            } else { // 行宽 < 容器的宽度
                lineHeight = lineHeight.coerceAtLeast(childHeight)
                currentRow.add(childView)
                lineWidth += childWidth
            }

        }
        // The final row never triggers a wrap itself, so it is closed after the last child.
        if (currentRow.isNotEmpty()) {
            heightTags += lineHeight
            rowHeights.add(lineHeight)
            rows.add(currentRow)
        }

        // With rows of 40 and 50 and 10px top and bottom padding the content needs 110: EXACTLY
        // keeps the parent size, AT_MOST 100 gives 100, UNSPECIFIED gives 110.
        heightSpecSize = when(heightSpecMode) {
            MeasureSpec.EXACTLY -> {
                heightSpecSize
            }
            MeasureSpec.AT_MOST -> {
                // min(我们计算的宽高，给出的上界)
                (heightTags + paddingTop + paddingBottom).coerceAtMost(heightSpecSize)
            }
            MeasureSpec.UNSPECIFIED -> {
                paddingTop + paddingBottom + heightTags
            }
            else -> {
                heightTags
            }
        }
        // Width is the spec size in every mode, not the width of the widest row.
        setMeasuredDimension(widthSpecSize, heightSpecSize)
    }

}
