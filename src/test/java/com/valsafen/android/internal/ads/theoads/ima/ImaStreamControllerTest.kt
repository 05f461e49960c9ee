package com.valsafen.android.internal.ads.theoads.ima

import android.os.Looper
import android.widget.FrameLayout
import com.google.ads.interactivemedia.v3.api.AdError
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.core.jsenv.AppContextHelper
import com.valsafen.android.internal.ads.theoads.AdBreakLayout
import com.valsafen.android.internal.ads.theoads.AdsProvider
import com.valsafen.android.internal.ads.theoads.TheoAdInterstitial
import com.valsafen.android.internal.ads2.AdsImpl
import com.valsafen.android.internal.contentplayer.ContentPlayerRegistry
import com.valsafen.android.internal.contentplayer.SwitchingContentPlayer
import com.valsafen.android.internal.lifecycle.ActivityLifeCycleDispatcher
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.android.internal.rendering.RenderingTargetController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.player.DaiServer
import java.time.Duration

/**
 * Server-side ads over Google DAI pod serving: a double-box interstitial's pod stream is registered with
 * the stand-in DAI server under its asset key, its ad tag parameters name the slot and placement, and the pod's
 * HLS stream is loaded on the ad player (HLS is a stand-in that fails, so the load's error reaches the caller);
 * an asset key the DAI server does not know is an ad error and leaves no stream.
 */
@RunWith(RobolectricTestRunner::class)
class ImaStreamControllerTest {
    @Test
    fun aDoubleBoxPodStreamIsRequestedWithItsSlotAndLoadedOnTheAdPlayer() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHelper.createInstance(app)
        val dai = DaiServer().apply { addStream("/live/channel-1", "http://127.0.0.1:9/unused.m3u8") }
        val config = ValsaFenConfig.Builder().build()
        val container = FrameLayout(app)
        val adPlayer = SwitchingContentPlayer(app, RenderingTargetController(app, container), config,
            ActivityLifeCycleDispatcher(), InterceptingNetwork(), ContentPlayerRegistry())
        val controller = ImaStreamController(app, container, adPlayer, AdEventDispatcher2(AdsImpl()), config, AdsProvider(),
            PodIdRetriever(InterceptingNetwork(), null, null, null))
        fun run(block: suspend () -> Unit): Throwable? {
            var result: Result<Unit>? = null
            CoroutineScope(Dispatchers.Main).launch { result = runCatching { block() } }
            val end = System.currentTimeMillis() + 15000
            while (result == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(10)
            }
            return result!!.exceptionOrNull()
        }

        assertTrue(run { controller.requestPodStream("2177", "no-such-channel", mapOf(), null) } is AdError)
        assertNull(controller.streamManager)

        val interstitial = TheoAdInterstitial("break-1", 10.0, endTime = 40.0, uri = "https://ads.example/pod?n=2177&k=channel-1&d=20",
            internalLayoutRepresentation = AdBreakLayout.DOUBLE, fallbackDuration = null, trackingId = "pod-7")
        val failure = run { controller.prepareAdTagRequest(interstitial, 15.0, "monitor-1") }
        assertEquals(mapOf("cust_params" to "theoads_slot=double", "ott_placement" to "3"), controller.streamRequest!!.adTagParameters)
        val streamId = controller.streamManager!!.streamId
        assertEquals("https://dai.google.com/linear/pods/v1/hls/network/2177/custom_asset/channel-1/pod/pod-7.m3u8?stream_id=$streamId&pd=20000",
            adPlayer.source!!.sources[0].src)
        assertTrue(failure.toString(), failure != null)
        dai.stop()
    }
}
