package permissions

import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runtime permission request: checks the permissions, asks the system for the missing ones, then
 * reports the permissions and whether all of them were granted.
 */
class PermissionRequest private constructor(private val activity: Activity) {
    private val permissions = ArrayList<String>()

    fun permission(permissions: Array<String>): PermissionRequest {
        this.permissions.addAll(permissions)
        return this
    }

    fun request(callback: (permissions: List<String>, allGranted: Boolean) -> Unit) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            interceptor?.grantedPermissionRequest(activity, permissions, true)
            callback(permissions, true)
            return
        }
        interceptor?.launchPermissionRequest(activity, missing)
        val registry = (activity as ComponentActivity).activityResultRegistry
        lateinit var launcher: ActivityResultLauncher<Array<String>>
        launcher = registry.register(
            "permission_request_" + sequence.incrementAndGet(),
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher.unregister()
            val granted = permissions.filter { it !in missing || result[it] == true }
            val allGranted = granted.size == permissions.size
            if (allGranted) {
                interceptor?.grantedPermissionRequest(activity, granted, true)
            } else {
                interceptor?.deniedPermissionRequest(activity, permissions - granted.toSet())
            }
            callback(granted, allGranted)
        }
        launcher.launch(missing.toTypedArray())
    }

    companion object {
        private val sequence = AtomicInteger()

        /** Hooks around each request; null means none. */
        var interceptor: IPermissionInterceptor? = null
            private set

        @JvmStatic
        fun with(activity: Activity): PermissionRequest = PermissionRequest(activity)

        @JvmStatic
        fun setInterceptor(interceptor: IPermissionInterceptor?) {
            this.interceptor = interceptor
        }
    }
}

/** Hooks around a permission request (e.g. to explain why a permission is asked for). */
interface IPermissionInterceptor {
    /** The missing [permissions] are about to be asked for. */
    fun launchPermissionRequest(activity: Activity, permissions: List<String>) {}

    /** [permissions] were granted. */
    fun grantedPermissionRequest(activity: Activity, permissions: List<String>, allGranted: Boolean) {}

    /** [permissions] were denied. */
    fun deniedPermissionRequest(activity: Activity, permissions: List<String>) {}
}
