/*
 * Turns an ad break signalled over server-sent events into an AdBreakData and registers it with
 * the owning cue handler. It places the break on the player timeline by comparing the player's
 * program date time with the signalled start date. The signal is dropped when the date time or a
 * duration is missing, or when the start is already behind the player. Anything thrown while
 * building the break is logged and swallowed.
 */
package com.valsafen.android.internal.ads.theoads

import android.net.Uri
import android.util.Log
import com.valsafen.android.internal.ads.theoads.sse.SseAdBreakData
import com.valsafen.android.internal.flow.LoggerImpl
import kotlinx.datetime.Instant
import kotlin.time.Duration
import kotlin.time.DurationUnit

class SseAdBreakHandler(
    private val owner: InterstitialCueHandler
) : (String, SseAdBreakData) -> Unit {

    override fun invoke(id: String, parsedData: SseAdBreakData) {
        val contentPlayer = (owner.delegate as TheoAdsIntegration2).contentPlayer
        // The program date time is converted from epoch milliseconds so it can be compared with
        // the event's Instant.
        val playerPdt = contentPlayer.currentProgramDateTime?.let { Instant.fromEpochMilliseconds(it.time) }
        if (playerPdt == null) {
            if (LoggerImpl.isTagEnabled("THEO_THEOAds")) {
                Log.d("THEO_THEOAds", "Tried to schedule an ad break without knowing the Program Date Time of the player")
                LoggerImpl.dispatchLog(
                    3,
                    "THEO_THEOAds",
                    "Tried to schedule an ad break without knowing the Program Date Time of the player"
                )
            }
            return
        }
        try {

            // podDuration is preferred, and adBreakDuration is the fallback.
            val duration = parsedData.podDuration ?: parsedData.adBreakDuration
            if (duration == null) {
                if (LoggerImpl.isTagEnabled("THEO_THEOAds")) {
                    Log.d("THEO_THEOAds", "Tried to schedule an ad break without knowing the duration")
                    LoggerImpl.dispatchLog(3, "THEO_THEOAds", "Tried to schedule an ad break without knowing the duration")
                }
                return
            }
            if (LoggerImpl.isTagEnabled("THEO_THEOAds")) {
                val message = "onSseAdBreakSignaled startTime=${parsedData.startDate}; playerPdt=$playerPdt"
                Log.d("THEO_THEOAds", message)
                LoggerImpl.dispatchLog(3, "THEO_THEOAds", message)
            }

            // Adding Duration.ZERO makes endDate equal to the start date, so any break whose start
            // is already behind the player is dropped.
            val endDate = parsedData.startDate + Duration.ZERO
            if (playerPdt > endDate) {
                if (LoggerImpl.isTagEnabled("THEO_THEOAds")) {
                    val message = "Interstitial end date and time is sooner than the current time " +
                        "endDate=$endDate; startDate=${parsedData.startDate}; playerPdt=$playerPdt; " +
                        "IS_TUNE_IN_ENABLED = false"
                    Log.d("THEO_THEOAds", message)
                    LoggerImpl.dispatchLog(3, "THEO_THEOAds", message)
                }
                return
            }

            // Past the check above, timeSinceStart is zero or negative, so startTime lies at or
            // after the current position. A start 3 s ahead of the player's PDT gives -3, and with
            // currentTime 200 that makes startTime 203.
            val timeSinceStart = (playerPdt - parsedData.startDate).toDouble(DurationUnit.SECONDS)
            val startTime =  contentPlayer.currentTime - timeSinceStart

            val defaultURL = Uri.parse("theo-ads://dai.break/")
                .buildUpon()
                .appendQueryParameter("k", parsedData.assetKey)
                .appendQueryParameter("n", parsedData.networkCode)
                .appendQueryParameter("d", duration.toString())
                .build()

            val assetURL = parsedData.assetURI ?: defaultURL.toString()

            // The duration fills both initialDuration and fallbackDuration, and an owner
            // layoutOverride takes precedence over the signalled layout. Non-null GAM properties
            // make AdBreakLoader load a template instead of backdropURI.
            val input = AdBreakData(
                id,
                startTime,
                null,
                duration,
                null,
                assetURL,
                owner.layoutOverride?.toInternalLayout()?:parsedData.layout,
                parsedData.backdropURI,
                duration,
                parsedData.startPTS.toString(),
                parsedData.eabnVersion,
                parsedData.podId,
                parsedData.backdropURIGamProperties
            )

            owner.addInterstitial(input, null)
        } catch (e: Exception) {
            if (LoggerImpl.isTagEnabled("THEO_THEOAds")) {
                Log.w("THEO_THEOAds", "Error parsing the Server sent event", e)
                LoggerImpl.dispatchLog(5, "THEO_THEOAds", "Error parsing the Server sent event")
            }
        }
    }

}
