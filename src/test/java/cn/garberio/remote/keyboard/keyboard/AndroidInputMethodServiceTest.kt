package cn.garberio.remote.keyboard.keyboard

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Environment
import android.provider.Settings
import android.util.Base64
import android.view.KeyEvent
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView
import android.widget.TextView
import cn.garberio.remote.keyboard.R
import cn.garberio.remote.keyboard.accessibility.MyAccessibilityService
import cn.garberio.remote.keyboard.bean.RemoteBean
import cn.garberio.remote.keyboard.core.AppCache
import cn.garberio.remote.keyboard.core.AppConstant
import com.google.gson.Gson
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AndroidInputMethodServiceTest {
    private val systemLocale = Locale.getDefault()
    private lateinit var keyboard: KeyboardHarness
    private val keys = ArrayList<Int>()
    private val field get() = keyboard.editText
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        keyboard = KeyboardHarness().start()
        field.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) keys.add(keyCode)
            false
        }
    }

    @After
    fun tearDown() {
        keyboard.stop()
        Locale.setDefault(systemLocale)
    }

    private fun setField(text: String, start: Int, end: Int = start) {
        field.setText(text)
        field.setSelection(start, end)
    }

    private fun KeyboardHarness.Client.sendAndWait(json: String, done: () -> Boolean) {
        send(json)
        assertTrue("no effect of $json: '${field.text}' ${field.selectionStart}", keyboard.waitFor(done = done))
    }

    private fun KeyboardHarness.Client.query(): RemoteBean {
        send("""{"type":0}""")
        return Gson().fromJson(reply()!!, RemoteBean::class.java)
    }

    @Test
    fun languageAndWebClientAreServed() {
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE)
        assertEquals("zn_CN", keyboard.get("/language").use { it.body!!.string() })
        Locale.setDefault(Locale.US)
        assertEquals("en_US", keyboard.get("/language").use { it.body!!.string() })

        val page = keyboard.get("/").use { it.body!!.string() }
        assertTrue(page.contains("/echo") && page.contains("/language"))
    }

    @Test
    fun textDeleteNewLineArrowsAndSelection() {
        Settings.Global.putString(app.contentResolver, Settings.Global.DEVICE_NAME, "Test Phone")
        val client = keyboard.connect()
        client.sendAndWait("""{"type":1,"text":"你好"}""") { field.text.toString() == "你好" }
        assertEquals(2, field.selectionStart)

        // typed in the middle: the cursor stays right after the inserted text
        setField("你好世界", 2)
        client.sendAndWait("""{"type":1,"text":"ab"}""") { field.text.toString() == "你好ab世界" }
        assertEquals(4, field.selectionStart)

        client.sendAndWait("""{"type":2}""") { field.text.toString() == "你好a世界" }
        client.sendAndWait("""{"type":4}""") { field.text.toString() == "你好a\n世界" }
        assertEquals(4, field.selectionStart)

        client.sendAndWait("""{"type":37}""") { field.selectionStart == 3 }
        client.sendAndWait("""{"type":39}""") { field.selectionStart == 4 }
        client.sendAndWait("""{"type":40}""") { field.selectionStart == 6 }
        client.sendAndWait("""{"type":38}""") { field.selectionStart < 4 }
        assertEquals(
            listOf(KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP),
            keys
        )

        // selection reply: device name, cursor without selection, then a selection
        setField("abcdef", 2)
        var reply = client.query()
        assertEquals(0, reply.type)
        assertEquals("Test Phone", reply.device)
        assertEquals("", reply.text)
        assertEquals(2, reply.selectionStart)
        assertEquals(2, reply.selectionEnd)
        setField("abcdef", 1, 4)
        reply = client.query()
        assertEquals(1, reply.selectionStart)
        assertEquals(4, reply.selectionEnd)

        client.send("bye")
        assertTrue(keyboard.waitFor { client.closeCode == 1000 })
    }
}
