package cn.garberio.tangram.core.kit.permission

import android.app.Activity
import permissions.IPermissionInterceptor
import toast.showToast

/** App-wide permission hooks: tells the user when a permission was refused. */
class PermissionInterceptor : IPermissionInterceptor {
    override fun deniedPermissionRequest(activity: Activity, permissions: List<String>) {
        activity.showToast("权限被拒绝，请在设置中开启")
    }
}
