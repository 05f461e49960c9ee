/*
 * Turns timed-metadata cues into interstitial ad breaks and overlays. Track-list listeners pick
 * one date-range track, or one ID3 track when id3Enabled is set. Selecting a track subscribes cue
 * listeners and replays the cues it already holds. Date-range cues of the interstitial class
 * become TheoAdInterstitial objects, overlay-class cues become TheoAdsOverlay entries, and
 * matching ID3 cues become interstitials pointing at a theo-ads break URI. addInterstitial records
 * each new interstitial and announces it through the host's dispatchers, and cue removal drops the
 * per-cue mappings; both paths cast host to TheoAdsIntegration2, so it must be set first.
 */
package com.valsafen.android.internal.ads.theoads

import android.net.Uri
import android.util.Log
import com.valsafen.android.api.ads.theoads.THEOAd
import com.valsafen.android.api.ads.theoads.THEOAdBreak
import com.valsafen.android.api.ads.theoads.TheoAdsLayoutOverride
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.track.texttrack.AddCueEvent
import com.valsafen.android.api.event.track.texttrack.RemoveCueEvent
import com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes
import com.valsafen.android.api.event.track.texttrack.UpdateCueEvent
import com.valsafen.android.api.event.track.texttrack.list.TextTrackListEventTypes
import com.valsafen.android.api.player.track.texttrack.TextTrack
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.api.player.track.texttrack.cue.DateRangeCue
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue
import com.valsafen.android.api.player.track.texttrack.id3.ID3Cue
import com.valsafen.android.api.player.track.texttrack.id3.ID3Frame
import com.valsafen.android.internal.ads.theoads.data.OverlayProperties
import com.valsafen.android.internal.ads.theoads.data.OverlayType
import com.valsafen.android.internal.ads.theoads.data.TheoAdsOverlay
import com.valsafen.android.internal.ads.theoads.event.InterstitialAddEvent
import com.valsafen.android.internal.ads.theoads.sse.SseConnection
import com.valsafen.android.internal.common.TheoLogger
import com.valsafen.android.internal.adevent.AddAdBreakEvent
import com.valsafen.android.internal.adevent.AdEvent
import com.valsafen.android.internal.texttrack3.TextTrackList
import kotlinx.serialization.json.Json
import trackevent.TrackAddedEvent
import trackevent.TrackRemovedEvent
import java.util.Date
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

