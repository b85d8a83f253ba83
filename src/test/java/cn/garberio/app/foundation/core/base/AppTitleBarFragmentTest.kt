/*
 * Robolectric tests of AppTitleBarFragment as a navigation destination. A bare activity hosts a
 * NavHostFragment whose graph has two routes, "first" and "second", each a Page subclass that
 * counts how often it sets up listeners and lazily loads data. The first test checks that the
 * initial page shows its binding's root with the accent background and runs setup and load once.
 * The second test navigates forward, taps the title bar's left view, and checks that the first
 * page is back with rebuilt listeners, an unrepeated load and its content layout still wrapped by
 * the load service.
 */
package cn.garberio.app.foundation.core.base

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import app.binding.TitleBarContentBinding
import com.hjq.bar.TitleBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import res.LayoutIds
import res.R

@RunWith(RobolectricTestRunner::class)
class AppTitleBarFragmentTest {

    /** A page on the title-bar base: the web frame layout, its own background colour. */
    open class Page : AppTitleBarFragment<TitleBarContentBinding>() {
        /**
         * Incremented on every initListeners call, so it rises each time the page's view is built.
         */
        var listenerSetups = 0
        /**
         * Incremented on every lazyLoadData call; the tests expect it to stay at 1 even after the
         * view is rebuilt.
         */
        var loads = 0

        override val titleBar: TitleBar?
            get() = dataBinding.titleBar

        override val backgroundRes: Int
            get() = R.color.tangram_accent

        /**
         * The fragment_web layout, whose binding provides the titleBar and contentLayout views
         * these tests use.
         */
        override fun layoutId(): Int = LayoutIds.fragment_web

        /**
         * The content layout is what the load service wraps; the second test checks that it is
         * still wrapped after going back.
         */
        override fun getLoadTargetView(): Any = dataBinding.contentLayout

        override fun initListeners() {
            listenerSetups++
        }

        override fun lazyLoadData() {
            loads++
        }
    }

    /**
     * Two distinct subclasses let the assertions tell which destination is shown.
     */
    class FirstPage : Page()

    class SecondPage : Page()

    class HostActivity : AppCompatActivity() {
        /**
         * The id is generated once per activity, so the FrameLayout container and the fragment
         * transaction refer to the same view.
         */
        val hostId = android.view.View.generateViewId()

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = hostId })
        }
    }

    /**
     * Runs the main looper's pending tasks so that fragment transactions and navigation finish
     * before the asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun host(): NavHostFragment {
        // setup() drives the activity to resumed, so its container view exists before the host is
        // added.
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction()
            .add(activity.hostId, host).setPrimaryNavigationFragment(host).commitNow()
        // The graph is set after the host is attached and starts at "first", which makes FirstPage
        // the host's primary child.
        host.navController.graph = host.navController.createGraph(startDestination = "first") {
            fragment<FirstPage>("first")
            fragment<SecondPage>("second")
        }
        idle()
        return host
    }

    /**
     * The shown page is the primary navigation fragment of the host's child fragment manager.
     */
    private val NavHostFragment.page get() = childFragmentManager.primaryNavigationFragment as Page

    private val NavController.route get() = currentDestination?.route

    @Test
    fun `a title bar page shows its layout with its binding, background and listeners`() {
        val page = host().page
        assertTrue(page is FirstPage)
        assertNotNull(page.dataBinding.contentLayout)
        // The binding's root must be the fragment's own view.
        assertEquals(page.dataBinding.root, page.view)
        val background = page.requireView().background as ColorDrawable
        // The background colour comes from the page's backgroundRes.
        assertEquals(ContextCompat.getColor(page.requireContext(), R.color.tangram_accent), background.color)
        assertEquals(1, page.listenerSetups)
        assertEquals(1, page.loads)
    }

    @Test
    fun `the title bar's back goes up and the page below loads only once`() {
        val host = host()
        val first = host.page
        host.navController.navigate("second")
        idle()
        val second = host.page
        assertTrue(second is SecondPage)

        // The title bar's left view acts as the back control; it should pop "second" off the back
        // stack.
        second.dataBinding.titleBar.leftView.performClick()
        idle()
        assertEquals("first", host.navController.route)
        assertEquals(first, host.page)
        // The first page's view was rebuilt on the way back, but its data loads only once.
        assertEquals(2, first.listenerSetups)
        assertEquals(1, first.loads)
        // The content view was recreated, so this proves the load service wrapped the new view
        // again.
        assertSame(first.loadService.loadLayout, first.dataBinding.contentLayout.parent)
    }
}
