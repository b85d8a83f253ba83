/*
 * Adds headers to each request passing through this interceptor: the app's package, version code
 * and name, the platform, and the device's default language. The language is read on every call.
 */
package cn.garberio.remote.keyboard.network.net

import com.blankj.utilcode.util.AppUtils
import com.drake.net.interceptor.RequestInterceptor
import com.drake.net.request.BaseRequest
import java.util.Locale

/**
 * 公共请求头：应用包名、版本和语言
 */
class HeaderInterceptor : RequestInterceptor {
    override fun interceptor(request: BaseRequest) {
        request.setHeader("package", AppUtils.getAppPackageName())
        request.setHeader("versionCode", AppUtils.getAppVersionCode().toString())
        request.setHeader("versionName", AppUtils.getAppVersionName())
        request.setHeader("platform", "android")
        request.setHeader("language", Locale.getDefault().language)
    }
}
