package cn.garberio.remote.keyboard.ui.home

import android.content.Context
import android.view.inputmethod.InputMethodManager
import org.robolectric.RuntimeEnvironment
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PickerShadow::class], qualifiers = "w360dp-h1600dp")
class InputTestFragmentTest : AppTestBase() {
    private val imm = RuntimeEnvironment.getApplication()
        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    @Test
    fun theGuideDialogShowsOnceAndThenTheKeyboardComesUp() {
        // The first visit to home opens the input test by itself.
        val controller = launch(enabled = true, default = false)
        assertEquals(R.id.inputTestFragment, destination(controller.get()))
        assertTrue(AppScreens.visibleTexts().contains(string(R.string.tip_guide_test_content)))
        assertFalse(shadowOf(imm).isSoftInputVisible)

        AppScreens.tap(string(R.string.tip_i_know))
        assertFalse(AppCache.isTestGuide)
        assertTrue(shadowOf(imm).isSoftInputVisible)
        assertEquals(1, PickerShadow.shown)

        controller.get().onBackPressedDispatcher.onBackPressed()
        AppScreens.settle()
        assertFalse(shadowOf(imm).isSoftInputVisible)
        AppScreens.tap(string(R.string.tip_input_test))
        assertEquals(R.id.inputTestFragment, destination(controller.get()))
        assertFalse(AppScreens.visibleTexts().contains(string(R.string.tip_guide_test_content)))
        assertTrue(shadowOf(imm).isSoftInputVisible)
    }
}
