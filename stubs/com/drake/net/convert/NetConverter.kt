// Stand-in for the HTTP library Net (com.drake.net, not served): turns a response into the requested type.
package com.drake.net.convert

import okhttp3.Response
import java.lang.reflect.Type

interface NetConverter {
    fun <R> onConvert(succeed: Type, response: Response): R?

    /** Converts to String only (the body text); any other type is left to a converter set by the app. */
    companion object DEFAULT : NetConverter {
        @Suppress("UNCHECKED_CAST")
        override fun <R> onConvert(succeed: Type, response: Response): R? = when (succeed) {
            String::class.java -> response.body?.string() as R?
            else -> throw UnsupportedOperationException("no converter for $succeed: set one with setConverter")
        }
    }
}
