/*
 * Extends the Media3 DASH manifest parser so that a dynamic manifest with no suggested
 * presentation delay gets one derived from its minimum buffer time. Only that one argument is
 * changed, and every parsed value then goes to the base builder.
 */
package com.valsafen.android.internal.dash

import androidx.media3.exoplayer.dash.manifest.DashManifestParser
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.dash.manifest.Period
import androidx.media3.exoplayer.dash.manifest.ProgramInformation
import androidx.media3.exoplayer.dash.manifest.ServiceDescriptionElement
import androidx.media3.exoplayer.dash.manifest.UtcTimingElement

import android.net.Uri

class DashPresentationBuilder : DashManifestParser() {

    /**
     * The base parser calls this once the manifest's top-level attributes and periods are parsed,
     * with all times in milliseconds.
     */
    override fun buildMediaPresentationDescription(
        availabilityStartTimeMs: Long,
        durationMs: Long,
        minBufferTimeMs: Long,
        dynamic: Boolean,
        minUpdateTimeMs: Long,
        timeShiftBufferDepthMs: Long,
        suggestedPresentationDelayMs: Long,
        publishTimeMs: Long,
        programInformation: ProgramInformation?,
        utcTiming: UtcTimingElement?,
        serviceDescription: ServiceDescriptionElement?,
        location: Uri?,
        periods: List<Period>
    ): DashManifest {
        // For dynamic manifests without a suggested delay, derive one from the minimum buffer time
        val localSuggestedPresentationDelayMs =
            if (dynamic && suggestedPresentationDelayMs == -9223372036854775807L && minBufferTimeMs != -9223372036854775807L) {
                // This is one and a half times the minimum buffer time, using integer division:
                // 2000 ms gives 3000 ms, and 1001 ms gives 1501 ms.
                val calculatedSuggestedPresentationDelayMs = 3 * minBufferTimeMs / 2
                // When a time-shift buffer depth is set, the delay never exceeds it: 3000 ms
                // against a 2500 ms depth yields 2500 ms.
                if(timeShiftBufferDepthMs != -9223372036854775807L) {
                    minOf(
                        calculatedSuggestedPresentationDelayMs,
                        timeShiftBufferDepthMs
                    )
                } else {
                    calculatedSuggestedPresentationDelayMs
                }
            } else {
                // Static manifests, manifests with an explicit delay, and manifests with no
                // minimum buffer time keep the parsed value, which may still be the unset
                // sentinel.
                suggestedPresentationDelayMs
            }

        // Every other value is forwarded unchanged, so the base class still builds the
        // DashManifest.
        return super.buildMediaPresentationDescription(
            availabilityStartTimeMs,
            durationMs,
            minBufferTimeMs,
            dynamic,
            minUpdateTimeMs,
            timeShiftBufferDepthMs,
            localSuggestedPresentationDelayMs,
            publishTimeMs,
            programInformation,
            utcTiming,
            serviceDescription,
            location,
            periods
        )
    }
}
