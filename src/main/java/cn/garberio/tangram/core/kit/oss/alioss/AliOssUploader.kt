package cn.garberio.tangram.core.kit.oss.alioss

import android.net.Uri
import android.util.Log
import android.webkit.MimeTypeMap
import com.blankj.utilcode.util.g_2
import com.blankj.utilcode.util.n_2
import com.blankj.utilcode.util.o_2
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Single shared instance, reached through instance.
 */
class AliOssUploader private constructor() {

    private lateinit var bucketName: String

    private lateinit var oss: v2.a_2

    /**
     * 上传文件
     */
    suspend fun upload(fileUrl: Any?, progressCallback: ((Int) -> Unit)? = {}): String {
        // Runs on IO because the file checks and content resolver lookups block.
        return withContext(Dispatchers.IO) {
            Log.e(w1.a_2.a(this), "suspendPutObject: Thread: " + Thread.currentThread().name)
            var file: File? = null
            var filePath: String? = null
            var resUri: Uri? = null
            // Only String paths and Uris are handled. Any other value leaves file, filePath and
            // resUri null.
            when (fileUrl) {
                is String -> {
                    file = File(fileUrl)
                    filePath = fileUrl
                }
                is Uri -> {
                    file = n_2.e(fileUrl)
                    resUri = fileUrl
                }
            }
            // A missing file is only logged, and the upload steps still run.
            if (file == null || !file.exists()) {
                Log.w(w1.a_2.a(this), "uploadImage: file not exists")
            }
            val objectName = generateObjectName(fileUrl)
            // A non-empty path string wins. Otherwise the Uri is used.
            val put = if (filePath.isNullOrEmpty()) {
                x2.c_2(bucketName, objectName, resUri)
            } else {
                x2.c_2(bucketName, objectName, filePath)
            }
            put.d(PutProgressCallback(progressCallback, objectName))

            // oss 客户端未初始化时，此处抛出 UninitializedPropertyAccessException
            oss
            throw NullPointerException()
        }
    }

    private fun generateObjectName(fileUrl: Any?): String {

        val midName: String
        val suffix: String
        when (fileUrl) {
            is String -> {
                midName = g_2.k(fileUrl)
                suffix = g_2.i(fileUrl)
            }
            is Uri -> {
                midName = g_2.j(fileUrl.toString())
                // An unknown mime type gives a null extension, and toString() turns that into
                // "null".
                suffix = MimeTypeMap.getSingleton()
                    .getExtensionFromMimeType(o_2.a().contentResolver.getType(fileUrl))
                    .toString()
            }
            else -> {
                midName = ""
                suffix = ""
            }
        }
        // Name is stem_millis plus 0..99 with no separator. For example, "photo" with 1000 ms and
        // 7 gives "photo_10007.jpg".
        return "${midName}_${System.currentTimeMillis()}${(Math.random() * 100).toInt()}.${suffix}"
    }

    companion object {

        private val instanceLazy: Lazy<AliOssUploader> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AliOssUploader() }

        val instance: AliOssUploader
            get() = instanceLazy.value
    }
}
