package cn.garberio.tangram.core.base

import android.content.Context
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * Global defaults of every SmartRefreshLayout: no load-more while the content does not fill the
 * page, and the footer follows the content once there is no more data.
 */
class DefaultRefreshInitializer : com.scwang.smart.refresh.layout.listener.DefaultRefreshInitializer {
    override fun initialize(context: Context, layout: RefreshLayout) {
        layout.setEnableLoadMoreWhenContentNotFull(false)
        layout.setEnableFooterFollowWhenNoMoreData(true)
    }
}
