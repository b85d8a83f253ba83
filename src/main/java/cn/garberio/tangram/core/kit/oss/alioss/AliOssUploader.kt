/*
 * Uploads one file to an OSS bucket and returns a presigned public URL for it. The singleton must
 * first get a client and bucket through init. upload then moves to the IO dispatcher and accepts
 * either a path string or a Uri. It builds a PutObjectRequest from whichever it got, names the
 * object from the file's base name, a timestamp and a random number, and wraps the optional
 * progress callback in PutProgressCallback with that name.
 */
package cn.garberio.tangram.core.kit.oss.alioss

import android.net.Uri
import android.util.Log
import android.webkit.MimeTypeMap
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.Utils
import ext.TAG
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AliOssUploader private constructor() {

    private lateinit var bucketName: String

    private lateinit var oss: OSS

    /**
     * 设置上传用的 OSS 客户端和 bucket
     */
    fun init(oss: OSS, bucketName: String) {
        this.oss = oss
        this.bucketName = bucketName
    }

    /**
     * 上传文件
     */
    suspend fun upload(fileUrl: Any?, progressCallback: ((Int) -> Unit)? = {}): String {
        return withContext(Dispatchers.IO) {
            Log.e(this.TAG, "suspendPutObject: Thread: " + Thread.currentThread().name)
            var file: File? = null
            var filePath: String? = null
            var resUri: Uri? = null
            when (fileUrl) {
                is String -> {
                    file = File(fileUrl)
                    filePath = fileUrl
                }
                is Uri -> {
                    file = UriUtils.uri2File(fileUrl)
                    resUri = fileUrl
                }
            }
            // A missing file is only logged; the request is still built and sent.
            if (file == null || !file.exists()) {
                Log.w(this.TAG, "uploadImage: file not exists")
            }
            val objectName = generateObjectName(fileUrl)
            // A Uri input leaves filePath null, so the Uri-based request is chosen.
            val put = if (filePath.isNullOrEmpty()) {
                PutObjectRequest(bucketName, objectName, resUri)
            } else {
                PutObjectRequest(bucketName, objectName, filePath)
            }
            put.setProgressCallback(PutProgressCallback(progressCallback, objectName))

            // oss 客户端未初始化时，此处抛出 UninitializedPropertyAccessException
            oss.putObject(put)
            // The URL is made only after putObject returns, so an upload failure propagates out of
            // upload and no URL is produced.
            oss.presignPublicObjectURL(bucketName, objectName)
        }
    }

    private fun generateObjectName(fileUrl: Any?): String {

        val midName: String
        val suffix: String
        when (fileUrl) {
            is String -> {
                midName = FileUtils.getFileNameNoExtension(fileUrl)
                suffix = FileUtils.getFileExtension(fileUrl)
            }
            is Uri -> {
                midName = FileUtils.getFileName(fileUrl.toString())
                val extension: String? = MimeTypeMap.getSingleton()
                    .getExtensionFromMimeType(Utils.getApp().contentResolver.getType(fileUrl))
                // A null extension becomes the text "null" here through toString.
                suffix = extension.toString()
            }
            else -> {
                midName = ""
                suffix = ""
            }
        }
        // For "/a/report.pdf" with timestamp T and random value 42, the name is "report_" then T
        // then "42.pdf"; the random part is 0 to 99 and is not padded.
        return "${midName}_${System.currentTimeMillis()}${(Math.random() * 100).toInt()}.${suffix}"
    }

    companion object {

        /**
         * Creates the single instance once, on first access, under a lock.
         */
        private val instanceLazy: Lazy<AliOssUploader> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AliOssUploader() }

        val instance: AliOssUploader
            get() = instanceLazy.value
    }
}
