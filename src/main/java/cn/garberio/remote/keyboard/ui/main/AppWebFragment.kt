/*
 * Shows a URL or an HTML string in a BridgeWebView managed by AgentWeb, with open hooks for
 * subclasses. initViews reads title, url and content from the fragment arguments and calls
 * loadContent. loadContent creates the BridgeWebView, attaches a chrome client and a
 * WebViewClient, exposes the view through onWebViewCreated, loads the page, and reports
 * long-pressed image URLs to onImageLongClick. The WebViewClient checks shouldInterceptUrl before
 * JsBridge. Back requests come from the title bar or from a matching BackEvent, and both go
 * through handleBackPress, which walks web history first. Pause, resume and destroy are forwarded
 * to AgentWeb's web lifecycle.
 */
package cn.garberio.remote.keyboard.ui.main

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient.FileChooserParams
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import views.click
import cn.garberio.remote.keyboard.R
import cn.garberio.remote.keyboard.core.events.BackEvent
import cn.garberio.remote.keyboard.extensions.NavigationUtils
import cn.garberio.remote.keyboard.extensions.NightModeUtils
import cn.garberio.tangram.core.base.TitleBarFragment
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.BridgeWebViewClient
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.TitleBar
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import app.databinding.FragmentWebCustomBinding
import bus.AppEventBus
import keyboard.hideInputSoftKeyboard
import themecolor.getAttrColor
import views.visible

open class AppWebFragment : TitleBarFragment<FragmentWebCustomBinding>() {

    private var agentWeb: AgentWeb? = null

    /**
     * Assigned in loadContent before the builder chain runs, so the bridge client created in
     * createWebViewClient receives this view rather than null.
     */
    private var webView: BridgeWebView? = null

    override fun lazyLoadData() { }

    override fun initImmersionBar() {
        super.initImmersionBar()
        val immersionBar = ImmersionBar.with(this, false)
        // Bar icons are dark only outside night mode, checked through the fragment.
        immersionBar.statusBarDarkFont(!NightModeUtils.isNightModeForFragment(this))
        immersionBar.navigationBarDarkIcon(!NightModeUtils.isNightModeForFragment(this))
        immersionBar.statusBarColor(R.color.web_bar_bg_color)
        immersionBar.navigationBarColor(R.color.input_bg_color)
        immersionBar.init()
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        super.initViews(rootView, savedInstanceState)

        // Hands navigation to NavigationUtils rather than stepping back through web history.
        dataBinding.btnClose.click {
            NavigationUtils.canNavigateBack(this)
        }

        val args = arguments
        // A missing arguments bundle or a missing key yields an empty string, which loadContent
        // treats as absent.
        val title = args?.getString("title") ?: ""
        val url = args?.getString("url") ?: ""
        val content = args?.getString("content") ?: ""
        dataBinding.titleBar.setTitle(title)
        loadContent(title, url, content)
    }

