package cn.garberio.remote.keyboard.start

import android.widget.TextView
import cn.garberio.remote.keyboard.R
import cn.garberio.remote.keyboard.keyboard.KeyboardHarness
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * README start command: `mvn -q test -Dtest=StartKeyboard -Dseconds=60`.
 * Starts the keyboard service with its input view and a text field's input connection, keeps its
 * server on 127.0.0.1:9999 open for the given seconds (open the address the keyboard view shows,
 * http://127.0.0.1:9999/?key=<pairing key>, in a browser or talk to ws://127.0.0.1:9999/echo?key=<pairing key>), and prints the field's text and cursor whenever they change.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartKeyboard {
    @Test
    fun run() {
        val seconds = System.getProperty("seconds", "60").toLong()
        val keyboard = KeyboardHarness().start()
        val address = keyboard.inputView.findViewById<TextView>(R.id.tv_ip).text
        println("Keyboard server on http://127.0.0.1:9999/ for $seconds s; open the address the keyboard view shows: $address")
        val field = keyboard.editText
        var last = ""
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            keyboard.waitFor(200) { false }
            val state = "text=\"${field.text}\" cursor=${field.selectionStart}" +
                if (field.selectionEnd != field.selectionStart) "-${field.selectionEnd}" else ""
            if (state != last) {
                println(state)
                last = state
            }
        }
        keyboard.stop()
        println("Keyboard server stopped")
    }
}
