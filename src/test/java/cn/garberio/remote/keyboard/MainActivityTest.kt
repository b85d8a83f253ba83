/*
 * Drives MainActivity under Robolectric through its start-up paths: the agreement prompt on a
 * first run, the choice between the home and guide destinations by keyboard state, the two-press
 * back exit, and the hand-off of a web_url extra to AppWebActivity. Each test sets the AppCache
 * and App flags it relies on before launching, because those flags decide which screen appears
 * first. The launch arguments give the agreement, keyboard-enabled and keyboard-default states.
 * The destination shown is then read from the activity. PickerShadow is installed for every test
 * in the class.
 */
package cn.garberio.remote.keyboard

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import org.robolectric.RuntimeEnvironment
import cn.garberio.remote.keyboard.core.App
import cn.garberio.remote.keyboard.core.AppCache
import cn.garberio.remote.keyboard.ui.main.AppWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import androidx.startup.AppInitializer
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PickerShadow::class])
class MainActivityTest : AppTestBase() {

    @Test
    fun firstRunShowsTheAgreementAndAgreeingOpensTheGuideWhileTheKeyboardIsOff() {
        // As in a new process: nothing initialized yet.
        App.isFirst = true
        // Clearing the AndroidX startup singleton makes the launch run the app initializers again,
        // as a fresh process would; otherwise work done by an earlier test would be reused.
        ReflectionHelpers.setStaticField(AppInitializer::class.java, "sInstance", null)
        // Agreement not yet given and the keyboard neither enabled nor default, so agreeing must
        // lead to the guide rather than home.
        val controller = launch(agreed = false, enabled = false, default = false)
        assertTrue(AppScreens.visibleTexts().contains(string(R.string.tip_agreement_title)))
        AppScreens.tap(string(R.string.tip_agree))
        assertEquals(R.id.guideFragment, destination(controller.get()))
        // Agreeing clears both first-run flags, so the next start skips the agreement.
        assertFalse(AppCache.isFrist)
        assertFalse(App.isFirst)
    }

    @Test
    fun agreeingOpensHomeWhenTheKeyboardIsOnAndDecliningLeavesTheApp() {
        AppCache.isTestFrist = false
        // The launch defaults leave the keyboard on, which is why agreeing here lands on home.
        val agreed = launch(agreed = false)
        AppScreens.tap(string(R.string.tip_agree))
        assertEquals(R.id.homeFragment, destination(agreed.get()))
        agreed.pause().stop().destroy()

        // agreed is false again, so this second activity shows the agreement too.
        val declined = launch(agreed = false)
        AppScreens.tap(string(R.string.tip_disagree))
        assertTrue(declined.get().isFinishing)
        // Declining leaves the first-run flag set, so the agreement returns on the next start.
        assertTrue(AppCache.isFrist)
    }

    @Test
    fun backTwiceLeavesFromHomeAndFromTheGuide() {
        AppCache.isTestFrist = false
        // Enabled gives home and disabled gives the guide; the same two-press exit is expected
        // from both.
        for (enabled in listOf(true, false)) {
            val controller = launch(enabled = enabled, default = enabled)
            assertEquals(if (enabled) R.id.homeFragment else R.id.guideFragment, destination(controller.get()))
            // The first press only shows the exit tip; settle lets the toast be posted before its
            // text is read.
            controller.get().onBackPressedDispatcher.onBackPressed()
            AppScreens.settle()
            assertEquals(string(R.string.click_exit_again), ShadowToast.getTextOfLatestToast())
            assertFalse(controller.get().isFinishing)
            // The second press finishes the activity.
            controller.get().onBackPressedDispatcher.onBackPressed()
            assertTrue(controller.get().isFinishing)
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun aWebUrlExtraOpensTheWebPageActivityOnce() {
        // With the first-run flag off, no agreement stands between start-up and the URL hand-off.
        AppCache.isFrist = false
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("web_url", "https://example.test/help")
        // setup runs the lifecycle through resume, by which point the web page activity has been
        // started.
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val started = shadowOf(controller.get()).nextStartedActivity
        assertEquals(AppWebActivity::class.java.name, started.component?.className)
        assertEquals("https://example.test/help", started.getStringExtra("url"))
        // a recreate (configuration change, language or mode switch) does not open it again
        controller.recreate()
        assertEquals(null, shadowOf(controller.get()).nextStartedActivity)

        val web = Robolectric.buildActivity(AppWebActivity::class.java, started).setup().get()
        // Collects every WebView under a view depth-first; single() then requires exactly one
        // inside the container.
        fun webViews(view: View): List<WebView> = if (view is WebView) listOf(view)
            else if (view is ViewGroup) (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) } else emptyList()
        val webView = webViews(web.findViewById(R.id.container)).single()
        // lastLoadedUrl shows the url extra reached loadUrl unchanged.
        assertEquals("https://example.test/help", shadowOf(webView).lastLoadedUrl)
    }
}
