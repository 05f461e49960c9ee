package com.valsafen.android.internal.cmcd

import com.sun.net.httpserver.HttpServer
import com.valsafen.android.api.event.player.PlayerEvent
import com.valsafen.android.api.player.theolive.Channel
import com.valsafen.android.core.jsenv.AppContextHelper
import com.valsafen.android.internal.contentplayer.DefaultContentPlayer
import com.valsafen.android.internal.event2.EventDispatcher2
import com.valsafen.android.internal.lifecycle.ActivityLifeCycleDispatcher
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.android.internal.session.SessionInfo2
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

/** Job 7: the live channel's CMCD data goes with its media requests through the player's network. */
@RunWith(RobolectricTestRunner::class)
class LiveCmcdTest {
    private val seen = mutableMapOf<String, Map<String, String?>>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            seen[ex.requestURI.path] = CmcdHeader.values().associate { it.key to ex.requestHeaders.getFirst(it.key) }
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
        val channel = object : Channel {
            override val id = "ch1"
            override val name = "Channel one"
            override val url = "http://127.0.0.1:${server.address.port}/channel/manifest.json"
        }
        val provider = CmcdProvider(DefaultContentPlayer(), network, EventDispatcher2<PlayerEvent>(), channel, session, ActivityLifeCycleDispatcher())
        runBlocking {
            listOf("/channel/manifest.json", "/video/1.hspc", "/logo.png").forEach {
                network.createInterceptableRequest("GET", URL("http://127.0.0.1:${server.address.port}$it"), emptyMap()).run { open(); close() }
            }
        }
        provider.destroy()
        val video = seen.getValue("/video/1.hspc")
        assertEquals("ot=\"v\"", video["CMCD-Object"])
        assertEquals("bl=0,sta=\"s\",su=false,theo-sn=2", video["CMCD-Request"])
        assertTrue(video["CMCD-Session"]!!.contains("sid=\"${session.sessionId}\""))
        assertEquals("ot=\"m\"", seen.getValue("/channel/manifest.json")["CMCD-Object"])
        assertEquals(setOf(null), seen.getValue("/logo.png").values.toSet())
    }
}
