// Stand-in for the Aliyun OSS bucket server, which can't be had here (own code, for runs and tests).
// It listens on 127.0.0.1 and takes the OSS Android SDK's PutObject (HTTP PUT /<bucket>/<object>),
// storing the bytes in memory; a GET of the same path gives them back. Signatures are not checked.
package ossserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class LocalOssServer(port: Int = 0) {

    /** Stored objects by path, "/<bucket>/<object>". */
    val objects = ConcurrentHashMap<String, ByteArray>()

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/") { exchange -> exchange.use { handle(it) } }
    }

    /** The endpoint to give the OSS client. */
    val endpoint: String get() = "http://127.0.0.1:${server.address.port}"

    fun start(): LocalOssServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = URLDecoder.decode(exchange.requestURI.rawPath, "UTF-8")
        exchange.responseHeaders.add("x-oss-request-id", UUID.randomUUID().toString())
        when (exchange.requestMethod) {
            "PUT" -> {
                val bytes = exchange.requestBody.readBytes()
                objects[path] = bytes
                val md5 = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02X".format(it) }
                exchange.responseHeaders.add("ETag", "\"$md5\"")
                exchange.sendResponseHeaders(200, -1)
            }
            "GET" -> {
                val bytes = objects[path]
                if (bytes == null) {
                    exchange.sendResponseHeaders(404, -1)
                } else {
                    exchange.sendResponseHeaders(200, bytes.size.toLong())
                    exchange.responseBody.write(bytes)
                }
            }
            else -> exchange.sendResponseHeaders(405, -1)
        }
    }
}
