// Stand-in for the app update library AppUpdate (com.azhon.appupdate, not served): downloads the APK URL with
// OkHttp on a background thread into <externalCacheDir or cacheDir>/<apkName>, reporting start, progress,
// done, cancel and error on the main thread; optionally a progress notification, a "downloading in the
// background" toast, and opening the installer when done.
package com.azhon.appupdate.manager

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.core.app.NotificationCompat
import com.azhon.appupdate.listener.OnDownloadListener
import com.blankj.utilcode.util.AppUtils
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

class DownloadManager private constructor(builder: Builder) {

    private val context: Context = builder.activity.applicationContext
    private val apkUrl = builder.apkUrl
    private val apkName = builder.apkName
    private val smallIcon = builder.smallIcon
    private val jumpInstallPage = builder.jumpInstallPage
    private val showBgdToast = builder.showBgdToast
    private val showNotification = builder.showNotification
    private val listener = builder.onDownloadListener
    private val main = Handler(Looper.getMainLooper())

    @Volatile
    private var call: Call? = null

    @Volatile
    var downloading = false
        private set

    /** Starts the download unless one is running. */
    fun download() {
        if (downloading) return
        downloading = true
        val dir = context.externalCacheDir ?: context.cacheDir
        val apk = File(dir, apkName)
        onMain { listener?.start() }
        if (showBgdToast) Toast.makeText(context, "正在后台下载新版本…", Toast.LENGTH_SHORT).show()
        Thread({ fetch(apk) }, "app-update").start()
    }

    /** Stops a running download; the listener gets cancel(). */
    fun cancel() {
        call?.cancel()
    }

    private fun fetch(apk: File) {
        try {
            val request = Request.Builder().url(apkUrl).build()
            val newCall = client.newCall(request)
            call = newCall
            newCall.execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $apkUrl")
                val body = response.body ?: throw IOException("empty body for $apkUrl")
                val max = body.contentLength().let { if (it in 0..Int.MAX_VALUE) it.toInt() else -1 }
                apk.delete()
                var progress = 0
                var reported = -1
                body.byteStream().use { input ->
                    apk.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            progress += read
                            val percent = if (max > 0) progress * 100L / max else -1L
                            if (percent != reported.toLong() || max <= 0) {
                                reported = percent.toInt()
                                val p = progress
                                onMain { listener?.downloading(max, p) }
                                notify(max, p)
                            }
                        }
                    }
                }
            }
            finish()
            onMain {
                listener?.done(apk)
                if (jumpInstallPage) AppUtils.installApp(apk)
            }
        } catch (e: Throwable) {
            finish()
            if (call?.isCanceled() == true) onMain { listener?.cancel() } else onMain { listener?.error(e) }
        }
    }

    private fun finish() {
        downloading = false
        if (showNotification) notificationManager().cancel(NOTIFY_ID)
    }

    private fun notificationManager() = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun notify(max: Int, progress: Int) {
        if (!showNotification) return
        val manager = notificationManager()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW))
        }
        val notification = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(smallIcon)
            .setContentTitle(apkName)
            .setOnlyAlertOnce(true)
            .setProgress(max.coerceAtLeast(0), progress, max <= 0)
            .build()
        try {
            manager.notify(NOTIFY_ID, notification)
        } catch (e: SecurityException) {
            // no notification permission: the download goes on without it
        }
    }

    private fun onMain(block: () -> Unit) {
        main.post(block)
    }

    class Builder(internal val activity: Activity) {
        internal var apkUrl = ""
        internal var apkName = "update.apk"
        internal var smallIcon = android.R.drawable.stat_sys_download
        internal var jumpInstallPage = true
        internal var showBgdToast = true
        internal var showNotification = true
        internal var onDownloadListener: OnDownloadListener? = null

        fun apkUrl(apkUrl: String) = apply { this.apkUrl = apkUrl }

        /** File name of the downloaded APK. */
        fun apkName(apkName: String) = apply { this.apkName = apkName }

        /** Icon of the progress notification. */
        fun smallIcon(smallIcon: Int) = apply { this.smallIcon = smallIcon }

        /** Open the system installer when the download is done. */
        fun jumpInstallPage(jumpInstallPage: Boolean) = apply { this.jumpInstallPage = jumpInstallPage }

        /** Toast that the download goes on in the background. */
        fun showBgdToast(showBgdToast: Boolean) = apply { this.showBgdToast = showBgdToast }

        /** Show the download progress as a notification. */
        fun showNotification(showNotification: Boolean) = apply { this.showNotification = showNotification }

        fun onDownloadListener(onDownloadListener: OnDownloadListener) = apply { this.onDownloadListener = onDownloadListener }

        fun build() = DownloadManager(this)
    }

    private companion object {
        const val CHANNEL = "appUpdate"
        const val NOTIFY_ID = 1011
        val client = OkHttpClient()
    }
}
