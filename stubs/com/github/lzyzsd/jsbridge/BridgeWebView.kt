// Stand-in for the JavaScript bridge JsBridge (com.github.lzyzsd.jsbridge, not served): the WebView that
// pages talk to through the bridge; the app registers no handlers, so it is a plain WebView.
package com.github.lzyzsd.jsbridge

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

open class BridgeWebView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) :
    WebView(context!!, attrs)
