package cn.garberio.app.foundation.ui.dialogs

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.garberio.app.foundation.R
import cn.garberio.app.foundation.bean.VersionBean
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

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val apkServer = LocalOssServer().start().apply { objects["/app/new.apk"] = ByteArray(64 * 1024) }

    @After
    fun stop() = apkServer.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun download(minVersion: Int): NewUpdateApkFragmentDialog {
        val dialog = NewUpdateApkFragmentDialog(VersionBean(versionName = "2.0.0", link = apkServer.endpoint + "/app/new.apk", minVersion = minVersion))
        dialog.show(activity.supportFragmentManager, "update")
        idle()
        dialog.requireDialog().findViewById<View>(R.id.btnUpdateNow).performClick()
        val end = System.currentTimeMillis() + 10_000
        while (dialog.isAdded && dialog.requireDialog().findViewById<TextView>(R.id.tvProgress).text != "100%" &&
            System.currentTimeMillis() < end) { idle(); Thread.sleep(10) }
        idle()
        return dialog
    }

    @Test
    fun `an optional update dismisses when the download is done`() {
        assertTrue(!download(minVersion = 0).isAdded)
    }

    @Test
    fun `a forced update keeps the dialog and shows the button again`() {
        val dialog = download(minVersion = 999)
        assertTrue(dialog.isAdded)
        val window = dialog.requireDialog()
        assertEquals(View.GONE, window.findViewById<View>(R.id.btnClose).visibility)
        assertEquals("100%", window.findViewById<TextView>(R.id.tvProgress).text.toString())
        assertEquals(View.VISIBLE, window.findViewById<View>(R.id.btnUpdateNow).visibility)
    }
}
