// Stand-in for the app's version API (its host can't be reached here; own code, for runs and tests).
// It listens on 127.0.0.1 and answers GET /app/version with the JSON of the latest version, which
// the run chooses (versionCode, versionName, changeLog, download link), and GET /download/app.apk, the
// link it hands out, with the bytes of [apk]. Set the system property keyboard.api.host to [host]
// before the app starts so the app asks this server.
package versionserver

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

class LocalVersionServer(
    @Volatile var versionCode: Int,
    @Volatile var versionName: String = "9.9.9",
    @Volatile var changeLog: String = "",
    /** The file served at the download link. */
    @Volatile var apk: ByteArray = ByteArray(64 * 1024),
    port: Int = 0,
) {
    /** Paths of the requests received, in order. */
    val requests = java.util.concurrent.CopyOnWriteArrayList<String>()

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/") { exchange ->
            exchange.use {
                requests += it.requestURI.path
                if (it.requestMethod == "GET" && it.requestURI.path == "/app/version") {
                    val body = ("{\"versionCode\":$versionCode,\"versionName\":${quote(versionName)}," +
                        "\"changeLog\":${quote(changeLog)},\"link\":${quote(host + "download/app.apk")}}").toByteArray()
                    it.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
                    it.sendResponseHeaders(200, body.size.toLong())
                    it.responseBody.write(body)
                } else if (it.requestMethod == "GET" && it.requestURI.path == "/download/app.apk") {
                    val body = apk
                    it.responseHeaders.add("Content-Type", "application/vnd.android.package-archive")
                    it.sendResponseHeaders(200, body.size.toLong())
                    it.responseBody.write(body)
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

    private fun quote(s: String) = "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\""
}
