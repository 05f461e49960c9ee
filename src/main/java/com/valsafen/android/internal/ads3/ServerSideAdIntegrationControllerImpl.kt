/*
 * Keeps the ad breaks and ads that a server-side ad integration creates, tracks which ads are
 * playing and which break is current, and reports each change as an event through the inherited
 * dispatcher. createAd and createAdBreak register objects; beginAd makes an ad's break current,
 * and endAd, skipAd and removeAd all go through finishAd, which ends the break once nothing is
 * playing and nothing follows. setSource, resetSource, skip and destroy call the handler first;
 * NotImplementedException falls back to local behaviour, and other failures become error events.
 */
package com.valsafen.android.internal.ads3

import android.util.Log

import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.ads.AdBreakInit
import com.valsafen.android.api.ads.AdInit
import com.valsafen.android.api.ads.ServerSideAdIntegrationController
import com.valsafen.android.api.ads.ServerSideAdIntegrationHandler
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.common.NotImplementedException
import com.valsafen.android.internal.event.ErrorEvent
import com.valsafen.android.internal.event2.EventDispatcher2
import com.valsafen.android.internal.player.ContentPlayerErrorDispatcher
import com.valsafen.android.internal.adevent.AdBreakBreakEvent
import com.valsafen.android.internal.adevent.AdBreakEndedEvent
import com.valsafen.android.internal.adevent.AdBreakRemovedEvent
import com.valsafen.android.internal.adevent.AdBreakStartedEvent
import com.valsafen.android.internal.adevent.AdCompletedEvent
import com.valsafen.android.internal.adevent.AdErrorEvent
import com.valsafen.android.internal.adevent.AdEvent
import com.valsafen.android.internal.adevent.AdFirstQuartileEvent
import com.valsafen.android.internal.adevent.AdMidpointEvent
import com.valsafen.android.internal.adevent.AdRemovedEvent
import com.valsafen.android.internal.adevent.AdSkippedEvent
import com.valsafen.android.internal.adevent.AdStartedEvent
import com.valsafen.android.internal.adevent.AdThirdQuartileEvent

import com.valsafen.android.api.event.ads.AdsEvent

import java.util.Date
import kotlin.math.max

internal class ServerSideAdIntegrationControllerImpl(private val integration: String) : EventDispatcher2<AdsEvent<*>>(), ServerSideAdIntegrationController {
    private val ads: MutableList<AbstractAd> = mutableListOf()
    private val adBreaks: MutableList<AdBreakImpl> = mutableListOf()
    /**
     * Ads between beginAd and endAd, skipAd or removeAd; a set, so a repeated beginAd can't count
     * an ad twice.
     */
    val currentAds: MutableSet<AbstractAd> = mutableSetOf()
    /**
     * Only changed through changeCurrentAdBreak, so every break-started event is later matched by
     * a break-ended event.
     */
    var currentAdBreak: AdBreakImpl? = null
        private set

    var errorDispatcher: ContentPlayerErrorDispatcher? = null
    var handler: ServerSideAdIntegrationHandler? = null

    /**
     * Rejects ads created elsewhere with IllegalStateException before the cast.
     */
    private fun getCustomAd(ad: Ad): AbstractAd {
        check(ads.contains(ad)) { "Ad does not belong to this integration" }
        return ad as AbstractAd
    }

    private fun getCustomAdBreak(ab: AdBreak): AdBreakImpl {
        check(adBreaks.contains(ab)) { "Ad break does not belong to this integration" }
        return ab as AdBreakImpl
    }

    /**
     * No duplicate check: a second break at the same offset is added too, and findAdBreak then
     * returns only the earlier one.
     */
    override fun createAdBreak(props: AdBreakInit): AdBreakImpl {
        val timeOffset = props.timeOffset ?: throw IllegalArgumentException("Missing timeOffset for ad break")
        val abi = AdBreakImpl(integration, timeOffset.toInt(), props)
        adBreaks.add(abi)
        dispatchEvent(AdBreakBreakEvent(Date(), abi))
        return abi
    }

    /**
     * The first-created break whose offset matches exactly, or null.
     */
    private fun findAdBreak(offset: Int) = adBreaks.firstOrNull { it.timeOffset == offset }

    private fun getOrCreateAdBreak(init: AdBreakInit): AdBreakImpl {
        val offset = init.timeOffset ?: throw IllegalArgumentException("Missing timeOffset for ad break")
        return findAdBreak(offset.toInt()) ?: createAdBreak(init)
    }

