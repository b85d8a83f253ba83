/*
 * Checks the first visit to the input test page with the keyboard enabled but not current. Home
 * forwards there by itself and a guide dialog shows. Dismissing it clears AppCache.isTestGuide,
 * focuses the text field and shows the picker once. A second visit from home skips the dialog,
 * focuses the field again and shows the picker again, so the picker count reaches 2.
 */
package cn.garberio.remote.keyboard.ui.home

import android.app.Activity
import android.widget.EditText
import cn.garberio.remote.keyboard.AppScreens
import cn.garberio.remote.keyboard.AppTestBase
import cn.garberio.remote.keyboard.PickerShadow
import cn.garberio.remote.keyboard.R
import cn.garberio.remote.keyboard.core.AppCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PickerShadow::class], qualifiers = "w360dp-h1600dp")
class InputTestFragmentTest : AppTestBase() {
    /** The input test's text field, which the keyboard types into. */
    private fun edit(activity: Activity): EditText = activity.findViewById(R.id.edit)

    @Test
    fun theGuideDialogShowsOnceAndThenTheKeyboardComesUp() {
        // The first visit to home opens the input test by itself.
        val controller = launch(enabled = true, default = false)
        assertEquals(R.id.inputTestFragment, destination(controller.get()))
        assertTrue(AppScreens.visibleTexts().contains(string(R.string.tip_guide_test_content)))
        // While the guide dialog is open, the picker has not been shown yet.
        assertEquals(0, PickerShadow.shown)

        AppScreens.tap(string(R.string.tip_i_know))
        assertFalse(AppCache.isTestGuide)
        // The field gets focus only after the dialog is dismissed, and that is when the picker is
        // shown.
        assertTrue(edit(controller.get()).isFocused)
        assertEquals(1, PickerShadow.shown)

        controller.get().onBackPressedDispatcher.onBackPressed()
        AppScreens.settle()
        AppScreens.tap(string(R.string.tip_input_test))
        assertEquals(R.id.inputTestFragment, destination(controller.get()))
        assertFalse(AppScreens.visibleTexts().contains(string(R.string.tip_guide_test_content)))
        assertTrue(edit(controller.get()).isFocused)
        // PickerShadow.shown adds up over the whole test, so 2 means one showing per visit.
        assertEquals(2, PickerShadow.shown)
    }
}
