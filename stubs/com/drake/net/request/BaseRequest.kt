// Stand-in for the HTTP library Net (com.drake.net, not served): a request under construction.
package com.drake.net.request

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

open class BaseRequest(var url: String) {

    val okHttpRequest: Request.Builder = Request.Builder()
    private val params = LinkedHashMap<String, String>()

    fun addHeader(name: String, value: String) {
        okHttpRequest.addHeader(name, value)
    }

    fun setHeader(name: String, value: String) {
        okHttpRequest.header(name, value)
    }

    /** Adds a query parameter. */
    fun param(name: String, value: Any?) {
        if (value != null) params[name] = value.toString()
    }

    /** Builds the OkHttp request; throws IllegalArgumentException for a URL OkHttp cannot parse. */
    fun buildRequest(): Request {
        val builder: HttpUrl.Builder = url.toHttpUrl().newBuilder()
        params.forEach { (k, v) -> builder.addQueryParameter(k, v) }
        return okHttpRequest.url(builder.build()).get().build()
    }
}

class UrlRequest(url: String) : BaseRequest(url)
