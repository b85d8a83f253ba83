/*
 * Tests UITextField's clear button, which is the end compound drawable. It is shown or hidden by
 * the clearButtonMode attribute, focus and text, and a tap on it empties the field. Each field is
 * added to one activity root that is laid out at a fixed size, so taps land on real coordinates. A
 * final test checks that SearchBar passes its content to its text field.
 */
package cn.garberio.tangram.core.ui.edittext

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View.MeasureSpec
import android.widget.LinearLayout
import cn.garberio.tangram.core.R
import cn.garberio.tangram.core.ui.customview.searchview.SearchBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UITextFieldTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val root = LinearLayout(activity).also { activity.setContentView(it) }

    private fun field(mode: String): UITextField {
        // The mode is passed as the attribute's string value, as it would appear in XML.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.clearButtonMode, mode).build()
        return UITextField(activity, attrs).also {
            // The root is measured and laid out again after each field is added, so the new field
            // gets a real size for touch hit tests.
            root.addView(it, LinearLayout.LayoutParams(300, 100))
            root.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY))
            root.layout(0, 0, 300, 400)
        }
    }

    /**
     * Relative drawables are ordered start, top, end, bottom, so index 2 is the end icon.
     */
    private val UITextField.clearIcon get() = compoundDrawablesRelative[2]

    /**
     * Sends a down and an up 50 ms apart at the same point, then flushes the looper so the posted
     * click runs.
     */
    private fun UITextField.tap(x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun `the clear button follows its mode`() {
        val never = field("never").apply { setText("abc") }
        val always = field("always")
        val whileEditing = field("whileEditing").apply { setText("abc") }
        val unlessEditing = field("unlessEditing").apply { setText("abc") }
        // Without focus: never shows nothing, always shows the icon even when the field is empty,
        // whileEditing hides it and unlessEditing shows it.
        assertNull(never.clearIcon)
        assertNotNull(always.clearIcon)
        assertNull(whileEditing.clearIcon)
        assertNotNull(unlessEditing.clearIcon)

        // whileEditing shows the icon only while the field is focused and holds text; clearing the
        // text hides it again.
        whileEditing.requestFocus()
        assertNotNull(whileEditing.clearIcon)
        whileEditing.setText("")
        assertNull(whileEditing.clearIcon)

        unlessEditing.requestFocus()
        // unlessEditing hides the icon as soon as the field takes focus.
        assertNull(unlessEditing.clearIcon)
    }

    @Test
    fun `tapping the clear button clears, one tap clicks once`() {
        val field = field("always").apply { setText("hello") }
        var clicks = 0
        field.setOnClickListener { clicks++ }
        field.requestFocus()

        // x=100 in the 300-wide field misses the icon: the text stays and the click listener fires
        // exactly once.
        field.tap(100f, 50f)
        assertEquals("hello", field.text.toString())
        assertEquals(1, clicks)

        // x=295 lies near the end edge, on the clear icon, and empties the field.
        field.tap(295f, 50f)
        assertEquals("", field.text.toString())
    }

    @Test
    fun `the search bar shows its content in its text field`() {
        val bar = SearchBar(activity, Robolectric.buildAttributeSet().build())
        bar.content = "关键词"
        assertEquals("关键词", bar.textField.text.toString())
        // The search bar holds exactly two children.
        assertEquals(2, bar.childCount)
    }
}
