package com.valsafen.android.internal.hesp

import android.net.Uri
import com.valsafen.android.internal.hesp2.ScaledValue
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit

/**
 * Resolves a URL for this quality by walking up parent to the track, then parent.parent to the
 * presentation and its parent file.
 */
internal interface Quality {
    var parent: Track
    val id: String
    val baseUrl: String?
    val segmentDuration: ScaledValue
    val framesPerSecond: Double
    val activeSequenceNumber: Long

    fun initializationUrl(mediaTime: Duration): Uri {
        // Calculate the current frame number for this quality relative to the presentation's
        // current time and add it to the quality's active sequence number.
        val nowOffset = (mediaTime - parent.parent.currentTime.toNumber().seconds).toDouble(DurationUnit.SECONDS)
        // Rounded frame count between mediaTime and the presentation's current time; a mediaTime
        // earlier than that time gives a negative count.
        val nowCounter = Math.round(framesPerSecond * nowOffset)
        // For example, 25 fps and a 2.0 s offset give 50, so sequence 1000 becomes initId 1050.
        val initId = activeSequenceNumber + nowCounter

        /* base URL is a concatenation of (1) manifest, (2) content, (3) presentation, (4) track, (5) quality */
        return buildBaseUri().buildUpon()
            .appendEncodedPath(parent.initializationPattern
                .replace("{initId}", initId.toString()))
            .build()
    }

    /**
     * The segment id is substituted as given, with no time offset applied.
     */
    fun continuationUrl(segmentId: Long): Uri {
        /* base URL is a concatenation of (1) manifest, (2) content, (3) presentation, (4) track, (5) quality */
        return buildBaseUri().buildUpon()
            .appendEncodedPath(parent.continuationPattern
                .replace("{segmentId}", segmentId.toString()))
            .build()
    }

    private fun buildBaseUri(): Uri {
        // Null base URLs at any level are appended as empty strings, keeping the fixed order.
        return parent.parent
            .let { presentation ->
                presentation to presentation.parent
                    .let { file -> file.manifestUrl.buildUpon()
                        .appendEncodedPath(file.contentBaseUrl ?: "")
                    }
            }
            .let { (presentation, result) -> result
                .appendEncodedPath(presentation.baseUrl ?: "")
            }
            .let { presentation -> presentation.appendEncodedPath(parent.baseUrl ?: "") }
            .appendEncodedPath(baseUrl ?: "")
            .build()
    }

}
