// Stand-in for the HTTP library Net (com.drake.net, not served): the Net settings made on the
// OkHttpClient.Builder inside NetConfig.initialize.
package com.drake.net.okhttp

import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import com.drake.net.interceptor.RequestInterceptor
import com.drake.net.interfaces.NetDialogFactory
import com.drake.net.interfaces.NetErrorHandler
import okhttp3.OkHttpClient

/** With [debug] on, each request and its outcome are written to the log under [tag]. */
fun OkHttpClient.Builder.setDebug(debug: Boolean, tag: String = NetConfig.TAG) = apply {
    NetConfig.debug = debug
    NetConfig.debugTag = tag
}

fun OkHttpClient.Builder.setRequestInterceptor(interceptor: RequestInterceptor) = apply {
    NetConfig.requestInterceptor = interceptor
}

fun OkHttpClient.Builder.setConverter(converter: NetConverter) = apply {
    NetConfig.converter = converter
}

fun OkHttpClient.Builder.setErrorHandler(handler: NetErrorHandler) = apply {
    NetConfig.errorHandler = handler
}

fun OkHttpClient.Builder.setDialogFactory(dialogFactory: NetDialogFactory) = apply {
    NetConfig.dialogFactory = dialogFactory
}
