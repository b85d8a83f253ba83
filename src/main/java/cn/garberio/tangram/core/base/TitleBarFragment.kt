/*
 * Adds a title bar to the DataBinding fragment base. The subclass supplies the bar, its clicks
 * come back to this class, and the left button navigates up.
 */
package cn.garberio.tangram.core.base

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import ext.nav

abstract class TitleBarFragment<DB : ViewDataBinding> : BaseDbFragment<DB>(), OnTitleBarListener {

    abstract val titleBar: TitleBar?

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // A null bar gets no listener; subclasses that override initViews must call super to keep
        // the clicks.
        titleBar?.setOnTitleBarListener(this)
    }

    override fun onTitleClick(titleBar: TitleBar?) {

    }

    override fun onLeftClick(titleBar: TitleBar?) {
        nav().navigateUp()
    }

    override fun onRightClick(titleBar: TitleBar?) {

    }
}
