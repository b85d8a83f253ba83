/*
 * Robolectric tests that drive a ZoomDelegate on an ImageView with synthetic touch events and then
 * read its scale and image matrix. zoomedImage shows a 100 x 100 bitmap in a 300 x 600 view and
 * idles the main looper before returning. touch sends single-pointer events at the view's centre
 * (150, 300). doubleTap sends two taps 100 ms apart and then advances the looper clock, so work
 * that the gesture posts has run before a test reads zoomScale.
 */
package zoom

import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZoomDelegateTest {

    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** A 300 x 600 view showing a 100 x 100 image: fit 3, fill 6, most 12. */
    private fun zoomedImage(): ZoomDelegate {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val imageView = ImageView(activity)
        imageView.setImageDrawable(BitmapDrawable(activity.resources, Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)))
        val zoom = ZoomDelegate(imageView)
        activity.setContentView(FrameLayout(activity).apply { addView(imageView, FrameLayout.LayoutParams(300, 600)) })
        // Runs the tasks queued on the main looper, including the first layout, so the view has
        // its 300 x 600 size before any test reads the scale levels.
        shadowOf(Looper.getMainLooper()).idle()
        return zoom
    }

    private fun touch(view: ImageView, action: Int, time: Long) {
        val event = MotionEvent.obtain(time, time, action, 150f, 300f, 0)
        view.dispatchTouchEvent(event)
        // The event goes back to the MotionEvent pool only after dispatchTouchEvent has returned.
        event.recycle()
    }

    private fun doubleTap(view: ImageView) {
        val start = SystemClock.uptimeMillis()
        touch(view, MotionEvent.ACTION_DOWN, start)
        touch(view, MotionEvent.ACTION_UP, start + 50)
        touch(view, MotionEvent.ACTION_DOWN, start + 150)
        touch(view, MotionEvent.ACTION_UP, start + 200)
        // Advances the looper clock, so callbacks that the gesture posts with a delay run before
        // the caller reads the scale.
        idleFor(500)
    }

    @Test
    fun doubleTapsStepThroughTheLevelsAndWrapToTheFirst() {
        val zoom = zoomedImage()
        val levels = zoom.zoomEngine.scaleLevels
        // 3 is 300 / 100 (fit) and 6 is 600 / 100 (fill), as the helper's KDoc says.
        assertEquals(listOf(3f, 6f, 12f), levels.toList())
        assertEquals(3f, zoom.zoomScale)

        // Each double tap moves one level up, and from 12 it wraps back to 3.
        val seen = (1..3).map { doubleTap(zoom.imageView); zoom.zoomScale }
        assertEquals(listOf(6f, 12f, 3f), seen)
        // The image stays centred: at 6 the 600 px wide image starts at -150.
        doubleTap(zoom.imageView)
        val values = FloatArray(9).also { zoom.imageView.imageMatrix.getValues(it) }
        // Index 2 is Matrix.MTRANS_X: (300 - 600) / 2 gives -150 at scale 6.
        assertEquals(-150f, values[2])
    }

    @Test
    fun tapAndLongPressReachTheirListeners() {
        val zoom = zoomedImage()
        val calls = mutableListOf<String>()
        zoom.onViewTapListener = ZoomDelegate.OnViewTapListener { _, x, y -> calls += "tap $x,$y" }
        zoom.onViewLongPressListener = ZoomDelegate.OnViewLongPressListener { _, _, _ -> calls += "long" }

        val start = SystemClock.uptimeMillis()
        touch(zoom.imageView, MotionEvent.ACTION_DOWN, start)
        touch(zoom.imageView, MotionEvent.ACTION_UP, start + 50)
        // The 500 ms wait keeps the next press apart from this tap, unlike the 100 ms gap that
        // doubleTap leaves between its two taps.
        idleFor(500)
        touch(zoom.imageView, MotionEvent.ACTION_DOWN, SystemClock.uptimeMillis())
        // The finger stays down with no ACTION_UP for 100 ms past the platform long-press timeout.
        idleFor(ViewConfiguration.getLongPressTimeout() + 100L)

        // The tap listener gets the event coordinates unchanged, and Kotlin prints them as
        // "150.0,300.0".
        assertEquals(listOf("tap 150.0,300.0", "long"), calls)
        // Neither a tap nor a long press changes the scale from the fit level.
        assertEquals(3f, zoom.zoomScale)
    }
}
