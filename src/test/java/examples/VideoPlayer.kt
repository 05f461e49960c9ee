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
import com.valsafen.android.internal.theolive.mapToDistribution
import java.net.InetSocketAddress
import java.util.Date

/**
 * Video player, what runs of it so far: the licence check refuses a made-up key and a
 * loopback source under the default licence; a source description goes through the player's JSON
 * form and back; player events reach the listeners of their types; behind the check, the tree's
 * content players take controls and give events, and a swap to the stub player that stands for a
 * refused player reports its error; subtitle cues are entered and left as the time passes; media
 * bytes are read from a loopback server through the player's network; live latency picks its rates.
 */
object VideoPlayer {
    @JvmStatic
    fun run() {
        // createFromEncoded throws LicenseException for a key it cannot read. The code and message
        // are printed and the run continues.
        try {
            LicenseData.createFromEncoded("my-made-up-key")
        } catch (e: LicenseException) {
            println("licence key refused: ${e.code} - ${e.message}")
        }
        // Registers the Robolectric application with AppContextHelper before the licence selector
        // and any later player is built.
        com.valsafen.android.core.jsenv.AppContextHelper.createInstance(RuntimeEnvironment.getApplication())
        val licenceServer = stubs.player.LicenceServer()
        try {
            // selectPlayerLicense runs inside runBlocking, so this thread waits until it returns
            // or throws. Only LicenseException is caught.
            kotlinx.coroutines.runBlocking { com.valsafen.android.internal.license2.LicenseSelector(ValsaFenConfig.Builder().licenseUrl(licenceServer.url()).build()).selectPlayerLicense() }
        } catch (e: LicenseException) {
            println("licence server ${licenceServer.url()} refused: ${e.code} - ${e.message}")
        }
        // Runs after the selection either returns or throws a LicenseException that was caught.
        licenceServer.stop()
        // This URL is only data for the licence check, the JSON round trip and the content player
        // below. No handler in this document listens on port 8080.
        val source = SourceDescription.Builder(TypedSource.Builder("http://127.0.0.1:8080/clip.mp4").type(SourceType.MP4).build()).build()
        // Checks that MP4 source against the built-in default licence and prints the returned
        // status as it is.
        val status = LicenseChecker().checkPlayerLicenseForSource(LicenseData.createDefaultLicense(), source)
        println("default licence, source ${source.sources[0].src}: $status")

        // Serializes the description and parses it back into a new SourceDescription. The printed
        // src and type pairs show what survived the round trip.
        val json = ValsaFenSerializer.toJson(source)
        println("source as JSON: $json")
        val back = ValsaFenSerializer.fromJson(json, SourceDescription::class.java)
        println("read back: ${back.sources.map { it.src + " " + it.type }}")

        // A bare EventDispatcher2 takes the player's place here. Listeners are keyed by event
        // type, so only dispatched events whose type has a registered listener print.
        val player = EventDispatcher2<PlayerEvent>()
        val listener = EventListener<PlayerEvent> { println("event ${it.type.name} at ${it.date.time > 0}") }
        // A single listener instance is registered under three event types.
        listOf(PlayerEventTypes.PLAY, PlayerEventTypes.PAUSE, PlayerEventTypes.ERROR).forEach { player.addEventListener(it, listener) }
        // Date() stamps each event with the current time, so the listener's date.time > 0 check
        // prints true.
        player.dispatchEvent(PlayEvent2(Date(), 0.0))
        player.dispatchEvent(VolumeChangeEvent2(Date(), 1.0, 0.5)) // no listener for volumechange
        player.dispatchEvent(PauseEvent2(Date(), 1.5))
        player.dispatchEvent(ErrorEvent2(Date(), ValsaFenException(com.valsafen.android.api.error.ErrorCode.LICENSE_INVALID_SOURCE, "source refused")))

        // Listeners and every call below go to the RoutingContentPlayer, not to the
        // DefaultContentPlayer it wraps. The same router later receives swapPlayer.
        val content = RoutingContentPlayer(DefaultContentPlayer())
        // The listener reads the router's state when each event fires. Each printed line therefore
        // shows paused, time, volume and rate as they stand at that moment.
        content.addAllEventListener(EventListener<PlayerEvent> { println("content player: ${it.type.name} (paused ${content.isPaused}, time ${content.currentTime}, volume ${content.volume}, rate ${content.playbackRate})") })
        content.setSource(source, ValsaFenConfig.Builder().build(), null)
        // The calls run in this order: play, seek to 3.5 s, volume 0.25, rate 1.5, pause. Any
        // event one of them emits prints the state reached so far.
        content.play()
        content.setCurrentTime(3.5)
        content.setVolume(0.25)
        content.setPlaybackRate(1.5)
        content.pause()
        val app = RuntimeEnvironment.getApplication()
        // Reuses the LICENSE_INVALID_SOURCE code with its own message. It is handed to StubPlayer,
        // and content.error is printed after the swap.
        val refusal = ValsaFenException(com.valsafen.android.api.error.ErrorCode.LICENSE_INVALID_SOURCE, "source refused by the licence")
        // StubPlayer gets the application, the refusal and a RenderingTargetController over a new
        // FrameLayout. The router keeps its identity, so calls made on content afterwards reach
        // the swapped-in player through it.
        content.swapPlayer(StubPlayer(app, refusal, RenderingTargetController(app, android.widget.FrameLayout(app))))
        content.play()
        println("after the swap: invalid ${content.isInvalid}, error ${content.error}")

        // The Adapter only holds mode, set to SHOWING from the start so cue changes are tracked.
        val subtitles = TextTrackImpl(label = "en", adapter = object : TextTrackImpl.Adapter {
            override var mode = TextTrackMode.SHOWING
        })
        // One cue, c1, spans 1.0 to 2.0 s, with JSON content whose text field is Hello.
        subtitles.addCue(TextTrackCueBase("c1", startTime = 1.0, endTime = 2.0, content = JSONObject().put("text", "Hello")))
        subtitles.addEventListener(com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes.ENTERCUE, EventListener { println("cue entered: ${it.cue.content}") })
        subtitles.addEventListener(com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes.EXITCUE, EventListener { println("cue left: ${it.cue.id}") })
        val timed = DefaultContentPlayer()
        // The updater is built over timed, whose current time the loop below sets, and is given
        // the subtitles track.
        val cues = TextTrackCueUpdater(timed).apply { addTrack(subtitles) }
        // timeMarchesOn must follow each setCurrentTime so the updater sees the new time. The
        // times 0.5, 1.5 and 2.5 s fall before, inside and after c1's 1.0 to 2.0 s span.
        listOf(0.5, 1.5, 2.5).forEach { timed.setCurrentTime(it); cues.timeMarchesOn(); println("at $it s: ${subtitles.activeCues.length()} active cue(s)") }

        // 32 bytes holding the values 0 to 31. The handler below only ever sends bytes 8 through
        // 15 of them.
        val clip = ByteArray(32) { it.toByte() }
        // Port 0 lets the system pick a free port, read back later through server.address.port.
        // Backlog 0 means the system default.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/clip.mp4") { ex ->
            println("server: ${ex.requestMethod} ${ex.requestURI} Range=${ex.requestHeaders.getFirst("Range")} X-Token=${ex.requestHeaders.getFirst("X-Token")}")
            // Answers 206 when a Range header is present and 200 otherwise. The content length is
            // 8 in both cases.
            ex.sendResponseHeaders(if (ex.requestHeaders.getFirst("Range") != null) 206 else 200, 8)
            // Writes clip[8..15], the values 8 to 15, whatever range was asked for.
            ex.responseBody.write(clip, 8, 8)
            ex.close()
        }
        server.start()
        val network = InterceptingNetwork()
        // The interceptor added here puts X-Token t1 on requests, and the server handler prints
        // that header. This lets the output show whether the data source's request passed through
        // the interceptor.
        network.addHTTPInterceptor(object : HTTPInterceptor {
            override suspend fun onRequest(request: InterceptableHTTPRequest) {
                // Map plus a pair builds a new map, so headers is replaced rather than changed in
                // place.
                request.headers = request.headers + ("X-Token" to "t1")
            }
        })
        // The data source is built on the intercepting network, so its requests go through the
        // interceptor above.
        val data = HttpDataSource.HttpDataSourceFactory(network).createDataSource()
        val base = "http://127.0.0.1:${server.address.port}"
        // DataSpec with position 8 and length 8 asks for bytes 8 to 15. open returns the length
        // the source reports, which is printed.
        println("opened, length ${data.open(DataSpec(Uri.parse("$base/clip.mp4"), 8, 8))}")
        val bytes = ByteArray(8)
        var read = 0
        // read may return fewer bytes than requested. The loop therefore keeps filling the
        // remainder of the buffer from offset read until all 8 bytes are in.
        while (read < 8) read += data.read(bytes, read, 8 - read)
        data.close()
        println("read ${bytes.toList()}")
        try {
            // No context serves /missing.mp4, so the JDK server answers 404. The catch prints the
            // response code only when the exception is Media3's InvalidResponseCodeException, and
            // null otherwise.
            data.open(DataSpec(Uri.parse("$base/missing.mp4")))
        } catch (e: Exception) {
            println("missing file: ${e.javaClass.simpleName} ${(e as? androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException)?.responseCode}")
        }
        // stop(0) closes the server at once without waiting for open exchanges.
        server.stop(0)

