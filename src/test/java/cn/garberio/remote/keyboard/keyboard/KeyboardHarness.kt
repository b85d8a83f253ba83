package cn.garberio.remote.keyboard.keyboard

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.ConnectivityManager
import android.net.DhcpInfo
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.EditText
import com.microsoft.appcenter.AppCenter
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.concurrent.FutureTask
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.android.controller.ServiceController
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Test host of the keyboard service: an activity with one focused text field, the real
 * AndroidInputMethodService created with its input view and an input connection to that field,
 * and clients for its LAN server on 127.0.0.1:9999.
 */
class KeyboardHarness {
    lateinit var activity: Activity
    lateinit var editText: EditText
    lateinit var inputView: View
    lateinit var serviceController: ServiceController<AndroidInputMethodService>
    val service: AndroidInputMethodService get() = serviceController.get()
    val http: OkHttpClient = OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build()

    fun start(): KeyboardHarness {
        onWifiAtThisMachine()
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        activity = controller.get()
        editText = EditText(activity)
        activity.setContentView(editText)
        editText.requestFocus()
        controller.windowFocusChanged(true)
        idle()
        // No crash or analytics upload from runs and tests.
        AppCenter.setNetworkRequestsAllowed(false)
        serviceController = Robolectric.buildService(AndroidInputMethodService::class.java).create()
        val editorInfo = EditorInfo()
        val connection = onMainThread(editText.onCreateInputConnection(editorInfo))
        ReflectionHelpers.callInstanceMethod<Any>(
            service, "doStartInput",
            ClassParameter.from(InputConnection::class.java, connection),
            ClassParameter.from(EditorInfo::class.java, editorInfo),
            ClassParameter.from(Boolean::class.javaPrimitiveType, false)
        )
        inputView = service.onCreateInputView()
        service.onStartInputView(editorInfo, false)
        waitFor(30_000) { serverUp() }
        return this
    }

    /** The phone is on Wi-Fi, and its Wi-Fi address is this machine's 127.0.0.1. */
    private fun onWifiAtThisMachine() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        )
        val wifi = app.getSystemService(WifiManager::class.java)
        wifi.isWifiEnabled = true
        shadowOf(wifi).setDhcpInfo(DhcpInfo().apply { ipAddress = 0x0100007F })
    }

    fun stop() {
        serviceController.destroy()
        idle()
    }

    /** Runs the main looper (and its clock) a little at a time until [done] holds. */
    fun waitFor(timeoutMs: Long = 5_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (done()) return true
            Thread.sleep(10)
        }
        return false
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun get(path: String): Response = http.newCall(Request.Builder().url("http://127.0.0.1:9999$path").build()).execute()

    private fun serverUp(): Boolean = try {
        get("/language").use { it.isSuccessful }
    } catch (e: Exception) {
        false
    }

    /** The pairing key of the address that the keyboard view shows. */
    val key: String get() = Uri.parse(inputView.findViewById<android.widget.TextView>(cn.garberio.remote.keyboard.R.id.tv_ip).text.toString()).getQueryParameter("key")!!

    fun connect(key: String = this.key): Client = Client(key)

    /** A WebSocket client of /echo (with the given pairing key) that keeps the replies and the close code. */
    inner class Client(key: String) : WebSocketListener() {
        val replies = LinkedBlockingQueue<String>()
        @Volatile var closeCode = -1
        val socket: WebSocket = http.newWebSocket(Request.Builder().url("ws://127.0.0.1:9999/echo?key=$key").build(), this)

        override fun onMessage(webSocket: WebSocket, text: String) {
            replies.add(text)
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            closeCode = code
            webSocket.close(code, null)
        }

        fun send(json: String) = socket.send(json)

        /** The next reply, running the main looper while it is on its way. */
        fun reply(): String? {
            var reply: String? = null
            waitFor { replies.poll()?.also { reply = it } != null }
            return reply
        }
    }

    companion object {
        /** Like the system's input connection to another app: every call runs on the field's main thread. */
        fun onMainThread(target: InputConnection): InputConnection {
            val handler = Handler(Looper.getMainLooper())
            return Proxy.newProxyInstance(InputConnection::class.java.classLoader, arrayOf(InputConnection::class.java)) { _, method, args ->
                val call = { method.invoke(target, *(args ?: emptyArray())) }
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    call()
                } else {
                    val task = FutureTask(call)
                    handler.post(task)
                    task.get(10, TimeUnit.SECONDS)
                }
            } as InputConnection
        }
    }
}

/**
 * Stand-in for the device's media provider (not part of the app): rows of image files written
 * under the public DCIM folder, with the columns ImageUtils.save2Album uses.
 */
class MediaStoreStandIn : ContentProvider() {
    private val files = HashMap<Long, File>()

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val dir = File(Environment.getExternalStorageDirectory(), values!!.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        dir.mkdirs()
        val id = files.size + 1L
        files[id] = File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        return ContentUris.withAppendedId(uri, id)
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(files[ContentUris.parseId(uri)]!!, ParcelFileDescriptor.parseMode(mode))

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val cursor = MatrixCursor(arrayOf(MediaStore.MediaColumns.DATA))
        files[ContentUris.parseId(uri)]?.let { cursor.addRow(arrayOf(it.absolutePath)) }
        return cursor
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 1

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) =
        if (files.remove(ContentUris.parseId(uri))?.delete() == true) 1 else 0

    override fun getType(uri: Uri): String = "image/png"
}
