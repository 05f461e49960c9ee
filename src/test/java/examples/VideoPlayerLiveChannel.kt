package examples

import android.widget.FrameLayout
import com.sun.net.httpserver.HttpServer
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.player.ErrorEvent
import com.valsafen.android.api.event.player.PlayerEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.network.http.HTTPInterceptor
import com.valsafen.android.api.network.http.InterceptableHTTPRequest
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.theolive.TheoLiveSource
import com.valsafen.android.core.jsenv.AppContextHelper
import com.valsafen.android.internal.ads2.AdsImpl
import com.valsafen.android.internal.contentplayer.ContentPlayerRegistry
import com.valsafen.android.internal.contentplayer.InternalPlayer
import com.valsafen.android.internal.contentplayer.TheoLiveIntegrationImpl
import com.valsafen.android.internal.datasource.Media3ContentPlayer
import com.valsafen.android.internal.global.PlayerGlobalImpl
import com.valsafen.android.internal.integrations.IntegrationPlayer
import com.valsafen.android.internal.lifecycle.ActivityLifeCycleDispatcher
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.android.internal.rendering.RenderingTargetController
import com.valsafen.android.internal.util.gson.ValsaFenSerializer
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress
import java.net.URL

/**
 * The live-channel integration: a channel source (its id) set on a ValsaFenView's player, whose default licence
 * accepts it, reports an unknown channel; the integration loads the channel's publication
 * from a live service on loopback and has a Media3 content player load its HESP endpoint, with the channel's events.
 */
object VideoPlayerLiveChannel {
    @JvmStatic
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHelper.createInstance(app)
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            val base = "http://127.0.0.1:${server.address.port}"
            val body = when (ex.requestURI.path) {
                "/v2/publications/ch1" -> """{"id":"ch1","name":"Match","endpoints":[{"src":"$base/live/ch1.hesp","type":"theo.live","weight":1}]}"""
                "/live/ch1.hesp" -> """{"availabilityDuration":{"value":10},"creationDate":"2026-01-01T00:00:00.000000000Z","fallbackPollRate":1,
                    "manifestVersion":"1","streamType":"live","activePresentation":"p","timeSource":{"scheme":"plain","url":"$base/time"},
                    "presentations":[{"id":"p","timeBounds":{},"audio":[],"video":[],"currentTime":{"value":100}}]}"""
                "/time" -> "100.0"
                else -> null
            }
            println("live service: GET ${ex.requestURI.path} -> ${if (body != null) 200 else 404}")
            ex.sendResponseHeaders(if (body != null) 200 else 404, body?.length?.toLong() ?: -1)
            body?.let { ex.responseBody.write(it.toByteArray()) }
            ex.close()
        }
        server.start()
        // The default licence (no licence URL) accepts a channel id, which is no web address.
        val config = ValsaFenConfig.Builder().build()
        val view = ValsaFenView(app, null, config)
        // The live service's address is fixed in the code: the app's interceptor sends its requests to the loopback server.
        view.player.network.addHTTPInterceptor(object : HTTPInterceptor {
            override suspend fun onRequest(request: InterceptableHTTPRequest) {
                if (request.url.host != "127.0.0.1") request.url = URL("http://127.0.0.1:${server.address.port}${request.url.path}")
            }
        })
        view.player.addEventListener(PlayerEventTypes.ERROR, EventListener { println("player error: ${it.errorObject.code} - ${it.errorObject.message}") })
        // A channel source in the JSON form the React host hands over.
        val mistake = ValsaFenSerializer.fromJson("""{"sources":[{"integration":"theolive","src":"no-such-channel"}]}""", SourceDescription::class.java)
        println("source from JSON: ${mistake.sources.map { "${it.javaClass.simpleName} ${it.src}" }}")
        view.player.source = mistake
        runUntil { false }
        // The channel on the view's player itself: its content player loads the endpoint (the CMCD reporter reads it on its thread).
        var loaded = false
        view.player.addEventListener(PlayerEventTypes.LOADEDMETADATA, EventListener {
            if (!loaded) println("view's player: loadedmetadata of ${view.player.source?.sources?.map { it.src }}")
            loaded = true
        })
        view.player.source = SourceDescription.Builder(TheoLiveSource("ch1")).build()
        view.player.play()
        runUntil { loaded }
        view.player.source = null

        val content = Media3ContentPlayer(app, RenderingTargetController(app, FrameLayout(app)), config,
            InterceptingNetwork(), PlayerGlobalImpl.getSharedInstance(app).contentProtectionIntegrationInitProvider)
        val events = mutableListOf<String>()
        content.addAllEventListener(EventListener<PlayerEvent> { e ->
            if (e.type.name !in events || e is ErrorEvent) println("content player: ${e.type.name}" + ((e as? ErrorEvent)?.let { " ${it.errorObject.code} - ${it.errorObject.message}" } ?: ""))
            events += e.type.name
        })
        val live = TheoLiveIntegrationImpl(view.player as InternalPlayer, view.player.network as InterceptingNetwork, ActivityLifeCycleDispatcher())
        live.events.addAllEventListener(EventListener { println("channel event: ${it.type.name}") })
        val player = IntegrationPlayer(content, ActivityLifeCycleDispatcher(), AdsImpl(), ContentPlayerRegistry())
        player.addIntegration(live)
        player.setSource(SourceDescription.Builder(TheoLiveSource("ch1")).build(), config, null)
        runUntil { content.source != null }
        println("content player source: ${content.source?.sources?.map { "${it.type} ${it.src}" }}")
        player.play()
        // The manifest made here has no media tracks: its period fails to load, and the integration falls back.
        runUntil { "loadedmetadata" in events && events.count { it == "error" } > 1 }
        player.destroy(null)
        view.onDestroy()
        server.stop(0)
    }

    private fun runUntil(until: () -> Boolean) {
        val end = System.currentTimeMillis() + 3000
        while (System.currentTimeMillis() < end && !until()) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); Thread.sleep(10)
        }
    }
}
