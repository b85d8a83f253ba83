package reportconfig

import android.content.Context

/** What an error report carries besides the error: the app's package and version. */
class ReportConfig private constructor(val packageName: String, val versionName: String?) {
    companion object {
        @JvmStatic
        fun create(context: Context): ReportConfig {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            return ReportConfig(context.packageName, info.versionName)
        }
    }
}
