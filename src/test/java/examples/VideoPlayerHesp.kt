/*
 * Plays two sources in turn on one Media3 content player, both typed as HESP, pumping the main
 * looper while each plays. A listener collects event type names, and the list is cleared for each
 * source. The player is destroyed and the server stopped only after both runs.
 */
package examples

import android.widget.FrameLayout
import com.valsafen.HespPlaybackTest
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.player.ErrorEvent
import com.valsafen.android.api.event.player.PlayerEvent
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.core.jsenv.AppContextHelper
import com.valsafen.android.internal.datasource.Media3ContentPlayer
import com.valsafen.android.internal.global.PlayerGlobalImpl
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.android.internal.rendering.RenderingTargetController
import org.robolectric.RuntimeEnvironment

/**
 * The HESP chain behind the licence check: a Media3 content player plays the HESP stream HespPlaybackTest makes
 * (one AAC audio quality on loopback, decoded by a stand-in Robolectric codec), then is given a manifest that is not HESP JSON.
 */
object VideoPlayerHesp {
    @JvmStatic
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHelper.createInstance(app)
        HespPlaybackTest.addAacDecoder()
        val server = HespPlaybackTest.serve()
        val player = Media3ContentPlayer(app, RenderingTargetController(app, FrameLayout(app)), ValsaFenConfig.Builder().build(),
            InterceptingNetwork(), PlayerGlobalImpl.getSharedInstance(app).contentProtectionIntegrationInitProvider)
        val events = mutableListOf<String>()
        // Prints each event type the first time it appears for the current source, and every error
        // with its code and message; a repeated timeupdate, for example, is printed once.
        player.addAllEventListener(EventListener<PlayerEvent> { e ->
            if (e.type.name !in events || e is ErrorEvent) println("HESP player: ${e.type.name}" + ((e as? ErrorEvent)?.let { " ${it.errorObject.code} - ${it.errorObject.message}" } ?: ""))
            events += e.type.name
        })
        for (path in listOf("/hesp/manifest.json", "/bad/manifest.json")) {
            events.clear()
            player.setSource(SourceDescription.Builder(TypedSource.Builder("http://127.0.0.1:${server.address.port}$path")
                .type(SourceType.HESP).build()).build(), ValsaFenConfig.Builder().build(), null)
            player.play()
            val end = System.currentTimeMillis() + 10000
            // Stops at the first error event, when currentTime reaches 101.0, or after 10 s,
            // whichever comes first.
            while (System.currentTimeMillis() < end && "error" !in events && player.currentTime < 101.0) {
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); Thread.sleep(10)
            }
            // Printed in every case, so a timeout shows as a currentTime below 101.0 with no error
            // line.
            println("$path: currentTime ${player.currentTime}")
        }
        player.destroy(null)
        server.stop(0)
    }
}
