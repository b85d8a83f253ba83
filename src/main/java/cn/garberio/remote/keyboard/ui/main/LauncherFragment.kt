/*
 * Launch screen that hides the system bars and routes onward as soon as its views are initialised.
 * If the app's input method is already enabled it goes to home, otherwise to the guide, and the
 * launcher is removed from the back stack either way. It has no title bar and loads no data.
 */
package cn.garberio.remote.keyboard.ui.main

import android.os.Bundle
import android.view.View
import cn.garberio.app.foundation.core.base.AppTitleBarFragment
import cn.garberio.remote.keyboard.R
import cn.garberio.remote.keyboard.extensions.InputMethodUtils
import cn.garberio.remote.keyboard.extensions.NavigationUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.TitleBar
import app.databinding.RootLayoutBinding

class LauncherFragment : AppTitleBarFragment<RootLayoutBinding>() {

    /**
     * Holds a color resource id rather than a resolved color, and is returned through
     * backgroundRes.
     */
    private var backgroundColor: Int = R.color.white

    override fun lazyLoadData() { }

    override fun initImmersionBar() {
        val immersionBar = ImmersionBar.with(this, false)
        // Hides both the status and navigation bars, with dark icons set for whenever they
        // reappear.
        immersionBar.hideBar(BarHide.FLAG_HIDE_BAR)
        immersionBar.statusBarDarkFont(true)
        immersionBar.navigationBarDarkIcon(true)
        immersionBar.init()
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        super.initViews(rootView, savedInstanceState)
        // Routing runs from initViews, so the destination is decided each time this fragment's
        // view is set up.
        navigateToHomeOrGuide()
    }

    override fun layoutId(): Int {
        return R.layout.fragment_launcher
    }

    override val backgroundRes: Int get() {
        return backgroundColor
    }

    override val titleBar: TitleBar? get() {
        return null
    }

    override fun initListeners() {
    }

    fun navigateToHomeOrGuide() {
        // Goes to home if the input method is already enabled, otherwise to the guide. Both calls
        // pop this fragment off the back stack, inclusive.
        if (InputMethodUtils.isInputMethodEnabled(this)) {
            NavigationUtils.navigateTo(
                this,
                R.id.homeFragment,
                popUpToId = R.id.launcherFragment,
                inclusive = true
            )
        } else {
            NavigationUtils.navigateTo(
                this,
                R.id.guideFragment,
                popUpToId = R.id.launcherFragment,
                inclusive = true
            )
        }
    }
}
