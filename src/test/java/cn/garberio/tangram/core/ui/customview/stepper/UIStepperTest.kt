/*
 * Tests that UIStepper's minus button (child 0), text field (child 1) and plus button (child 2)
 * change the value by stepValue. The value is clamped into the min and max bounds, changes are
 * reported, and each button is disabled at its limit.
 */
package cn.garberio.tangram.core.ui.customview.stepper

import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UIStepperTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun `buttons step within min and max and disable at the limits`() {
        // The same checks run on a stepper built from code alone and on one built with an empty
        // attribute set.
        for (stepper in listOf(UIStepper(context), UIStepper(context, Robolectric.buildAttributeSet().build()))) {
            val changes = ArrayList<Int>()
            stepper.minValue = 0
            stepper.maxValue = 5
            stepper.stepValue = 2
            stepper.defaultValue = 1
            stepper.onValueChangeListener = { value, _ -> changes.add(value) }
            val minus = stepper.getChildAt(0)
            val edit = stepper.getChildAt(1) as EditText
            val plus = stepper.getChildAt(2)

            // Trace: default 1, then 3, then 7 clamped to 5; the third click comes when the button
            // is at the limit and adds nothing, so only 3 and 5 are reported.
            repeat(3) { plus.performClick() }
            assertEquals(listOf(3, 5), changes)
            assertEquals(5, stepper.value)
            assertEquals("5", edit.text.toString())
            assertFalse(plus.isEnabled)
            assertTrue(minus.isEnabled)

            // Trace downwards: 5 becomes 3, then 1, then -1, which is clamped to the minimum 0.
            repeat(3) { minus.performClick() }
            assertEquals(listOf(3, 5, 3, 1, 0), changes)
            assertFalse(minus.isEnabled)
            assertTrue(plus.isEnabled)
        }
    }

    @Test
    fun `the default value is held within the bounds`() {
        // A default of 9 above the max of 3 is stored as 3, which also disables the plus button.
        val stepper = UIStepper(context).apply { maxValue = 3; defaultValue = 9 }
        assertEquals(3, stepper.value)
        assertFalse(stepper.getChildAt(2).isEnabled)
    }
}
