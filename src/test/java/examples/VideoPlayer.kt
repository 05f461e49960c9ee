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
import java.util.Date

/**
 * Video player (issue 10), what runs of it so far: the licence check refuses a made-up key and a
 * loopback source under the default licence; a source description goes through the player's JSON
 * form and back; player events reach the listeners of their types; behind the check, the tree's
 * content players take controls and give events, and a swap to the stub player that stands for a
 * refused player reports its error.
 */
object VideoPlayer {
    @JvmStatic
    fun run() {
        try {
            LicenseData.createFromEncoded("my-made-up-key")
        } catch (e: LicenseException) {
            println("licence key refused: ${e.code} - ${e.message}")
        }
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
    }
}
