/*
 * Tests how WebFragment uses its string arguments: a url is loaded into the page, content is
 * loaded as html, and the title bar shows a loading text while the page loads. open starts a new
 * activity for each call and commits the fragment synchronously. It then keeps the title bar and
 * returns the first WebView found in the fragment's view.
 */
package cn.garberio.tangram.core.ui.fragment.web

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import cn.garberio.tangram.core.R
import com.hjq.bar.TitleBar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebFragmentTest {

    private lateinit var titleBar: TitleBar

    /**
     * Each call builds its own activity and overwrites titleBar. The looper is flushed so work the
     * fragment posts while it starts has already run.
     */
    private fun open(vararg args: Pair<String, String>): WebView {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = WebFragment().apply { arguments = bundleOf(*args) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        titleBar = fragment.requireView().findViewById(R.id.titleBar)
        return findWebView(fragment.requireView())!!
    }

    /**
     * Depth-first search that returns the first WebView, or null if the tree holds none.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun `a url is loaded into the page`() {
        val webView = open("title" to "关于我们", "url" to "https://example.com/about")
        // The shadow records the last url passed to loadUrl rather than fetching it.
        assertEquals("https://example.com/about", shadowOf(webView).lastLoadedUrl)
        assertEquals("关于我们", titleBar.title)
    }

    @Test
    fun `the title shows loading until the page is nearly done, then the given title`() {
        val webView = open("title" to "关于我们", "url" to "https://example.com/about")
        val chrome = shadowOf(webView).webChromeClient
        // At 30 % the title shows the loading text, and at 100 % it switches back to the given
        // title.
        chrome.onProgressChanged(webView, 30)
        assertEquals("加载中...", titleBar.title)
        chrome.onProgressChanged(webView, 100)
        assertEquals("关于我们", titleBar.title)
    }

    @Test
    fun `content is loaded as html when there is no url`() {
        val webView = open("content" to "<p>隐私政策</p>")
        // With no url argument, the content goes through loadData with the mime type text/html.
        val data = shadowOf(webView).lastLoadData
        assertEquals("<p>隐私政策</p>", data.data)
        assertEquals("text/html", data.mimeType)
    }
}
