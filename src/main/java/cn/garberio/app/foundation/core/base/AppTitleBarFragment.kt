/*
 * Gives app fragments an abstract base over TitleBarFragment, typed by the subclass's
 * ViewDataBinding; its view setup, screen-shown and resume overrides only call the superclass
 * versions.
 */
package cn.garberio.app.foundation.core.base

import android.os.Bundle
import android.view.View

import androidx.databinding.ViewDataBinding

import cn.garberio.tangram.core.base.TitleBarFragment

abstract class AppTitleBarFragment<DB : ViewDataBinding> : TitleBarFragment<DB>() {
    override fun initViews(view: View, bundle: Bundle?) {
        super.initViews(view, bundle)
    }

    override fun onScreenShown() {
        super.onScreenShown()
    }

    override fun onResume() {
        super.onResume()
    }
}
