/*
 * Turns one parsed server-sent ad break event into a TheoAdInterstitial and registers it with the
 * cue handler. It reads the player's program date time and picks a break duration, and it drops
 * breaks that have already ended. It then maps the break start onto the player's currentTime
 * clock. The ad URI is the event's asset URI, or else a theo-ads DAI URI holding the asset key,
 * network code and duration. Exceptions inside the try block are only logged, so the event is then
 * silently dropped.
 */
package com.valsafen.android.internal.ads.theoads

import android.net.Uri
import android.util.Log
import com.valsafen.android.internal.common.TheoLogger
import com.valsafen.android.internal.ads.theoads.sse.SseAdBreakData
import kotlinx.datetime.Instant
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class AdBreakScheduleAction(private val session: InterstitialCueHandler) :
    (String, SseAdBreakData) -> Unit {
    override fun invoke(id: String, parsedData: SseAdBreakData) {
        // The cast sits before the try block, so a host of another type throws out of invoke
        // instead of being logged.
        val adController = session.host as TheoAdsIntegration2
        val playerPdt: Instant? =
            adController.backingPlayer.currentProgramDateTime?.time?.let { Instant.fromEpochMilliseconds(it) }

        if (playerPdt == null) {
            if (TheoLogger.IS_LOGGING_ENABLED) {
                Log.d(
                    "THEO_THEOAds",
                    "Tried to schedule an ad break without knowing the Program Date Time of the player"
                )
            }
            // The stream playlist does not have a program date time which is required for scheduling the ad break event.
            return
        }
        try {
            // podDuration wins over adBreakDuration; both are treated as seconds when added to
            // startDate below.
            val breakDuration = parsedData.podDuration ?: parsedData.adBreakDuration
            if (breakDuration == null) {
                if (TheoLogger.IS_LOGGING_ENABLED) {
                    Log.d(
                        "THEO_THEOAds",
                        "Tried to schedule an ad break without knowing the duration"
                    )
                }
                return
            }
            if (TheoLogger.IS_LOGGING_ENABLED) {
                Log.d(
                    "THEO_THEOAds",
                    "startTime=${parsedData.startDate}; playerPdt=$playerPdt"
                )
            }
            val endDate = parsedData.startDate + breakDuration.toDuration(DurationUnit.SECONDS)
            // Example: start 12:00:00 and duration 30 give an end of 12:00:30, so a player PDT of
            // 12:00:31 skips the break, while exactly 12:00:30 still schedules it.
            if (playerPdt > endDate) {
                if (TheoLogger.IS_LOGGING_ENABLED) {
                    Log.d(
                        "THEO_THEOAds",
                        "Interstitial end date and time is sooner than the current time endDate=${endDate}; startDate=${parsedData.startDate}; playerPdt=$playerPdt"
                    )
                }
                return
            }
            // Seconds since the break began by wall clock, truncated toward zero; this is negative
            // for a break that starts in the future.
            val breakStartTime = (playerPdt - parsedData.startDate).inWholeSeconds
            // Example: currentTime 100 and a player PDT 10 s past the break start give a start of
            // 90; a break 5 s ahead gives 105.
            val timeDeltaFromPlayer =
                adController.backingPlayer.currentTime - breakStartTime
            // TheoAdsLoader sends any URI with this prefix down the Google DAI path, so the scheme
            // and host must stay in sync with that check.
            val daiInputUrl = Uri.parse("theo-ads://dai.break/").buildUpon()
                .appendQueryParameter("k", parsedData.assetKey)
                .appendQueryParameter("n", parsedData.networkCode)
                .appendQueryParameter("d", breakDuration.toString()).build()
            // A session layout override replaces the layout from the event.
            session.addInterstitial(
                TheoAdInterstitial(
                    id,
                    timeDeltaFromPlayer,
                    duration = breakDuration,
                    uri = parsedData.assetURI ?: daiInputUrl.toString(),
                    internalLayoutRepresentation = session.layoutOverride?.toInternalLayout() ?: parsedData.layout,
                    trackingId = parsedData.podId,
                    backdropUri = parsedData.backdropURI,
                    contentId = parsedData.startPTS.toString(),
                    fallbackDuration = breakDuration,
                ), null
            )
        } catch (e: Exception) {
            if (TheoLogger.IS_LOGGING_ENABLED) {
                Log.d(
                    "THEO_THEOAds",
                    "Error parsing the Server sent event",
                    e
                )
            }
        }
    }
}
