package cn.garberio.tangram.core.kit.oss.alioss

import android.content.Context
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider
import ossserver.LocalOssServer
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread

/** Starts the local OSS stand-in and points AliOssUploader's client at it (tests and the example). */
fun startLocalOss(context: Context, bucket: String = "tangram"): LocalOssServer {
    val server = LocalOssServer().start()
    val conf = ClientConfiguration().apply { maxErrorRetry = 0 }
    AliOssUploader.instance.init(OSSClient(context, server.endpoint, OSSPlainTextAKSKCredentialProvider("ak", "sk"), conf), bucket)
    return server
}

/** A download link that sends 1 KB of a promised 64 KB and then closes: the download fails after progress began. */
fun brokenDownloadUrl(): String {
    val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
    thread {
        server.use { it.accept().use { s ->
            val request = s.getInputStream().bufferedReader()
            while (request.readLine().orEmpty().isNotEmpty()) {}
            s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 65536\r\n\r\n".toByteArray() + ByteArray(1024))
        } }
    }
    return "http://127.0.0.1:${server.localPort}/app.apk"
}
