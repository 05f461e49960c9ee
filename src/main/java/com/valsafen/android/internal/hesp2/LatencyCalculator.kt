/*
 * Estimates the server's current media time as local elapsed realtime plus a stored offset. Each
 * setter stores server media time minus a local time; emsg offsets take precedence over the
 * manifest one, and reset clears only the emsg ones.
 */
package com.valsafen.android.internal.hesp2

import android.os.SystemClock
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

class LatencyCalculator {

    private var emsgBasedServerLivePointAudioOffset: Duration? = null

    private var emsgBasedServerLivePointVideoOffset: Duration? = null

    private var manifestBasedServerLivePointOffset: Duration? = null

    fun estimatedServerCurrentTime(): Duration? {
        // The smaller emsg offset wins (video -3 s, audio -2 s gives -3 s); with neither set, the
        // manifest offset is used, else null.
        val offset = listOfNotNull(emsgBasedServerLivePointVideoOffset, emsgBasedServerLivePointAudioOffset).minOrNull()
            ?: manifestBasedServerLivePointOffset
            ?: return null
        // The local times given to the setters must be on the elapsedRealtime clock, or this sum
        // mixes two clocks.
        return SystemClock.elapsedRealtime().milliseconds + offset
    }

    fun reset() {
        emsgBasedServerLivePointAudioOffset = null
        emsgBasedServerLivePointVideoOffset = null
    }

    fun setLocalAbsoluteTimeAndServerMediaTimeEmsgAudioReference(localAbsoluteTime: Duration, mediaTimeOnServer: Duration) {
        emsgBasedServerLivePointAudioOffset = mediaTimeOnServer - localAbsoluteTime
    }

    fun setLocalAbsoluteTimeAndServerMediaTimeEmsgVideoReference(localAbsoluteTime: Duration, mediaTimeOnServer: Duration) {
        emsgBasedServerLivePointVideoOffset = mediaTimeOnServer - localAbsoluteTime
    }

    fun setLocalAbsoluteTimeAndServerMediaTimeManifestReference(localAbsoluteTime: Duration, mediaTimeOnServer: Duration) {
        manifestBasedServerLivePointOffset = mediaTimeOnServer - localAbsoluteTime
    }
}
