package handler

import com.drake.net.interfaces.NetErrorHandler

/**
 * The app's global handler of failed requests; as Net's error handler it gets every request
 * failure that escapes a Net scope.
 */
interface ErrorHandler : NetErrorHandler {
    fun handle(e: Throwable)

    override fun onError(e: Throwable) = handle(e)
}
