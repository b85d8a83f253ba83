/*
 * Full-screen image viewer built on a plain Dialog. The builder collects the URLs, an optional
 * overlay and a start position. show puts a ViewPager2 into a FrameLayout, links the overlay to
 * page changes and opens the dialog. Each page is an image view loaded through Glide, and its zoom
 * resets whenever a new drawable arrives. A tap on any page closes the whole dialog.
 */
package preview

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import zoom.ZoomDelegate

/**
 * Shows images full screen, one page each, from a start position. Each page zooms (double tap
 * steps through the scale levels); a single tap closes the preview.
 *
 * `ImagePreview.start(context) { urls(list); overlay(cover); position(index) }`
 */
object ImagePreview {

    /**
     * Runs the caller's block on a new builder and then shows the preview. The returned Dialog
     * lets the caller close it later.
     */
    fun start(context: Context, init: Builder.() -> Unit): Dialog = Builder().apply(init).show(context)

    class Builder {
        private var urls: List<String?> = emptyList()
        private var overlay: ImageOverlay? = null
        private var position = 0

        fun urls(urls: List<String?>) {
            this.urls = urls
        }

        fun overlay(overlay: ImageOverlay) {
            this.overlay = overlay
        }

        fun position(position: Int) {
            this.position = position
        }

        // Each call creates a new dialog and pager, so one builder can be shown more than once.
        internal fun show(context: Context): Dialog {
            val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
            val container = FrameLayout(context)
            val pager = ViewPager2(context)
            // The tap callback captures this dialog, so a tap on any page dismisses the same
            // dialog.
            pager.adapter = PageAdapter(urls) { dialog.dismiss() }
            container.addView(pager, FrameLayout.LayoutParams(MATCH, MATCH))
            // The overlay is attached after the pager, so it draws above the pages. It always gets
            // urls.size as the page count.
            overlay?.let { cover ->
                cover.attach(container)
                pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) = cover.onPageChanged(position, urls.size)
                })
            }
            // ViewPager2 keeps the position inside the list.
            pager.setCurrentItem(position, false)
            dialog.setContentView(container)
            dialog.show()
            return dialog
        }
    }

    private const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT

    private class PageAdapter(
        private val urls: List<String?>,
        private val onTap: () -> Unit
    ) : RecyclerView.Adapter<PageHolder>() {

        override fun getItemCount() = urls.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
            val imageView = PageImageView(parent.context)
            imageView.layoutParams = ViewGroup.LayoutParams(MATCH, MATCH)
            imageView.setBackgroundColor(Color.BLACK)
            // Single taps arrive through the zoom delegate's tap listener and close the preview.
            imageView.zoom.setOnViewTapListener { _, _, _ -> onTap() }
            return PageHolder(imageView)
        }

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            Glide.with(holder.imageView).load(urls[position]).into(holder.imageView)
        }
    }

    private class PageHolder(val imageView: PageImageView) : RecyclerView.ViewHolder(imageView)

    /** An image page whose zoom starts again on each new drawable. */
    private class PageImageView(context: Context) : AppCompatImageView(context) {
        val zoom = ZoomDelegate(this)

        override fun setImageDrawable(drawable: Drawable?) {
            super.setImageDrawable(drawable)
            // Called by the super constructor too, before the zoom exists.
            @Suppress("SENSELESS_COMPARISON")
            if (zoom != null) zoom.update()
        }
    }
}
