package cn.garberio.remote.keyboard.core

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.TypedValue

import cn.garberio.remote.keyboard.R
import cn.garberio.remote.keyboard.extensions.NightModeUtils
import cn.garberio.remote.keyboard.network.net.HeaderInterceptor
import cn.garberio.tangram.core.base.BaseApp
import cn.garberio.tangram.core.net.dialog.WaitDialog2

import com.blankj.utilcode.util.LogUtils
import com.hjq.bar.TitleBar
import com.kongzue.dialogx.DialogX
import com.kongzue.dialogx.style.MaterialStyle

import e7.h_2

import f7.b_2

import h7.m0_2

import i2.d_2

import okhttp3.Cache

import java.util.concurrent.TimeUnit

class App : BaseApp() {
    /**
     * 初始化BRV
     * */
    private fun initBRV() {
        l4.a_2.a.f(2)
        // 网络请求的全局配置：超时、缓存、拦截器、转换器、错误处理和加载弹窗
        m4.b_2.a.l("https://api.remote-keyboard.example/", this) {
            // Each of the three timeouts is two minutes on its own, not a shared total.
            val unit = TimeUnit.MINUTES
            connectTimeout(2L, unit)
            readTimeout(2L, unit)
            writeTimeout(2L, unit)
            // Disk cache in the app cache dir, capped at 134217728 bytes (128 MiB).
            cache(Cache(this@App.cacheDir, 134217728L))
            addInterceptor(d_2(d_2.b_2.NONE))
            r4.a_2.f(this, HeaderInterceptor())
            r4.a_2.c(this, false, null, 2, null)
            r4.a_2.a(this, f2.a_2(null, null, 3, null))
            r4.a_2.e(this, e2.a_2())
            r4.a_2.d(this) { activity -> WaitDialog2(activity) }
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
        w1.d_2.a(config, false)
        LogUtils.i(LogUtils.getConfig().toString())
    }

    /**
     * 初始化TitleBar
     * */
    private fun initTitleBar() {
        TitleBar.setDefaultStyle(object : b_2() {
            /**
             * 返回按钮
             */
            override fun getBackButtonDrawable(context: Context?): Drawable {
                return h_2.b(context, R.drawable.icon_previous_black)
            }

            override fun getRightTitleColor(context: Context?): ColorStateList {
                // 0xff333333 is a Long literal; toInt keeps the low 32 bits, an opaque ARGB
                // colour.
                return ColorStateList.valueOf(0xff333333.toInt())
            }

            override fun getRightTitleSize(context: Context?): Float {
                // Converts sp to pixels with the font scale, e.g. 14 sp at scaledDensity 3 gives
                // 42 px; a null context throws.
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
        i7.m_2.d(
            this,
            if (NightModeUtils.isNightMode(this)) {
                k7.b_2()
            } else {
                k7.a_2()
            }
        )
    }

    override fun onCreate() {
        super.onCreate()
        // Set before the init calls so code they run can read App.instance; reading the lateinit
        // earlier throws.
        instance = this
        initLogUtils()
        initToaster()
        initBRV()
        initTitleBar()
        initDialogX()
        m0_2.f(null)
        // 初始化夜间模式状态
        NightModeUtils.applyNightModeFromCache()
    }

    companion object {
        /**
         * Kept in memory only, so it is true again after every process start.
         */
        var isFirst = true
            get() {
                return field
            }
            set(value) {
                field = value
            }
        lateinit var instance: App
    }
}
