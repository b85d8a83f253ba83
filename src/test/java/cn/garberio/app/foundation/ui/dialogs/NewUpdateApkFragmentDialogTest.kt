/*
 * Robolectric tests of the APK update dialog. Each test builds a resumed activity and a local
 * server holding a 64 KiB file at /app/new.apk. A helper shows the dialog, taps update and polls
 * for up to ten seconds until the dialog is gone or it shows progress text with the update button
 * visible again. The tests cover a minVersion of 0 against 999, a broken download link, and an
 * activity recreation that must keep the shown version.
 */
package cn.garberio.app.foundation.ui.dialogs

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.garberio.app.foundation.R
import cn.garberio.app.foundation.bean.VersionBean
import cn.garberio.tangram.core.kit.oss.alioss.brokenDownloadUrl
import ossserver.LocalOssServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewUpdateApkFragmentDialogTest {

    /**
     * The controller is kept so that the last test can recreate the activity.
     */
    private val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    private val activity = controller.get()
    /**
     * The file is zero bytes; the tests check only the dialog's state, not what was downloaded.
     */
    private val apkServer = LocalOssServer().start().apply { objects["/app/new.apk"] = ByteArray(64 * 1024) }

    /**
     * JUnit builds a new instance for each test, so each test starts its own server and stops it
     * here.
     */
    @After
    fun stop() = apkServer.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Taps update; waits until the dialog closes or, after progress, shows its update button again. */
    private fun download(minVersion: Int, link: String = apkServer.endpoint + "/app/new.apk"): NewUpdateApkFragmentDialog {
        // Only minVersion varies between the download tests: 0 is expected to close the dialog,
        // 999 to keep it with the close button hidden.
        val dialog = NewUpdateApkFragmentDialog(VersionBean(versionName = "2.0.0", link = link, minVersion = minVersion))
        dialog.show(activity.supportFragmentManager, "update")
        idle()
        val button = dialog.requireDialog().findViewById<View>(R.id.btnUpdateNow)
        button.performClick()
        // The ten-second deadline makes a stuck download end in failed asserts instead of a
        // hanging test.
        val end = System.currentTimeMillis() + 10_000
        // The loop keeps waiting while the dialog is shown and either the progress text is empty
        // or the button is hidden. The sleep gives the download's background threads time to run
        // between main-looper passes.
        while (dialog.isAdded && (dialog.requireDialog().findViewById<TextView>(R.id.tvProgress).text.isEmpty() ||
            button.visibility != View.VISIBLE) && System.currentTimeMillis() < end) { idle(); Thread.sleep(10) }
        // One more pass flushes any work posted after the last check.
        idle()
        return dialog
    }

    @Test
    fun `an optional update dismisses when the download is done`() {
        // An optional update removes the dialog once the download finishes.
        assertTrue(!download(minVersion = 0).isAdded)
    }

    @Test
    fun `a forced update keeps the dialog and shows the button again`() {
        // A forced update leaves the dialog up with full progress, so the user can only tap update
        // again.
        val dialog = download(minVersion = 999)
        assertTrue(dialog.isAdded)
        val window = dialog.requireDialog()
        assertEquals(View.GONE, window.findViewById<View>(R.id.btnClose).visibility)
        assertEquals("100%", window.findViewById<TextView>(R.id.tvProgress).text.toString())
        assertEquals(View.VISIBLE, window.findViewById<View>(R.id.btnUpdateNow).visibility)
    }

    @Test
    fun `a download that breaks off shows the update button again`() {
        // A link that breaks off mid-download must bring the update button back and hide the
        // progress bar.
        val window = download(minVersion = 999, link = brokenDownloadUrl()).requireDialog()
        assertEquals(View.VISIBLE, window.findViewById<View>(R.id.btnUpdateNow).visibility)
        assertEquals(View.GONE, window.findViewById<View>(R.id.rlProgressBar).visibility)
    }

    @Test
    fun `the dialog keeps its version when the activity is recreated`() {
        // No link is given because this test only reads the displayed version.
        NewUpdateApkFragmentDialog(VersionBean(versionName = "2.0.0")).show(activity.supportFragmentManager, "update")
        idle()
        // Recreation destroys the activity and restores the dialog by its tag, so the version must
        // come back from saved state rather than from this constructor call.
        controller.recreate()
        idle()
        val dialog = controller.get().supportFragmentManager.findFragmentByTag("update") as NewUpdateApkFragmentDialog
        // The version is shown with a "v" in front of the version name.
        assertEquals("v2.0.0", dialog.requireDialog().findViewById<TextView>(R.id.tvVersion).text.toString())
    }
}
