/*
 * Adds a white page counter near the bottom centre of the preview container and updates its text
 * on every page change.
 */
package overlay

import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import preview.ImageOverlay

/**
 * Shows the page index, e.g. "2/9", at the bottom of the image preview.
 */
class PreviewOverlay : ImageOverlay {

    private var indexText: TextView? = null

    override fun attach(container: FrameLayout) {
        indexText = TextView(container.context).apply {
            setTextColor(Color.WHITE)
            textSize = 16f
        }
        // The 32 dp bottom margin is converted to pixels by screen density; at density 3 it is 96
        // px.
        container.addView(indexText, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        ).apply { bottomMargin = (32 * container.resources.displayMetrics.density).toInt() })
    }

    override fun onPageChanged(position: Int, count: Int) {
        // Positions start at zero, so the first of 9 pages reads 1/9.
        indexText?.text = "${position + 1}/$count"
    }
}
