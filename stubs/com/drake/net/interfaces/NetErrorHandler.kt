// Stand-in for the HTTP library Net (com.drake.net, not served): the global handler of request failures.
package com.drake.net.interfaces

import android.util.Log
import com.drake.net.NetConfig

interface NetErrorHandler {
    /** Called with every failure that escapes a Net scope (scopeNetLife, scopeDialog). */
    fun onError(e: Throwable) {
        Log.e(NetConfig.TAG, "request failed", e)
    }

    companion object DEFAULT : NetErrorHandler
}
