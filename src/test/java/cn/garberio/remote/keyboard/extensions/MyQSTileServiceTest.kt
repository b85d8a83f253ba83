/*
 * Checks that tapping MyQSTileService opens MainActivity with the appWidget flag, and shows the
 * tip that this app is the current keyboard only when its input method is the default. The tile
 * helper creates the service and fills its mService field with a proxy whose every method returns
 * null, so calls the tile makes to the quick-settings host do not fail. The default input method
 * is set through Settings.Secure before each tap, and the main looper is idled so posted work and
 * toasts finish before the asserts.
 */
package cn.garberio.remote.keyboard.extensions

import android.app.Application
import android.os.Looper
import android.provider.Settings
import cn.garberio.remote.keyboard.R
import com.hjq.toast.Toaster
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyQSTileServiceTest {

    /** The tile bound as the system binds it: its quick-settings host is a no-op stand-in. */
    private fun tile(): MyQSTileService {
        val tile = Robolectric.buildService(MyQSTileService::class.java).create().get()
        val host = Class.forName("android.service.quicksettings.IQSService")
        // IQSService is loaded by name because it is hidden from the public SDK.
        ReflectionHelpers.setField(tile, "mService", Proxy.newProxyInstance(host.classLoader, arrayOf(host)) { _, _, _ -> null })
        return tile
    }

    @Test
    fun tapStartsTheAppWithTheWidgetFlagAndTellsWhenAlreadyTheKeyboard() {
        val app = RuntimeEnvironment.getApplication()
        // Toaster must be initialized with the application before the tile can show its tip.
        Toaster.init(app)
        // Marks this app's AndroidInputMethodService as the default keyboard.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, "${app.packageName}/.keyboard.AndroidInputMethodService")
        tile().onClick()
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(app).nextStartedActivity
        assertEquals("cn.garberio.remote.keyboard.MainActivity", started.component!!.className)
        assertTrue(started.getBooleanExtra("appWidget", false))
        assertEquals(app.getString(R.string.tip_currently_air_keyboard), ShadowToast.getTextOfLatestToast())

        // another keyboard is the default: no tip, the picker is shown instead
        Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, "com.example.other/.Ime")
        // Counting toasts before the tap lets the last assert prove no new toast appeared.
        val toasts = ShadowToast.shownToastCount()
        tile().onClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(app).nextStartedActivity.getBooleanExtra("appWidget", false))
        assertEquals(toasts, ShadowToast.shownToastCount())
    }
}
