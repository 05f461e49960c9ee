/*
 * Checks that ImaAdEventDispatcher turns an IMA event and an IMA load error into events on an
 * AdsImpl. A hand-built IMA Ad is wrapped with an ad break, then one STARTED event with ad data is
 * dispatched, then one AdError. A single list records, in arrival order, what the per-type IMA
 * listener and the catch-all error listener hear.
 */
package com.valsafen

import com.google.ads.interactivemedia.v3.api.Ad
import com.google.ads.interactivemedia.v3.api.AdError
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.CompanionAd
import com.google.ads.interactivemedia.v3.api.UniversalAdId
import com.valsafen.android.api.ads.ima.GoogleImaAdErrorEvent
import com.valsafen.android.api.ads.ima.GoogleImaAdEvent
import com.valsafen.android.api.ads.ima.GoogleImaAdEventType
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.ads.AdErrorEvent
import com.valsafen.android.api.event.ads.AdIntegrationKind
import com.valsafen.android.internal.ads.ima.GoogleImaAdBreakImpl
import com.valsafen.android.internal.ads.ima.ImaAdEventDispatcher
import com.valsafen.android.internal.ads.ima.ImaAdWrapper
import com.valsafen.android.internal.ads2.AdsImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Google IMA: the IMA (stand-in) ad events reach the player's ads as IMA events on the player's ad model. */
@RunWith(RobolectricTestRunner::class)
class ImaAdEventsTest {
    /**
     * An IMA Ad with fixed values whose rendering appears in the assertion: id house-1, a 5.0 skip
     * offset, one universal ad id U1, no companions and no pod info.
     */
    private val imaAd = object : Ad {
        override fun getAdId() = "house-1"
        override fun getAdSystem() = "house"
        override fun getCreativeId() = "c1"
        override fun getSkipTimeOffset() = 5.0
        override fun getTraffickingParameters() = ""
        override fun isLinear() = true
        override fun getVastMediaBitrate() = 800
        override fun getAdWrapperIds() = arrayOf("w1")
        override fun getAdWrapperSystems() = arrayOf("wrapper")
        override fun getAdWrapperCreativeIds() = arrayOf<String>()
        override fun getUniversalAdIds() = arrayOf(object : UniversalAdId {
            override fun getAdIdRegistry() = "ad-id.org"
            override fun getAdIdValue() = "U1"
        })
        override fun getCompanionAds() = listOf<CompanionAd>()
        override fun getAdPodInfo(): AdPodInfo? = null
    }

    @Test
    fun imaEventsAndErrorsReachTheAds() {
        val ads = AdsImpl()
        val seen = mutableListOf<String>()
        val imaListener = EventListener<GoogleImaAdEvent> { e ->
            val ad = e.ad
            seen += "${e.type.name} ${ad?.id} ${ad?.type} skip ${ad?.skipOffset} ${ad?.universalAdIds?.map { it.universalAdIdValue }} ${e.adData}"
        }
        // The IMA listener is added for every IMA event type, so both STARTED and the fetch error
        // event reach it. The catch-all listener records only the two error kinds, so STARTED adds
        // one entry, not two.
        GoogleImaAdEventType.values().forEach { ads.addEventListener(it, imaListener) }
        ads.addAllEventListener(EventListener { if (it is AdErrorEvent) seen += "aderror ${it.error}" else if (it is GoogleImaAdErrorEvent) seen += "ima error ${it.adError?.errorType}" })
        val dispatcher = ImaAdEventDispatcher(ads)
        val wrapped = ImaAdWrapper(imaAd, GoogleImaAdBreakImpl(0, AdIntegrationKind.GOOGLE_IMA), AdIntegrationKind.GOOGLE_IMA)
        dispatcher.dispatchImaEvent(AdEventType.STARTED, wrapped, mutableMapOf("k" to "v"))
        dispatcher.dispatchAdError(AdError(AdError.AdErrorCode.VAST_EMPTY_RESPONSE, "no ad in the response"), null, null)
        // Expected trace: STARTED renders the wrapped ad, with skip 5 for the 5.0 offset and the
        // map as {k=v}. The AdError, which has no ad, yields an AD_BREAK_FETCH_ERROR IMA event
        // with every ad field null. Then come the IMA error event with the LOAD type and the
        // player's ad error carrying the message.
        assertEquals(listOf("STARTED house-1 linear skip 5 [U1] {k=v}", "AD_BREAK_FETCH_ERROR null null skip null null null",
            "ima error LOAD", "aderror no ad in the response"), seen)
    }
}
