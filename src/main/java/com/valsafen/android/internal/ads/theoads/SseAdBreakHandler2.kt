/*
 * Turns a server-sent overlay event into a TheoAdsOverlay on the cue handler's overlay list. The
 * event gives a wall-clock start date, and the player's program date time links that date to the
 * player's current time. Events that arrive without a program date time, or that end before it,
 * are logged and dropped. Any exception while building the overlay is logged, and nothing is
 * added.
 */
package com.valsafen.android.internal.ads.theoads

import android.util.Log
import com.valsafen.android.internal.ads.theoads.data.OverlayProperties
import com.valsafen.android.internal.ads.theoads.data.SseOverlayProperties
import com.valsafen.android.internal.ads.theoads.data.TheoAdsOverlay
import com.valsafen.android.internal.flow.LoggerImpl
import kotlinx.datetime.Instant
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit

internal class SseAdBreakHandler2(private val context: InterstitialCueHandler) : (String, SseOverlayProperties) -> Unit {
    override fun invoke(id: String, parsedData: SseOverlayProperties) {
        // The program date time is read as epoch milliseconds and turned into a kotlinx Instant,
        // so it can be compared with the event's start date.
        val playerPdt = (context.delegate as TheoAdsIntegration2).contentPlayer.currentProgramDateTime
            ?.let { Instant.fromEpochMilliseconds(it.time) }
        // Without a program date time the start date cannot be mapped to a player position, so
        // nothing is scheduled.
        if (playerPdt == null) {
            if (LoggerImpl.isTagEnabled("THEO_THEOAds")) {
                Log.d("THEO_THEOAds", "Tried to schedule an overlay without knowing the Program Date Time of the player")
                LoggerImpl.dispatchLog(3, "THEO_THEOAds",
                    "Tried to schedule an overlay without knowing the Program Date Time of the player")
            }
            return
        }
        try {
            if (LoggerImpl.isTagEnabled("THEO_THEOAds")) {
                val message = "onSseAdBreakSignaled startTime=${parsedData.startDate}; playerPdt=$playerPdt"
                Log.d("THEO_THEOAds", message)
                LoggerImpl.dispatchLog(3, "THEO_THEOAds", message)
            }

            val endDate = parsedData.startDate + parsedData.duration.seconds
            // The check is strict, so an overlay that ends exactly at the program date time is
            // still added.
            if (playerPdt > endDate) {
                if (LoggerImpl.isTagEnabled("THEO_THEOAds")) {
                    val message = "Interstitial end date and time is sooner than the current time endDate=$endDate; " +
                            "startDate=${parsedData.startDate}; playerPdt=$playerPdt; IS_TUNE_IN_ENABLED = false"
                    Log.d("THEO_THEOAds", message)
                    LoggerImpl.dispatchLog(3, "THEO_THEOAds", message)
                }
                return
            }

            // Example: start 10:00:00 and program date time 10:00:05 give diff 5.0. With
            // currentTime 100, startTime is 95, and a duration of 20 gives endTime 115. A future
            // start gives a negative diff, so startTime lies after currentTime.
            val diff = (playerPdt - parsedData.startDate).toDouble(DurationUnit.SECONDS)
            val currentTime = (context.delegate as TheoAdsIntegration2).contentPlayer.currentTime
            val startTime = currentTime - diff

            context.overlays += TheoAdsOverlay(
                id = id,
                startTime = startTime,
                endTime = startTime + parsedData.duration,
                duration = parsedData.duration,
                plannedDuration = null,
                properties = OverlayProperties(
                    type = parsedData.type,
                    position = parsedData.position,
                    size = parsedData.size,
                    opacity = parsedData.opacity,
                    gamProperties = parsedData.gamProperties,
                    resourceURI = parsedData.resourceURI,
                    clickThroughURI = parsedData.clickThroughURI
                ),
            )
        } catch (e: Exception) {
            // Failures from the cast or the date arithmetic end up here, and the event is skipped.
            if (LoggerImpl.isTagEnabled("THEO_THEOAds")) {
                Log.w("THEO_THEOAds", "Error parsing the Server sent event", e)
                LoggerImpl.dispatchLog(5, "THEO_THEOAds", "Error parsing the Server sent event")
            }
        }
    }
}
