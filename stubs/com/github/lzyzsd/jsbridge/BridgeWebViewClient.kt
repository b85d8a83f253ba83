// Stand-in for the JavaScript bridge JsBridge (com.github.lzyzsd.jsbridge, not served): claims the bridge's
// own "yy://" message URLs so that the WebView does not try to load them; every other URL is left to the
// caller. With no handlers registered in the app, the claimed messages have nobody to go to.
package com.github.lzyzsd.jsbridge

import android.webkit.WebView
import android.webkit.WebViewClient

open class BridgeWebViewClient(@Suppress("UNUSED_PARAMETER") webView: BridgeWebView?) : WebViewClient() {

    @Suppress("OVERRIDE_DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
        url.startsWith(SCHEME)

    companion object {
        const val SCHEME = "yy://"
    }
}
