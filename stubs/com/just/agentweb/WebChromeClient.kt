// Stand-in for the web view wrapper AgentWeb (com.just.agentweb, not served): the chrome client; it moves
// the AgentWeb progress indicator as the page loads.
package com.just.agentweb

import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar

open class WebChromeClient : android.webkit.WebChromeClient() {

    internal var indicator: ProgressBar? = null

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        indicator?.let {
            it.progress = newProgress
            it.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
        }
        super.onProgressChanged(view, newProgress)
    }
}
