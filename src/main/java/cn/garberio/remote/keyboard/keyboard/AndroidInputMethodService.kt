/*
 * Turns the device's input method into a remote keyboard. It runs an embedded Netty server on port
 * 9999 that serves a web page from the "site" resources, answers a locale query and accepts
 * WebSocket messages on /echo. Each message is a JSON RemoteBean whose type picks an action on the
 * focused field: report the selection, commit text, delete, enter, newline, arrow keys or an
 * image. Images may arrive in pieces, which are gathered in pendingBeans until
 * copyImageToClipboard decodes, saves and pastes them. The keyboard view shows the LAN pairing
 * address as text and as a QR code, and ipRefreshCallback rebuilds it when the network changes or
 * the keyboard is shown. onCreate starts the server, onCreateInputView builds the view that
 * refreshKeyboardTheme later reads back, and onDestroy unregisters the listener and stops the
 * server.
 */
package cn.garberio.remote.keyboard.keyboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.inputmethodservice.InputMethodService
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager
import android.view.animation.AlphaAnimation
import android.view.animation.LinearInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import cn.garberio.remote.keyboard.R
import cn.garberio.remote.keyboard.accessibility.MyAccessibilityService
import cn.garberio.remote.keyboard.bean.RemoteBean
import cn.garberio.remote.keyboard.core.AppCache
import cn.garberio.remote.keyboard.core.AppConstant
import cn.garberio.remote.keyboard.core.encodeAsQrCodeBitmap
import cn.garberio.remote.keyboard.extensions.InputMethodUtils
import cn.garberio.remote.keyboard.extensions.LanguageUtils
import cn.garberio.remote.keyboard.extensions.NightModeUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.UriUtils
import com.drake.net.utils.runMain
import ext.dp
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import io.ktor.server.application.call
import io.ktor.server.application.install
import io.ktor.server.engine.EmbeddedServer
import io.ktor.server.engine.embeddedServer
import io.ktor.server.http.content.staticResources
import io.ktor.server.netty.Netty
import io.ktor.server.netty.NettyApplicationEngine
import io.ktor.server.response.respond
import io.ktor.server.routing.get
import io.ktor.server.routing.routing
import io.ktor.server.websocket.WebSockets
import io.ktor.server.websocket.webSocket
import io.ktor.websocket.CloseReason
import io.ktor.websocket.Frame
import io.ktor.websocket.close
import io.ktor.websocket.readText
import java.math.BigInteger
import java.net.NetworkInterface
import java.security.SecureRandom
import java.time.Duration
import java.util.Locale
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.launch
import toast.showToast
import utils.ClipboardHelper
import utils.ColorHelper
import utils.DeviceHelper
import utils.VibrateHelper
import util.IntentHelper
import views.click
import views.isVisible
import views.visible

/**
 * Every remote command writes through currentInputConnection, so commands only reach a text field
 * while the system has this input method bound to one.
 */
class AndroidInputMethodService : InputMethodService() {
    /**
     * Assigned only in onCreateInputView. refreshKeyboardTheme reads it without a check, so that
     * method must not run before the view has been created.
     */
    private lateinit var keyboardView: View // 存储键盘布局实例
    /**
     * Holds image messages that are still waiting for more pieces, matched by id. The first piece
     * seen for an id becomes the head entry, and its imageTemps collects that piece and every
     * later one. copyImageToClipboard removes the entry once the image has been assembled.
     */
    private var pendingBeans = ArrayList<RemoteBean>()
    // 配对密钥：只在键盘显示的地址和二维码里给出，连接 /echo 时必须带上
    private val pairKey: String = BigInteger(50, SecureRandom()).toString(36)

