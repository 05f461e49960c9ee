/*
 * Starts a loopback HTTP server that records the CMCD headers of each request path. It wires a
 * CmcdProvider to a Media3 content player, the player's InterceptingNetwork, a stub channel and a
 * session. Three requests are then sent through that network from an IO coroutine. After both
 * objects are destroyed, the test checks the object type and request headers on the media request,
 * the object type on the manifest request, and checks that no CMCD header reached the unrelated
 * image request.
 */
package com.valsafen.android.internal.cmcd

import android.widget.FrameLayout
import com.sun.net.httpserver.HttpServer
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.event.player.PlayerEvent
import com.valsafen.android.api.player.theolive.Channel
import com.valsafen.android.core.jsenv.AppContextHelper
import com.valsafen.android.internal.datasource.Media3ContentPlayer
import com.valsafen.android.internal.event2.EventDispatcher2
import com.valsafen.android.internal.global.PlayerGlobalImpl
import com.valsafen.android.internal.lifecycle.ActivityLifeCycleDispatcher
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.android.internal.rendering.RenderingTargetController
import com.valsafen.android.internal.session.SessionInfo2
import com.valsafen.runFor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress
import java.net.URL

/** The live channel's CMCD data, read from the Media3 content player, goes with its media requests through the player's network. */
@RunWith(RobolectricTestRunner::class)
class LiveCmcdTest {
    /**
     * Maps each request path to every CMCD header key and its first value, or null when the header
     * is absent. The server's handler thread writes it, and the test thread reads it only after
     * all requests have completed.
     */
    private val seen = mutableMapOf<String, Map<String, String?>>()
    /**
     * Port 0 binds a free ephemeral port, which the URLs below read back from server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            seen[ex.requestURI.path] = CmcdHeader.values().associate { it.key to ex.requestHeaders.getFirst(it.key) }
            // A length of -1 sends the response with no body, so each request only needs to open
            // and close.
            ex.sendResponseHeaders(200, -1)
            ex.close()
        }
        start()
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun mediaRequestsCarryTheChannelsCmcdAndOtherRequestsNone() {
        AppContextHelper.createInstance(RuntimeEnvironment.getApplication()) // the session's user id is kept there
        val network = InterceptingNetwork()
        val session = SessionInfo2("ext-1")
        // The channel's url points at the loopback manifest, so the provider can tell that
        // manifest from other requests to the same server.
        val channel = object : Channel {
            override val id = "ch1"
            override val name = "Channel one"
            override val url = "http://127.0.0.1:${server.address.port}/channel/manifest.json"
        }
        val app = RuntimeEnvironment.getApplication()
        val player = Media3ContentPlayer(app, RenderingTargetController(app, FrameLayout(app)), ValsaFenConfig.Builder().build(), network,
            PlayerGlobalImpl.getSharedInstance(app).contentProtectionIntegrationInitProvider)
        val provider = CmcdProvider(player, network, EventDispatcher2<PlayerEvent>(), channel, session, ActivityLifeCycleDispatcher())
        // requests go out on other threads than the player's, as the player's media requests do
        val sent = CoroutineScope(Dispatchers.IO).async {
            listOf("/channel/manifest.json", "/video/1.hspc", "/logo.png").forEach {
                // Opening and then closing each request sends it; the list order is manifest,
                // video segment, then logo.
                network.createInterceptableRequest("GET", URL("http://127.0.0.1:${server.address.port}$it"), emptyMap()).run { open(); close() }
            }
        }
        runFor(10000) { sent.isCompleted }
        // await rethrows any failure from the request coroutine, which runFor alone would not
        // show.
        runBlocking { sent.await() }
        provider.destroy()
        player.destroy(null)
        val video = seen.getValue("/video/1.hspc")
        assertEquals("ot=\"v\"", video["CMCD-Object"])
        assertEquals("bl=0,sta=\"s\",su,theo-sn=2", video["CMCD-Request"])
        // contains is used because the session header can carry other keys besides sid.
        assertTrue(video["CMCD-Session"]!!.contains("sid=\"${session.sessionId}\""))
        assertEquals("ot=\"m\"", seen.getValue("/channel/manifest.json")["CMCD-Object"])
        // Every CMCD value for the logo is null, so the set of values collapses to exactly {null}.
        assertEquals(setOf(null), seen.getValue("/logo.png").values.toSet())
    }
}
