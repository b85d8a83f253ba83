/*
 * Hosts a web page in a title-bar fragment, with AgentWeb driving a JsBridge-capable
 * BridgeWebView. initViews reads the title, url and content from the arguments and creates the
 * view. It wires a chrome client that sets the title from load progress, and a view client that
 * offers each navigation first to shouldInterceptUrl and then to JsBridge. It then loads the url
 * or, failing that, the HTML content. Subclasses adjust behaviour through open hooks for
 * interception, view creation, image long-press and back handling. Pause, resume and destroy are
 * forwarded to AgentWeb's lifecycle.
 */
package cn.garberio.tangram.core.ui.fragment.web

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.LinearLayout

import cn.garberio.tangram.core.base.TitleBarFragment

import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.BridgeWebViewClient
import com.hjq.bar.TitleBar
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebViewClient

import app.binding.TitleBarBinding

import androidx.core.content.ContextCompat

import keyboard.hideInputSoftKeyboard

import res.ColorIds
import res.LayoutIds

/**
 * 介绍:webView承载类
 */

open class WebFragment : TitleBarFragment<TitleBarBinding>() {

    /**
     * Created in initViews before the web view client is built, and null until then.
     */
    private var bridgeWebView: BridgeWebView? = null

    // 标题
    private var title: String = ""

    // 传入的链接地址
    private var url: String = ""

    // 传入的段落
    private var content: String = ""

    private var agentWeb: AgentWeb? = null

    /**
     * 创建webViewClient
     */
    private fun createWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            /**
             * Captures bridgeWebView as it is when createWebViewClient runs, so the method must be
             * called after initViews creates the BridgeWebView.
             */
            private val bridgeClient = BridgeWebViewClient(bridgeWebView)

            /**
             * Both overloads follow the same order: a true from the subclass hook or from JsBridge
             * ends handling, and otherwise the default handling decides.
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
                // Forwarded after the default handling so the JsBridge client can act on the
                // finished page.
                bridgeClient.onPageFinished(view, url)
            }
        }
    }

    /**
     * 初始化
     */
    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)

        // Missing keys fall back to empty strings, so later checks only need to test for
        // emptiness.
        arguments?.let {
            title = it.getString("title", "")
            url = it.getString("url", "")
            content = it.getString("content", "")
        }

        dataBinding.titleBar.setTitle(title)

        bridgeWebView = BridgeWebView(context)

        val builder = AgentWeb.with(this)
                .setAgentWebParent(dataBinding.contentLayout, LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
                .useDefaultIndicator(context?.let { ContextCompat.getColor(it, ColorIds.indicator) } ?: -1)

                .setWebChromeClient(object : com.just.agentweb.WebChromeClient() {

                    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
                        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
                    }

                    // Progress under 80 shows the loading text and 80 to 99 shows the page's own
                    // title. At 100 it shows the passed title, or the page title if that is empty.
                    // For example, 85 shows the page title, and 100 with title News shows News.
                    override fun onProgressChanged(view: WebView?, newProgress: Int) {
                        if (newProgress == 100) {
                            if (title.isNullOrEmpty()) {
                                dataBinding.titleBar.setTitle(view?.title ?: "")
                            } else {
                                dataBinding.titleBar.setTitle(title)
                            }
                        } else if (newProgress < 80) {
                            dataBinding.titleBar.setTitle("加载中...")
                        } else {
                            dataBinding.titleBar.setTitle(view?.title ?: "")
                        }
                        super.onProgressChanged(view, newProgress)
                    }
                })

                .setWebViewClient(createWebViewClient())  //webViewClient配置
                .setWebView(bridgeWebView)
                .createAgentWeb()
                .ready()

        // Called before any load starts, so a subclass can set up the bridge view before the page
        // runs.
        onWebViewCreated(bridgeWebView)
        // A non-empty url wins, and content is loaded as UTF-8 HTML only when the url is empty. If
        // both are empty, agentWeb stays null and the lifecycle forwarding does nothing.
        if (url.isNullOrEmpty().not()) {
            agentWeb = builder.go(url)
        } else if (content.isNullOrEmpty().not()) {
            agentWeb = builder.get()?.apply {
                this.urlLoader?.loadData(content, "text/html", "utf-8")
            }
        }
        agentWeb?.apply {
            webCreator?.webView?.apply {
                // Attached only when agentWeb was created, that is, when a url or content was
                // given.
                setOnLongClickListener { view ->
                    handleLongClickHitTest(this, view)
                }
            }
        }
    }

    /**
     * 处理 browser 长按结果
     * WebView.HitTestResult.IMAGE_TYPE
     * WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
     */
    private fun handleLongClickHitTest(webView: WebView, view: View?): Boolean {
        // For images and linked images the hit test puts the image source in extra, which is
        // handed to onHitTestResult.
        val hitTestResult = webView.hitTestResult

        if (hitTestResult.type == WebView.HitTestResult.IMAGE_TYPE
                || hitTestResult.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {

            // 图片
            onHitTestResult(hitTestResult.extra)

            return true
        }
        // Every long press is reported as consumed, whether or not it hit an image.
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

    override fun layoutId(): Int = LayoutIds.fragmentWeb

    override val titleBar: TitleBar?
        get() = dataBinding.titleBar

    override fun initListeners() {
    }

    override fun lazyLoadData() {
    }

    /**
     * 返回:网页可后退时后退,否则交给父类处理
     */
    open fun goBack() {
        // The keyboard is hidden before any back step, whichever branch runs.
        hideInputSoftKeyboard(activity)
        if (isBackHandledByWeb()) {
            agentWeb?.apply {
                if (this.webCreator.webView.canGoBack()) {
                    this.webCreator.webView.goBack() //返回跳转页面
                } else {
                    // With no history left, back falls to the parent's handling rather than
                    // calling goBack again.
                    super@WebFragment.onLeftClick(titleBar)
                }
            }
        } else {
            // Calls the parent's onLeftClick directly, because this class's onLeftClick routes
            // back into goBack.
            super.onLeftClick(titleBar)
        }

    }

    /**
     * Defaults to false, so back leaves the page without walking web history unless a subclass
     * returns true.
     */
    open fun isBackHandledByWeb(): Boolean {
        return false
    }

    /**
     * Left clicks go through goBack so subclasses can change back handling there.
     */
    override fun onLeftClick(bar: TitleBar?) {
        goBack()
    }

    override fun onDestroy() {
        // AgentWeb's web lifecycle is notified before the fragment's own callbacks run.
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


}