internal class InterstitialCueHandler(
    var host: TheoAdsIntegration2?,
    val errorHandler: ThrowableHandlerLambda
) {
    /**
     * When non-null, this layout wins over any layout taken from a cue, for both date-range and
     * ID3 interstitials.
     */
    var layoutOverride: TheoAdsLayoutOverride? = null
    /**
     * Chooses which track type the add-track listener follows: date-range tracks while false, ID3
     * tracks while true. Changing it does not switch a track that is already selected.
     */
    var id3Enabled: Boolean = false
    var dateRangeTrack: TextTrack? = null
        private set
    /**
     * Keyed by cue so that a cue removal can find and drop the matching overlay or interstitial.
     */
    val overlaysByCue = HashMap<TextTrackCue, TheoAdsOverlay>()
    val interstitialsByCue = HashMap<TextTrackCue, TheoAdInterstitial>()
    /**
     * Holds every interstitial accepted by addInterstitial, in order, and also serves as its
     * duplicate check on id and type.
     */
    val interstitials = mutableListOf<TheoAdInterstitial>()
    val trackLists = mutableSetOf<TextTrackList>()
    private var id3Track: TextTrack? = null
    var sseClient: SseConnection? = null
    /**
     * Only one track per type is followed, and a later track of the same type replaces the current
     * one through the setter.
     */
    val addTrackListener = EventListener<TrackAddedEvent<TextTrack, *>> { event ->
        val track = event.track
        when (track.type) {
            TextTrackType.DATERANGE -> if (!id3Enabled) setDateRangeTrack(track)
            TextTrackType.ID3 -> if (id3Enabled) setId3Track(track)
            else -> {}
        }
    }
    /**
     * Most recent interstitial added, which an ID3 cue_end cue closes.
     */
    var lastInterstitial: TheoAdInterstitial? = null
    /**
     * Clears the selection only when the removed track is the one currently followed, so removing
     * another track of the same type has no effect.
     */
    val removeTrackListener = EventListener<TrackRemovedEvent<TextTrack, *>> { event ->
        val track = event.track
        when (track.type) {
            TextTrackType.DATERANGE -> if (this.dateRangeTrack == track) setDateRangeTrack(null)
            TextTrackType.ID3 -> if (id3Track == track) setId3Track(null)
            else -> {}
        }
    }
    private val dateRangeAddCueListener = EventListener<AddCueEvent> { event ->
        val cue = event.cue as DateRangeCue
        handleDateRangeCue(cue)
    }
    /**
     * An update changes only the end time and resume offset of the cue's interstitial. A
     * non-finite end time is stored as null.
     */
    private val dateRangeUpdateCueListener = EventListener<UpdateCueEvent> { event ->
        val cue = event.cue as DateRangeCue
        val interstitial = interstitialsByCue[cue]
        if (interstitial != null) {
            val newEndTime = cue.endTime.takeIf { it.isFinite() }
            val newElapsedTime = cue.customAttributes.getDouble("X-RESUME-OFFSET")
            interstitial.endTime = newEndTime
            interstitial.elapsedTime = newElapsedTime
        }
        val overlay = overlaysByCue[cue]
    }
    private val id3AddCueListener =
        EventListener<AddCueEvent> { event -> handleId3Cue(event.cue as ID3Cue) }
    private val removeCueListener =
        EventListener<RemoveCueEvent> { event -> removeInterstitial(event.cue) }

    /**
     * Unregisters the track-list listeners and drops the current date-range or ID3 selection if it
     * belongs to this list. A list not found in trackLists is ignored.
     */
    fun detachTrackList(textTrackList: TextTrackList) {
        if (!trackLists.contains(textTrackList)) {
            return
        }
        trackLists.remove(textTrackList)
        textTrackList.removeEventListener(
            TextTrackListEventTypes.ADDTRACK, addTrackListener
        )
        textTrackList.removeEventListener(
            TextTrackListEventTypes.REMOVETRACK, removeTrackListener
        )
        for (track in textTrackList) {
            when (track.type) {
                TextTrackType.DATERANGE -> if (dateRangeTrack == track) {
                    setDateRangeTrack(null)
                }

                TextTrackType.ID3 -> if (id3Track == track) {
                    setId3Track(null)
                }

                else -> {}
            }
        }
    }

    /**
     * Unsubscribes the old track and removes interstitials for its cues, then subscribes the new
     * one and replays its existing cues, so cues present before selection are still handled.
     * Passing null only clears. The equality check stops a repeated call from registering
     * listeners twice.
     */
    fun setId3Track(track: TextTrack?) {
        if (this.id3Track == track) return

        this.id3Track?.let { oldTrack ->
            oldTrack.removeEventListener(TextTrackEventTypes.ADDCUE, id3AddCueListener)
            oldTrack.removeEventListener(TextTrackEventTypes.REMOVECUE, removeCueListener)
            oldTrack.cues?.forEach { cue -> removeInterstitial(cue) }
        }

        this.id3Track = track

        track?.let { newTrack ->
            newTrack.addEventListener(TextTrackEventTypes.ADDCUE, id3AddCueListener)
            newTrack.addEventListener(TextTrackEventTypes.REMOVECUE, removeCueListener)
            newTrack.cues?.forEach { cue -> handleId3Cue(cue as ID3Cue) }
        }
    }

    /**
     * Same swap as setId3Track, with an extra update listener; every cue on the new track is cast
     * to DateRangeCue.
     */
    fun setDateRangeTrack(track: TextTrack?) {
        if (dateRangeTrack == track) {
            return
        }
        dateRangeTrack?.apply {
            removeEventListener(TextTrackEventTypes.ADDCUE, dateRangeAddCueListener)
            removeEventListener(TextTrackEventTypes.UPDATECUE, dateRangeUpdateCueListener)
            removeEventListener(TextTrackEventTypes.REMOVECUE, removeCueListener)
            cues?.forEach { removeInterstitial(it) }
        }
        dateRangeTrack = track
        track?.apply {
            addEventListener(TextTrackEventTypes.ADDCUE, dateRangeAddCueListener)
            addEventListener(TextTrackEventTypes.UPDATECUE, dateRangeUpdateCueListener)
            addEventListener(TextTrackEventTypes.REMOVECUE, removeCueListener)
            cues?.forEach { handleDateRangeCue(it as DateRangeCue) }
        }
    }

    @OptIn(ExperimentalEncodingApi::class)
    private fun handleDateRangeCue(cue: DateRangeCue) {

        // An interstitial cue needs X-ASSET-URI; a cue without it is logged and skipped.
        if (cue.attributeClass == "com.valsafen.theoads.interstitial") {
            if (cue.customAttributes.getString("X-ASSET-URI") == null) {
                if (TheoLogger.IS_LOGGING_ENABLED) {
                    Log.d(
                        "THEO_THEOAds", "Ignoring interstitials cue, no X-ASSET-URI"
                    )
                }
                return
            }
            // The tracking id is the p query parameter of the asset URI, so a URI ending in ?p=42
            // gives "42" and one without p gives null.
            val trackingId = Uri.parse(cue.customAttributes.getString("X-ASSET-URI")!!).getQueryParameter("p")
            val layoutOverride = layoutOverride
            // Layout precedence is the override, then the cue attribute, then SINGLE. An unknown
            // layout name falls back to SINGLE.
            val layout =
                if (layoutOverride != null) layoutOverride.toInternalLayout() else cue.customAttributes.getString(
                    "X-COM-VALSAFEN-THEOADS-LAYOUT"
                )?.let { name -> AdBreakLayout.values().firstOrNull { it.name == name } } ?: AdBreakLayout.SINGLE

            // A non-finite cue end time becomes null, and the planned duration is kept as
            // fallbackDuration.
            val interstitial = TheoAdInterstitial(
                cue.id,
                cue.startTime,
                cue.endTime.takeIf { it.isFinite() },
                elapsedTime = cue.customAttributes.getDouble("X-RESUME-OFFSET"),
                uri = cue.customAttributes.getString("X-ASSET-URI")!!,
                internalLayoutRepresentation = layout,
                backdropUri = cue.customAttributes.getString("X-COM-VALSAFEN-THEOADS-BACKDROP"),
                fallbackDuration = cue.plannedDuration,
                trackingId = trackingId
            )
            addInterstitial(interstitial, cue)
        }

        // Overlay cues are only recorded in overlaysByCue; unlike interstitials, they are not
        // announced to the host here.
        if (cue.attributeClass == "com.valsafen.theoads.overlay") {
            if (cue.customAttributes.getString("X-COM-VALSAFEN-THEOADS-OVERLAY-PROPERTIES") == null) {
                if (TheoLogger.IS_LOGGING_ENABLED) {
                    Log.d(
                        "THEO_THEOAds",
                        "Ignoring overlay cue, no X-COM-VALSAFEN-THEOADS-OVERLAY-PROPERTIES"
                    )
                }
                return
            }
            // The overlay properties arrive as Base64-encoded JSON.
            val overlayPropertiesString =
                Base64.decode(cue.customAttributes.getString("X-COM-VALSAFEN-THEOADS-OVERLAY-PROPERTIES")!!)
                    .decodeToString()
            // ignoreUnknownKeys lets the JSON carry fields that OverlayProperties doesn't declare.
            // Malformed Base64 or JSON throws out of this handler.
            val overlayProperties: OverlayProperties =
                Json { ignoreUnknownKeys = true }.decodeFromString(overlayPropertiesString)
            val overlay = TheoAdsOverlay(
                cue.id,
                overlayType = OverlayType.IMAGE,
                startTime = cue.startTime,
                endTime = cue.endTime.takeIf { it.isFinite() },
                duration = cue.duration,
                plannedDuration = cue.plannedDuration,
                properties = overlayProperties
            )
            overlaysByCue[cue] = overlay
        }
    }

    /**
     * Only general encapsulated object frames with the expected description and a JSON mime type
     * are read. Their data is parsed as a URL query string, with a leading ? added when it is
     * absent.
     */
    private fun handleId3Cue(cue: ID3Cue) {
        val frame = cue.frame
        if (frame is ID3Frame.GeneralEncapsulatedObject) {
            if (frame.description == "Anvatos" && frame.mimeType == "application/json") {
                val obj = frame.data.decodeToString()
                val uri = Uri.parse(if (!obj.startsWith("?")) "?$obj" else obj)
                val type = uri.getQueryParameter("type")
                // A cue-type frame opens a break whose duration in seconds comes from the
                // payload's dur value, else its s_bd value divided by 10, else the outer duration
                // divided by 1000. For example, no dur with s_bd=300 gives 30.0, and only
                // duration=15000 gives 15.0. With none of these, or with no payload, no
                // interstitial is made.
                if (type == "cue") {
                    val anvatosCueDuration =
                        uri.getQueryParameter("duration")?.toDouble()?.div(1000)
                    val payload = uri.getQueryParameter("payload")
                    if (payload == null) {
                        return
                    }

                    val payloadUri = Uri.parse(if (payload.startsWith("?")) payload else "?$payload")
                    var duration = payloadUri.getQueryParameter("dur")?.toDouble()
                    val payloadCueBreakDuration = payloadUri.getQueryParameter("s_bd")?.toDouble()
                        ?.div(10)
                    if (duration == null) {
                        duration = payloadCueBreakDuration
                    }
                    if (duration == null) {
                        duration = anvatosCueDuration
                    }
                    if (duration == null) {
                        return
                    }
                    val layoutOverride = layoutOverride
                    val layout =
                        if (layoutOverride != null) layoutOverride.toInternalLayout() else AdBreakLayout.SINGLE
                    // The pts parameter becomes the content id; trackingId stays null for ID3
                    // breaks.
                    val trackingId = uri.getQueryParameter("pts")

                    val interstitial = TheoAdInterstitial(
                        cue.id,
                        cue.startTime,
                        duration = duration,
                        uri = "theo-ads://dai.break/?d=$duration",
                        internalLayoutRepresentation = layout,
                        fallbackDuration = duration,
                        contentId = trackingId,
                        trackingId = null
                    )
                    addInterstitial(interstitial, cue)
                } else if (type == "cue_end") {
                    val interstitial = lastInterstitial
                    if (interstitial == null) {
                        return
                    }
                    val duration = cue.startTime - interstitial.startTime
                    interstitial.duration = duration
                }
                return
            }
        }
        return
    }

    /**
     * Duplicates by id and type are dropped before any state changes, so replaying a track's cues
     * doesn't announce a break twice. A null cue records the interstitial without a cue mapping,
     * so cue removal can't reach it.
     */
    fun addInterstitial(interstitial: TheoAdInterstitial, cue: TextTrackCue?) {
        if (interstitials.any { it.id == interstitial.id && it.type == interstitial.type }) return
        cue?.let { interstitialsByCue[it] = interstitial }
        interstitials.add(interstitial)
        lastInterstitial = interstitial
        val controller = host as TheoAdsIntegration2
        if (TheoLogger.IS_LOGGING_ENABLED) Log.d(
            "THEO_THEOAds",
            "Add THEOads interstitial:startTime=${interstitial.startTime} duration=${interstitial.duration} plannedResumeTime=${interstitial.computeEndTime()}"
        )
        // Start and duration are truncated to whole numbers for the public break, and an unknown
        // duration becomes -1. For example, start 12.7 with no duration gives a break at 12 with
        // duration -1.
        val adBreak =
            THEOAdBreak(interstitial.startTime.toInt(), interstitial.duration?.toInt() ?: -1)
        val ad = THEOAd(interstitial.id, adBreak)
        adBreak.addAd(ad)
        controller.adsProvider.scheduledAds.add(ad)
        val forwarder = controller.interstitialEventForwarder
        if (TheoLogger.IS_LOGGING_ENABLED) Log.d(
            "THEO_THEOAds",
            "onInterstitialAdd dispatched"
        )
        // Events go out in a fixed order: interstitial added, ad break added, then ad. After that,
        // the host updates interstitials at the current playback time.
        forwarder.eventDispatcher.dispatchEvent(InterstitialAddEvent(Date(), interstitial))
        val adEvents = controller.imaIntegration
        if (TheoLogger.IS_LOGGING_ENABLED) Log.d("THEO_THEOAds", "onAddAdBreak dispatched")
        adEvents.eventDispatcher.dispatchEvent(AddAdBreakEvent(Date(), adBreak))
        if (TheoLogger.IS_LOGGING_ENABLED) Log.d("THEO_THEOAds", "onAddAd dispatched")
        adEvents.eventDispatcher.dispatchEvent(AdEvent(Date(), ad))
        controller.updateInterstitials(controller.backingPlayer.currentTime)
    }

    /**
     * Drops the cue's interstitial and overlay mappings. If the removed interstitial is the one
     * currently playing, the provider's current interstitial is cleared.
     */
    private fun removeInterstitial(cue: TextTrackCue) {
        interstitialsByCue.remove(cue)?.let { removedInterstitial ->
            val adsController = host as TheoAdsIntegration2
            if (TheoLogger.IS_LOGGING_ENABLED) Log.d(
                "THEO_THEOAds",
                "Remove THEOads interstitial: startTime=${removedInterstitial.startTime}"
            )
            if (adsController.adsProvider.currentInterstitial == removedInterstitial) adsController.adsProvider.currentInterstitial =
                null
        }
        overlaysByCue.remove(cue)
    }
}
