package cn.garberio.tangram.core.ui.fragment.web

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.LinearLayout

import cn.garberio.tangram.core.base.TitleBarFragment

import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.a_2
import com.hjq.bar.TitleBar
import com.just.agentweb.d_2
import com.just.agentweb.f1_2
import com.just.agentweb.w0_2

import app.binding.TitleBarBinding

import keyboardutil.KeyboardUtils

import colorutil.ColorUtils

import res.ColorIds
import res.LayoutIds

/**
 * 介绍:webView承载类
 */

open class WebFragment : TitleBarFragment<TitleBarBinding>() {

    private var bridgeWebView: BridgeWebView? = null

    // 标题
    private var title: String = ""

    // 传入的链接地址
    private var url: String = ""

    // 传入的段落
    private var content: String = ""

    private var agentWeb: d_2? = null

    /**
     * 创建webViewClient
     */
    private fun createWebViewClient(): f1_2 {
        return object : f1_2() {
            /**
             * Captures bridgeWebView when createWebViewClient is called. initViews assigns it
             * before building, so that order must stay.
             */
            private val bridgeClient = a_2(bridgeWebView)

            /**
             * Both overloads use the same order: the subclass hook first, then JsBridge, then
             * default loading. Keep them in sync.
             */
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // 拦截地址
                if (shouldInterceptUrl(view, url)) return true

                // 交给 JsBridge 处理
                if (bridgeClient.shouldOverrideUrlLoading(view, url)) return true

                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // 拦截地址
                if (shouldInterceptUrl(view, request.url.toString())) return true

                // 交给 JsBridge 处理
                if (bridgeClient.shouldOverrideUrlLoading(view, request.url.toString())) return true

                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                bridgeClient.onPageFinished(view, url)
            }
        }
    }

    /**
     * 初始化
     */
    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)

        // Absent keys become "", so the url and content checks below treat them as not supplied.
        arguments?.let {
            title = it.getString("title", "")
            url = it.getString("url", "")
            content = it.getString("content", "")
        }

        dataBinding.titleBar.z(title)

        // Must come before the builder chain, which calls createWebViewClient.
        bridgeWebView = BridgeWebView(context)

        val builder = d_2.t(this)
                .L(dataBinding.contentLayout, LinearLayout.LayoutParams(-1, -1))
                .a(context?.let { ColorUtils.getColor(it, ColorIds.indicator) } ?: -1)

                .b(object : w0_2() {

                    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
                        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
                    }

                    // At 100 the given title wins, falling back to the page title when it is
                    // empty. Below 80 the loading text shows, and from 80 to 99 the page title
                    // shows.
                    override fun onProgressChanged(view: WebView?, newProgress: Int) {
                        if (newProgress == 100) {
                            if (title.isNullOrEmpty()) {
                                dataBinding.titleBar.z(view?.title ?: "")
                            } else {
                                dataBinding.titleBar.z(title)
                            }
                        } else if (newProgress < 80) {
                            dataBinding.titleBar.z("加载中...")
                        } else {
                            dataBinding.titleBar.z(view?.title ?: "")
                        }
                        super.onProgressChanged(view, newProgress)
                    }
                })

                .d(createWebViewClient())  //webViewClient配置
                .c(bridgeWebView)
                .a()
                .c()

        // Called before the url or content branch runs, so subclasses get the view first.
        onWebViewCreated(bridgeWebView)
        // A url takes precedence over content. If both are empty, agentWeb stays null.
        if (url.isNullOrEmpty().not()) {
            agentWeb = builder.b(url)
        } else if (content.isNullOrEmpty().not()) {
            agentWeb = builder.a()?.apply {
                this.l()?.a(content, "text/html", "utf-8")
            }
        }
        agentWeb?.apply {
            m()?.c()?.apply {
                setOnLongClickListener { view ->
                    createWebViewClientHitTest(this, view)
                }
            }
        }
    }

    /**
     * 处理 browser 长按结果
     * WebView.HitTestResult.IMAGE_TYPE
     * WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
     */
    private fun createWebViewClientHitTest(webView: WebView, view: View?): Boolean {
        // Every long press is consumed. Only image hits reach onHitTestResult, with the hit's
        // extra string.
        val hitTestResult = webView.hitTestResult

        if (hitTestResult.type == WebView.HitTestResult.IMAGE_TYPE
                || hitTestResult.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {

            // 图片
            onHitTestResult(hitTestResult.extra)

            return true
        }
        return true
    }

    /**
     * 钩子  子类复写
     */
    open fun onWebViewCreated(bridgeWebView: BridgeWebView?) {

    }


    /**
     * 处理 browser 长按结果
     * WebView.HitTestResult.IMAGE_TYPE
     * WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
     */
    open fun onHitTestResult(extra: String?) {}

    /**
     * 拦截 url
     */
    open fun shouldInterceptUrl(webView: WebView, url: String): Boolean = false

    override val layoutId2: Int
            get() = LayoutIds.fragmentWeb

    override val titleBar: TitleBar?
        get() = dataBinding.titleBar

    override fun initListeners() {
    }

    override fun lazyLoadData() {
    }

    /**
     * 返回:网页可后退时后退,否则交给父类处理
     */
    open fun goBack2() {
        // The keyboard is hidden on both back paths.
        KeyboardUtils.hideKeyboard(activity)
        if (isBackHandledByWeb()) {
            agentWeb?.apply {
                if (this.m().c().canGoBack()) {
                    this.m().c().goBack() //返回跳转页面
                } else {
                    // With no history left, back falls to the parent's handling rather than
                    // calling goBack2 again.
                    super@WebFragment.onLeftClick(titleBar)
                }
            }
        } else {
            super.onLeftClick(titleBar)
        }

    }

    /**
     * False sends every back press to the parent. Return true to walk web history first.
     */
    open fun isBackHandledByWeb(): Boolean {
        return false
    }

    /**
     * Left clicks go through goBack2 so subclasses can change back handling there.
     */
    override fun onLeftClick(bar: TitleBar?) {
        goBack2()
    }

    override fun onDestroy() {
        // Null-safe when nothing was loaded. These forwards run before super in each lifecycle
        // callback.
        agentWeb?.n()?.c()
        super.onDestroy()
    }

    override fun onPause() {
        agentWeb?.n()?.a()
        super.onPause()
    }

    override fun onResume() {
        agentWeb?.n()?.b()
        super.onResume()
    }


}
