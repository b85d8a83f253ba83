// Stand-in for the web view wrapper AgentWeb (com.just.agentweb, not served): the web view client base.
package com.just.agentweb

open class WebViewClient : android.webkit.WebViewClient()
