package cn.garberio.remote.keyboard.start

import android.os.Looper
import cn.garberio.remote.keyboard.AppScreens
import cn.garberio.remote.keyboard.MainActivity
import cn.garberio.remote.keyboard.core.App
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import versionserver.LocalVersionServer
import java.io.File

/**
 * Starts the app under Robolectric from its launcher activity (MainActivity) through its real
 * Application class, then follows the taps given in -Dtaps (visible texts, comma-separated), and
 * after each step writes a screenshot and prints its path and the texts on screen.
 *
 * Besides texts, a tap can be a step a user takes outside the app:
 *   @enable   enable this keyboard in the system settings and come back
 *   @default  pick this keyboard as the current input method and come back
 *   @back     press back
 *   @wait     let three seconds pass
 * -DremoteVersion=N sets the versionCode the local version server answers (the app is 1);
 * -Dshots=DIR sets where the PNGs go (default target/screens).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    companion object {
        private lateinit var server: LocalVersionServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = LocalVersionServer(System.getProperty("remoteVersion", "1").toInt()).start()
            System.setProperty(App.API_HOST_PROPERTY, server.host)
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    @Test
    fun start() {
        val shots = File(System.getProperty("shots", "target/screens"))
        val taps = System.getProperty("taps", "").split(",").map { it.trim() }.filter { it.isNotEmpty() }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        AppScreens.settle(1500)
        show(shots, 0, "start")
        taps.forEachIndexed { i, tap ->
            when (tap) {
                "@enable", "@default" -> {
                    if (tap == "@enable") AppScreens.setKeyboardEnabled(true) else AppScreens.setKeyboardDefault(true)
                    controller.pause().stop().restart().start().resume()
                }
                "@back" -> controller.get().onBackPressedDispatcher.onBackPressed()
                "@wait" -> AppScreens.settle(3000)
                else -> AppScreens.tap(tap)
            }
            AppScreens.settle(1500)
            AppScreens.lastStarted()?.let { println("started: $it") }
            if (ShadowToast.shownToastCount() > 0) println("toast: " + ShadowToast.getTextOfLatestToast())
            ShadowToast.reset()
            show(shots, i + 1, tap)
            if (controller.get().isFinishing) println("the app closed")
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun show(dir: File, step: Int, what: String) {
        val file = AppScreens.screenshot(File(dir, "step-$step.png"))
        println("== step $step ($what): ${file.absolutePath}")
        AppScreens.visibleTexts().forEach { println("   $it") }
    }
}
