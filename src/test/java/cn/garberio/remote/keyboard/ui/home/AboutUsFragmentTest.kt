/*
 * Opens the about screen from home and checks its version line and the update check against the
 * local version server. With the same remote version the check only toasts that the app is up to
 * date. After setRemoteVersion(2) it shows no toast, and a text containing 9.9.9 appears on
 * screen.
 */
package cn.garberio.remote.keyboard.ui.home

import cn.garberio.remote.keyboard.AppScreens
import cn.garberio.remote.keyboard.AppTestBase
import cn.garberio.remote.keyboard.R
import cn.garberio.remote.keyboard.core.AppCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class AboutUsFragmentTest : AppTestBase() {

    @Test
    fun showsTheVersionAndAnswersTheUpdateCheck() {
        AppCache.isTestFrist = false
        val controller = launch()
        AppScreens.tap(string(R.string.tip_about_us))
        assertEquals(R.id.aboutUsFragment, destination(controller.get()))
        // The version line is the edition label followed by V1.0.0（1） with full-width parentheses.
        // The assertion message lists every visible text when it fails.
        assertTrue(AppScreens.visibleTexts().toString(), AppScreens.visibleTexts().contains(string(R.string.tip_edition) + "V1.0.0（1）"))

        AppScreens.tap(string(R.string.tip_version_update))
        AppScreens.settle(1500)
        assertEquals(string(R.string.tip_latest_version), ShadowToast.getTextOfLatestToast())

        setRemoteVersion(2)
        // The reset makes the count below cover only the second check, where zero toasts means the
        // newer version is shown on screen instead.
        ShadowToast.reset()
        AppScreens.tap(string(R.string.tip_version_update))
        AppScreens.settle(1500)
        assertEquals(0, ShadowToast.shownToastCount())
        assertTrue(AppScreens.visibleTexts().toString(), AppScreens.visibleTexts().any { it.contains("9.9.9") })
    }
}
