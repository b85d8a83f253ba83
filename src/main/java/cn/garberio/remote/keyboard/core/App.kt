/*
 * Sets up process-wide libraries when the application starts: logging, toasts, list binding,
 * networking, the title bar look and dialogs, and then applies the cached night mode. onCreate
 * calls each private init method once, in a fixed order. It also publishes the running instance
 * through the companion object, so other code can reach the application without a Context.
 */
package cn.garberio.remote.keyboard.core

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.TypedValue

import cn.garberio.remote.keyboard.R
import cn.garberio.remote.keyboard.extensions.NightModeUtils
import cn.garberio.remote.keyboard.network.net.HeaderInterceptor
import cn.garberio.tangram.core.base.BaseApp
import cn.garberio.tangram.core.net.dialog.WaitDialog

import com.blankj.utilcode.util.LogUtils
import com.hjq.bar.TitleBar
import com.kongzue.dialogx.DialogX
import com.kongzue.dialogx.style.MaterialStyle

import com.drake.brv.utils.BRV
import com.drake.net.NetConfig
import com.drake.net.okhttp.setConverter
import com.drake.net.okhttp.setDebug
import com.drake.net.okhttp.setDialogFactory
import com.drake.net.okhttp.setErrorHandler
import com.drake.net.okhttp.setRequestInterceptor
import com.hjq.bar.TitleBarSupport
import com.hjq.bar.style.LightBarStyle
import com.hjq.toast.Toaster
import com.hjq.toast.style.BlackToastStyle
import com.hjq.toast.style.WhiteToastStyle

import cn.garberio.remote.keyboard.network.net.GsonConverter

import okhttp3.Cache
import okhttp3.logging.HttpLoggingInterceptor

import permissions.PermissionRequest

import java.util.concurrent.TimeUnit

class App : BaseApp() {
    /**
     * 初始化BRV
     * */
    private fun initBRV() {
        BRV.modelId = 2
        // 网络请求的全局配置：超时、缓存、拦截器、转换器、错误处理和加载弹窗
        // The API host can be pointed elsewhere (a local server for runs and tests) with the
        // system property API_HOST_PROPERTY.
        NetConfig.initialize(System.getProperty(API_HOST_PROPERTY) ?: "https://api.remote-keyboard.example/", this) {
            // All three timeouts below are two minutes each.
            val unit = TimeUnit.MINUTES
            connectTimeout(2L, unit)
            readTimeout(2L, unit)
            writeTimeout(2L, unit)
            // HTTP response cache in the app cache directory, limited to 134217728 bytes, which is
            // 128 × 1024 × 1024, or 128 MiB.
            cache(Cache(this@App.cacheDir, 134217728L))
            addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE })
            setRequestInterceptor(HeaderInterceptor())
            setDebug(false)
            setConverter(GsonConverter())
            setErrorHandler(net.NetErrorHandler())
            // Requests that ask for a loading dialog get a WaitDialog tied to the calling
            // activity.
            setDialogFactory { activity -> WaitDialog(activity) }
        }
    }

    /**
     * 初始化DialogX
     * */
    private fun initDialogX() {
        DialogX.globalStyle = MaterialStyle.style()
    }

    /**
     * 初始化LogUtils
     * */
    private fun initLogUtils() {
        val config = LogUtils.getConfig()
        config.setLogSwitch(false)
        LogUtils.i(LogUtils.getConfig().toString())
    }

    /**
     * 初始化TitleBar
     * */
    private fun initTitleBar() {
        TitleBar.setDefaultStyle(object : LightBarStyle() {
            /**
             * 返回按钮
             */
            override fun getBackButtonDrawable(context: Context?): Drawable {
                return TitleBarSupport.getDrawable(context, R.drawable.icon_previous_black)
            }

            override fun getRightTitleColor(context: Context?): ColorStateList {
                // 0xff333333 does not fit in Int, so Kotlin types it as Long; toInt keeps the low
                // 32 bits as the packed ARGB colour, fully opaque.
                return ColorStateList.valueOf(0xff333333.toInt())
            }

            override fun getRightTitleSize(context: Context?): Float {
                // Converts 14sp to pixels with the device display metrics, so it follows the
                // user's font scale; context must not be null or the !! throws.
                return TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    14F,
                    context!!.resources.displayMetrics
                )
            }

            /**
             * 标题颜色
             */
            override fun getTitleColor(context: Context?): ColorStateList {
                return ColorStateList.valueOf(0xff000000.toInt())
            }

            /**
             * 标题大小
             */
            override fun getTitleSize(context: Context?): Float {
                return TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    17F,
                    context!!.resources.displayMetrics
                )
            }
        })
    }

    /**
     * 初始化Toaster
     * */
    private fun initToaster() {
        // The toast style is picked once, here, from the night mode state at this moment: white
        // toasts in night mode, black ones otherwise.
        Toaster.init(
            this,
            if (NightModeUtils.isNightMode(this)) {
                WhiteToastStyle()
            } else {
                BlackToastStyle()
            }
        )
    }

    /**
     * Order matters: instance is set before any init call, so code they trigger can read
     * App.instance, and Toaster picks its style before applyNightModeFromCache runs.
     */
    override fun onCreate() {
        super.onCreate()
        instance = this
        initLogUtils()
        initToaster()
        initBRV()
        initTitleBar()
        initDialogX()
        PermissionRequest.setInterceptor(null)
        // 初始化夜间模式状态
        NightModeUtils.applyNightModeFromCache()
    }

    companion object {
        /**
         * Held only in memory, so it returns to true on every process start, unlike the persisted
         * flags in AppCache.
         */
        var isFirst = true
        /**
         * Reading it before onCreate has run throws UninitializedPropertyAccessException.
         */
        lateinit var instance: App

        /** System property that replaces the API host, e.g. http://127.0.0.1:8089/ for a local server. */
        const val API_HOST_PROPERTY = "keyboard.api.host"
    }
}
