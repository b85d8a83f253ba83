/*
 * Base fragment that runs a fixed setup order each time a view is created: back callback
 * registration, background, initViews, initListeners, the load-state wrapper, then the one-time
 * lazyLoadData. The status and navigation bars are applied again on resume and whenever a hidden
 * fragment is shown. Back presses reach onBackPressed only if isBackPressedEnabled() returned true
 * when the callback was first built.
 */
package cn.garberio.tangram.core.base

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import callback.LoadingCallback
import callback.StateCallback
import com.blankj.utilcode.util.LogUtils
import com.gyf.immersionbar.ImmersionBar
import ext.TAG
import loadstate.LoadStateHost
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import res.R

/**
 * 支持 Immersionbar 的 Fragment
 *
 */
abstract class BaseFragment : Fragment(), LoadStateHost {

    /**
     * Read once, when the lazy callback is created, so a later change in the result does not
     * enable or disable it.
     */
    open fun isBackPressedEnabled() = false

    open fun onBackPressed() {
    }

    /**
     * Lazy so the enabled state comes from the subclass override at first use, not during base
     * construction; the same object is reused for every new view.
     */
    private val backPressedCallback: OnBackPressedCallback by lazy {
        object : OnBackPressedCallback(isBackPressedEnabled()) {
            override fun handleOnBackPressed() {
                Log.d(TAG, "handleOnBackPressed invoke")
                this@BaseFragment.onBackPressed()
            }
        }
    }

    /**
     * 背景
     */
    open val backgroundRes: Int = R.color.fragment_background

    private var firstLoad = true

    /**
     * Assigned only when getLoadTargetView() returns a view; reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loadService: LoadService

    abstract fun layoutId(): Int

    abstract fun initViews(view: View, savedInstanceState: Bundle?)

    abstract fun initListeners()

    abstract fun lazyLoadData()

    open fun initImmersionBar() {
        // Any exception from the bar setup is swallowed, so the fragment still shows without
        // immersive styling.
        try {
            with(ImmersionBar.with(this, false)) {
                fitsSystemWindows(true)
                keyboardEnable(true)
                statusBarColor(R.color.status_bar_color)
                navigationBarColor(R.color.navigation_bar_color)
                statusBarDarkFont(resources.getBoolean(R.bool.status_bar_dark_font))
                navigationBarDarkIcon(resources.getBoolean(R.bool.navigation_bar_dark_icon))
                init()
            }
        } catch (e: Exception) {
            // 忽略沉浸式状态栏设置失败
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate $this")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.d(TAG, "onCreateView $this")
        return inflater.inflate(layoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onViewCreated $this")
        (requireActivity() as? BaseActivity)?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)
        this.view?.setBackgroundResource(backgroundRes)
        initViews(view, savedInstanceState)
        initListeners()
        // The load service wraps each new view; lazyLoadData runs only at the first view creation
        // of this instance. A view recreated from the back stack skips it. The flag is not saved,
        // so a recreated fragment loads again.
        setupLoadService()
        if (firstLoad) {
            lazyLoadData()
            firstLoad = false
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume $this")
        initImmersionBar()
    }

    /**
     * Called when a hidden fragment is shown again, because show and hide transactions do not call
     * onResume.
     */
    open fun onScreenShown() {
        initImmersionBar()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            LogUtils.d("onHiddenChanged\uff08$hidden\uff09\uff1a is NOT on screen")
        } else {
            LogUtils.d("onHiddenChanged\uff08$hidden\uff09\uff1a is on screen")
            onScreenShown()
        }

    }

    private fun setupLoadService() {
        // With no target view, this returns and loadService stays unset.
        getLoadTargetView() ?: return
        loadService = LoadSir.beginBuilder()
            .addCallback(StateCallback())
            .addCallback(LoadingCallback())
            .setDefaultCallback(LoadingCallback::class.java)
            .build()
            .register(getLoadTargetView()) {
                // A reload tap on a state page is forwarded to onReload().
                onReload()
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d(TAG, "onDestroyView $this")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "onDestroy $this")
        // Touching the lazy property here creates the callback if it was never used, then detaches
        // it from the dispatcher.
        backPressedCallback.remove()
    }

}
