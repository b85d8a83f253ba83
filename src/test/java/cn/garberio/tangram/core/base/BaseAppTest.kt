/*
 * Checks the start-up work of the Robolectric application, which must be BaseApp: the state-layout
 * defaults, the Retrofit plugin list, the module registry, the error and loading renderers and an
 * app-wide ViewModel provider. Every test reads the same application object, so each assertion
 * depends on what its onCreate set up before the test runs.
 */
package cn.garberio.tangram.core.base

import android.app.Application
import android.view.LayoutInflater
import android.widget.TextView
import androidx.lifecycle.ViewModel
import org.robolectric.RuntimeEnvironment
import client.RetrofitClient
import com.drake.statelayout.StateConfig
import errors.ServerException
import modules.ModulePacker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import plugins.AppPlugin
import plugins.CorePlugin
import res.LayoutIds
import res.ViewIds

@RunWith(RobolectricTestRunner::class)
class BaseAppTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun `the app starts through BaseApp onCreate and sets up its services`() {
        assertTrue(app is BaseApp)
        assertSame(app, BaseApp.instance)
        assertEquals(LayoutIds.layoutEmpty, StateConfig.emptyLayout)
        assertEquals(LayoutIds.layoutError, StateConfig.errorLayout)
        assertEquals(LayoutIds.layoutLoading, StateConfig.loadingLayout)
        // This is list equality, so the plugins must appear in exactly this order, AppPlugin
        // first, with no others.
        assertEquals(listOf(AppPlugin::class.java, CorePlugin::class.java), RetrofitClient.plugins.map { it.javaClass })
        assertTrue(ModulePacker.modules().any { it is CoreModule })
    }

    @Test
    fun `state pages show a String or a server error's message and ignore other tags`() {
        val page = LayoutInflater.from(app).inflate(LayoutIds.layoutError, null)
        val message = page.findViewById<TextView>(ViewIds.stateMessage)
        // The renderer is a function with a View receiver, so page.render(x) below calls it on the
        // inflated error page.
        val render = StateConfig.errorRenderer!!

        page.render("网络不可用")
        assertEquals("网络不可用", message.text.toString())
        page.render(ServerException("服务器开小差了"))
        assertEquals("服务器开小差了", message.text.toString())
        // An Int and a null are neither a String nor a ServerException, so the text keeps the last
        // message shown.
        page.render(404)
        page.render(null)
        assertEquals("服务器开小差了", message.text.toString())

        val loading = LayoutInflater.from(app).inflate(LayoutIds.layoutLoading, null)
        StateConfig.loadingRenderer!!.invoke(loading, "加载中")
        assertEquals("加载中", loading.findViewById<TextView>(ViewIds.stateMessage).text.toString())
    }

    /**
     * An empty ViewModel, used only as the key class for the provider.
     */
    class Counter : ViewModel()

    @Test
    fun `the app view model provider keeps one instance for the whole app`() {
        val base = app as BaseApp
        val first = base.getAppViewModelProvider()[Counter::class.java]
        assertSame(first, base.getAppViewModelProvider()[Counter::class.java])
        /**
         * The store must be one object across reads, or the provider could not keep the same
         * Counter.
         */
        assertSame(base.viewModelStore, base.viewModelStore)
    }
}
