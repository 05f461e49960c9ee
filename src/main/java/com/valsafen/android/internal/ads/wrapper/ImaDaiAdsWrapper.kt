/*
 * Turns Google IMA DAI ad events from the player into the wrapper's ad and ad-break events, and
 * keeps its own model of breaks and of the ad now playing. Progress events go through
 * onImaAdEvent, which finds or creates the break state and its per-ad slots, then emits synthetic
 * break-started and ad-started events before the progress event itself. Cue point changes seed
 * break states from the DAI integration. Ad progress marks the open break as played. Break end
 * clears the current ad and break. Some events are forwarded as they are, and dispose detaches all
 * listeners after closing any open break.
 */
package com.valsafen.android.internal.ads.wrapper

import com.google.ads.interactivemedia.v3.api.CuePoint
import com.valsafen.android.api.ads.Ads
import com.valsafen.android.api.ads.CompanionAd
import com.valsafen.android.api.ads.dai.GoogleDaiIntegration
import com.valsafen.android.api.ads.ima.GoogleImaAdErrorEvent
import com.valsafen.android.api.ads.ima.GoogleImaAdEvent
import com.valsafen.android.api.ads.ima.GoogleImaAdEventType
import com.valsafen.android.api.ads.wrapper.AdEventDispatcher
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.player.Player
import com.valsafen.android.internal.ads.wrapper.model.AdBreakState
import com.valsafen.android.internal.ads.wrapper.model.InternalDaiAd

