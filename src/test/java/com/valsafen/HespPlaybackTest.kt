/*
 * Plays a HESP source through the Media3 content player against a loopback server built here, and
 * watches the player's event names. The server hands out a live HESP manifest with one AAC audio
 * track, a time source, an initialization segment generated byte by byte, and a plain-text
 * manifest. Continuation segments are not served, so playback rests on the frames inside the
 * initialization segment. A pass-through decoder stands in for AAC decoding. Each test gets its
 * own server and player, sets a source, plays, then waits for the expected events.
 */
package com.valsafen

import android.media.MediaFormat
import android.widget.FrameLayout
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import com.sun.net.httpserver.HttpServer
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.player.PlayerEvent
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.core.jsenv.AppContextHelper
import com.valsafen.android.internal.datasource.Media3ContentPlayer
import com.valsafen.android.internal.global.PlayerGlobalImpl
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.android.internal.rendering.RenderingTargetController
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The HESP chain behind the licence check: the Media3 content player loads a HESP manifest made here from a
 * loopback server, with one AAC audio quality whose initialization segment (fragmented MP4: moov, then 3.2 s of
 * frames from media time 100 s) is decoded by a stand-in Robolectric codec that copies its input; it plays. A
 * manifest that is not HESP JSON is an error.
 */
@RunWith(RobolectricTestRunner::class)
class HespPlaybackTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = serve()
    private val events = CopyOnWriteArrayList<String>()
    private val player: Media3ContentPlayer

    init {
        AppContextHelper.createInstance(app)
        addAacDecoder()
        player = Media3ContentPlayer(app, RenderingTargetController(app, FrameLayout(app)), ValsaFenConfig.Builder().build(),
            InterceptingNetwork(), PlayerGlobalImpl.getSharedInstance(app).contentProtectionIntegrationInitProvider)
        player.addAllEventListener(EventListener<PlayerEvent> { events += it.type.name })
    }

    @After
    fun stop() {
        // Destroys the player before stopping the server it may still be fetching from.
        player.destroy(null)
        server.stop(0)
    }

    /**
     * The source is marked HESP by its type.
     */
    private fun play(path: String) {
        player.setSource(SourceDescription.Builder(TypedSource.Builder("http://127.0.0.1:${server.address.port}$path")
            .type(SourceType.HESP).build()).build(), ValsaFenConfig.Builder().build(), null)
        player.play()
    }

    @Test
    fun aHespAudioStreamPlays() {
        play("/hesp/manifest.json")
        // Media time starts at 100 s, so passing 101 s shows more than a second of the segment's
        // 3.2 s was decoded and played.
        runFor(20000) { "playing" in events && player.currentTime > 101.0 }
        assertTrue(events.toString(), events.containsAll(listOf("sourcechange", "loadedmetadata", "play", "playing")))
        assertTrue("${player.currentTime}", player.currentTime > 101.0)
    }

    @Test
    fun aManifestThatIsNotHespJsonIsAnError() {
        play("/bad/manifest.json")
        // The plain-text body comes with status 200, so the failure can only come from reading it
        // as HESP JSON.
        runFor(20000) { "error" in events }
        assertTrue(events.toString(), "error" in events && "playing" !in events)
    }

    companion object {
        private const val CREATED = 1767225600 // 2026-01-01T00:00:00Z, also the time source's answer

        /** A loopback server: the HESP manifest, its time source, the initialization segment, and a manifest that is plain text. */
        fun serve(): HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // Built once per server and served for every init-segment request.
            val init = initSegment()
            createContext("/") { ex ->
                val base = "http://127.0.0.1:${address.port}"
                val path = ex.requestURI.path
                val body = when {
                    // A live manifest whose active presentation has no video and one audio track:
                    // current time 100 s, 2 s segments, 1024-sample frames at 48 kHz, and a time
                    // source on this same server; the segment list is empty and the init- and
                    // cont- patterns name the segment URLs.
                    path == "/hesp/manifest.json" -> """{"availabilityDuration":{"value":10},"creationDate":"2026-01-01T00:00:00.000000000Z",
                        "fallbackPollRate":1,"manifestVersion":"1","streamType":"live","activePresentation":"p",
                        "timeSource":{"scheme":"plain","url":"$base/time"},"presentations":[{"id":"p","timeBounds":{},"video":[],
                        "currentTime":{"value":100},"audio":[{"id":"a","language":"en","initializationPattern":"init-{initId}.mp4",
                        "continuationPattern":"cont-{segmentId}.mp4","tracks":[{"id":"aac","bandwidth":128000,"segments":[],
                        "activeSegment":0,"activeSequenceNumber":0,"codecs":"mp4a.40.2","sampleRate":48000,
                        "segmentDuration":{"value":2},"samplesPerFrame":1024}]}]}]}""".toByteArray()
                    // The time source answers with CREATED as decimal seconds, the same instant as
                    // the manifest's creationDate.
                    path == "/time" -> "$CREATED.0".toByteArray()
                    // Every init- request under /hesp/ gets the same segment; cont- requests fall
                    // through to 404.
                    path.startsWith("/hesp/") && "/init-" in path -> init
                    path == "/bad/manifest.json" -> "not a manifest".toByteArray()
                    else -> null
                }
                // Unknown paths get 404 with length -1, which HttpServer takes as no body.
                ex.sendResponseHeaders(if (body != null) 200 else 404, body?.size?.toLong() ?: -1)
                body?.let { ex.responseBody.write(it) }
                ex.close()
            }
            start()
        }

        /** Robolectric has no audio decoder: a stand-in AAC decoder copies each 4096-byte frame out as 1024 PCM frames. */
        fun addAacDecoder() {
            val name = "test.aac.decoder"
            // Registers a codec for the AAC MIME type Media3 looks up, then a decoder under the
            // same name with 8192-byte input and output buffers.
            val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, "audio/mp4a-latm") }
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).build()).build())
            // The decoder copies each input buffer straight to output, so the decoded PCM is the
            // segment's zero bytes.
            ShadowMediaCodec.addDecoder(name, ShadowMediaCodec.CodecConfig(8192, 8192) { input, output -> output.put(input) })
            // Media3 caches decoder lookups; clearing the cache lets later queries see the codec
            // just added.
            MediaCodecUtil.clearDecoderInfoCache()
        }

        private fun box(type: String, vararg body: ByteArray): ByteArray {
            // An ISO BMFF box is a big-endian 32-bit size that counts its 8-byte header, then the
            // 4-byte type, then the bodies in order; for example, box("mfhd", ints(0, 1)) is 8 + 8
            // = 16 bytes.
            val size = 8 + body.sumOf { it.size }
            return ByteBuffer.allocate(size).putInt(size).put(type.toByteArray()).apply { body.forEach { put(it) } }.array()
        }

        /**
         * Big-endian 32-bit ints, ByteBuffer's default order and the order MP4 fields use.
         */
        private fun ints(vararg v: Int) = ByteBuffer.allocate(4 * v.size).apply { v.forEach { putInt(it) } }.array()

        /** moov (one 48 kHz stereo AAC track), then one fragment of 150 frames of 1024 samples from media time 100 s. */
        fun initSegment(): ByteArray {
            // 150 frames of 1024 samples at 48 kHz make 150 × 1024 / 48000 = 3.2 s of audio.
            val frames = 150
            val esds = box("esds", ints(0), byteArrayOf(3, 25, 0, 1, 0, 4, 17, 0x40, 0x15, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                5, 2, 0x11, 0x90.toByte(), 6, 1, 2))
            val mp4a = box("mp4a", ByteArray(6), byteArrayOf(0, 1), ByteArray(8), byteArrayOf(0, 2, 0, 16, 0, 0, 0, 0), ints(48000 shl 16), esds)
            // Movie timescale 1000, media timescale 48000; the sample tables stay empty because,
            // in a fragmented file, samples are described by the fragment that follows together
            // with the trex defaults.
            val moov = box("moov", box("mvhd", ints(0, 0, 0, 1000, 0), ByteArray(80)),
                box("trak", box("tkhd", ints(7, 0, 0, 1, 0, 0), ByteArray(60)),
                    box("mdia", box("mdhd", ints(0, 0, 0, 48000, 0), byteArrayOf(0x55, 0xC4.toByte(), 0, 0)),
                        box("hdlr", ints(0, 0), "soun".toByteArray(), ByteArray(13)),
                        box("minf", box("stbl", box("stsd", ints(0, 1), mp4a), box("stts", ints(0, 0)), box("stsc", ints(0, 0)),
                            box("stsz", ints(0, 0, 0)), box("stco", ints(0, 0)))))),
                box("mvex", box("trex", ints(0, 1, 1, 1024, 4096, 0))))
            // The trun data offset counts from the start of moof to the first sample byte, so it
            // equals moof's size plus mdat's 8-byte header; moof(0) can measure that size because
            // the offset's value never changes the box's length.
            fun moof(dataOffset: Int) = box("moof", box("mfhd", ints(0, 1)), box("traf", box("tfhd", ints(0x020000, 1)),
                box("tfdt", ints(0x01000000), ByteBuffer.allocate(8).putLong(100L * 48000).array()),
                box("trun", ints(0x301, frames, dataOffset), ints(*IntArray(2 * frames) { if (it % 2 == 0) 1024 else 4096 }))))
            // mdat holds 150 × 4096 = 614 400 zero bytes, exactly the sizes the trun declares.
            return moov + moof(moof(0).size + 8) + box("mdat", ByteArray(4096 * frames))
        }
    }
}
