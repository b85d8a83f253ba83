package cn.garberio.tangram.core.base

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import com.hjq.bar.TitleBar
import e7.b_2
import ext.nav

/**
 * Subclasses that override initViews must call super, or the title bar listener is never set.
 */
abstract class TitleBarFragment<DB : ViewDataBinding> : BaseDbFragment<DB>(), b_2 {

    abstract fun getTitleBar(): TitleBar?

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // A null title bar gets no listener.
        getTitleBar()?.o(this)
    }

    override fun d(titleBar: TitleBar) {

    }

    override fun k(titleBar: TitleBar) {
        nav().O()
    }

    override fun l(titleBar: TitleBar) {

    }
}
