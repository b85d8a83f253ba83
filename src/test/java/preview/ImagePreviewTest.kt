/*
 * Tests ImagePreview: two PNG files are opened at the second page with an overlay. The test waits
 * until Glide has loaded a visible image, then double-taps it and checks that the image's scale
 * grows. The overlay adds a TextView to the preview's container and records each page change,
 * which shows that the preview starts on the requested page.
 */
package preview

import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImagePreviewTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Writes a blank ARGB bitmap of the given size as a PNG into the temporary folder and returns
     * its path.
     */
    private fun image(name: String, width: Int, height: Int): String {
        val file = File(folder.root, name)
        file.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    /**
     * Collects every ImageView in the tree, depth first.
     */
    private fun images(view: View): List<ImageView> = when (view) {
        is ImageView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { images(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Every event lands at the same point (100, 100), and each event is recycled once it has been
     * dispatched.
     */
    private fun touch(view: View, action: Int, time: Long) {
        val event = MotionEvent.obtain(time, time, action, 100f, 100f, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    @Test
    fun doubleTapOnThePreviewedImageZoomsToTheNextLevel() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Two images, 40x40 and 80x40, so the pages differ in aspect ratio.
        val urls = listOf(image("a.png", 40, 40), image("b.png", 80, 40))
        val pages = mutableListOf<String>()
        val dialog = ImagePreview.start(activity) {
            urls(urls)
            overlay(object : ImageOverlay {
                override fun attach(container: FrameLayout) {
                    container.addView(TextView(container.context))
                }

                // Pages are recorded 1-based, as position+1 over count.
                override fun onPageChanged(position: Int, count: Int) {
                    pages += "${position + 1}/$count"
                }
            })
            position(1)
        }
        val looper = shadowOf(Looper.getMainLooper())
        // Glide decodes on its own threads and posts the drawable back to the main thread.
        val deadline = System.currentTimeMillis() + 10_000
        var page: ImageView? = null
        // Polls every 20 ms, for at most 10 seconds, until an ImageView is shown with a drawable
        // set.
        while (page == null && System.currentTimeMillis() < deadline) {
            looper.idle()
            page = images(dialog.window!!.decorView).firstOrNull { it.drawable != null && it.isShown }
            if (page == null) Thread.sleep(20)
        }
        assertNotNull(page)
        assertTrue(dialog.isShowing)
        // Only one page change is reported, 2/2, because position(1) opened the second of two
        // images.
        assertEquals(listOf("2/2"), pages)
        // Index 0 of the image matrix values is the x scale.
        val before = FloatArray(9).also { page!!.imageMatrix.getValues(it) }[0]

        // The second tap starts 100 ms after the first one ends, close enough to count as a double
        // tap. Running the looper 500 ms afterwards lets the zoom settle.
        val start = SystemClock.uptimeMillis()
        touch(page!!, MotionEvent.ACTION_DOWN, start)
        touch(page, MotionEvent.ACTION_UP, start + 50)
        touch(page, MotionEvent.ACTION_DOWN, start + 150)
        touch(page, MotionEvent.ACTION_UP, start + 200)
        looper.idleFor(Duration.ofMillis(500))

        val after = FloatArray(9).also { page.imageMatrix.getValues(it) }[0]
        // After the zoom, the x scale must be more than 1.5 times what it was before.
        assertTrue("scale $before -> $after", after > before * 1.5f)
    }
}
