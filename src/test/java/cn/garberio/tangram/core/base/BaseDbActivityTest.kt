/*
 * Drives a small BaseDbActivity subclass through Robolectric to check that the base class inflates
 * the layout through data binding, makes the activity the binding's lifecycle owner, locks
 * portrait, ignores the system font scale and hides the soft keyboard on a tap outside a focused
 * field. The subclass's interceptTouchEvent result, held in keepKeyboard, decides whether that
 * hiding happens.
 */
package cn.garberio.tangram.core.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.binding.TitleBarContentBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import res.LayoutIds

@RunWith(RobolectricTestRunner::class)
class BaseDbActivityTest {

    /**
     * Its layout is fragment_web, whose binding has a title bar and a content container; initView
     * runs once the binding exists and adds an EditText to that container.
     */
    class WebPageActivity : BaseDbActivity<TitleBarContentBinding>() {
        var keepKeyboard = false
        lateinit var edit: EditText

        override fun layoutId(): Int = LayoutIds.fragment_web

        override fun initView(savedInstanceState: Bundle?) {
            dataBinding.titleBar.setTitle("网页")
            edit = EditText(this)
            dataBinding.contentLayout.addView(edit)
        }

        override fun interceptTouchEvent(): Boolean = keepKeyboard
    }

    private fun start() = Robolectric.buildActivity(WebPageActivity::class.java).setup().get()

    @Test
    fun `a data binding activity shows its layout with the binding's views`() {
        val activity = start()
        val binding = activity.dataBinding
        // The binding's root being the first child of android.R.id.content shows that the base
        // class set it as the content view.
        assertSame(binding.root, activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
        assertNotNull(binding.titleBar)
        assertSame(activity.edit.parent, binding.contentLayout)
        assertEquals("网页", binding.titleBar.title.toString())
        assertSame(activity, binding.lifecycleOwner)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
    }

    @Test
    fun `the system font scale does not scale the activity's text`() {
        // This is set before the activity starts, so the 1.0 read back comes from the activity
        // overriding the configuration.
        RuntimeEnvironment.setFontScale(1.5f)
        assertEquals(1.0f, start().resources.configuration.fontScale)
    }

    private fun touchOutside(activity: WebPageActivity) {
        val now = SystemClock.uptimeMillis()
        // The point 5000,5000 lies outside any view of the default Robolectric screen, so the down
        // event lands away from the EditText.
        val down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5000f, 5000f, 0)
        activity.dispatchTouchEvent(down)
        down.recycle()
    }

    @Test
    fun `a tap outside the focused edit text hides the keyboard, unless the activity intercepts`() {
        val activity = start()
        val imm = RuntimeEnvironment.getApplication().getSystemService(InputMethodManager::class.java)
        activity.edit.requestFocus()
        // Robolectric's activity reports its focus only as told.
        shadowOf(activity).setCurrentFocus(activity.edit)
        imm.showSoftInput(activity.edit, 0)
        // With true, interceptTouchEvent claims the touch, so the keyboard must stay visible.
        activity.keepKeyboard = true
        touchOutside(activity)
        assertTrue(shadowOf(imm).isSoftInputVisible)

        activity.keepKeyboard = false
        touchOutside(activity)
        assertFalse(shadowOf(imm).isSoftInputVisible)
    }
}
