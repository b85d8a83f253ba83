package preview

import android.widget.FrameLayout

/**
 * Views drawn over the full-screen image preview, told which page is shown.
 */
interface ImageOverlay {
    /** Adds the overlay's views to the preview's root, above the pages. */
    fun attach(container: FrameLayout)

    fun onPageChanged(position: Int, count: Int)
}
