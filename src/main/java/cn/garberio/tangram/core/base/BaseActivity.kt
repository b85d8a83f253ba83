/*
 * Base activity that gives subclasses a fixed startup order in onCreate: lock to portrait, set
 * content (or call initDataBinding instead), set up the system bars, then initView and
 * createObserver. It also hides the soft keyboard and clears focus when a touch-down lands outside
 * the focused EditText. It keeps font scale at 1.0 through getResources. Between onCreate and
 * onDestroy it shows a toast whenever the network connects or drops. useDataBinding must be called
 * before super.onCreate runs, or layoutId is used.
 */
package cn.garberio.tangram.core.base

import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.LogUtils
import com.gyf.immersionbar.ImmersionBar
import ext.TAG
import keyboard.hideInputSoftKeyboard
import toast.showToast
import res.BoolIds

/**
 * @Describe Activity基类
 */
abstract class BaseActivity : AppCompatActivity(), NetworkUtils.OnNetworkStatusChangedListener {

    /**
     * @Describe 是否强制竖屏
     */
    open fun isAlwaysPortrait(): Boolean {
        // Portrait is the default, so subclasses override this to allow rotation.
        return true
    }

    /**
     * @Describe 是否使用DataBinding
     */
    private var useDataBinding = false


    /**
     * 判断EditView 是否是当前点击区域
     *
     * @param v     视图
     * @param event 事件
     * @return boolean  如果是需要收缩当前键盘，否则反之
     */
    private fun isOutsideEditText(v: View, event: MotionEvent): Boolean {
        // For a focused view that is not an EditText this returns false, so the keyboard is left
        // alone.
        if (v is EditText) {
            val location = intArrayOf(0, 0)
            v.getLocationOnScreen(location)
            val left = location[0]
            val top = location[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            // The bounds are strict, so a touch exactly on an edge counts as outside. For example,
            // with left 100 and width 200, rawX from 101 to 299 is inside and rawX 100 is outside.
            return !(event.rawX > left && event.rawX < right
                    && event.rawY > top && event.rawY < bottom)
        }
        return false
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // When a subclass intercepts, the focus and keyboard handling below is skipped entirely.
        if (interceptTouchEvent()) return super.dispatchTouchEvent(ev)

        // 支持点击EditText时改变焦点
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            val currentFocus = currentFocus
            if (currentFocus != null) {
                // Only ACTION_DOWN events reach here, so a drag that starts inside the field and
                // ends outside it keeps focus.
                if (isOutsideEditText(currentFocus, ev)) {
                    hideInputSoftKeyboard(this)
                    currentFocus.clearFocus()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * @Describe 是否拦截触摸事件
     */
    open fun interceptTouchEvent(): Boolean {
        return false
    }

    /**
     * @Describe 创建布局视图
     */
    @LayoutRes
    abstract fun layoutId(): Int

    /**
     * @Describe 初始化参数
     */
    abstract fun initView(savedInstanceState: Bundle?)

    /**
     * @Describe 初始化Databinding参数
     */
    open fun initDataBinding() {}

    /**
     * @Describe 观察LiveData变化
     */
    abstract fun createObserver()

    override fun getResources(): Resources {
        // A fresh Resources is built from a configuration context on every call. The font scale is
        // then set to 1.0 and scaledDensity to density, so sp sizes convert like dp; at density
        // 3.0, scaledDensity becomes 3.0 whatever the system font size.
        val appResources = createConfigurationContext(super.getResources().configuration).resources
        val newConfig = appResources.configuration
        newConfig.fontScale = 1.0f
        appResources.displayMetrics.scaledDensity = appResources.displayMetrics.density * newConfig.fontScale
        return appResources
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate")
        if (isAlwaysPortrait()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // When data binding is on, setContentView is not called here, so initDataBinding must set
        // the content itself.
        if (useDataBinding) {
            initDataBinding()
        } else {
            setContentView(layoutId())
        }
        ImmersionBar.with(this, false).apply {
            fitsSystemWindows(true)
            keyboardEnable(true)
            statusBarDarkFont(true)
            // Dark status-bar and navigation-bar icons are chosen from boolean resources, so they
            // can differ by resource qualifier.
            statusBarDarkFont(this@BaseActivity.resources.getBoolean(BoolIds.statusBarDark))
            navigationBarDarkIcon(this@BaseActivity.resources.getBoolean(BoolIds.navigationBarDark))
            init()
        }
        // initView runs after the content view and bar setup, so it can find views, and
        // createObserver runs after it.
        initView(savedInstanceState)
        createObserver()

        // 注册网络监听
        NetworkUtils.registerNetworkStatusChangedListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "onDestroy")

        // 取消网络监听
        NetworkUtils.unregisterNetworkStatusChangedListener(this)
    }

    override fun onConnected(networkType: NetworkUtils.NetworkType) {
        LogUtils.e(">>>> onConnected: ${networkType.name}")
        this.showToast("网络已恢复")
    }

    override fun onDisconnected() {
        LogUtils.e(">>>> onDisconnected")
        this.showToast("网络断开了")
    }

    /**
     * This has effect only when called before the useDataBinding check in onCreate, for example in
     * a subclass's onCreate before calling super.
     */
    fun useDataBinding(useDataBinding: Boolean) {
        this.useDataBinding = useDataBinding
    }
}
