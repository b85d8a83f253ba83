package cn.garberio.tangram.core.kit.oss.alioss

import android.content.Context
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider
import ossserver.LocalOssServer

/** Starts the local OSS stand-in and points AliOssUploader's client at it (tests and the example). */
fun startLocalOss(context: Context, bucket: String = "tangram"): LocalOssServer {
    val server = LocalOssServer().start()
    val conf = ClientConfiguration().apply { maxErrorRetry = 0 }
    AliOssUploader.instance.init(OSSClient(context, server.endpoint, OSSPlainTextAKSKCredentialProvider("ak", "sk"), conf), bucket)
    return server
}
