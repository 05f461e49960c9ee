/*
 * Starts the ad stream from the first stream-info server-sent event. It reads the network code and
 * first asset key from the parsed event, and takes the ad controller, ad description and ad tag
 * parameters from the integration. It then launches the stream coroutine and removes the
 * "streaminfo" entry from the client's listeners.
 */
package com.valsafen.android.internal.ads.theoads

import com.valsafen.android.internal.ads.theoads.sse.SseConnection
import com.valsafen.android.internal.ads.theoads.sse.SseStreamInfo
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class AdRequestTrigger(private val context: InterstitialCueHandler,
                       private val sseClient: SseConnection) : (String, SseStreamInfo) -> Unit {

    override fun invoke(name: String, parsedData: SseStreamInfo) {
        (context.delegate as TheoAdsIntegration2).let {
            val networkCode = parsedData.networkCode
            // An empty asset key list throws here, and a null ad description throws on the next
            // lines.
            val assetKey = parsedData.assetKeys.first()
            val adController = it.adController
            val adDescription = it.theoAdDescription!!
            val adTagParameters = it.getAdTagParameters()
            // UNDISPATCHED runs startStreamCoroutine on this thread until its first suspension, so
            // it has begun before the listener below is removed.
            adController.scope.launch(start = CoroutineStart.UNDISPATCHED) {
                adController.run {
                    startStreamCoroutine(
                        networkId = networkCode,
                        assetKey = assetKey,
                        customParameters = adTagParameters,
                        adDescription = adDescription,
                    )
                }
            }
            sseClient.client.listeners.remove("streaminfo")
        }
    }
}
