// Stand-in for the app's version API (its host can't be reached here; own code, for runs and tests).
// It listens on 127.0.0.1 and answers GET /app/version with the JSON of the latest version, which
// the run chooses (versionCode, versionName, changeLog, download link), and GET /download/app.apk, the
// link it hands out, with the bytes of a small file. Set the system property keyboard.api.host to [host]
// before the app starts so the app asks this server.
package versionserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

class LocalVersionServer(
    @Volatile var versionCode: Int,
    @Volatile var versionName: String = "9.9.9",
    @Volatile var changeLog: String = "",
    port: Int = 0,
) {
    /** Paths of the requests received, in order. */
    val requests = java.util.concurrent.CopyOnWriteArrayList<String>()

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/") { exchange ->
            exchange.use {
                requests += it.requestURI.path
                if (it.requestMethod == "GET" && it.requestURI.path == "/app/version") {
                    send(it, "application/json; charset=utf-8", ("{\"versionCode\":$versionCode,\"versionName\":${quote(versionName)}," +
                        "\"changeLog\":${quote(changeLog)},\"link\":${quote(host + DOWNLOAD)}}").toByteArray())
                } else if (it.requestMethod == "GET" && it.requestURI.path == "/$DOWNLOAD") {
                    send(it, "application/vnd.android.package-archive", apk)
                } else {
                    it.sendResponseHeaders(404, -1)
                }
            }
        }
    }

    /** The API host to give the app, ending in "/". */
    val host: String get() = "http://127.0.0.1:${server.address.port}/"

    fun start(): LocalVersionServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun send(exchange: HttpExchange, type: String, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.write(body)
    }

    private fun quote(s: String) = "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\""

    private companion object {
        /** The download link's path under [host]. */
        const val DOWNLOAD = "download/app.apk"
        /** The file served at the download link. */
        val apk = ByteArray(64 * 1024)
    }
}