    /**
     * Built lazily on the first getServer call, which comes from the IO coroutine in onCreate.
     * Later calls, including the one in onDestroy, return the same engine instance.
     */
    private val serverEngine: EmbeddedServer<NettyApplicationEngine, NettyApplicationEngine.Configuration> by lazy {
        // The port is also written out in pairingAddress, so both places must change together.
        embeddedServer(Netty, port = 9999) {
            // WebSocketConfig sets the ping, timeout and frame-size options for every /echo
            // session.
            install(WebSockets, WebSocketConfig::configureWebSocket)

            routing {
                // 1. 优先处理语言获取接口（无静态资源匹配规则）
                get("/language") {
                    // Replies with one of two fixed strings chosen by
                    // LanguageUtils.isEnglishLocale, so every non-English locale maps to the
                    // second string.
                    call.respond(if (LanguageUtils.isEnglishLocale()) "en_US" else "zn_CN")
                }

                // 2. 配置 staticResources（默认根路径）
                staticResources("/", "site") {
                    // Calls the object's operator invoke, which makes a request for "/" fall back
                    // to site/index.html.
                    StaticResourcesConfig(this)
                }

                // Every session first passes the pairing check and then handles text frames one at
                // a time until the client closes or an error ends the loop.
                webSocket("/echo") {
                    // A missing key parameter reads as null, which never equals the non-null
                    // pairKey. For example, /echo?key=abc is accepted only when abc is the key
                    // shown on the keyboard. Otherwise the session closes with VIOLATED_POLICY
                    // before any frame is read.
                    if (call.request.queryParameters["key"] != pairKey) {
                        close(CloseReason(CloseReason.Codes.VIOLATED_POLICY, "Pairing key required"))
                        return@webSocket
                    }
                    println("onConnect")
                    try {
                        // Frames are handled in arrival order on this coroutine, and non-text
                        // frames are skipped.
                        for (frame in incoming) {
                            if (frame is Frame.Text) {
                                val text = frame.readText()
                                LogUtils.i("hhh开始开始", text)
                                // Matches "bye" in any case, such as "BYE" or "Bye". Closing the
                                // session also ends the incoming channel, which ends this loop.
                                if (text.equals("bye", ignoreCase = true)) {
                                    close(CloseReason(CloseReason.Codes.NORMAL, "Client said BYE"))
                                } else {
                                    LogUtils.i(text)
                                    // JSON that cannot be parsed throws here. The catch below then
                                    // ends the loop for this connection.
                                    val data: RemoteBean = GsonUtils.fromJson(text, RemoteBean::class.java)
                                    LogUtils.i(data, data.type)
                                    // isEn and enterSend are always overwritten on the server
                                    // side, so any values the client sent are replaced before a
                                    // reply is built.
                                    data.isEn = LanguageUtils.isEnglishLocale()
                                    // enterSend is true only when the accessibility service is
                                    // enabled and the user's AppCache.isAccessibility switch is
                                    // on.
                                    data.enterSend = if (InputMethodUtils.isAccessibilityServiceEnabled(this@AndroidInputMethodService)) {
                                        AppCache.isAccessibility
                                    } else {
                                        false
                                    }
                                    // Types that no branch matches are ignored without any reply.
                                    when (data.type) {
                                        // 回传选区信息
                                        0 -> {
                                            // Echoes the bean back with its text cleared, the
                                            // device name filled in and the cursor offsets taken
                                            // from fillSelectionFields.
                                            data.type = 0
                                            data.text = ""
                                            data.device = DeviceHelper.getDeviceName()
                                            fillSelectionFields(data)
                                            send(Frame.Text(GsonUtils.toJson(data)))
                                        }

                                        // 输入文本
                                        1 -> {
                                            // A newCursorPosition of 1 places the cursor just
                                            // after the inserted text.
                                            currentInputConnection.commitText(data.text, 1)
                                        }

                                        // 删除
                                        2 -> {
                                            // Sends one down/up DEL pair, which acts as a single
                                            // backspace.
                                            sendKeyEvent(KeyEvent.KEYCODE_DEL)
                                        }

                                        // 回车
                                        3 -> {
                                            // Text is committed first when mode is non-zero. Enter
                                            // is only considered when text is null or empty. For
                                            // example, {type:3, mode:1, text:"hi"} commits "hi"
                                            // without pressing Enter, while {type:3, text:""} goes
                                            // on to the Enter logic.
                                            if (data.mode != 0) {
                                                currentInputConnection.commitText(data.text, 1)
                                            }
                                            if (data.text.isNullOrEmpty()) {
                                                if (InputMethodUtils.isAccessibilityServiceEnabled(this@AndroidInputMethodService)) {//无障碍是否开启了
                                                    if (AppCache.isAccessibility) {//用户是否开启了替代回车发送功能
                                                        // With the replace-Enter feature active, the
                                                        // accessibility service is asked to act instead of a
                                                        // key press, and a type-0 snapshot of the field is
                                                        // sent back to the client.
                                                        broadcastAccessibilityCheck()
                                                        data.type = 0
                                                        data.text = ""
                                                        data.device = DeviceHelper.getDeviceName()
                                                        fillSelectionFields(data)
                                                        send(Frame.Text(GsonUtils.toJson(data)))
                                                    } else {
                                                        sendKeyEvent(KeyEvent.KEYCODE_ENTER)
                                                    }
                                                } else {
                                                    sendKeyEvent(KeyEvent.KEYCODE_ENTER)
                                                }
                                            }
                                        }

                                        // 换行
                                        4 -> {
                                            // Inserts a line break as text instead of sending an
                                            // Enter key event, so the field's key handling is not
                                            // involved.
                                            currentInputConnection.commitText("\n", 1)
                                        }

                                        // 方向键
                                        37 -> sendKeyEvent(KeyEvent.KEYCODE_DPAD_LEFT)
                                        // Codes 37 to 40 follow the browser keyCode numbering for
                                        // Left, Up, Right and Down. Each is turned into the
                                        // matching D-pad key event, which moves the cursor.
                                        38 -> sendKeyEvent(KeyEvent.KEYCODE_DPAD_UP)
                                        39 -> sendKeyEvent(KeyEvent.KEYCODE_DPAD_RIGHT)
                                        40 -> sendKeyEvent(KeyEvent.KEYCODE_DPAD_DOWN)
                                        // 图片（可能分片发送）
                                        -1 -> {
                                            // imageType 0 means the whole image came in one
                                            // message. Any other value marks a piece that shares
                                            // an id with its siblings, and a piece with imageType
                                            // 3 triggers assembly.
                                            if (data.imageType != 0) {
                                                val first = pendingBeans.firstOrNull { it.id == data.id }
                                                // When the first piece seen for an id is the one
                                                // with imageType 3, it is stored as a new head and
                                                // no assembly happens for it.
                                                if (first == null) {
                                                    pendingBeans.add(data)
                                                    data.imageTemps.add(data)
                                                    LogUtils.i("111111", data)
                                                } else {
                                                    first.imageTemps.add(data)
                                                    if (data.imageType == 3) {
                                                        // For example, pieces with id 7 and sort values 2, 1
                                                        // and 3, the last one marked imageType 3, all end up
                                                        // in the head's imageTemps. They are then sorted to
                                                        // 1, 2, 3 and joined.
                                                        copyImageToClipboard(first)
                                                    }
                                                }
                                            } else {
                                                // A single-piece image is put in its own imageTemps
                                                // so copyImageToClipboard can treat it like an
                                                // assembled one. Adding it to pendingBeans is undone
                                                // at the end of that call.
                                                data.imageTemps.add(data)
                                                pendingBeans.add(data)
                                                copyImageToClipboard(data)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: ClosedReceiveChannelException) {
                        // The client went away without a normal close frame being handled here,
                        // and the close reason is only logged.
                        println("onClose ${closeReason.await()}")
                    } catch (e: Throwable) {
                        // Any other failure, such as bad JSON or a missing input connection, ends
                        // this session's loop after logging.
                        println("onError ${closeReason.await()}")
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Forces the lazy serverEngine, so the first caller creates and configures it.
     */
    private fun getServer(): EmbeddedServer<NettyApplicationEngine, NettyApplicationEngine.Configuration> {
        return serverEngine
    }

    /**
     * Set in onCreateInputView and bound to that view's widgets. It stays null until a view
     * exists, so the call in onStartInputView does nothing before then.
     */
    private var ipRefreshCallback: (() -> Unit)? = null

    /**
     * Kept so the listener from an earlier view can be unregistered when the view is rebuilt and
     * in onDestroy, which leaves at most one registered.
     */
    private var networkListener: NetworkUtils.OnNetworkStatusChangedListener? = null

    private lateinit var accessibilityManager: AccessibilityManager

    private object WebSocketConfig {
        fun configureWebSocket(options: WebSockets.WebSocketOptions) {
            // The server pings each session every 15 seconds.
            options.pingPeriodMillis = Duration.ofSeconds(15).toMillis()
            // A session that does not answer within 15 seconds is closed.
            options.timeoutMillis = Duration.ofSeconds(15).toMillis()
            // Long.MAX_VALUE lifts the frame size limit, so a whole base64 image can arrive in one
            // text frame.
            options.maxFrameSize = Long.MAX_VALUE
            options.masking = false
        }
    }

    private object StaticResourcesConfig {
        operator fun invoke(staticResources: io.ktor.server.http.content.StaticContentConfig<*>) {
            // Any request under the static route that names no file is served index.html.
            staticResources.default("index.html")
        }
    }

    /**
     * Sends an implicit broadcast with MyAccessibilityService.ACTION_CHECK. Whatever receiver that
     * service registers for this action decides what happens next.
     */
    private fun broadcastAccessibilityCheck() {
        LogUtils.i(">>>>> triggerAccessibilityCheck")
        val intent = Intent(MyAccessibilityService.ACTION_CHECK)
        sendBroadcast(intent) // 发送广播
    }

    /**
     * Rebuilds the base64 string from the collected pieces, decodes it, saves it as a PNG, puts
     * its URI on the clipboard, pastes it with a key event and drops the bean from pendingBeans.
     */
    private fun copyImageToClipboard(data: RemoteBean) {
        // One piece gives its data directly. Several pieces are sorted by sort in ascending order
        // and concatenated, and null data counts as an empty piece.
        val base64Image = if (data.imageTemps.size == 1) {
            val first = data.imageTemps.first()
            first.data ?: ""
        } else {
            if (data.imageTemps.size > 1) {
                data.imageTemps.sortedWith(SortComparator()).map {
                    it.data ?: ""
                }.joinToString("")
            } else {
                ""
            }
        }
        // Only this exact PNG data-URL prefix is stripped. Any other header stays in the string
        // passed to the decoder.
        val imageBytes = Base64.decode(base64Image.removePrefix("data:image/png;base64,"), Base64.DEFAULT)

        // save2Album writes the bitmap as a PNG into the AppConstant.SAFE_DIR_NAME album folder
        // and returns the file. A null result skips the clipboard and paste steps.
        ImageUtils.save2Album(ConvertUtils.bytes2Bitmap(imageBytes), AppConstant.SAFE_DIR_NAME, Bitmap.CompressFormat.PNG)?.let {
            if (it.exists()) {
                val clipData = ClipData.newRawUri(null, UriUtils.file2Uri(it))
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(clipData)
                // The clipboard already holds the image URI by now, so the PASTE key event makes
                // the focused field paste it.
                sendKeyEvent(KeyEvent.KEYCODE_PASTE)
                // Posting with a 200 ms delay on the main looper makes the broadcast follow the
                // paste key events.
                Handler(Looper.getMainLooper()).postDelayed({
                    // 真正发送广播
                    if (InputMethodUtils.isAccessibilityServiceEnabled(this)) {
                        broadcastAccessibilityCheck()
                    }
                }, 200)
            }
        }
        // Runs whether or not the image was saved, so a finished or failed image never stays in
        // pendingBeans.
        pendingBeans.remove(data)
    }

    /**
     * Sorts image pieces by their sort value, with null read as 0. For example, sorts 1, null and
     * 0 order as null, 0, 1. sortedWith is stable, so the two equal keys keep their arrival order.
     */
    private class SortComparator : Comparator<RemoteBean> {
        override fun compare(firstData: RemoteBean, secondData: RemoteBean): Int {
            val first = firstData.sort ?: 0
            val second = secondData.sort ?: 0
            return compareValues(first, second)
        }

    }

    private fun getWifiIpAddress(): String? {
        val interfaces = NetworkInterface.getNetworkInterfaces()
        while (interfaces.hasMoreElements()) {
            val networkInterface = interfaces.nextElement()
            val inetAddresses = networkInterface.inetAddresses
            while (inetAddresses.hasMoreElements()) {
                val inetAddress = inetAddresses.nextElement()
                // 过滤出 Wi-Fi 接口的 IP 地址
                if (networkInterface.name.lowercase(Locale.ROOT).contains("wlan") && !inetAddress.isLoopbackAddress && inetAddress.hostAddress.indexOf(':') < 0) {
                    return inetAddress.hostAddress
                }
            }
        }
        return null
    }

    // 1. 检查 Wi-Fi 是否连接
    private fun isWifiConnected(): Boolean {
        // Here "connected" means a wlan IPv4 address exists, found by the interface scan rather
        // than by NetworkUtils.
        return !getWifiIpAddress().isNullOrEmpty()
    }

    // 2. 获取 IP 地址
    private fun resolveIpAddress(): String {
        // Prefers the scanned wlan address and falls back to NetworkUtils.getIpAddressByWifi when
        // there is none.
        return if (isWifiConnected()) getWifiIpAddress()!! else NetworkUtils.getIpAddressByWifi()
    }

    // 键盘显示的地址：局域网 IP、端口和配对密钥
    private fun pairingAddress(): String =
        String.format("http://%s:%d/?key=%s", resolveIpAddress(), 9999, pairKey)

    /**
     * Fills selectionStart with the length of all text before the cursor, and selectionEnd with
     * that plus the length of the selected text. For "hello world" with "world" selected, that
     * gives 6 and 11. With no selection the two are equal. With no input connection, textBefore is
     * empty, the getSelectedText call throws and both end up 0.
     */
    private fun fillSelectionFields(data: RemoteBean) {
        val inputConnection = currentInputConnection
        val textBefore = inputConnection?.getTextBeforeCursor(Int.MAX_VALUE, 0)?.toString().orEmpty()
        val textAfter = inputConnection?.getTextAfterCursor(100, 0).toString()
        var selectedText = ""

        try {
            // A failing selection read is ignored, and the field is only filled in for the result
            // below.
            selectedText = currentInputConnection.getSelectedText(0).toString()
        } catch (_: Exception) {
        }

        val selectionStart = textBefore.length
        data.selectionStart = selectionStart

        try {
            // If reading the selection throws, selectionEnd falls back to selectionStart, which
            // reports a bare cursor.
            data.selectionEnd = (selectionStart + (currentInputConnection.getSelectedText(0)?.length ?: 0))
        } catch (_: Exception) {
            data.selectionEnd = (data.selectionStart)
        }
    }

    /*********************     软键盘生命周期回调    *************************/
    override fun onCreate() {
        // initAnalytics runs before the server starts, so the Analytics.trackEvent calls made from
        // the keyboard have AppCenter started.
        super.onCreate();
        // 1. 获取 AccessibilityManager 实例
        accessibilityManager = getSystemService(ACCESSIBILITY_SERVICE) as AccessibilityManager
        initAnalytics()
        // 启动WebSocket服务
        kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
            // start(true) blocks until the server stops. That is why it runs inside its own IO
            // coroutine and never on the main thread.
            getServer().start(true)
        }
    }

    /**
     * Inflates the keyboard, applies the night or light theme, installs the network-driven address
     * refresh and wires every button. Its widgets are captured by ipRefreshCallback and read again
     * by refreshKeyboardTheme.
     */
    override fun onCreateInputView(): View {
        // 设置导航栏颜色并保持屏幕常亮
        window.window?.also {
            it.navigationBarColor = ColorHelper.getColor(R.color.keyboard_bg)
            it.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        // 关键：加载布局
        keyboardView = layoutInflater.inflate(R.layout.keyboard_method, null)

        // 关键：获取下层页面控件
        val tvIp = keyboardView.findViewById<TextView>(R.id.tv_ip)
        val ipView = keyboardView.findViewById<RelativeLayout>(R.id.ip_view)
        val btnCopy = keyboardView.findViewById<ImageView>(R.id.btn_copy)
        val btnToggle = keyboardView.findViewById<ImageView>(R.id.btn_toggle)
        val btnHelp = keyboardView.findViewById<ImageView>(R.id.btn_help)
        val btnOff = keyboardView.findViewById<ImageView>(R.id.btn_off)
        val btnQr = keyboardView.findViewById<ImageView>(R.id.btn_qr)
        val btnDelete = keyboardView.findViewById<ImageView>(R.id.btn_delete)
        val btnEnter = keyboardView.findViewById<TextView>(R.id.btn_enter)
        val methodBtnLl = keyboardView.findViewById<LinearLayoutCompat>(R.id.method_btn_view)
        val qrCodeView = keyboardView.findViewById<LinearLayoutCompat>(R.id.qr_view)
        val qrCodeImage = keyboardView.findViewById<ImageView>(R.id.qr_code)
        val errorNoView = keyboardView.findViewById<LinearLayoutCompat>(R.id.error_view)
        val btnWifi = keyboardView.findViewById<TextView>(R.id.btn_wifi)
        val btnToggle2 = keyboardView.findViewById<ImageView>(R.id.btn_toggle2)

        // Uses the same theming as refreshKeyboardTheme, so a change to the theme resources must
        // be made in both places.
        if (NightModeUtils.isNightMode(this)) {
            window.window?.also { it.navigationBarColor = ColorHelper.getColor(R.color.keyboard_bg_night) }
            // 深色模式配置
            keyboardView.setBackgroundResource(R.color.keyboard_bg_night)
            ipView.setBackgroundResource(R.drawable.bg_method_ip_color_night)
            tvIp.setTextColor(ColorHelper.getColor(R.color.method_ip_text_color_night))
            btnToggle.setImageResource(R.drawable.icon_method_toggle_night)
            btnHelp.setImageResource(R.drawable.icon_method_help_night)
            btnOff.setImageResource(R.drawable.icon_method_off_night)
            btnQr.setImageResource(R.drawable.icon_method_qr_night)
            btnDelete.setImageResource(R.drawable.icon_method_delete_night)
            btnEnter.setBackgroundResource(R.drawable.icon_method_enter_bg_night)
            btnEnter.setTextColor(ColorHelper.getColor(R.color.method_ip_text_color_night))
        } else {
            // 浅色模式（默认）配置
            window.window?.also { it.navigationBarColor = ColorHelper.getColor(R.color.keyboard_bg) }
            keyboardView.setBackgroundResource(R.color.keyboard_bg)
            ipView.setBackgroundResource(R.drawable.bg_method_ip_color)
            tvIp.setTextColor(ColorHelper.getColor(R.color.method_ip_text_color))
            btnToggle.setImageResource(R.drawable.icon_method_toggle)
            btnHelp.setImageResource(R.drawable.icon_method_help)
            btnOff.setImageResource(R.drawable.icon_method_off)
            btnQr.setImageResource(R.drawable.icon_method_qr)
            btnDelete.setImageResource(R.drawable.icon_method_delete)
            btnEnter.setBackgroundResource(R.drawable.icon_method_enter_bg)
            btnEnter.setTextColor(ColorHelper.getColor(R.color.method_ip_text_color))
        }

        ipRefreshCallback = {
            runMain {
                // Counts as connected when either the NetworkUtils check or the wlan scan
                // succeeds. Otherwise the error panel replaces the buttons. The QR panel is hidden
                // on every refresh.
                if (NetworkUtils.isWifiConnected() || isWifiConnected()) {
                    qrCodeView.visible(false)
                    methodBtnLl.visible(true)
                    errorNoView.visible(false)
                } else {
                    qrCodeView.visible(false)
                    methodBtnLl.visible(false)
                    errorNoView.visible(true)
                }
                // The address is rebuilt because the IP can change with the network. pairKey stays
                // fixed for the life of the service, so only the host part changes.
                val ipAddress = pairingAddress()
                tvIp.text = ipAddress
                qrCodeImage.setImageBitmap(encodeAsQrCodeBitmap(ipAddress, 108.dp))
            }
        }
        // 重建键盘视图时先移除旧的监听，只保留一个
        networkListener?.let { NetworkUtils.unregisterNetworkStatusChangedListener(it) }
        // onDisconnected does nothing, so losing the network leaves the old address and panels
        // visible until the next connect or onStartInputView.
        networkListener = object : NetworkUtils.OnNetworkStatusChangedListener {
            override fun onConnected(networkType: NetworkUtils.NetworkType) {
                // 网络变化监听，要放到主线程操作 UI
                ipRefreshCallback?.invoke()
            }

            override fun onDisconnected() {
            }
        }
        // The listener is registered anew on each rebuild, right after the previous one was
        // removed above.
        NetworkUtils.registerNetworkStatusChangedListener(networkListener)
        // 生成二维码地址
        val ipAddress = pairingAddress()
        // Fills in the address and QR code at once instead of waiting for the first network
        // callback. The QR code is drawn at 108 dp.
        tvIp.text = ipAddress
        qrCodeImage.setImageBitmap(encodeAsQrCodeBitmap(ipAddress, 108.dp))
        // 关键：设置点击事件

        btnWifi.click {
            // Only reachable from the error panel shown when no Wi-Fi address is found.
            NetworkUtils.openWirelessSettings()
        }

        btnCopy.click {
            // 复制ip地址
            ClipboardHelper.copyText(tvIp.text.toString())
            val tip = getString(R.string.tip_copy_successful)
            showToast(tip)
            VibrateHelper.vibrate(30)
            // When the user's AppCache.isCopyShare option is on, the address is also offered to
            // the share sheet.
            if (AppCache.isCopyShare) {
                startActivity(IntentHelper.shareText(tvIp.text.toString()))
            }
        }

        // 打开输入法选择面板
        arrayOf(btnToggle, btnToggle2).click {
            // Both toggle buttons share this handler, and `it` is whichever one was tapped.
            InputMethodUtils.showInputMethodPicker(this@AndroidInputMethodService)
            VibrateHelper.vibrate(30)
            it.startAnimation(createFadeAnimation())
        }
        // 打开帮助页面
        btnHelp.click {
            val intent = Intent(Intent.ACTION_MAIN).apply {
                // Targets MainActivity explicitly and passes the help URL as "web_url". NEW_TASK
                // is needed because the activity is started from a service context.
                setClassName("cn.garberio.remote.keyboard", "cn.garberio.remote.keyboard.MainActivity")
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) // 添加 NEW_TASK 标志
                putExtra("web_url", AppConstant.HOW_USE_URL)
            }
            startActivity(intent)
            Analytics.trackEvent(AppConstant.EVENT_HELP)
            VibrateHelper.vibrate(30)
            it.startAnimation(createFadeAnimation())
        }
        // 显示/隐藏 IP 区域
        btnOff.click {
            // Toggles the address bar. The "off" icon shows while it is visible and the "on" icon
            // while it is hidden. EVENT_METHOD_HIDE is tracked only when the bar is hidden.
            ipView.visible(!ipView.isVisible)
            if (ipView.isVisible) {
                if (NightModeUtils.isNightMode(this@AndroidInputMethodService)) {
                    btnOff.setImageResource(R.drawable.icon_method_off_night)
                } else {
                    btnOff.setImageResource(R.drawable.icon_method_off)
                }
            } else {
                if (NightModeUtils.isNightMode(this@AndroidInputMethodService)) {
                    btnOff.setImageResource(R.drawable.icon_method_on_night)
                } else {
                    btnOff.setImageResource(R.drawable.icon_method_on)
                }
                Analytics.trackEvent(AppConstant.EVENT_METHOD_HIDE)
            }
            VibrateHelper.vibrate(30)
            it.startAnimation(createFadeAnimation())
        }
        // 展示二维码
        btnQr.click {
            // The QR panel replaces the button row. Tapping the panel itself, handled further
            // down, brings the buttons back.
            qrCodeView.visible(true)
            methodBtnLl.visible(false)
            errorNoView.visible(false)
            Analytics.trackEvent(AppConstant.EVENT_QR_CODE)
            VibrateHelper.vibrate(30)
            it.startAnimation(createFadeAnimation())
        }
        // 发送一个删除事件
        btnDelete.setOnClickListener {
            // Has the same effect as a remote type-2 message.
            sendKeyEvent(KeyEvent.KEYCODE_DEL)
            VibrateHelper.vibrate(30)
            it.startAnimation(createFadeAnimation())
        }
        // 发送一个回车事件
        btnEnter.setOnClickListener {
            // Uses the same accessibility-aware Enter logic as the remote Enter command, but
            // decides by the field's imeOptions instead of the message text.
            handleEnterKey()
            Analytics.trackEvent(AppConstant.EVENT_ENTER)
            VibrateHelper.vibrate(30)
            it.startAnimation(createFadeAnimation())
        }
        // 隐藏二维码
        qrCodeView.click {
            qrCodeView.visible(false)
            methodBtnLl.visible(true)
            errorNoView.visible(false)
            VibrateHelper.vibrate(30)
            it.startAnimation(createFadeAnimation())
        }
        // 根据当前页面显示内容
        if (NetworkUtils.isWifiConnected() || isWifiConnected()) {
            qrCodeView.visible(false)
            methodBtnLl.visible(true)
            errorNoView.visible(false)
        } else {
            qrCodeView.visible(false)
            methodBtnLl.visible(false)
            errorNoView.visible(true)
        }
        // The address bar is shown on every rebuild, which resets any earlier hide. The icon check
        // below then matches that state.
        ipView.visible(true)
        // 根据ip区域是否关闭显示图标
        if (ipView.isVisible) {
            if (NightModeUtils.isNightMode(this@AndroidInputMethodService)) {
                btnOff.setImageResource(R.drawable.icon_method_off_night)
            } else {
                btnOff.setImageResource(R.drawable.icon_method_off)
            }
        } else {
            if (NightModeUtils.isNightMode(this@AndroidInputMethodService)) {
                btnOff.setImageResource(R.drawable.icon_method_on_night)
            } else {
                btnOff.setImageResource(R.drawable.icon_method_on)
            }
        }
        return keyboardView
    }

    /*********************    相关处理逻辑    *************************/
    private fun sendKeyEvent(keyCode: Int) {
        // Simulates one key press by sending a down event and then an up event through the current
        // input connection.
        val keyEventDown = KeyEvent(KeyEvent.ACTION_DOWN, keyCode)
        val keyEventUp = KeyEvent(KeyEvent.ACTION_UP, keyCode)
        val connection = currentInputConnection
        connection.sendKeyEvent(keyEventDown)
        connection.sendKeyEvent(keyEventUp)
    }

    /**
     * Fades a tapped view from fully opaque to invisible over 100 ms. fillAfter is not set, so the
     * view is drawn opaque again once the animation ends.
     */
    fun createFadeAnimation(): AlphaAnimation {
        return AlphaAnimation(1.0f, 0.0f).apply {
            duration = 100
            interpolator = LinearInterpolator()
        }
    }

    /**
     * Only defers to the base class. Theme changes are applied when the keyboard is next shown, in
     * onStartInputView.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

    }
    /*********************     软键盘生命周期回调    *************************/

    override fun onStartInput(attribute: EditorInfo?, restarting: Boolean) {
        super.onStartInput(attribute, restarting); // 输入开始时调用（点击输入框）
    }

    override fun onStartInputView(editorInfo: EditorInfo?, restarting: Boolean) {
        super.onStartInputView(editorInfo, restarting); // 键盘窗口显示时调用（或轻微输入时调用）
        // Reapplies the theme on every show, because night mode may have changed since the view
        // was built.
        refreshKeyboardTheme()
        // Refreshes the panels and the pairing address each time the keyboard appears. This does
        // nothing if no view has been created yet.
        ipRefreshCallback?.invoke()
    }

    fun handleEnterKey() {
        // The full imeOptions value is compared, flags included. Only a field whose options are
        // exactly IME_ACTION_NONE takes the accessibility path. For example, IME_ACTION_NONE
        // combined with IME_FLAG_NO_EXTRACT_UI does not match and sends a plain Enter.
        val action = currentInputEditorInfo.imeOptions // 获取当前输入框的 IME Action 类型，如 ACTION_GO, ACTION_SEARCH
        if (action == EditorInfo.IME_ACTION_NONE) { // 如果是 ACTION_NONE
            // The broadcast replaces Enter only when the accessibility service is enabled and the
            // user has turned the feature on. Every other case sends KEYCODE_ENTER.
            if (InputMethodUtils.isAccessibilityServiceEnabled(this)) {
                if (AppCache.isAccessibility) {
                    broadcastAccessibilityCheck()
                } else {
                    sendKeyEvent(KeyEvent.KEYCODE_ENTER) // 统一 Enter 处理
                }
            } else {
                sendKeyEvent(KeyEvent.KEYCODE_ENTER) // 统一 Enter 处理
            }
        } else { // 其他情况
            sendKeyEvent(KeyEvent.KEYCODE_ENTER) // 统一 Enter 处理
        }
    }

    override fun onDestroy() {
        // Removes the last registered listener so it no longer calls into this service after it is
        // destroyed.
        networkListener?.let { NetworkUtils.unregisterNetworkStatusChangedListener(it) }
        // Gives sessions a 1000 ms grace period and forces shutdown after 2000 ms. This also ends
        // the blocking start(true) call in the coroutine from onCreate.
        getServer().stop(1000, 2000) // 释放WebSocket服务资源
        LogUtils.i("stop server")
        super.onDestroy(); // 服务销毁时调用（失焦销毁键盘）
    }

    fun initAnalytics() {
        // Starts AppCenter with the Analytics and Crashes modules for this application.
        AppCenter.start(application, "<APP_CENTER_APP_SECRET>", Analytics::class.java, Crashes::class.java)
        // Turns on the most detailed AppCenter logging.
        AppCenter.setLogLevel(Log.VERBOSE)
    }

    /**
     * Looks up the themed widgets in keyboardView again and applies the night or light resources.
     * The final check then resets the btnOff icon to match whether the address bar is visible, so
     * a hidden bar keeps its "on" icon after a theme refresh.
     */
    fun refreshKeyboardTheme() {
        // 关键：获取下层页面控件
        val tvIp = keyboardView.findViewById<TextView>(R.id.tv_ip)
        val ipView = keyboardView.findViewById<RelativeLayout>(R.id.ip_view)
        val btnToggle = keyboardView.findViewById<ImageView>(R.id.btn_toggle)
        val btnHelp = keyboardView.findViewById<ImageView>(R.id.btn_help)
        val btnOff = keyboardView.findViewById<ImageView>(R.id.btn_off)
        val btnQr = keyboardView.findViewById<ImageView>(R.id.btn_qr)
        val btnDelete = keyboardView.findViewById<ImageView>(R.id.btn_delete)
        val btnEnter = keyboardView.findViewById<TextView>(R.id.btn_enter)
        if (NightModeUtils.isNightMode(this)) {
            window.window?.also { it.navigationBarColor = ColorHelper.getColor(R.color.keyboard_bg_night) }
            // 深色模式配置
            keyboardView.setBackgroundResource(R.color.keyboard_bg_night)
            ipView.setBackgroundResource(R.drawable.bg_method_ip_color_night)
            tvIp.setTextColor(ColorHelper.getColor(R.color.method_ip_text_color_night))
            btnToggle.setImageResource(R.drawable.icon_method_toggle_night)
            btnHelp.setImageResource(R.drawable.icon_method_help_night)
            btnOff.setImageResource(R.drawable.icon_method_off_night)
            btnQr.setImageResource(R.drawable.icon_method_qr_night)
            btnDelete.setImageResource(R.drawable.icon_method_delete_night)
            btnEnter.setBackgroundResource(R.drawable.icon_method_enter_bg_night)
            btnEnter.setTextColor(ColorHelper.getColor(R.color.method_ip_text_color_night))
        } else {
            // 浅色模式（默认）配置
            window.window?.also { it.navigationBarColor = ColorHelper.getColor(R.color.keyboard_bg) }
            keyboardView.setBackgroundResource(R.color.keyboard_bg)
            ipView.setBackgroundResource(R.drawable.bg_method_ip_color)
            tvIp.setTextColor(ColorHelper.getColor(R.color.method_ip_text_color))
            btnToggle.setImageResource(R.drawable.icon_method_toggle)
            btnHelp.setImageResource(R.drawable.icon_method_help)
            btnOff.setImageResource(R.drawable.icon_method_off)
            btnQr.setImageResource(R.drawable.icon_method_qr)
            btnDelete.setImageResource(R.drawable.icon_method_delete)
            btnEnter.setBackgroundResource(R.drawable.icon_method_enter_bg)
            btnEnter.setTextColor(ColorHelper.getColor(R.color.method_ip_text_color))
        }

        // 根据ip区域是否关闭显示图标
        if (ipView.isVisible) {
            if (NightModeUtils.isNightMode(this@AndroidInputMethodService)) {
                btnOff.setImageResource(R.drawable.icon_method_off_night)
            } else {
                btnOff.setImageResource(R.drawable.icon_method_off)
            }
        } else {
            if (NightModeUtils.isNightMode(this@AndroidInputMethodService)) {
                btnOff.setImageResource(R.drawable.icon_method_on_night)
            } else {
                btnOff.setImageResource(R.drawable.icon_method_on)
            }
        }
    }
}
