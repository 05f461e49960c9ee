package examples

import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.player.PlayerEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.internal.event.ErrorEvent2
import com.valsafen.android.internal.event.PauseEvent2
import com.valsafen.android.internal.event.PlayEvent2
import com.valsafen.android.internal.event.VolumeChangeEvent2
import com.valsafen.android.internal.event2.EventDispatcher2
import com.valsafen.android.internal.license2.LicenseChecker
import com.valsafen.android.internal.license2.LicenseData
import com.valsafen.android.internal.license2.LicenseException
import com.valsafen.android.internal.util.gson.ValsaFenSerializer
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.internal.contentplayer.DefaultContentPlayer
import com.valsafen.android.internal.contentplayer.RoutingContentPlayer
import com.valsafen.android.internal.rendering.RenderingTargetController
import com.valsafen.android.internal.stub.StubPlayer
import org.robolectric.RuntimeEnvironment
import android.net.Uri
import androidx.media3.datasource.DataSpec
import com.sun.net.httpserver.HttpServer
import com.valsafen.android.api.latency.LatencyConfiguration
import com.valsafen.android.api.network.http.HTTPInterceptor
import com.valsafen.android.api.network.http.InterceptableHTTPRequest
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.internal.cue2.TextTrackCueUpdater
import com.valsafen.android.internal.cue3.TextTrackCueBase
import com.valsafen.android.internal.datasource.HttpDataSource
import com.valsafen.android.internal.latency.Media3LatencyManager
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl
import org.json.JSONObject
import java.net.InetSocketAddress
import java.util.Date

/**
 * Video player (issue 10), what runs of it so far: the licence check refuses a made-up key and a
 * loopback source under the default licence; a source description goes through the player's JSON
 * form and back; player events reach the listeners of their types; behind the check, the tree's
 * content players take controls and give events, and a swap to the stub player that stands for a
 * refused player reports its error; subtitle cues are entered and left as the time passes; media
 * bytes are read from a loopback server through the player's network; live latency picks its rates.
 */
