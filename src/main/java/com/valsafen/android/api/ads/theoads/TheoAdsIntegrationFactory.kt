/*
 * Builds a THEOads integration by creating one InterstitialStore, one AdsProvider and one event
 * dispatcher, then wiring them into helper objects and the final TheoAdsIntegrationImpl. Each call
 * yields a fresh object graph, and within it several components receive the same store, provider
 * and dispatcher instances.
 */
package com.valsafen.android.api.ads.theoads

import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.internal.ads.theoads.AdsProvider
import com.valsafen.android.internal.ads.theoads.InterstitialStore
import com.valsafen.android.internal.ads.theoads.TheoAdsIntegration2
import com.valsafen.android.internal.ads.theoads.TheoAdsIntegration3
import com.valsafen.android.internal.ads.theoads.TheoAdsIntegrationImpl
import com.valsafen.android.internal.ads.theoads.ima.EventDispatcherHolder
import com.valsafen.android.internal.event2.EventDispatcher2
import com.valsafen.android.internal.integration.IntegrationFactory

object TheoAdsIntegrationFactory: IntegrationFactory {
    override fun createIntegration(valsafenView: ValsaFenView): TheoAdsIntegration {
        return createTheoAdsIntegration(valsafenView)
    }

    /**
     * JvmStatic lets Java call this on the class itself; createIntegration only delegates here.
     */
    @JvmStatic
    fun createTheoAdsIntegration(valsafenView: ValsaFenView): TheoAdsIntegration {
        val scheduledInterstitials = InterstitialStore()
        val adsProvider = AdsProvider()
        // integration3 is built first because integration2 takes it as an argument.
        val integration3 = TheoAdsIntegration3(adsProvider)
        val eventDispatcher = EventDispatcher2<Any>()
        val eventDispatcherHolder = EventDispatcherHolder(eventDispatcher)
        // integration2 reaches the dispatcher only through the holder, while the impl gets the
        // dispatcher itself.
        val integration2 = TheoAdsIntegration2(valsafenView, eventDispatcherHolder, adsProvider, scheduledInterstitials, integration3)
        return TheoAdsIntegrationImpl(valsafenView, scheduledInterstitials, adsProvider, integration3, eventDispatcher, integration2)
    }
}
