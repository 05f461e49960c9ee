/*
 * Guesses a subtitle format from raw text. A string counts as WebVTT when, after null characters,
 * carriage returns and byte-order marks are normalized, it starts with a WEBVTT signature. The
 * TTML check always returns false, so any other text is reported as SRT.
 */
package com.valsafen.android.internal.sideloaded

import com.valsafen.android.api.player.track.texttrack.TextTrackType

internal object TextTrackUtils {

    @JvmStatic
    val VALID_WEBVTT_FILE_SIGNATURES = arrayOf("WEBVTT", "WEBVTT ", "WEBVTT\t", "WEBVTT\n")
    /**
     * A string shorter than the six-character "WEBVTT" signature cannot match any signature.
     */
    const val MINIMUM_WEBVTT_MANIFEST_LENGTH = 6

    @JvmStatic
    fun getTextTrackTypeFromString(data: String): TextTrackType {
        if (isWebVttValid(data)) {
            return TextTrackType.WEBVTT
        }

        if (isTtmlValid(data)) {
            return TextTrackType.TTML
        }

        // Fall back on SRT
        return TextTrackType.SRT
    }

    @JvmStatic
    fun isTtmlValid(xmlString: String): Boolean {
        return false
    }

    @JvmStatic
    fun isWebVttValid(dirtyManifestString: String): Boolean {
        val manifestString = cleanWebVttManifestString(dirtyManifestString)
        return isWebVttManifestStringValid(manifestString)
    }

    @JvmStatic
    fun cleanWebVttManifestString(dirtyManifestString: String): String {
        // CRLF is replaced before a lone CR, so a Windows line ending becomes one newline, not
        // two. A byte-order mark is removed wherever it occurs.
        return dirtyManifestString
            .replace("\u0000", " ")
            .replace("\r\n", "\n")
            .replace("\ufeff", "")
            .replace("\r", "\n")
    }

    @JvmStatic
    fun isWebVttManifestStringValid(manifestString: String): Boolean {
        // Empty or very short input is rejected before the signature loop runs.
        if (manifestString.length < MINIMUM_WEBVTT_MANIFEST_LENGTH) {
            return false
        }

        for (signature in VALID_WEBVTT_FILE_SIGNATURES) {
            if (manifestString.startsWith(signature)) {
                return true
            }
        }

        return false
    }
}
