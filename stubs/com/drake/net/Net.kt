// Stand-in for the HTTP library Net (com.drake.net, not served): the GET request. It runs OkHttp on the
// IO dispatcher, maps failures to the com.drake.net.exception classes and converts the body with
// NetConfig.converter.
package com.drake.net

import android.util.Log
import com.drake.net.exception.ConvertException
import com.drake.net.exception.HttpFailureException
import com.drake.net.exception.HttpResponseException
import com.drake.net.exception.NetConnectException
import com.drake.net.exception.NetException
import com.drake.net.exception.NetSocketTimeoutException
import com.drake.net.exception.NoCacheException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ServerResponseException
import com.drake.net.exception.URLParseException
import com.drake.net.request.UrlRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.Job
import okhttp3.Request
import java.io.IOException
import java.lang.reflect.Type
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * GET [path] (absolute, or relative to NetConfig.host) and convert the body to [M]. A failure does not
 * cancel the calling scope; it is thrown from await().
 */
@OptIn(ExperimentalStdlibApi::class)
inline fun <reified M> CoroutineScope.Get(
    path: String,
    tag: Any? = null,
    noinline block: (UrlRequest.() -> Unit)? = null
): Deferred<M> {
    val type = typeOf<M>().javaType
    return async(Dispatchers.IO + SupervisorJob(coroutineContext[Job])) {
        execute<M>(path, tag, type, block)
    }
}

@PublishedApi
internal fun <M> execute(path: String, tag: Any?, type: Type, block: (UrlRequest.() -> Unit)?): M {
    val url = if (path.startsWith("http://") || path.startsWith("https://")) path else NetConfig.host.trimEnd('/') + "/" + path.trimStart('/')
    val urlRequest = UrlRequest(url)
    if (tag != null) urlRequest.okHttpRequest.tag(Any::class.java, tag)
    block?.invoke(urlRequest)
    NetConfig.requestInterceptor?.interceptor(urlRequest)
    val request: Request = try {
        urlRequest.buildRequest()
    } catch (e: IllegalArgumentException) {
        throw URLParseException(urlRequest.url, e)
    }
    if (NetConfig.debug) Log.d(NetConfig.debugTag, "GET ${request.url}")
    val response = try {
        NetConfig.okHttpClient.newCall(request).execute()
    } catch (e: UnknownHostException) {
        // In this stub an unknown host leaves as the raw UnknownHostException, while Net wraps it
        // in its own NetUnknownHostException.
        throw e
    } catch (e: ConnectException) {
        throw NetConnectException(request, e.message, e)
    } catch (e: SocketTimeoutException) {
        throw NetSocketTimeoutException(request, e.message, e)
    } catch (e: IOException) {
        throw HttpFailureException(request, e.message, e)
    }
    response.use {
        if (NetConfig.debug) Log.d(NetConfig.debugTag, "${response.code} ${request.url}")
        val code = response.code
        when {
            code == 504 && response.networkResponse == null -> throw NoCacheException(request, "no cache for ${request.url}")
            code in 400..499 -> throw RequestParamsException(response, code.toString())
            code in 500..599 -> throw ServerResponseException(response, code.toString())
            code !in 200..299 -> throw HttpResponseException(response, code.toString())
        }
        val result = try {
            NetConfig.converter.onConvert<M>(type, response)
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, e.message, e)
        }
        @Suppress("UNCHECKED_CAST")
        return result ?: throw ConvertException(response, "the converter returned null for $type")
    }
}
