/*
 * Drives AndroidInputMethodService end to end through KeyboardHarness, which starts the keyboard,
 * exposes its input view and an edit field, and connects socket clients that send JSON commands.
 * Each command is checked by its effect on the field's text and cursor, and by the key codes the
 * field's key listener records; waitFor reports whether a condition came true in time, as commands
 * take effect asynchronously. The tests cover the HTTP endpoints, the pairing-key check, enter
 * versus the accessibility send broadcast, images saved and pasted, and the keyboard view's
 * buttons. NATIVE graphics mode gives bitmaps real pixels, which the PNG round trip and QR decode
 * need.
 */
package cn.garberio.remote.keyboard.keyboard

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
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AndroidInputMethodServiceTest {
    private val systemLocale = Locale.getDefault()
    private lateinit var keyboard: KeyboardHarness
    /**
     * Key codes of every ACTION_DOWN reaching the field, in order; never cleared within a test, so
     * counts are cumulative.
     */
    private val keys = ArrayList<Int>()
    private val field get() = keyboard.editText
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        keyboard = KeyboardHarness().start()
        // Returning false lets each key still reach the field, so DEL and ENTER also edit the
        // text.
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

    /**
     * Text first, then selection, so the cursor is placed against the new text; end defaults to
     * start, a bare cursor.
     */
    private fun setField(text: String, start: Int, end: Int = start) {
        field.setText(text)
        field.setSelection(start, end)
    }

    /**
     * Sends one command and fails with the field's text and cursor if the expected effect never
     * appears.
     */
    private fun KeyboardHarness.Client.sendAndWait(json: String, done: () -> Boolean) {
        send(json)
        assertTrue("no effect of $json: '${field.text}' ${field.selectionStart}", keyboard.waitFor(done = done))
    }

    /**
     * type 0 asks for the selection reply, which is read as the next message.
     */
    private fun KeyboardHarness.Client.query(): RemoteBean {
        send("""{"type":0}""")
        return Gson().fromJson(reply()!!, RemoteBean::class.java)
    }

    @Test
    fun languageAndWebClientAreServed() {
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE)
        // The language endpoint answers with a language_country form chosen from the default
        // locale.
        assertEquals("zn_CN", keyboard.get("/language").use { it.body!!.string() })
        Locale.setDefault(Locale.US)
        assertEquals("en_US", keyboard.get("/language").use { it.body!!.string() })

        val page = keyboard.get("/").use { it.body!!.string() }
        // The root page is the web client and must refer to both endpoints it uses.
        assertTrue(page.contains("/echo") && page.contains("/language"))
    }

    @Test
    fun textDeleteNewLineArrowsAndSelection() {
        Settings.Global.putString(app.contentResolver, Settings.Global.DEVICE_NAME, "Test Phone")
        // without the pairing key that the keyboard shows, the socket is closed and types nothing
        val stranger = keyboard.connect(key = "")
        stranger.send("""{"type":1,"text":"x"}""")
        assertTrue(keyboard.waitFor { stranger.closeCode == 1008 })
        val client = keyboard.connect()
        client.sendAndWait("""{"type":1,"text":"你好"}""") { field.text.toString() == "你好" }
        // The cursor lands after the two inserted characters.
        assertEquals(2, field.selectionStart)

        // typed in the middle: the cursor stays right after the inserted text
        setField("你好世界", 2)
        client.sendAndWait("""{"type":1,"text":"ab"}""") { field.text.toString() == "你好ab世界" }
        assertEquals(4, field.selectionStart)

        // type 2 deletes one character before the cursor, leaving it at 3; type 4 inserts a
        // newline, moving it to 4.
        client.sendAndWait("""{"type":2}""") { field.text.toString() == "你好a世界" }
        client.sendAndWait("""{"type":4}""") { field.text.toString() == "你好a\n世界" }
        assertEquals(4, field.selectionStart)

        // 37 to 40 are left, up, right and down: left 4→3, right 3→4, down from the start of the
        // second line to its end at 6, then up back onto the first line.
        client.sendAndWait("""{"type":37}""") { field.selectionStart == 3 }
        client.sendAndWait("""{"type":39}""") { field.selectionStart == 4 }
        client.sendAndWait("""{"type":40}""") { field.selectionStart == 6 }
        client.sendAndWait("""{"type":38}""") { field.selectionStart < 4 }
        // Delete and arrows arrive as key events; typed text and the newline do not, so they are
        // absent from keys.
        assertEquals(
            listOf(KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP),
            keys
        )

        // selection reply: device name, cursor without selection, then a selection
        setField("abcdef", 2)
        var reply = client.query()
        assertEquals(0, reply.type)
        assertEquals("Test Phone", reply.device)
        // With no selection the reply's text is empty and both ends equal the cursor.
        assertEquals("", reply.text)
        assertEquals(2, reply.selectionStart)
        assertEquals(2, reply.selectionEnd)
        setField("abcdef", 1, 4)
        reply = client.query()
        assertEquals(1, reply.selectionStart)
        assertEquals(4, reply.selectionEnd)
        // the cursor far into a long field
        setField("a".repeat(150), 120)
        // The absolute offset 120 is reported even deep in a long field.
        assertEquals(120, client.query().selectionStart)

        // The text bye closes the session with code 1000, normal closure.
        client.send("bye")
        assertTrue(keyboard.waitFor { client.closeCode == 1000 })
    }

    @Test
    fun enterKeyOrSendBroadcast() {
        val client = keyboard.connect()
        // Counts ACTION_CHECK broadcasts, the signal on which MyAccessibilityService presses the
        // send button.
        val broadcasts = { shadowOf(app).broadcastIntents.count { it.action == MyAccessibilityService.ACTION_CHECK } }
        // accessibility service off: a real enter key
        setField("", 0)
        // type 3 is enter; mode 0 with empty text gives a real ENTER key.
        client.sendAndWait("""{"type":3,"mode":0,"text":""}""") { keys.contains(KeyEvent.KEYCODE_ENTER) }
        // mode != 0 commits the text first, and with text no enter follows
        client.sendAndWait("""{"type":3,"mode":1,"text":"ok"}""") { field.text.toString().endsWith("ok") }
        // A condition that never holds waits out the whole timeout, giving a late ENTER time to
        // arrive before counting.
        keyboard.waitFor(300) { false }
        assertEquals(1, keys.count { it == KeyEvent.KEYCODE_ENTER })

        // service on, but the enter-sends switch off: still the enter key
        shadowOf(app.getSystemService(AccessibilityManager::class.java)).setEnabled(true)
        Settings.Secure.putString(
            app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            "${app.packageName}/${MyAccessibilityService::class.java.canonicalName}"
        )
        AppCache.isAccessibility = false
        client.sendAndWait("""{"type":3,"mode":0,"text":""}""") { keys.count { it == KeyEvent.KEYCODE_ENTER } == 2 }
        assertEquals(0, broadcasts())

        // service on and switch on: the broadcast, and a selection reply that says enter sends
        AppCache.isAccessibility = true
        // With both on, no key is sent: the broadcast goes out and the client gets a selection
        // reply with enterSend true.
        client.send("""{"type":3,"mode":0,"text":""}""")
        val reply = Gson().fromJson(client.reply()!!, RemoteBean::class.java)
        assertEquals(0, reply.type)
        assertTrue(reply.enterSend)
        assertEquals(1, broadcasts())
        // Still two ENTER keys: the broadcast took the place of a key.
        assertEquals(2, keys.count { it == KeyEvent.KEYCODE_ENTER })
    }

    /**
     * Encodes a solid 40×30 PNG as a base64 data URL, the form in which images are sent.
     */
    private fun png(color: Int): String {
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        return "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }

    /**
     * The album folder, DCIM/SAFE_DIR_NAME on external storage.
     */
    private val albumDir get() = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/" + AppConstant.SAFE_DIR_NAME)

    private fun savedImages() = albumDir.listFiles()?.filter { it.name.endsWith(".png", ignoreCase = true) }.orEmpty()

    private fun assertPastedImage(count: Int, color: Int) {
        // saved, then the paste key reaches the field
        assertTrue(keyboard.waitFor { savedImages().size == count && keys.count { it == KeyEvent.KEYCODE_PASTE } == count })
        // The last file by name is taken as the one just saved; its width, a pixel and the
        // clipboard URI are checked against it.
        val saved = savedImages().maxBy { it.name }
        val bitmap = BitmapFactory.decodeFile(saved.path)
        assertEquals(40, bitmap.width)
        assertEquals(color, bitmap.getPixel(5, 5))
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!
        val uri = clip.getItemAt(0).uri
        assertTrue(uri.toString(), uri.toString().endsWith(saved.name))
    }

    @Test
    fun imagesWholeAndInChunksAreSavedCopiedAndPasted() {
        val client = keyboard.connect()
        // type -1 is an image; imageType 0 sends it whole in one message.
        client.send("""{"type":-1,"id":1,"imageType":0,"sort":0,"data":"${png(Color.RED)}"}""")
        assertPastedImage(1, Color.RED)

        // chunks arrive out of order; the last one (imageType 3) completes the image in sort order
        val data = png(Color.BLUE)
        // The last part takes the remainder: for length 100, third is 33 and the parts are 0–33,
        // 33–66 and 66–100.
        val third = data.length / 3
        val parts = listOf(data.substring(0, third), data.substring(third, 2 * third), data.substring(2 * third))
        // Sent in sort order 1, 0, 2; the image must still decode, so sort rather than arrival
        // fixes the order.
        client.send("""{"type":-1,"id":2,"imageType":1,"sort":1,"data":"${parts[1]}"}""")
        client.send("""{"type":-1,"id":2,"imageType":2,"sort":0,"data":"${parts[0]}"}""")
        client.send("""{"type":-1,"id":2,"imageType":3,"sort":2,"data":"${parts[2]}"}""")
        assertPastedImage(2, Color.BLUE)
    }

    private fun <T : View> view(id: Int): T = keyboard.inputView.findViewById(id)

    @Test
    fun keyboardViewButtons() {
        val address = view<TextView>(R.id.tv_ip).text.toString()
        assertTrue(address, address.matches(Regex("http://.+:9999/\\?key=${keyboard.key}")))

        // copy the address, and share it when the switch is on
        AppCache.isCopyShare = true
        view<View>(R.id.btn_copy).performClick()
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        assertEquals(address, clipboard.primaryClip!!.getItemAt(0).text.toString())
        // The share may be wrapped in a chooser; its EXTRA_INTENT is unwrapped when present.
        val share = shadowOf(app).nextStartedActivity.let { it.getParcelableExtra(android.content.Intent.EXTRA_INTENT, android.content.Intent::class.java) ?: it }
        assertEquals(android.content.Intent.ACTION_SEND, share.action)
        assertEquals(address, share.getStringExtra(android.content.Intent.EXTRA_TEXT))
        AppCache.isCopyShare = false
        view<View>(R.id.btn_copy).performClick()
        // With sharing off, copying starts no activity.
        assertEquals(null, shadowOf(app).nextStartedActivity)

        // the QR code shows the address; tapping it hides it again
        view<View>(R.id.btn_qr).performClick()
        assertEquals(View.VISIBLE, view<View>(R.id.qr_view).visibility)
        assertEquals(View.GONE, view<View>(R.id.method_btn_view).visibility)
        val qr = (view<ImageView>(R.id.qr_code).drawable as android.graphics.drawable.BitmapDrawable).bitmap
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        // Decodes the QR bitmap with ZXing to prove it encodes exactly the address.
        val decoded = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels))))
        assertEquals(address, decoded.text)
        view<View>(R.id.qr_view).performClick()
        assertEquals(View.GONE, view<View>(R.id.qr_view).visibility)
        assertEquals(View.VISIBLE, view<View>(R.id.method_btn_view).visibility)

        // hide and show the address bar
        view<View>(R.id.btn_off).performClick()
        assertEquals(View.GONE, view<View>(R.id.ip_view).visibility)
        view<View>(R.id.btn_off).performClick()
        assertEquals(View.VISIBLE, view<View>(R.id.ip_view).visibility)

        // delete and enter reach the field as keys
        setField("abc", 3)
        view<View>(R.id.btn_delete).performClick()
        view<View>(R.id.btn_enter).performClick()
        assertTrue(keyboard.waitFor { keys == listOf(KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_ENTER) })
        // startsWith, since ENTER may leave a newline after ab.
        assertTrue(field.text.toString().startsWith("ab"))

        // help opens the how-to page in the app
        view<View>(R.id.btn_help).performClick()
        val help = shadowOf(app).nextStartedActivity
        assertEquals("cn.garberio.remote.keyboard.MainActivity", help.component!!.className)
        // Help goes through MainActivity's web_url extra, which MainActivity forwards to
        // AppWebActivity.
        assertEquals(AppConstant.HOW_USE_URL, help.getStringExtra("web_url"))
    }
}
