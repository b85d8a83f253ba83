/*
 * Container fragment that inflates fragment_main with no title bar and a white background
 * resource. It loads no data and registers no listeners, so it adds nothing beyond what its base
 * class and layout provide.
 */
package cn.garberio.remote.keyboard.ui.main

import android.os.Bundle
import android.view.View
import cn.garberio.app.foundation.core.base.AppTitleBarFragment
import cn.garberio.remote.keyboard.R
import com.hjq.bar.TitleBar
import app.databinding.ContainerBinding

class MainFragment : AppTitleBarFragment<ContainerBinding>() {

    private var backgroundColor: Int = R.color.white

    override fun lazyLoadData() { }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        super.initViews(rootView, savedInstanceState)
    }

    override fun layoutId(): Int {
        return R.layout.fragment_main
    }

    override val backgroundRes: Int get() {
        return backgroundColor
    }

    override val titleBar: TitleBar? get() {
        return null
    }

    override fun initListeners() {

    }
}
