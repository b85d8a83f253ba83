// Stand-in for the HTTP library Net (com.drake.net, not served): the exceptions its requests throw.
// NetException <- HttpFailureException (no response: NetConnectException, NetSocketTimeoutException, siblings),
// NetException <- HttpResponseException (a response: ConvertException, RequestParamsException,
// ServerResponseException, ResponseException, siblings), NetException <- DownloadFileException, NoCacheException;
// URLParseException is a plain Exception.
package com.drake.net.exception

import okhttp3.Request
import okhttp3.Response
import java.io.IOException

open class NetException(
    val request: Request,
    message: String? = null,
    cause: Throwable? = null
) : IOException(message, cause)

/** The request failed before any response arrived. */
open class HttpFailureException(request: Request, message: String? = null, cause: Throwable? = null) :
    NetException(request, message, cause)

open class NetConnectException(request: Request, message: String? = null, cause: Throwable? = null) :
    HttpFailureException(request, message, cause)

open class NetSocketTimeoutException(request: Request, message: String? = null, cause: Throwable? = null) :
    HttpFailureException(request, message, cause)

open class DownloadFileException(request: Request, message: String? = null, cause: Throwable? = null) :
    NetException(request, message, cause)

/** The request is cache-only and nothing is cached. */
open class NoCacheException(request: Request, message: String? = null, cause: Throwable? = null) :
    NetException(request, message, cause)

/** A response arrived but could not be used. */
open class HttpResponseException(
    val response: Response,
    message: String? = null,
    cause: Throwable? = null
) : NetException(response.request, message, cause)

/** The converter could not turn the body into the requested type. */
open class ConvertException(response: Response, message: String? = null, cause: Throwable? = null) :
    HttpResponseException(response, message, cause)

/** HTTP 4xx. */
open class RequestParamsException(response: Response, message: String? = null, cause: Throwable? = null) :
    HttpResponseException(response, message, cause)

/** HTTP 5xx. */
open class ServerResponseException(response: Response, message: String? = null, cause: Throwable? = null) :
    HttpResponseException(response, message, cause)

/** A 2xx body whose business result is a failure (thrown by converters). */
open class ResponseException(response: Response, message: String? = null, cause: Throwable? = null) :
    HttpResponseException(response, message, cause)

open class URLParseException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
