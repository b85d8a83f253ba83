// Stand-in for the HTTP library Net (com.drake.net, not served): the global configuration (host, the
// OkHttp client, and the interceptor, converter, error handler and dialog factory set by the app).
package com.drake.net

import android.app.Application
import android.content.Context
import com.drake.net.convert.NetConverter
import com.drake.net.interceptor.RequestInterceptor
import com.drake.net.interfaces.NetDialogFactory
import com.drake.net.interfaces.NetErrorHandler
import com.drake.net.utils.NetDialog
import okhttp3.OkHttpClient

object NetConfig {
    const val TAG = "NET_LOG"

    /** Relative request paths are joined to this host. */
    var host: String = ""

    lateinit var app: Application

    var okHttpClient: OkHttpClient = OkHttpClient()

    var debug: Boolean = false
    var debugTag: String = TAG

    var requestInterceptor: RequestInterceptor? = null
    var converter: NetConverter = NetConverter.DEFAULT
    var errorHandler: NetErrorHandler = NetErrorHandler.DEFAULT
    var dialogFactory: NetDialogFactory = NetDialogFactory { NetDialog(it) }

    /**
     * Sets the host and application, then builds the client from [config]; the Net settings
     * (setConverter, setErrorHandler, ...) called inside [config] are stored here.
     */
    fun initialize(host: String = "", context: Context? = null, config: OkHttpClient.Builder.() -> Unit = {}) {
        this.host = host
        if (context != null) app = context.applicationContext as Application
        okHttpClient = OkHttpClient.Builder().apply(config).build()
    }
}