object VideoPlayer {
    @JvmStatic
    fun run() {
        try {
            LicenseData.createFromEncoded("my-made-up-key")
        } catch (e: LicenseException) {
            println("licence key refused: ${e.code} - ${e.message}")
        }
        com.valsafen.android.core.jsenv.AppContextHelper.createInstance(RuntimeEnvironment.getApplication())
        val licenceServer = stubs.player.LicenceServer()
        try {
            kotlinx.coroutines.runBlocking { com.valsafen.android.internal.license2.LicenseSelector(ValsaFenConfig.Builder().licenseUrl(licenceServer.url()).build()).selectPlayerLicense() }
        } catch (e: LicenseException) {
            println("licence server ${licenceServer.url()} refused: ${e.code} - ${e.message}")
        }
        licenceServer.stop()
        val source = SourceDescription.Builder(TypedSource.Builder("http://127.0.0.1:8080/clip.mp4").type(SourceType.MP4).build()).build()
        val status = LicenseChecker().checkPlayerLicenseForSource(LicenseData.createDefaultLicense(), source)
        println("default licence, source ${source.sources[0].src}: $status")

        val json = ValsaFenSerializer.toJson(source)
        println("source as JSON: $json")
        val back = ValsaFenSerializer.fromJson(json, SourceDescription::class.java)
        println("read back: ${back.sources.map { it.src + " " + it.type }}")

        val player = EventDispatcher2<PlayerEvent>()
        val listener = EventListener<PlayerEvent> { println("event ${it.type.name} at ${it.date.time > 0}") }
        listOf(PlayerEventTypes.PLAY, PlayerEventTypes.PAUSE, PlayerEventTypes.ERROR).forEach { player.addEventListener(it, listener) }
        player.dispatchEvent(PlayEvent2(Date(), 0.0))
        player.dispatchEvent(VolumeChangeEvent2(Date(), 1.0, 0.5)) // no listener for volumechange
        player.dispatchEvent(PauseEvent2(Date(), 1.5))
        player.dispatchEvent(ErrorEvent2(Date(), ValsaFenException(com.valsafen.android.api.error.ErrorCode.LICENSE_INVALID_SOURCE, "source refused")))

        val content = RoutingContentPlayer(DefaultContentPlayer())
        content.addAllEventListener(EventListener<PlayerEvent> { println("content player: ${it.type.name} (paused ${content.isPaused}, time ${content.currentTime}, volume ${content.volume}, rate ${content.playbackRate})") })
        content.setSource(source, ValsaFenConfig.Builder().build(), null)
        content.play()
        content.setCurrentTime(3.5)
        content.setVolume(0.25)
        content.setPlaybackRate(1.5)
        content.pause()
        val app = RuntimeEnvironment.getApplication()
        val refusal = ValsaFenException(com.valsafen.android.api.error.ErrorCode.LICENSE_INVALID_SOURCE, "source refused by the licence")
        content.swapPlayer(StubPlayer(app, refusal, RenderingTargetController(app, android.widget.FrameLayout(app))))
        content.play()
        println("after the swap: invalid ${content.isInvalid}, error ${content.error}")

        val subtitles = TextTrackImpl(label = "en", adapter = object : TextTrackImpl.Adapter {
            override var mode = TextTrackMode.SHOWING
        })
        subtitles.addCue(TextTrackCueBase("c1", startTime = 1.0, endTime = 2.0, content = JSONObject().put("text", "Hello")))
        subtitles.addEventListener(com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes.ENTERCUE, EventListener { println("cue entered: ${it.cue.content}") })
        subtitles.addEventListener(com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes.EXITCUE, EventListener { println("cue left: ${it.cue.id}") })
        val timed = DefaultContentPlayer()
        val cues = TextTrackCueUpdater(timed).apply { addTrack(subtitles) }
        listOf(0.5, 1.5, 2.5).forEach { timed.setCurrentTime(it); cues.timeMarchesOn(); println("at $it s: ${subtitles.activeCues.length()} active cue(s)") }

        val clip = ByteArray(32) { it.toByte() }
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/clip.mp4") { ex ->
            println("server: ${ex.requestMethod} ${ex.requestURI} Range=${ex.requestHeaders.getFirst("Range")} X-Token=${ex.requestHeaders.getFirst("X-Token")}")
            ex.sendResponseHeaders(if (ex.requestHeaders.getFirst("Range") != null) 206 else 200, 8)
            ex.responseBody.write(clip, 8, 8)
            ex.close()
        }
        server.start()
        val network = InterceptingNetwork()
        network.addHTTPInterceptor(object : HTTPInterceptor {
            override suspend fun onRequest(request: InterceptableHTTPRequest) {
                request.headers = request.headers + ("X-Token" to "t1")
            }
        })
        val data = HttpDataSource.HttpDataSourceFactory(network).createDataSource()
        val base = "http://127.0.0.1:${server.address.port}"
        println("opened, length ${data.open(DataSpec(Uri.parse("$base/clip.mp4"), 8, 8))}")
        val bytes = ByteArray(8)
        var read = 0
        while (read < 8) read += data.read(bytes, read, 8 - read)
        data.close()
        println("read ${bytes.toList()}")
        try {
            data.open(DataSpec(Uri.parse("$base/missing.mp4")))
        } catch (e: Exception) {
            println("missing file: ${e.javaClass.simpleName} ${(e as? androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException)?.responseCode}")
        }
        server.stop(0)

        val latency = Media3LatencyManager()
        latency.setLatencyConfiguration(com.valsafen.android.api.source.SourceType.HESP, LatencyConfiguration(targetOffset = 1.0))
        listOf(500_000L, 1_000_000L, 1_600_000L).forEach { println("live offset ${it / 1000} ms: rate ${latency.getAdjustedPlaybackSpeed(it, it)}") }
    }
}