    fun loadContent(title: String, url: String, content: String) {
        dataBinding.titleBar.setTitle(title)
        // Must happen before createWebViewClient() is evaluated in the chain below, because the
        // bridge client captures webView when it is constructed.
        webView = BridgeWebView(context)
        val preAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(dataBinding.container, LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            .useDefaultIndicator(context?.let { getAttrColor(it, R.attr.colorPrimary) } ?: Color.WHITE)
            .setWebChromeClient(object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    // At 100% the given title wins unless it is empty; below 80% a loading
                    // placeholder is shown; from 80 to 99% the page's own title is shown.
                    if (newProgress == 100) {
                        if (title.isEmpty()) {
                            dataBinding.titleBar.setTitle(view?.title ?: "")
                        } else {
                            dataBinding.titleBar.setTitle(title)
                        }
                    } else if (newProgress < 80) {
                        dataBinding.titleBar.setTitle("加载中...")
                    } else {
                        dataBinding.titleBar.setTitle(view?.title ?: "")
                    }
                    // The close button is visible only while the web view has history to go back
                    // through.
                    val canGoBack = view?.canGoBack() == true
                    dataBinding
                        .btnClose
                        .visible(canGoBack)
                    super.onProgressChanged(view, newProgress)
                }

                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>>?,
                    fileChooserParams: FileChooserParams?
                ): Boolean {
                    // Defers entirely to the base chrome client, which gives subclasses a place to
                    // override file selection.
                    return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
                }
            })
            .setWebViewClient(createWebViewClient())
            .setWebView(webView)
            .createAgentWeb()
            .ready()
        // Runs after AgentWeb is built but before any URL or HTML is loaded, so anything set up on
        // the view here is in place for the first page.
        onWebViewCreated(webView)
        // A url takes precedence over content. If both are empty agentWeb stays null and no
        // long-click handler is attached below.
        if (url.isNotEmpty()) {
            agentWeb = preAgentWeb.go(url)
        } else if (content.isNotEmpty()) {
            agentWeb = preAgentWeb.get().also {
                it?.urlLoader?.loadData(content, "text/html", "utf-8")
            }
        }
        agentWeb?.webCreator?.webView?.let { web ->
            web.setOnLongClickListener {
                onWebViewLongClick(web, this, it)
            }
        }
    }

    /**
     * Handle back press action
     */
    open fun handleBackPress() {
        hideInputSoftKeyboard(activity)
        // When subclasses return false, web history is skipped and the base left-click handling
        // runs directly.
        if (shouldHandleBackInWeb()) {
            agentWeb?.let {
                if (it.webCreator.webView.canGoBack()) {
                    it.webCreator.webView.goBack()
                } else {
                    // With no web history left, the request falls back to the base class's
                    // left-click handling.
                    super.onLeftClick(titleBar)
                }
            }
        } else {
            super.onLeftClick(titleBar)
        }
    }

    open fun shouldHandleBackInWeb() = true

    override fun layoutId(): Int {
        return R.layout.fragment_web_custom
    }

    override val titleBar: TitleBar? get() {
        return dataBinding.titleBar
    }

    // 处理链接拦截
    private fun createWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            /**
             * A single bridge client per WebViewClient is bound to the webView field at
             * construction time.
             */
            private val bridgeClient = BridgeWebViewClient(webView)

            /**
             * The order is: the subclass veto first, then JsBridge, then the default behaviour.
             * Returning true stops the web view from loading the URL.
             */
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // 检查URL
                if (shouldInterceptUrl(view, url)) {
                    // 拦截此URL，不加载
                    return true
                }

                // 交给JsBridge处理
                return if (bridgeClient.shouldOverrideUrlLoading(view, url)) {
                    true
                } else {
                    super.shouldOverrideUrlLoading(view, url)
                }
            }

            /**
             * The request-based overload applies the same order to the request URL as a string.
             */
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // 检查URL
                if (shouldInterceptUrl(view, request.url.toString())) {
                    // 拦截此URL，不加载
                    return true
                }

                // 交给JsBridge处理
                if (bridgeClient.shouldOverrideUrlLoading(view, request.url.toString())) {
                    return true
                }

                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // The bridge client's page-finished work runs after the default handling.
                bridgeClient.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }
        }
    }

    /**
     * WebView长按事件处理：长按图片时交给onImageLongClick
     */
    private fun onWebViewLongClick(webView: WebView, fragment: AppWebFragment, v: View): Boolean {
        // For IMAGE_TYPE and SRC_IMAGE_ANCHOR_TYPE, the hit test's extra holds the image URL,
        // which may be null.
        val result = webView.hitTestResult
        if (result.type == WebView.HitTestResult.IMAGE_TYPE ||result.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            fragment.onImageLongClick(result.extra)
        }
        // Every long press is reported as consumed, including presses that are not on images, so
        // the web view's default long-press handling never runs.
        return true
    }

    /**
     * 处理图片长按事件的回调方法
     * 子类可以重写此方法来提供自己的逻辑
     */
    open fun onImageLongClick(url: String?) {
    }

    /**
     * 检查URL是否应被拦截
     */
    open fun shouldInterceptUrl(view: WebView, url: String): Boolean {
        // 在子类中重写此方法，实现自己的URL拦截逻辑
        return false // 默认返回false，允许加载所有URL
    }

    /**
     * 创建WebView的回调方法
     */
    open fun onWebViewCreated(webView: BridgeWebView?) {}

    override fun onLeftClick(titleBar: TitleBar?) {
        handleBackPress()
    }

    override fun onDestroy() {
        // Each lifecycle hook reaches the web view before the base fragment handles it.
        agentWeb?.webLifeCycle?.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        agentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        agentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun initListeners() {
        // Only a BackEvent carrying this destination's id triggers back handling; other ids are
        // ignored.
        AppEventBus.liveData(BackEvent::class.java).observe(this) { event ->
            if (event.id == R.id.appWebFragment) {
                handleBackPress()
            }
        }
    }
}
