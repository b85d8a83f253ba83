package cn.garberio.remote.keyboard.network.net

import cn.garberio.app.foundation.bean.VersionBean
import com.drake.net.Get
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

/**
 * 获取最新版本信息
 */
object VersionRequest {
    /** Path of the version API under the app's API host. */
    const val PATH = "app/version"

    fun fetchVersion(scope: CoroutineScope): Deferred<VersionBean> = scope.Get<VersionBean>(PATH)
}
