/*
 * Sends server-sent events from a local SSE server to an SseClient and prints what the client's
 * listeners and error handler report. Listeners are registered on the client by event name, and
 * they all write to one queue together with the error handler. run() polls that queue once after
 * each send, so each printout follows the event that caused it. The connection is opened before
 * the first send and closed before the server stops.
 */
package examples

import com.valsafen.android.internal.ads.theoads.sse.SseClient
import com.valsafen.android.internal.ads.theoads.sse.SseConnection
import com.valsafen.android.internal.ads.theoads.sse.SseMessageListener
import com.valsafen.android.internal.ads.theoads.sse.SseTextListener
import com.valsafen.android.internal.ads.theoads.sse.connect
import com.valsafen.android.internal.ads.theoads.sse.disconnect
import kotlinx.coroutines.runBlocking
import stubs.player.SseServer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The server-side ads' SSE client takes the signals a (stand-in) signalling server sends: ad breaks, stream info, and a bad one. */
object VideoPlayerSseAds {
    @JvmStatic
    fun run() {
        val server = SseServer()
        val heard = LinkedBlockingQueue<String>()
        // The error handler keeps only the first line of the exception message, so a multi-line
        // parse error prints as a single line; a null message prints as null.
        val client = SseClient { heard.add("SSE error: ${it.javaClass.simpleName}: ${it.message?.lineSequence()?.first()}") }
        val connection = SseConnection(server.url(), {}, client)
        // Prints podDuration when it is present and adBreakDuration otherwise; event 2 carries
        // podDuration 30, so 30 is printed.
        client.listeners["adbreak"] = SseMessageListener(connection) { id, b ->
            heard.add("SSE ad break (event $id): ${b.id} ${b.type} at ${b.startDate}, ${b.podDuration ?: b.adBreakDuration} s, layout ${b.layout}, asset ${b.assetKey}")
        }
        client.listeners["streaminfo"] = SseTextListener(connection) { id, info -> heard.add("SSE stream info (event $id): network ${info.networkCode}, asset keys ${info.assetKeys}") }
        runBlocking { connection.connect() }
        // Waits for the client to connect before anything is sent, so no event goes out with
        // nobody listening.
        server.awaitClient(5)
        // Each call waits up to 5 s for one queued line and prints a fallback when nothing
        // arrives.
        val next = { println(heard.poll(5, TimeUnit.SECONDS) ?: "SSE: nothing heard") }
        server.send("streaminfo", "1", """{"networkCode":"21775744923","assetKeys":["sports-live"]}""")
        next()
        server.send("adbreak", "2", """{"id":"break-1","startDate":"2026-12-17T15:00:30Z","type":"dai","layout":"LSHAPE_AD","podDuration":30,"assetKey":"sports-live"}""")
        next()
        server.send("score", "3", """{"home":1}""")
        // the mistake: a start date that is no ISO 8601 date (the "score" event before it has no listener and is dropped)
        server.send("adbreak", "4", """{"id":"break-2","startDate":"half past three","type":"dai","layout":"SINGLE"}""")
        // This single poll prints whatever event 4 puts on the queue, whether that is a listener
        // line or an error line.
        next()
        // The client disconnects first, then the server stops.
        runBlocking { connection.disconnect() }
        server.stop()
    }
}