internal class ImaDaiAdsWrapper(
    player: Player,
    private val daiIntegration: GoogleDaiIntegration,
    private val eventDispatcher: AdEventDispatcher,
) : AbstractAdsWrapper() {
    private val player: Player
    private val ads: Ads
    /**
     * One listener per event type, recorded so that dispose can remove each one from ads.
     */
    private val listeners: MutableMap<GoogleImaAdEventType, EventListener<GoogleImaAdEvent>>

    /**
     * The ad whose events are being reported. It is null outside an ad and is cleared by
     * onAdBreakEnded and endAdBreak.
     */
    private var currentAd: InternalDaiAd?

    
    init {
        this.player = player
        this.ads = player.ads
        this.listeners = HashMap()
        this.currentAd = null
        // All progress events share one handler that builds the break and ad state; the other
        // types have their own handlers.
        for (progressEvent in PROGRESS_EVENTS) {
            addListener(progressEvent) { event: GoogleImaAdEvent ->
                onImaAdEvent(event)
            }
        }
        addListener(GoogleImaAdEventType.AD_BREAK_ENDED) { event: GoogleImaAdEvent ->
            onAdBreakEnded(event)
        }
        addListener(GoogleImaAdEventType.AD_PROGRESS) { event: GoogleImaAdEvent ->
            onAdProgress(event)
        }
        addListener(GoogleImaAdEventType.CUEPOINTS_CHANGED) { event: GoogleImaAdEvent ->
            onCuePointsChanged(event)
        }
        for (forwardedEvent in FORWARDED_EVENTS) {
            addListener(forwardedEvent) { event: GoogleImaAdEvent ->
                forwardAdEvent(event)
            }
        }
    }

    override fun dispose() {
        endAdBreak()
        for ((key1, listener) in listeners) {
            ads.removeEventListener(key1, listener)
        }
        listeners.clear()
    }

    override fun getCurrentAds() = listOfNotNull(currentAd)

    override fun getUpcomingAdBreaks() = adBreaks.filter { !it.played }

    private fun onCuePointsChanged(event: GoogleImaAdEvent?) {

        // A cue point is added only if no break state already has its whole-second start, so
        // repeated calls do not create duplicate breaks. For example, a cue point from 30500 ms to
        // 60500 ms gives start 30 (truncated), offset 30.5 and a duration of 30 seconds.
        daiIntegration.cuePoints.forEach { cuePoint: CuePoint ->
            val startTime = (cuePoint.startTimeMs * 0.001).toInt()
            var adBreak = adBreaks.firstOrNull { it.startTime == startTime }
            if (adBreak == null) {
                val offset = cuePoint.startTimeMs * 0.001
                val duration = cuePoint.endTimeMs * 0.001 - offset
                adBreaks.add(AdBreakState(duration.toInt(), duration, offset.toInt(), null))
            }
        }
    }

    private fun onImaAdEvent(event: GoogleImaAdEvent) {
        // STARTED marks the wrapper as inside a break. The cast assumes that only IMA event types
        // reach this handler.
        when (event.type as GoogleImaAdEventType) {
            GoogleImaAdEventType.STARTED -> {
                inAdBreak = true
            }

            GoogleImaAdEventType.AD_BREAK_ENDED -> {
                inAdBreak = false
            }

            else -> {}
        }
        // An event without an ad only updates inAdBreak and emits nothing.
        val ad = event.ad ?: return

        val adPositionStartTime = ad.imaAd.adPodInfo.timeOffset
        // Reuse the open break if there is one. Otherwise, match an unplayed break by the pod's
        // time offset truncated to whole seconds; for example, offset 30.7 matches a break that
        // starts at 30.
        var currentAdBreak: AdBreakState?
        if (this.currentAdBreak != null) {
            currentAdBreak = this.currentAdBreak as AdBreakState
        } else {
            val finalAdPositionStartTime1 = adPositionStartTime
            currentAdBreak = adBreaks.firstOrNull { state: AdBreakState ->
                (state.startTime
                        == finalAdPositionStartTime1.toInt()) && !state.played
            }
        }
        var firstEventInAdBreak = false
        // If no break matches, create one that starts at the current playback time, with the pod's
        // max duration and pod info. A break seeded from cue points gets its pod info here, on its
        // first ad.
        if (currentAdBreak == null) {
            val duration = ad.imaAd.adPodInfo.maxDuration
            val startTime = player.currentTime
            currentAdBreak = AdBreakState(
                duration.toInt(), duration, startTime.toInt(), ad.imaAd.adPodInfo
            )
            adBreaks.add(currentAdBreak)
        } else if (currentAdBreak.adPodInfo == null) {
            currentAdBreak.adPodInfo = ad.imaAd.adPodInfo
        }
        val adBreakState = currentAdBreak

        val adsInfo: Int = ad.imaAd.adPodInfo.totalAds
        var firstEventForAd = false
        // The first ad event in a break fills one slot per ad in the pod; for example, totalAds 3
        // gives slots 0 to 2. This is also what flags the break as newly started.
        if (adBreakState.ads.isEmpty()) {
            for (i in 0 until adsInfo) {
                adBreakState.ads.add(InternalDaiAd(adBreakState))
            }
            firstEventInAdBreak = true
        }

        // adPosition is 1-based, so position 2 in a pod maps to slot 1.
        val currentAdIndex: Int = ad.imaAd.adPodInfo.adPosition - 1
        val adState = adBreakState.ads[currentAdIndex] as InternalDaiAd
        // An ad's fields are filled in once, on its first event. Later quartile events find it
        // already STARTED and leave it unchanged.
        if (adState.state != InternalAdState.STARTED) {
            adState.imaAd = ad
            val imaAd = ad.imaAd
            val companions = ArrayList<CompanionAd>()
            val adId = imaAd.adId
            // media size and duration are read but not stored
            imaAd.vastMediaWidth
            imaAd.vastMediaHeight
            imaAd.duration
            adState.id = adId
            adState.companions = companions
            adState.skipOffset = -1
            adState.state = InternalAdState.STARTED
            firstEventForAd = true
        }

        // These are stored before dispatching because dispatchAdEvents reads currentAd and
        // currentAdBreak.
        this.currentAd = adState
        this.currentAdBreak = adBreakState

        dispatchAdEvents(event.type as GoogleImaAdEventType, firstEventInAdBreak, firstEventForAd, event.adData)
    }

    /**
     * Elapsed time is reset and AD_BREAK_ENDED is sent only if a break is open. The break is
     * cleared after dispatch because dispatchAdEvents reads it.
     */
    private fun onAdBreakEnded(event: GoogleImaAdEvent) {
        inAdBreak = false
        currentAd = null
        if (currentAdBreak != null) {
            (currentAdBreak as AdBreakState).elapsed = 0.0
            dispatchAdEvents(event.type as GoogleImaAdEventType, false, false, event.adData)
            currentAdBreak = null
        }
    }

    /**
     * A break counts as played once progress arrives while playback time is above zero. Played
     * breaks are left out of getUpcomingAdBreaks and out of offset matching.
     */
    private fun onAdProgress(event: GoogleImaAdEvent?) {
        if (player.currentTime > 0 && currentAdBreak != null) {
            (currentAdBreak as AdBreakState).played = true
        }
    }

    /**
     * Ad-level events carry the current ad, and a fetch error carries the current break. The error
     * is set only for a GoogleImaAdErrorEvent. ICON_FALLBACK_IMAGE_CLOSED is registered but falls
     * to else, so it is not forwarded.
     */
    private fun forwardAdEvent(event: GoogleImaAdEvent) {
        val error = if (event is GoogleImaAdErrorEvent) event.adError else null
        val type = event.type as GoogleImaAdEventType
        when (type) {
            GoogleImaAdEventType.SKIPPED,
            GoogleImaAdEventType.AD_ERROR,
            GoogleImaAdEventType.AD_BUFFERING,
            GoogleImaAdEventType.CLICKED,
            GoogleImaAdEventType.TAPPED,
            GoogleImaAdEventType.ICON_TAPPED,
                ->
                eventDispatcher.dispatchAdEvent(
                    type, currentAd, event.adData, error
                )

            GoogleImaAdEventType.AD_BREAK_FETCH_ERROR ->
                eventDispatcher.dispatchAdBreakEvent(
                    type, currentAdBreak, event.adData, error
                )

            else -> {}
        }
    }

    /**
     * Closes whatever is open by sending COMPLETED for the current ad and AD_BREAK_ENDED for the
     * current break, each without ad data, then calls the base endAdBreak.
     */
    override fun endAdBreak() {
        if (currentAd != null) {
            eventDispatcher.dispatchAdEvent(
                GoogleImaAdEventType.COMPLETED, currentAd, null, null
            )
            currentAd = null
        }
        if (currentAdBreak != null) {
            eventDispatcher.dispatchAdBreakEvent(
                GoogleImaAdEventType.AD_BREAK_ENDED, currentAdBreak, null, null
            )
            currentAdBreak = null
        }
        super.endAdBreak()
    }

    private fun addListener(type: GoogleImaAdEventType, listener: EventListener<GoogleImaAdEvent>) {
        listeners[type] = listener
        ads.addEventListener(type, listener)
    }

    /**
     * For progress events, the order is synthetic AD_BREAK_STARTED, then STARTED for a new ad,
     * then the event itself. A first STARTED event in a break therefore yields break-started and
     * started only, because STARTED is not in the final when.
     */
    private fun dispatchAdEvents(
        type: GoogleImaAdEventType,
        firstEventInAdBreak: Boolean,
        firstEventForAd: Boolean,
        adData: Map<*, *>?
    ) {
        if (PROGRESS_EVENTS.contains(type)) {
            if (firstEventInAdBreak) {
                eventDispatcher.dispatchAdBreakEvent(
                    GoogleImaAdEventType.AD_BREAK_STARTED, currentAdBreak, adData, null
                )
            }
            if (firstEventForAd) {
                eventDispatcher.dispatchAdEvent(
                    GoogleImaAdEventType.STARTED, currentAd, adData, null
                )
            }
        }
        when (type) {
            GoogleImaAdEventType.AD_BREAK_ENDED ->
                eventDispatcher.dispatchAdBreakEvent(type, currentAdBreak, adData, null)

            GoogleImaAdEventType.FIRST_QUARTILE,
            GoogleImaAdEventType.MIDPOINT,
            GoogleImaAdEventType.THIRD_QUARTILE,
            GoogleImaAdEventType.COMPLETED,
                -> eventDispatcher.dispatchAdEvent(type, currentAd, adData, null)

            else -> {}
        }
    }

    companion object {
        /**
         * Event types handled by onImaAdEvent; only these can trigger the synthetic start events.
         */
        private val PROGRESS_EVENTS = arrayOf(
            GoogleImaAdEventType.STARTED,
            GoogleImaAdEventType.FIRST_QUARTILE,
            GoogleImaAdEventType.MIDPOINT,
            GoogleImaAdEventType.THIRD_QUARTILE,
            GoogleImaAdEventType.COMPLETED,
        )
        private val FORWARDED_EVENTS = arrayOf(
            GoogleImaAdEventType.SKIPPED,
            GoogleImaAdEventType.AD_ERROR,
            GoogleImaAdEventType.AD_BUFFERING,
            GoogleImaAdEventType.AD_BREAK_FETCH_ERROR,
            GoogleImaAdEventType.CLICKED,
            GoogleImaAdEventType.TAPPED,
            GoogleImaAdEventType.ICON_TAPPED,
            GoogleImaAdEventType.ICON_FALLBACK_IMAGE_CLOSED
        )
    }
}
