// Stand-in for the app update library AppUpdate (com.azhon.appupdate, not served): progress of an APK download.
package com.azhon.appupdate.listener

import java.io.File

interface OnDownloadListener {
    fun start()

    /** [max] is the total size in bytes (-1 when unknown), [progress] the bytes received so far. */
    fun downloading(max: Int, progress: Int)

    fun done(apk: File)

    fun cancel()

    fun error(e: Throwable)
}
