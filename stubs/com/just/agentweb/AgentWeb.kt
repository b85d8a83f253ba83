// Stand-in for the web view wrapper AgentWeb (com.just.agentweb, not served): puts a WebView (the given one
// or a new one) with a thin progress indicator into a parent view, sets its clients and settings, and
// exposes its URL loader, the view and the forwarding of pause, resume and destroy.
package com.just.agentweb

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment

class AgentWeb private constructor(private val context: Context) {

    private var parent: ViewGroup? = null
    private var layoutParams: ViewGroup.LayoutParams? = null
    private var indicatorColor: Int? = null
    private var chromeClient: WebChromeClient = WebChromeClient()
    private var viewClient: android.webkit.WebViewClient = WebViewClient()
    private var view: WebView? = null

    val webCreator = WebCreator()
    val urlLoader = UrlLoader()
    val webLifeCycle = WebLifeCycle()

    inner class WebCreator {
        val webView: WebView get() = view ?: throw IllegalStateException("AgentWeb is not ready")
    }

    inner class UrlLoader {
        fun loadUrl(url: String) = webCreator.webView.loadUrl(url)

        fun loadData(data: String, mimeType: String, encoding: String) =
            webCreator.webView.loadData(data, mimeType, encoding)
    }

    inner class WebLifeCycle {
        fun onPause() {
            view?.onPause()
            view?.pauseTimers()
        }

        fun onResume() {
            view?.onResume()
            view?.resumeTimers()
        }

        fun onDestroy() {
            view?.let {
                it.stopLoading()
                (it.parent as? ViewGroup)?.removeView(it)
                it.destroy()
            }
            view = null
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun ready() {
        if (view != null) return
        val web = pendingWebView ?: WebView(context)
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.webViewClient = viewClient
        web.webChromeClient = chromeClient
        val frame = FrameLayout(context)
        frame.addView(web, FrameLayout.LayoutParams(-1, -1))
        indicatorColor?.let { color ->
            val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
            bar.max = 100
            bar.progressTintList = ColorStateList.valueOf(color)
            val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, context.resources.displayMetrics).toInt()
            frame.addView(bar, FrameLayout.LayoutParams(-1, height))
            chromeClient.indicator = bar
        }
        parent?.addView(frame, layoutParams ?: ViewGroup.LayoutParams(-1, -1))
        view = web
    }

    private var pendingWebView: WebView? = null

    class AgentBuilder internal constructor(private val agentWeb: AgentWeb) {
        fun setAgentWebParent(parent: ViewGroup, layoutParams: ViewGroup.LayoutParams): IndicatorBuilder {
            agentWeb.parent = parent
            agentWeb.layoutParams = layoutParams
            return IndicatorBuilder(agentWeb)
        }
    }

    class IndicatorBuilder internal constructor(private val agentWeb: AgentWeb) {
        /** A progress line of [color] across the top of the page while it loads. */
        fun useDefaultIndicator(color: Int): CommonBuilder {
            agentWeb.indicatorColor = color
            return CommonBuilder(agentWeb)
        }
    }

    class CommonBuilder internal constructor(private val agentWeb: AgentWeb) {
        fun setWebChromeClient(client: WebChromeClient) = apply { agentWeb.chromeClient = client }

        fun setWebViewClient(client: android.webkit.WebViewClient) = apply { agentWeb.viewClient = client }

        /** Use [webView] instead of a new WebView. */
        fun setWebView(webView: WebView?) = apply { agentWeb.pendingWebView = webView }

        fun createAgentWeb() = PreAgentWeb(agentWeb)
    }

    class PreAgentWeb internal constructor(private val agentWeb: AgentWeb) {
        /** Builds the views and puts them into the parent. */
        fun ready() = apply { agentWeb.ready() }

        fun go(url: String?): AgentWeb {
            agentWeb.ready()
            if (!url.isNullOrEmpty()) agentWeb.urlLoader.loadUrl(url)
            return agentWeb
        }

        fun get(): AgentWeb {
            agentWeb.ready()
            return agentWeb
        }
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity) = AgentBuilder(AgentWeb(activity))

        @JvmStatic
        fun with(fragment: Fragment) = AgentBuilder(AgentWeb(fragment.requireActivity()))
    }
}
