/*
 * Drives the guide screen of MainActivity with the keyboard first neither enabled nor current, and
 * uses PickerShadow to count how often the input method picker is shown. Step one opens the input
 * method settings. After the keyboard is enabled and the app comes back, the guide still shows.
 * Step two shows the picker, and once the keyboard is current the test expects home without any
 * tap leading there.
 */
package cn.garberio.remote.keyboard.ui.guide

import android.provider.Settings
import cn.garberio.remote.keyboard.AppScreens
import cn.garberio.remote.keyboard.AppTestBase
import cn.garberio.remote.keyboard.PickerShadow
import cn.garberio.remote.keyboard.R
import cn.garberio.remote.keyboard.core.AppCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PickerShadow::class])
class GuideFragmentTest : AppTestBase() {

    @Test
    fun theStepsOpenTheSettingsAndThePickerAndHomeFollowsOnceTheKeyboardIsOnAndCurrent() {
        AppCache.isTestFrist = false
        val controller = launch(enabled = false, default = false)
        val activity = controller.get()
        assertEquals(R.id.guideFragment, destination(activity))

        AppScreens.tap(string(R.string.tip_guide_step1))
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        AppScreens.setKeyboardEnabled(true)
        // Coming back from the settings goes through returnTo. The guide must still be shown here
        // because the keyboard is enabled but not yet current.
        returnTo(controller)
        assertEquals(R.id.guideFragment, destination(activity))
        // Step one is done: tapping it again opens nothing.
        AppScreens.settle(600)
        // A second tap on the finished step must start no activity. Robolectric's queue of started
        // activities then yields null.
        AppScreens.tap(string(R.string.tip_guide_step1))
        assertNull(shadowOf(activity).nextStartedActivity)

        AppScreens.tap(string(R.string.tip_guide_step2))
        // PickerShadow.shown counts how often the picker was displayed, so 1 means this single tap
        // showed it once.
        assertEquals(1, PickerShadow.shown)
        AppScreens.setKeyboardDefault(true)
        // No tap follows. The 2500 ms of settling alone must take the app from the guide to home
        // once the keyboard is current.
        AppScreens.settle(2500)
        assertEquals(R.id.homeFragment, destination(activity))
    }
}
