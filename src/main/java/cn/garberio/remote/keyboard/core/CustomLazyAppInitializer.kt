package cn.garberio.remote.keyboard.core

import android.content.Context
import cn.garberio.tangram.core.base.BaseAppInitializer

/**
 * Start-up work that may only run once the user has accepted the agreement. From then on the app
 * no longer counts as on its first start, so MainActivity's start-up image cleanup runs.
 */
class CustomLazyAppInitializer : BaseAppInitializer() {
    override fun customInitial(context: Context) {
        App.isFirst = false
    }
}