    /**
     * @param [earlyPostroll] whether the ad's break still has ads after this one; the break then stays current.
     */
    private fun finishAd(ad: AbstractAd, earlyPostroll: Boolean) {
        currentAds.remove(ad)
        val adBreak: AdBreakImpl = ad.adBreak
        // The identity check stops an ad from a non-current break from ending the break that is
        // current.
        if (currentAds.isEmpty() && currentAdBreak === adBreak && !earlyPostroll) {
            // Marked played before it ends, so getScheduledAdBreaks no longer lists it.
            adBreak.setPlayed()
            changeCurrentAdBreak(null)
        }
    }

    private fun changeCurrentAdBreak(currentAdBreak: AdBreakImpl?) {
        // Beginning a second ad in the same break sets the same break again; returning here avoids
        // a spurious ended/started pair.
        if (this.currentAdBreak == currentAdBreak) {
            return
        }
        // The old break's ended event is always sent before the new break's started event.
        this.currentAdBreak?.let {
            dispatchEvent(AdBreakEndedEvent(Date(), it))
        }
        this.currentAdBreak = currentAdBreak
        currentAdBreak?.let {
            dispatchEvent(AdBreakStartedEvent(Date(), it))
        }
    }

    override fun getIntegration() = integration

    /**
     * Returns the live list, not a copy.
     */
    override fun getAds(): MutableList<AbstractAd> {
        return ads
    }

    override fun getAdBreaks(): MutableList<AdBreakImpl> {
        return adBreaks
    }

    override fun beginAd(ad: Ad) {
        val customAd = getCustomAd(ad)
        // A repeated beginAd sends no second started event.
        if (currentAds.contains(customAd)) {
            // Already in progress: ignore
            return
        }
        currentAds.add(customAd)
        customAd.adBreak.beginAd(customAd)
        // Break-started is dispatched before AdStartedEvent, so listeners see the break before its
        // first ad.
        changeCurrentAdBreak(customAd.adBreak)
        dispatchEvent(AdStartedEvent(Date(), customAd))
    }

    override fun createAd(props: AdInit, ab: AdBreak?): Ad {
        val adBreak = if (ab != null) {
            getCustomAdBreak(ab)
        } else {
            // An ad given no break joins the break at its own offset, or offset 0 if it has none;
            // two such ads at offset 30 share one break.
            val abi = AdBreakInit(timeOffset = props.timeOffset ?: 0)
            getOrCreateAdBreak(abi)
        }
        // The type must be exactly "linear" or "nonlinear"; anything else throws.
        val ad = when (props.type) {
            "linear" -> LinearAdImpl(integration = integration, adBreak = adBreak, props = props)
            "nonlinear" -> NonLinearAdImpl(integration = integration, adBreak = adBreak, props = props)
            else -> throw IllegalArgumentException("init.type must be linear or nonlinear")
        }
        adBreak.addAd(ad)
        ads.add(ad)
        dispatchEvent(AdEvent(Date(), ad))
        return ad
    }

    suspend fun destroy() {
        val h = handler
        // Cleared before the call, so setSource, resetSource and skip see no handler from here on.
        handler = null
        if (h != null) {
            try {
                h.destroy()
            } catch (e: NotImplementedException) {
                // Handler does not implement destroy
            } catch (e: Throwable) {
                Log.w("ServerSideAdIntegration", "Ignoring exception during destroy", e)
            }
        }
        removeAllAds()
        changeCurrentAdBreak(null)
        errorDispatcher = null
        // Listeners are removed last, so the removal and break-ended events above still reach
        // them.
        removeAllEventListeners()
    }

    override fun endAd(ad: Ad) {
        val customAd = getCustomAd(ad)
        if (!currentAds.contains(customAd)) {
            // Not in progress: ignore
            return
        }
        customAd.played = true
        // Computed before finishAd, while the ad is still in its break's order.
        val earlyPostroll = customAd.adBreak.hasMoreAdsAfter(customAd)
        dispatchEvent(AdCompletedEvent(Date(), customAd))
        finishAd(customAd, earlyPostroll)
    }

    override fun error(error: Throwable) {
        // Attributed to the first playing ad, or to none when nothing is playing.
        dispatchEvent(AdErrorEvent(Date(), currentAds.firstOrNull(), error.message))
    }

    override fun fatalError(error: Throwable, code: ErrorCode) {
        val e = ValsaFenException(
            code,
            error.message ?: "Unknown error in server-side ad integration \"${integration}\"",
            error
        )
        // Dropped when no errorDispatcher is set.
        errorDispatcher?.dispatchErrorEvent(ErrorEvent(Date(), e))
    }

