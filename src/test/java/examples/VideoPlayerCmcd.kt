/*
 * Starts a loopback HTTP server that prints which CMCD headers each request carries. It then
 * builds a content player and a CMCD provider on one shared InterceptingNetwork and sends four GET
 * requests through that network from an IO coroutine. The main looper is pumped while the requests
 * run, and teardown goes provider first, then player, then server.
 */
package examples

import com.sun.net.httpserver.HttpServer
import com.valsafen.android.api.event.player.PlayerEvent
import com.valsafen.android.api.player.theolive.Channel
import com.valsafen.android.internal.cmcd.CmcdHeader
import com.valsafen.android.internal.cmcd.CmcdProvider
import com.valsafen.android.internal.datasource.Media3ContentPlayer
import com.valsafen.android.internal.event2.EventDispatcher2
import com.valsafen.android.internal.lifecycle.ActivityLifeCycleDispatcher
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.android.internal.rendering.RenderingTargetController
import com.valsafen.android.internal.session.SessionInfo2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import java.net.InetSocketAddress
import java.net.URL

/** A live channel's CMCD reporter adds its data, read from the Media3 content player, to the media requests a loopback server receives. */
object VideoPlayerCmcd {
    @JvmStatic
    fun run() {
        com.valsafen.android.core.jsenv.AppContextHelper.createInstance(org.robolectric.RuntimeEnvironment.getApplication())
        // Port 0 lets the system pick a free port, which is read back from server.address below.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // For each CmcdHeader, the first request header with that key is printed as key: value; a
        // request carrying none prints a single placeholder.
        server.createContext("/") { ex ->
            val cmcd = CmcdHeader.values().mapNotNull { h -> ex.requestHeaders.getFirst(h.key)?.let { "${h.key}: $it" } }
            println("CMCD: ${ex.requestURI.path} -> ${cmcd.ifEmpty { listOf("no CMCD headers") }}")
            // A length of -1 tells the server there is no response body.
            ex.sendResponseHeaders(200, -1)
            ex.close()
        }
        server.start()
        val base = "http://127.0.0.1:${server.address.port}"
        // The same instance is given to the player and the provider, and it also sends the
        // requests below.
        val network = InterceptingNetwork()
        val channel = object : Channel {
            override val id = "demo"
            override val name = "Demo channel"
            override val url = "$base/demo/manifest.json"
        }
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val player = Media3ContentPlayer(app, RenderingTargetController(app, android.widget.FrameLayout(app)), com.valsafen.android.api.ValsaFenConfig.Builder().build(),
            network, com.valsafen.android.internal.global.PlayerGlobalImpl.getSharedInstance(app).contentProtectionIntegrationInitProvider)
        val provider = CmcdProvider(player, network, EventDispatcher2<PlayerEvent>(), channel, SessionInfo2("my-session"), ActivityLifeCycleDispatcher())
        // sent from another thread than the player's, as the player's media requests are
        val sent = CoroutineScope(Dispatchers.IO).async {
            // the last one is no media request (the reporter leaves it alone)
            listOf("/demo/manifest.json", "/video/720p/1.hspc", "/audio/en/1.hspc", "/banner.png").forEach {
                network.createInterceptableRequest("GET", URL(base + it), emptyMap()).run { open(); close() }
            }
        }
        val end = System.currentTimeMillis() + 10000
        // Pumps the main looper in 20 ms steps for up to 10 s so that main-thread work can run
        // while the IO coroutine sends.
        while (!sent.isCompleted && System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); Thread.sleep(10)
        }
        // Rethrows any failure from the sending coroutine; if the wait above timed out, this
        // blocks until the coroutine ends.
        runBlocking { sent.await() }
        provider.destroy()
        player.destroy(null)
        server.stop(0)
    }
}
