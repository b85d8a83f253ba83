/*
 * Shows either a remote page or an inline HTML string in an activity, using an AgentWeb instance
 * hosted in the binding's container. initView styles the system bars, reads the title, url and
 * content extras from the launching intent, and passes them to loadContent. loadContent builds the
 * AgentWeb instance and keeps it in agentWeb. The web view's loading progress drives the title
 * text and whether the close button is visible. The title bar's left button steps back through web
 * history before finishing, and onDestroy hands teardown to AgentWeb's web lifecycle.
 */
package cn.garberio.remote.keyboard.ui.main

import android.content.res.Configuration
import android.os.Bundle
import android.webkit.WebView
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import views.click
import cn.garberio.remote.keyboard.R
import cn.garberio.remote.keyboard.extensions.NightModeUtils
import cn.garberio.tangram.core.base.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.TitleBar
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebChromeClient
import app.databinding.FragmentWebCustomBinding
import keyboard.hideInputSoftKeyboard
import themecolor.getAttrColor
import com.hjq.bar.OnTitleBarListener
import views.visible

class AppWebActivity : BaseActivity(), OnTitleBarListener {

    /**
     * Set only when loadContent gets a non-empty url or content; otherwise it stays null and the
     * null-safe calls in back handling and onDestroy do nothing.
     */
    private var agentWeb: AgentWeb? = null

    private lateinit var dataBinding: FragmentWebCustomBinding
    override fun createObserver() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        dataBinding = FragmentWebCustomBinding.inflate(layoutInflater)
        setContentView(dataBinding.root)
        dataBinding.titleBar.setOnTitleBarListener(this)
        // Finishes the activity at once, ignoring any web history the left button would walk
        // through.
        dataBinding.btnClose.click {
            finish()
        }
        val immersionBar = ImmersionBar.with(this, false)
        // Icons are dark only outside night mode; night mode is checked separately for each bar.
        immersionBar.statusBarDarkFont(!NightModeUtils.isNightMode(this))
        immersionBar.navigationBarDarkIcon(!NightModeUtils.isNightMode(this))
        immersionBar.statusBarColor(R.color.web_bar_bg_color)
        immersionBar.navigationBarColor(R.color.input_bg_color)
        immersionBar.init()

        // Missing extras become empty strings, which loadContent treats as absent.
        val title = intent.getStringExtra("title") ?: ""
        val url = intent.getStringExtra("url") ?: ""
        val content = intent.getStringExtra("content") ?: ""
        dataBinding.titleBar.setTitle(title)
        loadContent(title, url, content)
    }

    fun loadContent(title: String, url: String, content: String) {
        dataBinding.titleBar.setTitle(title)
        val preAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(dataBinding.container, LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            .useDefaultIndicator(getAttrColor(this, R.attr.colorPrimary))
            .setWebChromeClient(object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    // With title "Help": at 50% the bar shows the loading placeholder, at 90% the
                    // page's own title, and at 100% "Help". An empty title keeps the page's title
                    // at 100%.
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
                    // The close button appears only once the web view has history, because only
                    // then would the left button go back instead of closing.
                    val canGoBack = view?.canGoBack() == true
                    dataBinding
                        .btnClose
                        .visible(canGoBack)
                    super.onProgressChanged(view, newProgress)
                }
            })
            .createAgentWeb()
            .ready()
        // A url takes precedence over content. If both are empty nothing loads and agentWeb stays
        // null.
        if (url.isNotEmpty()) {
            agentWeb = preAgentWeb.go(url)
        } else if (content.isNotEmpty()) {
            // get() returns the built instance without navigating; the HTML string is then loaded
            // as UTF-8 text/html.
            agentWeb = preAgentWeb.get().also {
                it?.urlLoader?.loadData(content, "text/html", "utf-8")
            }

        }
    }

    override fun onLeftClick(titleBar: TitleBar?) {
        hideInputSoftKeyboard(this)
        agentWeb?.let {
            if (it.webCreator.webView.canGoBack()) {
                it.webCreator.webView.goBack();
            } else {
                finish()
            }
        }
    }
    override fun layoutId(): Int {
        return R.layout.fragment_web_custom
    }

    /**
     * Any configuration change rebuilds the whole activity instead of letting the web view adjust
     * in place.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        recreate()
    }

    /**
     * The web lifecycle is torn down before the base activity's own destroy handling.
     */
    override fun onDestroy() {
        agentWeb?.webLifeCycle?.onDestroy()
        super.onDestroy()
    }
}
