// Stand-in for the betting widgets' HTTPS odds feed (widget-data service, not reachable here): a small
// HTTP server on loopback that serves the widget data files of a folder (stubs/widgets/feed/ holds the
// ones made for this project) as GET /widget-data/<widgetPath>?productName=..., and points the widgets'
// setting evrazo.widgetData at itself.
package stubs.widgets

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

class FeedServer(private val folder: File) {
    private var server: HttpServer? = null
    val requests = mutableListOf<String>()

    /** Starts on a free loopback port and sets evrazo.widgetData; returns the base address. */
    fun start(): String {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        http.createContext("/widget-data/") { exchange ->
            val uri = exchange.requestURI
            synchronized(requests) { requests.add(uri.toString()) }
            val widgetPath = uri.path.removePrefix("/widget-data/")
            val productName = uri.rawQuery.orEmpty().split("&")
                .firstOrNull { it.startsWith("productName=") }?.removePrefix("productName=").orEmpty()
            val file = File(folder, "$widgetPath.json")
            val (status, body) = when {
                productName.isEmpty() -> 400 to """{"error":"productName is required"}"""
                widgetPath.contains('/') || !file.isFile -> 404 to """{"error":"unknown widget $widgetPath"}"""
                else -> 200 to file.readText()
            }
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        http.start()
        server = http
        val base = "http://127.0.0.1:${http.address.port}/widget-data/"
        System.setProperty("evrazo.widgetData", base)
        return base
    }

    fun stop() {
        server?.stop(0)
        server = null
        System.clearProperty("evrazo.widgetData")
    }
}