    fun getScheduledAdBreaks() = adBreaks.filter { !it.played }

    /**
     * Collects each break's scheduledAds, in the order the breaks were created.
     */
    fun getScheduledAds(): List<AbstractAd> {
        val result = ArrayList<AbstractAd>()
        for (it in adBreaks) {
            result.addAll(it.scheduledAds)
        }
        return result
    }

    fun isAdPlaying(): Boolean {
        return currentAds.isNotEmpty()
    }

    override fun removeAd(ad: Ad) {
        val customAd = getCustomAd(ad)
        // Read before the ad leaves its break, since after removal there is nothing to follow it.
        val earlyPostroll = customAd.adBreak.hasMoreAdsAfter(customAd)
        ads.remove(customAd)
        customAd.adBreak.removeAd(customAd)
        // The event carries the break, not the removed ad.
        dispatchEvent(AdRemovedEvent(Date(), customAd.adBreak))
        // Also applies to an ad that is not playing: with nothing in progress, removing the
        // current break's last remaining ad ends that break.
        finishAd(customAd, earlyPostroll)
    }

    override fun removeAdBreak(adBreak: AdBreak) {
        val customAdBreak = getCustomAdBreak(adBreak)
        // Iterates a copy because removeAd changes the break's ad list.
        for (ad in adBreak.ads.toList()) removeAd(ad)
        adBreaks.remove(customAdBreak)
        dispatchEvent(AdBreakRemovedEvent(Date(), adBreak))
    }

    override fun removeAllAds() {
        // Iterates a copy because removeAdBreak changes adBreaks.
        for (adBreak in adBreaks.toList()) removeAdBreak(adBreak)
    }

    suspend fun resetSource() {
        // Does nothing without a handler; a handler that doesn't implement reset gets every ad
        // cleared locally.
        val h = handler ?: return
        try {
            h.resetSource()
        } catch (e: NotImplementedException) {
            removeAllAds()
        } catch (e: Throwable) {
            fatalError(e, ErrorCode.AD_ERROR)
        }
    }

    suspend fun setSource(description: SourceDescription): SourceDescription? {
        // With no handler the description passes through unchanged; a failing handler yields null
        // after a fatal AD_ERROR.
        val h = handler ?: return description
        return try {
            h.setSource(description)
        } catch (e: Throwable) {
            fatalError(e, ErrorCode.AD_ERROR)
            null
        }
    }

    fun skip() {
        val h = handler ?: return
        // Only the first playing ad is skipped; if the handler doesn't implement skipping, skipAd
        // runs locally.
        val ad = currentAds.firstOrNull() ?: return
        try {
            h.skipAd(ad)
        } catch (e: NotImplementedException) {
            skipAd(ad)
        } catch (e: Throwable) {
            error(e)
        }
    }

    override fun skipAd(ad: Ad) {
        val customAd = getCustomAd(ad)
        if (!currentAds.contains(customAd)) {
            // Not in progress: ignore
            return
        }
        // Same path as endAd, but the event sent is AdSkippedEvent.
        customAd.played = true
        val earlyPostroll = customAd.adBreak.hasMoreAdsAfter(customAd)
        dispatchEvent(AdSkippedEvent(Date(), customAd))
        finishAd(customAd, earlyPostroll)
    }

    override fun updateAd(ad: Ad, props: AdInit) {
        getCustomAd(ad).update(props)
    }

    override fun updateAdBreak(adBreak: AdBreak, props: AdBreakInit) {
        getCustomAdBreak(adBreak).update(props)
    }

    override fun updateAdProgress(ad: Ad, progress: Double) {
        val customAd = getCustomAd(ad)
        // Progress is only accepted between beginAd and the ad's end.
        check(currentAds.contains(customAd)) {"Cannot update ad progress on a non-started ad"}
        val oldProgress = customAd.progress
        // Progress never decreases. Going from 0.2 to 0.8 sends the first-quartile, midpoint and
        // third-quartile events in that order in one call; a later 0.6 keeps 0.8 and sends
        // nothing.
        val newProgress = max(oldProgress, progress)
        customAd.progress = newProgress
        if (oldProgress < 0.25 && newProgress >= 0.25) {
            dispatchEvent(AdFirstQuartileEvent(Date(), customAd))
        }
        if (oldProgress < 0.5 && newProgress >= 0.5) {
            dispatchEvent(AdMidpointEvent(Date(), customAd))
        }
        if (oldProgress < 0.75 && newProgress >= 0.75) {
            dispatchEvent(AdThirdQuartileEvent(Date(), customAd))
        }
    }
}
