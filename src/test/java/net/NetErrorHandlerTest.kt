/*
 * Tests NetErrorHandler's mapping from an exception to the toast text it shows. One test sends a
 * real request to a closed local port through the Net library and waits for the toast. The other
 * passes one exception of each kind straight to handle and compares every toast text in order.
 */
package net

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.drake.net.Get
import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.DownloadFileException
import com.drake.net.exception.HttpFailureException
import com.drake.net.exception.NetConnectException
import com.drake.net.exception.NetException
import com.drake.net.exception.NetSocketTimeoutException
import com.drake.net.exception.NoCacheException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ResponseException
import com.drake.net.exception.ServerResponseException
import com.drake.net.exception.URLParseException
import com.drake.net.okhttp.setErrorHandler
import com.drake.net.utils.scopeNetLife
import com.hjq.toast.Toaster
import errors.ServerException
import exception.BusinessException
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket
import java.net.UnknownHostException

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetErrorHandlerTest {

    /**
     * These request and response fixtures exist only to build the library's exceptions; the
     * response has status 500 and an empty message.
     */
    private val request = Request.Builder().url("https://api.remote-keyboard.example/version").build()
    private val response = Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(500).message("").build()

    @Before
    fun setUp() {
        // Toaster is set up on the application before each test so toasts can appear.
        Toaster.init(RuntimeEnvironment.getApplication())
    }

    /**
     * Reads the latest toast. If handle shows none, it returns the text of an earlier toast, or
     * null if there was none.
     */
    private fun toastFor(e: Throwable): String? {
        NetErrorHandler().handle(e)
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun failedRequestShowsTheMessageOfItsException() {
        // A free port is reserved and its socket closed right away, so the request should find
        // nothing listening there.
        val port = ServerSocket(0).use { it.localPort }
        NetConfig.initialize("http://127.0.0.1:$port/") { setErrorHandler(NetErrorHandler()) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        // The request fails inside scopeNetLife, and the error reaches the handler registered with
        // NetConfig.
        activity.scopeNetLife { Get<String>("version").await() }
        val deadline = System.currentTimeMillis() + 10_000
        // The failure arrives off the main thread, so the test polls every 20 ms for up to 10
        // seconds until a toast appears.
        while (ShadowToast.shownToastCount() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("网络连接异常", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun eachExceptionKindShowsItsOwnMessage() {
        // linkedMapOf keeps insertion order, so the expected texts line up with the toasts shown.
        // BusinessException, ServerException and ResponseException show their own messages, and
        // the other kinds get fixed texts.
        val expected = linkedMapOf(
            BusinessException("登录已过期") to "登录已过期",
            ServerException("服务维护中") to "服务维护中",
            UnknownHostException("api") to "网络已断开",
            URLParseException("::") to "URL解析异常",
            NetConnectException(request) to "网络连接异常",
            NetSocketTimeoutException(request, "timeout") to "请求超时",
            DownloadFileException(request) to "下载文件异常",
            ConvertException(response) to "转换异常",
            RequestParamsException(response) to "参数异常",
            ServerResponseException(response) to "服务器异常",
            NullPointerException() to "空指针异常",
            NoCacheException(request) to "数据加载失败",
            ResponseException(response, "余额不足") to "余额不足",
            HttpFailureException(request) to "请求失败",
            NetException(request) to "网络错误",
            IllegalStateException() to "未知错误",
        )
        // associateWith keeps the key order, so the two value lists compare position by position.
        val shown = expected.keys.associateWith { toastFor(it) }
        assertEquals(expected.values.toList(), shown.values.toList())
    }
}