        // Behind the licence check: an MP3 made here (ten silent MPEG frames), served from loopback, on the
        // progressive content player (the platform decoder is Robolectric's MediaPlayer stand-in, 2 s of media).
        val mp3 = ByteArray(10 * 417).also { b -> for (f in 0 until 10) byteArrayOf(-1, -5, -112, 100).copyInto(b, f * 417) }
        val audioServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        audioServer.createContext("/clip.mp3") { ex ->
            println("audio server: ${ex.requestMethod} ${ex.requestURI}")
            // The handler sends the whole array with a fixed length and ignores any Range header.
            ex.sendResponseHeaders(200, mp3.size.toLong()); ex.responseBody.write(mp3); ex.close()
        }
        // A length of -1 tells the JDK server there is no response body.
        audioServer.createContext("/missing.mp3") { ex -> ex.sendResponseHeaders(404, -1); ex.close() }
        // Two cues: 0.000 to 0.600 with Hello, and 0.600 to 1.200 with World in bold tags.
        val vtt = "WEBVTT\n\n00:00.000 --> 00:00.600\nHello\n\n00:00.600 --> 00:01.200\n<b>World</b>\n".toByteArray()
        audioServer.createContext("/en.vtt") { ex -> ex.sendResponseHeaders(200, vtt.size.toLong()); ex.responseBody.write(vtt); ex.close() }
        audioServer.start()
        // From here on, Robolectric's MediaPlayer shadow reports a 2000 ms duration and no
        // preparation delay for every data source. This holds until imaIntegration replaces the
        // provider.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0) }
        // runFor advances the main looper in 20 ms steps while also sleeping 20 ms of real time
        // per step. Looper-posted work and background threads both progress for about ms
        // milliseconds.
        fun runFor(ms: Long) {
            val end = System.currentTimeMillis() + ms
            while (System.currentTimeMillis() < end) {
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); Thread.sleep(20)
            }
        }
        // Each path gets a new ProgressiveContentPlayer. /missing.mp3 is answered with 404 to show
        // the error path.
        for (path in listOf("/clip.mp3", "/missing.mp3")) {
            val audio = com.valsafen.android.internal.contentplayer.ProgressiveContentPlayer(app, InterceptingNetwork(),
                com.valsafen.android.internal.lifecycle.ActivityLifeCycleDispatcher(), RenderingTargetController(app, android.widget.FrameLayout(app)))
            // The listener filters out timeupdate events and prints every other type with the time
            // to two decimals and the paused flag.
            audio.addAllEventListener(EventListener<PlayerEvent> { if (it.type.name != "timeupdate") println("audio player: ${it.type.name} (time ${"%.2f".format(audio.currentTime)}, paused ${audio.isPaused})") })
            val base = "http://127.0.0.1:${audioServer.address.port}"
            // Both paths share the side-loaded /en.vtt track, marked default with language en, so
            // cue loading is the same for the good and the missing audio.
            val mp3Source = SourceDescription.Builder(TypedSource.Builder("$base$path").type(SourceType.MP3).build())
                .textTracks(com.valsafen.android.api.source.TextTrackDescription("$base/en.vtt", isDefault = true, srclang = "en", label = "English")).build()
            audio.setSource(mp3Source, ValsaFenConfig.Builder().build(), null)
            // 1.5 s of looper and real time lets the source load and the side-loaded VTT be
            // fetched before the text tracks are read.
            runFor(1500)
            // Each track is cast to TextTrackImpl to reach label, language and cues. A track of
            // another implementation would make the cast throw.
            for (track in audio.textTracks.toList().map { it as TextTrackImpl }) {
                // Each cue prints its id, start, end and the trimmed content string. The ?. calls
                // turn a cue without content into null.
                println("side-loaded text track ${track.label} (${track.language}, ${track.mode}): ${track.cues.toList().map { it.id + " " + it.startTime + "-" + it.endTime + " " + it.content?.getString("content")?.trim() }}")
                track.addEventListener(com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes.ENTERCUE, EventListener { println("  cue ${it.cue.id} entered at ${"%.2f".format(audio.currentTime)}") })
                track.addEventListener(com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes.EXITCUE, EventListener { println("  cue ${it.cue.id} left at ${"%.2f".format(audio.currentTime)}") })
            }
            // One second of playback. With a 2000 ms media duration, the second cue's 0.600 to
            // 1.200 s span lies inside this window.
            audio.play(); runFor(1000)
            // While playing, set volume 0.5 and rate 1.5, then pause and seek to 1.25 s. The last
            // 500 ms lets these settle before the state is printed.
            audio.setVolume(0.5); audio.setPlaybackRate(1.5); audio.pause(); audio.setCurrentTime(1.25); runFor(500)
            println("audio $path: duration ${audio.duration}, time ${audio.currentTime}, volume ${audio.volume}, rate ${audio.playbackRate}, error ${audio.error}")
            // The player is destroyed before the next path makes a new one.
            audio.destroy(null)
        }
        audioServer.stop(0)

        val latency = Media3LatencyManager()
        // Sets a 1.0 s target offset for HESP sources.
        latency.setLatencyConfiguration(com.valsafen.android.api.source.SourceType.HESP, LatencyConfiguration(targetOffset = 1.0))
        // The same value goes in as both arguments and is printed divided by 1000. It is 500, 1000
        // and 1600 ms, which falls below, at and above the 1.0 s target.
        listOf(500_000L, 1_000_000L, 1_600_000L).forEach { println("live offset ${it / 1000} ms: rate ${latency.getAdjustedPlaybackSpeed(it, it)}") }
        // The remaining scenarios run one after another in this fixed order, all on the same
        // Robolectric application.
        daiStream()
        castSession()
        eventBroadcast()
        drmLicenceRequests()
        cacheTasks()
        serverSideAds()
        liveChannel()
        imaAdEvents()
        imaIntegration()
        media3Dash()
        playerView()
        dashWebVttCues()
        VideoPlayerAdLayouts.run()
        VideoPlayerCmcd.run()
        VideoPlayerLiveChannel.run()
        VideoPlayerTracks.run()
        VideoPlayerSseAds.run()
        VideoPlayerTheoAds.run()
        VideoPlayerHesp.run()
    }

    /**
     * Polls until the condition is true or ms elapse. Each pass idles the main looper for 20 ms
     * but sleeps only 10 ms of real time. With { false } it simply runs for the full ms.
     */
    private fun runUntil(ms: Long, until: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end && !until()) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); Thread.sleep(10)
        }
    }

    /** Behind the licence check: the Media3 content player plays a DASH presentation made here (a 4 s period, one WebVTT representation) from loopback; a missing manifest fails. */
    @JvmStatic
    fun media3Dash() {
        val app = RuntimeEnvironment.getApplication()
        // A static 4 s presentation with one German text AdaptationSet. The BaseURL subs.vtt
        // resolves against the manifest's folder, so /show/manifest.mpd leads to /show/subs.vtt.
        val mpd = """<?xml version="1.0"?><MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static" mediaPresentationDuration="PT4S" minBufferTime="PT1S" profiles="urn:mpeg:dash:profile:isoff-on-demand:2011"><Period id="0"><AdaptationSet id="1" contentType="text" mimeType="text/vtt" lang="de"><Representation id="subs-de" bandwidth="256"><BaseURL>subs.vtt</BaseURL></Representation></AdaptationSet></Period></MPD>""".toByteArray()
        val vtt = "WEBVTT\n\n00:00.500 --> 00:01.500\nHallo\n".toByteArray()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            println("DASH server: ${ex.requestMethod} ${ex.requestURI}")
            // Only the two /show/ paths have bodies. Any other path, such as /gone/manifest.mpd,
            // gets 404 with no body.
            val body = when (ex.requestURI.path) { "/show/manifest.mpd" -> mpd; "/show/subs.vtt" -> vtt; else -> null }
            if (body == null) ex.sendResponseHeaders(404, -1) else { ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.write(body) }
            ex.close()
        }
        server.start()
        for (path in listOf("/show/manifest.mpd", "/gone/manifest.mpd")) {
            // Each path gets a new Media3ContentPlayer, which takes its content protection
            // provider from the shared PlayerGlobalImpl instance.
            val player = com.valsafen.android.internal.datasource.Media3ContentPlayer(app, RenderingTargetController(app, android.widget.FrameLayout(app)),
                ValsaFenConfig.Builder().build(), InterceptingNetwork(),
                com.valsafen.android.internal.global.PlayerGlobalImpl.getSharedInstance(app).contentProtectionIntegrationInitProvider)
            val events = mutableListOf<String>()
            player.addAllEventListener(EventListener<PlayerEvent> { e ->
                if (e.type.name !in listOf("timeupdate", "progress", "readystatechange")) events += e.type.name
                if (e is com.valsafen.android.api.event.player.ErrorEvent) println("Media3 player error: ${e.errorObject.code} ${e.errorObject.message}")
            })
            player.setSource(SourceDescription.Builder(TypedSource.Builder("http://127.0.0.1:${server.address.port}$path").build()).build(), ValsaFenConfig.Builder().build(), null)
            player.play()
            // Waits up to 15 s for either end state; whichever comes first stops the wait.
            runUntil(15000) { "ended" in events || "error" in events }
            println("Media3 player $path: events $events, duration ${player.duration}, time ${player.currentTime}, text tracks ${player.textTracks.toList().map { it.language + " " + it.kind }}")
            player.destroy(null)
        }
        server.stop(0)
    }

    /** Through the public API: a ValsaFenView's player; the licence server stand-in refuses after 2 s, and a source set and played before it has answered (a pause and play again, a mistake) is refused too. */
    @JvmStatic
    fun playerView() {
        val app = RuntimeEnvironment.getApplication()
        val licence = stubs.player.LicenceServer(2000)
        val view = com.valsafen.android.api.ValsaFenView(app, null, ValsaFenConfig.Builder().licenseUrl(licence.url()).build())
        val player = view.player
        player.addEventListener(PlayerEventTypes.ERROR, EventListener { println("view's player error: ${it.errorObject.code} ${it.errorObject.message}") })
        player.addEventListener(PlayerEventTypes.PLAYING, EventListener { println("view's player: playing") })
        // Port 9 on loopback has no handler in this method. The source is set and played right
        // after the view is built.
        player.source = SourceDescription.Builder(TypedSource.Builder("http://127.0.0.1:9/show/manifest.mpd").build()).build()
        // play, pause and play are sent back to back, with no looper time between them.
        player.play()
        player.pause()
        player.play()
        // The condition is always false, so this runs for the full 5 s, giving the licence server
        // time to answer.
        runUntil(5000) { false }
        println("view's player: source ${player.source}, paused ${player.isPaused}, ready state ${player.readyState}, error ${player.error}")
        // The view is destroyed before its licence server stops.
        view.onDestroy()
        licence.stop()
    }

    /** A licence request through a source's integration to a DRM licence server on loopback (once with a wrong token). */
    @JvmStatic
    fun drmLicenceRequests() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/licence") { ex ->
            val ok = ex.requestHeaders.getFirst("X-Auth") == "token"
            // The request body is read in full and printed before the response is sent.
            println("licence server: ${ex.requestMethod} ${ex.requestURI} X-Auth=${ex.requestHeaders.getFirst("X-Auth")} body=${ex.requestBody.readBytes().toList()}")
            ex.sendResponseHeaders(if (ok) 200 else 403, if (ok) 7 else -1)
            if (ok) ex.responseBody.write("licence".toByteArray())
            ex.close()
        }
        server.start()
        val registry = com.valsafen.android.internal.s.ContentProtectionIntegrationRegistry()
        // The factory registered under signer for Widevine builds an integration from each config.
        // Its onLicenseRequest copies the token parameter into X-Auth, or an empty string when
        // absent, then passes the request on with callback.request.
        registry.registerContentProtectionIntegration("signer", com.valsafen.android.api.contentprotection.KeySystemId.WIDEVINE) { config ->
            object : com.valsafen.android.api.contentprotection.ContentProtectionIntegration() {
                override fun onLicenseRequest(request: com.valsafen.android.api.contentprotection.Request, callback: com.valsafen.android.api.contentprotection.LicenseRequestCallback) {
                    request.headers["X-Auth"] = config.integrationParameters["token"] ?: ""
                    callback.request(request)
                }
            }
        }
        // One pass with the accepted token and one with a rejected one. The 403 shows up as a
        // MediaDrmCallbackException whose cause message is printed.
        for (token in listOf("token", "wrong")) {
            // The Widevine licence URL points at the loopback server with asset=a1 as a query
            // parameter. customIntegrationId selects the signer integration, and
            // integrationParameters supplies its token.
            val drm = com.valsafen.android.api.source.drm.DRMConfiguration.Builder()
                .widevine(com.valsafen.android.api.source.drm.KeySystemConfiguration("http://127.0.0.1:${server.address.port}/licence", queryParameters = mapOf("asset" to "a1")))
                .customIntegrationId("signer").integrationParameters(mapOf("token" to token)).build()
            // Each pass gets a new DrmCallback with its own InterceptingNetwork, the built DRM
            // configuration and the shared registry.
            val callback = com.valsafen.android.internal.drm4.DrmCallback(InterceptingNetwork(), drm, registry)
            try {
                // The key request carries the two bytes 1, 2 and an empty default URL, so the
                // licence URL comes from the configuration.
                val licence = callback.executeKeyRequest(androidx.media3.common.C.WIDEVINE_UUID, androidx.media3.exoplayer.drm.ExoMediaDrm.KeyRequest(byteArrayOf(1, 2), ""))
                println("token $token: licence ${String(licence)}")
            } catch (e: androidx.media3.exoplayer.drm.MediaDrmCallbackException) {
                println("token $token: refused - ${e.cause?.message}")
            }
        }
        server.stop(0)
    }

    /** The cache's task list and a task's download notifications (a status the builder drops is not shown). */
    @JvmStatic
    fun cacheTasks() {
        val app = RuntimeEnvironment.getApplication()
        // The task list is typed on the public CachingTask interface, so the anonymous task below
        // can be added directly.
        val list = com.valsafen.android.internal.cachingtasks.CachingTaskListImpl<com.valsafen.android.api.cache.CachingTask>()
        list.addEventListener(com.valsafen.android.api.event.cache.tasklist.CachingTaskListEventTypes.ADD_TASK, EventListener { println("task added: ${it.task.id}") })
        // The numbers are consistent: 650 of 1000 bytes and 6.5 of 10 s give a percentageCached of
        // 0.65. status is a var because the loop below changes it.
        val task = object : com.valsafen.android.api.cache.CachingTask {
            override val id = "clip"
            override val source = SourceDescription.Builder(TypedSource.Builder("http://127.0.0.1:8080/clip.mp4").build()).build()
            override val parameters = com.valsafen.android.api.cache.CachingParameters()
            override var status = com.valsafen.android.api.cache.CachingTaskStatus.LOADING
            override val error = null
            override val cached = com.valsafen.android.core.player.TimeRanges.empty
            override val duration = 10.0
            override val bytes = 1000L
            override val bytesCached = 650L
            override val secondsCached = 6.5
            override val percentageCached = 0.65
            override val progressNotificationId = 700
            override val statusNotificationId = 701
            // license throws UnsupportedOperationException, and start, pause and remove do
            // nothing.
            override fun license(): com.valsafen.android.api.cache.CachingTaskLicense = throw UnsupportedOperationException()
            override fun start() {}
            override fun pause() {}
            override fun remove() {}
        }
        // The same task is added twice, so the printed length shows how the list treats a
        // duplicate.
        list.add(task)
        list.add(task)
        println("tasks: ${list.length()}, by id: ${list.getTaskById("clip")?.source?.sources?.get(0)?.src}")
        val notifier = com.valsafen.android.internal.notifications.CacheNotifierImpl(app, object : com.valsafen.android.api.cache.CacheNotificationsBuilder {
            // Returns null when the task is IDLE and the given builder otherwise, through takeIf.
            override fun createStatusNotificationBuilder(task: com.valsafen.android.api.cache.CachingTask, builder: androidx.core.app.NotificationCompat.Builder) =
                builder.takeIf { task.status != com.valsafen.android.api.cache.CachingTaskStatus.IDLE }
        })
        // Two ids are generated in a row and printed, showing how successive ids differ.
        println("notification ids: ${notifier.generateNotificationId()}, ${notifier.generateNotificationId()}")
        // The NotificationManager shadow records posted notifications so they can be listed at the
        // end.
        val shown = org.robolectric.Shadows.shadowOf(app.getSystemService(android.app.NotificationManager::class.java))
        notifier.onProgress(task)
        // IDLE comes first, then DONE. Each status is written into the task before
        // onTaskStatusChange reads it.
        for (status in listOf(com.valsafen.android.api.cache.CachingTaskStatus.IDLE, com.valsafen.android.api.cache.CachingTaskStatus.DONE)) {
            task.status = status
            notifier.onTaskStatusChange(task)
        }
        // android.title and android.text are the standard notification extras for title and text.
        shown.allNotifications.forEach { println("notification: ${it.extras.getString("android.title")} / ${it.extras.getString("android.text")}") }
    }

    /** A server-side ad integration registered with the player's ads plays an ad break (once with an ad of a wrong type). */
    @JvmStatic
    fun serverSideAds() {
        val ads = com.valsafen.android.internal.ads2.AdsImpl()
        // Player errors raised by the ads go to this dispatcher, which prints them.
        ads.errorDispatcher = com.valsafen.android.internal.player.ContentPlayerErrorDispatcher { println("player error: ${it.error}") }
        ads.addAllEventListener(EventListener { e ->
            println("ads event ${e.type.name}: " + when (e) {
                is com.valsafen.android.api.event.ads.SingleAdEvent<*> -> "ad ${e.ad?.id}"
                is com.valsafen.android.api.event.ads.AdBreakEvent<*> -> "break at ${e.adBreak?.timeOffset} s"
                else -> ""
            })
        })
        // ssai stays null unless registerServerSideIntegration calls the factory. The let below
        // only runs if a controller was handed over.
        var ssai: com.valsafen.android.api.ads.ServerSideAdIntegrationController? = null
        // The factory stores the controller and returns a handler that overrides nothing.
        ads.registerServerSideIntegration("my-ssai") { ssai = it; object : com.valsafen.android.api.ads.ServerSideAdIntegrationHandler {} }
        ssai?.let { controller ->
            val ad = controller.createAd(com.valsafen.android.api.ads.AdInit(type = "linear", id = "pre-1", timeOffset = 0, duration = 10), null)
            controller.beginAd(ad)
            controller.updateAdProgress(ad, 0.8)
            println("playing: ${ads.isPlaying}, current ads ${ads.currentAds.map { it.id }}")
            controller.endAd(ad)
            try {
                // An ad of type banner at offset 30. Only IllegalArgumentException is caught, and
                // its message is printed.
                controller.createAd(com.valsafen.android.api.ads.AdInit(type = "banner", timeOffset = 30), null)
            } catch (e: IllegalArgumentException) {
                println("ad refused: ${e.message}")
            }
        }
        println("playing after the break: ${ads.isPlaying}")
    }

    /** The live channel: a channel's publication read from a live service on loopback, then a locked one. */
    @JvmStatic
    fun liveChannel() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            val body = when (ex.requestURI.path) {
                "/v2/publications/ch1" -> """{"id":"ch1","name":"Match","maxMobileBitrate":800000,"endpoints":[{"src":"http://127.0.0.1:${server.address.port}/live/ch1.hesp","type":"theo.live","weight":1}]}"""
                "/v2/publications/ch2" -> """{"id":"ch2","name":"Closed","mode":"LOCKED","endpoints":[]}"""
                "/live/ch1.hesp" -> "{}"
                else -> null
            }
            println("live service: GET ${ex.requestURI.path} -> ${if (body != null) 200 else 404}")
            // body.length counts characters. These bodies are ASCII, so it equals the number of
            // bytes written.
            ex.sendResponseHeaders(if (body != null) 200 else 404, body?.length?.toLong() ?: -1)
            body?.let { ex.responseBody.write(it.toByteArray()) }
            ex.close()
        }
        server.start()
        val network = InterceptingNetwork()
        network.addHTTPInterceptor(object : HTTPInterceptor {
            override suspend fun onRequest(request: InterceptableHTTPRequest) {
                if (request.url.host != "127.0.0.1") request.url = java.net.URL("http://127.0.0.1:${server.address.port}${request.url.path}")
            }
        })
        val service = com.valsafen.android.internal.expiry.PublicationService(network)
        // getPublication and isEndpointLive are called inside runBlocking, so this thread waits
        // for each one.
        kotlinx.coroutines.runBlocking {
            val channel = service.getPublication("ch1")
            val distribution = channel.mapToDistribution()
            // The liveness check uses ch1's only endpoint, which is served here with an empty JSON
            // body.
            println("channel ${distribution.name}: ${distribution.url}, bitrate cap ${distribution.maxMobileBitrate}, live ${service.isEndpointLive(channel.endpoints[0])}")
            try {
                // ch2 is expected to fail. Any exception is caught and its message printed.
                service.getPublication("ch2")
            } catch (e: Exception) {
                println("channel ch2: ${e.message}")
            }
        }
        server.stop(0)
    }

    /** Google DAI, behind the licence check: a DAI source resolved by the stand-in DAI server (loopback) plays on the Media3 content player with its cue point as an ad break; an unknown video is an ad error; the integration refuses use before it is added. */
    @JvmStatic
    fun daiStream() {
        val app = RuntimeEnvironment.getApplication()
        val mpd = """<?xml version="1.0"?><MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static" mediaPresentationDuration="PT4S" minBufferTime="PT1S" profiles="urn:mpeg:dash:profile:isoff-on-demand:2011"><Period id="0"><AdaptationSet id="1" contentType="text" mimeType="text/vtt" lang="en"><Representation id="subs-en" bandwidth="256"><BaseURL>subs.vtt</BaseURL></Representation></AdaptationSet></Period></MPD>""".toByteArray()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            val body = if (ex.requestURI.path.endsWith(".mpd")) mpd else "WEBVTT\n\n00:00.500 --> 00:01.500\nHello\n".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.write(body); ex.close()
        }
        server.start()
        val dai = stubs.player.DaiServer()
        // Registers content source cms-1, video-1 with the DAI server, pointing at the stitched
        // manifest on this loopback server.
        dai.addStream("/ondemand/cms-1/video-1", "http://127.0.0.1:${server.address.port}/stitched/manifest.mpd", 1.0, 2.0)
        val licence = stubs.player.LicenceServer()
        val config = ValsaFenConfig.Builder().licenseUrl(licence.url()).build()
        val view = com.valsafen.android.api.ValsaFenView(app, null, config)
        (view.player.ads as com.valsafen.android.internal.ads2.AdsImpl).addAllEventListener(EventListener { e ->
            println("DAI ads event ${e.type.name}" + when (e) {
                is com.valsafen.android.api.event.ads.AddAdBreakEvent -> ": break at ${e.adBreak?.timeOffset} s"
                is com.valsafen.android.api.event.ads.AdErrorEvent -> ": ${e.error}"
                else -> ""
            })
        })
        // Two passes: video-1, which addStream registered, and no-such-video, which it did not.
        val players = listOf("video-1", "no-such-video").map { video ->
            val integration = com.valsafen.android.api.ads.dai.GoogleDaiIntegrationFactory.createGoogleDaiIntegration(view)
            if (video == "video-1") {
                // Only for video-1 is requestStream called before addIntegration. The
                // RuntimeException it raises is printed.
                try { integration.requestStream(com.google.ads.interactivemedia.v3.api.ImaSdkFactory.getInstance().createVodStreamRequest("cms-1", video, null), null) } catch (e: RuntimeException) { println("DAI before it is added: ${e.message}") }
            }
            val content = com.valsafen.android.internal.datasource.Media3ContentPlayer(app, RenderingTargetController(app, android.widget.FrameLayout(app)), config,
                InterceptingNetwork(), com.valsafen.android.internal.global.PlayerGlobalImpl.getSharedInstance(app).contentProtectionIntegrationInitProvider)
            // The IntegrationPlayer wraps the new content player and uses the view's own AdsImpl,
            // so ad events reach the listener registered above.
            val player = com.valsafen.android.internal.integrations.IntegrationPlayer(content, com.valsafen.android.internal.lifecycle.ActivityLifeCycleDispatcher(),
                view.player.ads as com.valsafen.android.internal.ads2.AdsImpl, com.valsafen.android.internal.contentplayer.ContentPlayerRegistry())
            player.addIntegration(integration)
            val source = com.valsafen.android.api.source.GoogleDaiTypedSource(com.valsafen.android.api.source.ssai.dai.GoogleDaiVodConfiguration("cms-1", video), SourceType.DASH)
            player.setSource(SourceDescription.Builder(source).build(), config, null)
            // Waits up to 3 s for the integration to hand the content player a source before play
            // is called.
            runUntil(3000) { content.source != null }
            player.play()
            // Waits up to 3 s for a known duration, which is NaN until the presentation has
            // loaded.
            runUntil(3000) { !content.duration.isNaN() }
            println("DAI $video: content source ${content.source?.sources?.map { it.src }}, duration ${content.duration}, cue points ${integration.cuePoints}, content time of stream 3 s: ${integration.contentTimeForStreamTime(3.0)}")
            // Each player is returned so both are destroyed together after the second pass.
            player
        }
        players.forEach { it.destroy(null) }
        view.onDestroy()
        // Stops the licence server, then the DAI server.
        listOf(licence::stop, dai::stop).forEach { it() }
        server.stop(0)
    }

    /** Cast: a session on the stand-in cast device from the global Chromecast's device dialog, for the activity in the foreground since before the session was asked for (none without one); the cast player moves a playing Media3 player's rate to the device's player and the device's time back. */
    @JvmStatic
    fun castSession() {
        val app = RuntimeEnvironment.getApplication()
        val looper = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper())
        // The cast manager's instance is used for every session start and stop below.
        val chromecast = com.valsafen.android.internal.cast.CastManager.instance.chromeCast
        // The player starts, then its activity is in the foreground before the session is asked for.
        val view = com.valsafen.android.api.ValsaFenView(app)
        val screen = org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).setup()
        val activity = screen.get()
        // startSession is followed by looper.idle so the device dialog it posts is shown before it
        // is looked up.
        chromecast.startSession()
        looper.idle()
        val dialog = org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog())
        println("cast device dialog: ${dialog.items.toList()}")
        // Picks the first device listed in the dialog.
        dialog.clickOnItem(0)
        // The session manager comes from the cast context for this activity and is read again
        // after stopSession.
        val sessions = com.google.android.gms.cast.framework.CastContext.getSharedInstance(activity).sessionManager
        println("cast session: ${sessions.currentCastSession}")
        val mpd = """<?xml version="1.0"?><MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static" mediaPresentationDuration="PT8S" minBufferTime="PT1S" profiles="urn:mpeg:dash:profile:isoff-on-demand:2011"><Period id="0"><AdaptationSet id="1" contentType="text" mimeType="text/vtt" lang="en"><Representation id="subs-en" bandwidth="256"><BaseURL>subs.vtt</BaseURL></Representation></AdaptationSet></Period></MPD>""".toByteArray()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            val body = if (ex.requestURI.path.endsWith(".mpd")) mpd else "WEBVTT\n\n00:00.500 --> 00:01.500\nHello\n".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.write(body); ex.close()
        }
        server.start()
        val config = ValsaFenConfig.Builder().build()
        val source = SourceDescription.Builder(TypedSource.Builder("http://127.0.0.1:${server.address.port}/show/manifest.mpd").build()).build()
        val base = com.valsafen.android.internal.datasource.Media3ContentPlayer(app, RenderingTargetController(app, android.widget.FrameLayout(app)), config,
            InterceptingNetwork(), com.valsafen.android.internal.global.PlayerGlobalImpl.getSharedInstance(app).contentProtectionIntegrationInitProvider)
        // CastPlayer wraps base, so source, rate and play calls reach the Media3 player until a
        // switch.
        val castPlayer = com.valsafen.android.internal.cast.CastPlayer(base, android.widget.FrameLayout(app), config,
            com.valsafen.android.internal.lifecycle.ActivityLifeCycleDispatcher(), com.valsafen.android.internal.util.ResultCallback {})
        castPlayer.setSource(source, config, null)
        // Rate 1.5 is set before play, so base plays at that rate from the start.
        castPlayer.playbackRate = 1.5
        castPlayer.play()
        // Waits up to 10 s for base to pass 1 s of playback before switching.
        runUntil(10000) { base.currentTime > 1.0 }
        println("playing at ${"%.1f".format(base.currentTime)} s, rate ${base.playbackRate}; casting")
        val device = DefaultContentPlayer()
        // A DefaultContentPlayer plays the device side of the switch.
        castPlayer.switchToChromecastPlayer(device, null)
        runUntil(1000) { false }
        println("casting: base paused ${base.isPaused}, device rate ${device.playbackRate}; the device plays on from 3 s")
        device.currentTime = 3.0
        device.play()
        var back = false
        // back only becomes true when switchToContent's callback runs, and runUntil waits up to 10
        // s for it.
        castPlayer.switchToContent(source, com.valsafen.android.internal.util.ResultCallback { back = true })
        runUntil(10000) { back }
        println("back from the device: base at ${"%.1f".format(base.currentTime)} s, rate ${base.playbackRate}, paused ${base.isPaused}")
        // stopSession is followed by looper.idle so the session manager is read after the stop has
        // run.
        chromecast.stopSession()
        looper.idle()
        println("after stopSession: ${sessions.currentCastSession}")
        // The activity is paused, stopped and destroyed, and the dialog record is reset. The next
        // startSession's dialog lookup then only sees what that call produced.
        screen.pause().stop().destroy()
        org.robolectric.shadows.ShadowAlertDialog.reset()
        chromecast.startSession()
        looper.idle()
        println("cast session without an activity: dialog ${org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()}")
        view.onDestroy()
        castPlayer.destroy(null)
        server.stop(0)
    }

    /** JavaScript broadcasts an event to a player host view through the event broadcast module, and the view emits it to its React listeners; an event for a tag that names no view is dropped. */
    @JvmStatic
    fun eventBroadcast() {
        val running = RuntimeEnvironment.getApplication()
        // Uses the running application when it is a ReactApplication. Otherwise a HostApplication
        // is attached to it through reflection and then onCreate is called, since attach is not a
        // public method.
        val app = running as? com.facebook.react.ReactApplication ?: examples.host.HostApplication().also {
            org.robolectric.util.ReflectionHelpers.callInstanceMethod<Any>(it, "attach",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.content.Context::class.java, running))
            it.onCreate()
        }
        val manager = app.reactNativeHost.reactInstanceManager
        // The !! calls that follow throw if the context or its instance is not there right after
        // this call.
        manager.createReactContextInBackground()
        val bridge = manager.currentReactContext!!.catalystInstance!!
        // Prints only calls to the JS method receiveEvent, which is how the view's events reach JS
        // here.
        bridge.addJSCallListener { _, method, args -> if (method == "receiveEvent") println("JS <- receiveEvent(${args.joinToString()})") }
        val activity = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        // Resuming the host with the activity lets the root view start below.
        manager.onHostResume(activity)
        val root = com.facebook.react.ReactRootView(activity).apply { startReactApplication(manager, "Video.Live", null) }
        // Tag 601 is created as a PlayerHostRCTView under the root view's tag. Tag 999 is never
        // created.
        bridge.callNativeMethod("UIManager", "createView", 601, "PlayerHostRCTView", root.rootViewTag, null)
        for (tag in listOf(601, 999)) {
            println("THEORCTEventBroadcastModule.broadcastEvent($tag, {type=chaptermark, title=Kickoff})")
            bridge.callNativeMethod("THEORCTEventBroadcastModule", "broadcastEvent", tag, com.facebook.react.bridge.JavaOnlyMap.of("type", "chaptermark", "title", "Kickoff"))
            // Idling the main looper after each broadcast runs any UI work it posted before the
            // next tag.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        }
    }

    /** Google IMA: an IMA (stand-in) error for an empty ad response reaches the player's ads as IMA and ad errors. */
    @JvmStatic
    fun imaAdEvents() {
        val ads = com.valsafen.android.internal.ads2.AdsImpl()
        ads.addAllEventListener(EventListener { e ->
            println("ads event ${e.type.name}" + when (e) {
                is com.valsafen.android.api.ads.ima.GoogleImaAdErrorEvent -> ": IMA ${e.adError?.errorType} error"
                is com.valsafen.android.api.event.ads.AdErrorEvent -> ": ${e.error}"
                else -> ""
            })
        })
        // The dispatcher sends IMA events and errors into the AdsImpl whose listener prints them.
        val dispatcher = com.valsafen.android.internal.ads.ima.ImaAdEventDispatcher(ads)
        // ALL_ADS_COMPLETED is sent with both optional arguments null.
        dispatcher.dispatchImaEvent(com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType.ALL_ADS_COMPLETED, null, null)
        // A VAST_EMPTY_RESPONSE error goes through dispatchAdError, which the listener can show as
        // IMA-specific and as a general ad error.
        dispatcher.dispatchAdError(com.google.ads.interactivemedia.v3.api.AdError(com.google.ads.interactivemedia.v3.api.AdError.AdErrorCode.VAST_EMPTY_RESPONSE, "no ad in the response"), null, null)
    }

    /** The IMA integration on a view's player (licence refused), behind the check on a progressive player: a pre-roll from a VAST on loopback, then one from a VAST without an ad. */
    @JvmStatic
    fun imaIntegration() {
        val app = RuntimeEnvironment.getApplication()
        // Uses the same 10 * 417 layout as run(): four bytes at the start of each 417-byte frame,
        // with zeros elsewhere.
        val mp3 = ByteArray(10 * 417).also { b -> for (f in 0 until 10) byteArrayOf(0xFF.toByte(), 0xFB.toByte(), 0x90.toByte(), 0x64).copyInto(b, f * 417) }
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // HttpServer.create binds the socket at once, so the port is known before the server is
        // started.
        val base = "http://127.0.0.1:${server.address.port}"
        val vast = """<VAST version="3.0"><Ad id="loop-1"><InLine><AdSystem>loopback</AdSystem><Creatives><Creative id="cr-1"><Linear><Duration>00:00:01</Duration>
            <MediaFiles><MediaFile type="audio/mpeg">$base/ad.mp3</MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>""".toByteArray()
        server.createContext("/") { ex ->
            println("ad server: ${ex.requestMethod} ${ex.requestURI}")
            // /vast.xml gets the one-ad VAST, /empty.xml a VAST element with no ad, and every
            // other path the MP3 bytes, including /ad.mp3 and /show.mp3.
            val body = when (ex.requestURI.path) { "/vast.xml" -> vast; "/empty.xml" -> "<VAST version=\"3.0\"/>".toByteArray(); else -> mp3 }
            ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.write(body); ex.close()
        }
        server.start()
        // From here on the MediaPlayer shadow reports 1000 ms for every data source, matching the
        // ad's one-second Duration.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0) }
        val licence = stubs.player.LicenceServer()
        val view = com.valsafen.android.api.ValsaFenView(app, null, ValsaFenConfig.Builder().licenseUrl(licence.url()).build())
        view.player.addEventListener(PlayerEventTypes.ERROR, EventListener { println("view's player error: ${it.errorObject.code} ${it.errorObject.message}") })
        val ima = com.valsafen.android.api.ads.ima.GoogleImaIntegrationFactory.createGoogleImaIntegration(view)
        // The integration is created from the view and then added to that view's player, so both
        // refer to the same player.
        view.player.addIntegration(ima)
        (view.player.ads as com.valsafen.android.internal.ads2.AdsImpl).addAllEventListener(EventListener { e ->
            println("IMA integration, ads event ${e.type.name}" + if (e is com.valsafen.android.api.event.ads.AdErrorEvent) ": ${e.error}" else "")
        })
        // The refused player itself: its source and the ad tag are refused, no ad is fetched
        view.player.source = SourceDescription.Builder(TypedSource.Builder("$base/show.mp3").build())
            .ads(com.valsafen.android.api.source.addescription.GoogleImaAdDescription("$base/vast.xml", "start")).build()
        view.player.play()
        runUntil(3000) { false }
        // A separate ProgressiveContentPlayer is set as the integration's backing player, so the
        // ad tags are tried away from the refused view player.
        val content = com.valsafen.android.internal.contentplayer.ProgressiveContentPlayer(app, InterceptingNetwork(),
            com.valsafen.android.internal.lifecycle.ActivityLifeCycleDispatcher(), RenderingTargetController(app, android.widget.FrameLayout(app)))
        content.addEventListener(PlayerEventTypes.PLAYING, EventListener { println("IMA integration, content player: playing at ${it.currentTime}") })
        // The cast to RoutableIntegration exposes setBackingPlayer and the contentPlayer that the
        // loop drives.
        val routable = ima as com.valsafen.android.internal.integration.RoutableIntegration
        routable.setBackingPlayer(content)
        for (tag in listOf("/vast.xml", "/empty.xml")) {
            routable.contentPlayer.reset(null) // as the player does before a source
            routable.contentPlayer.setSource(SourceDescription.Builder(TypedSource.Builder("$base/show.mp3").build())
                .ads(com.valsafen.android.api.source.addescription.GoogleImaAdDescription("$base$tag", "start")).build(), ValsaFenConfig.Builder().build(), null)
            routable.contentPlayer.play()
            // Each tag gets 4 s, enough for the one-second pre-roll and some content.
            runUntil(4000) { false }
        }
        view.onDestroy()
        licence.stop()
    }

    /** Behind the licence check: a DASH WebVTT representation's cues (made here, on loopback) reach the Media3 player's text track; a cue without text gives none. */
    @JvmStatic
    fun dashWebVttCues() {
        val app = RuntimeEnvironment.getApplication()
        // A 3 s presentation with one French text representation, subs.vtt, served from the server
        // root.
        val mpd = """<?xml version="1.0"?><MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static" mediaPresentationDuration="PT3S" minBufferTime="PT1S" profiles="urn:mpeg:dash:profile:isoff-on-demand:2011"><Period id="0"><AdaptationSet id="1" contentType="text" mimeType="text/vtt" lang="fr"><Representation id="subs-fr" bandwidth="256"><BaseURL>subs.vtt</BaseURL></Representation></AdaptationSet></Period></MPD>"""
        // Three cues: Bonjour from 0.5 to 1.0 s, an empty cue from 1.1 to 1.2 s, and Au revoir
        // from 1.5 to 2.5 s.
        val vtt = "WEBVTT\n\n00:00.500 --> 00:01.000\nBonjour\n\n00:01.100 --> 00:01.200\n\n\n00:01.500 --> 00:02.500\nAu revoir\n"
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            val body = (if (ex.requestURI.path.endsWith(".mpd")) mpd else vtt).toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.write(body); ex.close()
        }
        server.start()
        val player = com.valsafen.android.internal.datasource.Media3ContentPlayer(app, RenderingTargetController(app, android.widget.FrameLayout(app)),
            ValsaFenConfig.Builder().build(), InterceptingNetwork(),
            com.valsafen.android.internal.global.PlayerGlobalImpl.getSharedInstance(app).contentProtectionIntegrationInitProvider)
        player.setSource(SourceDescription.Builder(TypedSource.Builder("http://127.0.0.1:${server.address.port}/subs.mpd").build()).build(), ValsaFenConfig.Builder().build(), null)
        player.play()
        var ended = false
        // The ended listener is added after play. Only the event's type name is checked.
        player.addAllEventListener(EventListener<PlayerEvent> { if (it.type.name == "ended") ended = true })
        // Waits up to 10 s for the first text track, since getItem(0) on the next line needs it.
        runUntil(10000) { player.textTracks.length() > 0 }
        val track = player.textTracks.getItem(0) as TextTrackImpl
        // SHOWING is set before the ENTERCUE listener is added and before playback reaches the
        // first cue at 0.5 s.
        track.mode = TextTrackMode.SHOWING
        track.addEventListener(com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes.ENTERCUE, EventListener { println("DASH WebVTT cue ${it.cue.content?.getString("content")} entered at ${"%.2f".format(player.currentTime)}") })
        // Waits up to 15 s for ended, so every cue time in the 3 s presentation has passed before
        // the cue list is printed.
        runUntil(15000) { ended }
        println("DASH WebVTT track ${track.language} ${track.type} ${track.mode}: cues ${track.cues.toList().map { "${it.startTime}-${it.endTime} ${it.content?.getString("content")}" }} (the cue without text gave none)")
        player.destroy(null)
        server.stop(0)
    }
}
