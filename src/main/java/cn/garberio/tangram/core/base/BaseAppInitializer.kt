/*
 * Base for Jetpack App Startup initializers: create logs a line and then hands the context to
 * customInitial, and the empty dependency list means no other initializer is run first.
 */
package cn.garberio.tangram.core.base

import android.content.Context
import androidx.startup.Initializer
import com.blankj.utilcode.util.LogUtils

abstract class BaseAppInitializer: Initializer<Unit> {
    override fun create(context: Context) {
        LogUtils.d(">>>>>> BaseAppInitializer create")
        customInitial(context)
    }

    abstract fun customInitial(context: Context)

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
