/*
 * Turns a Media3 playback error code into the player's ErrorCode: a few codes map one to one, and
 * the rest fall back by their thousands group.
 */
package com.valsafen.android.internal.datasource

import androidx.media3.common.PlaybackException
import com.valsafen.android.api.error.ErrorCode

/** The player's error code for a Media3 playback error code. */
internal object Media3ErrorCodes {
    fun toErrorCode(code: Int): ErrorCode = when (code) {
        PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT -> ErrorCode.NETWORK_TIMEOUT
        PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED,
        PlaybackException.ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED -> ErrorCode.MANIFEST_LOAD_ERROR
        PlaybackException.ERROR_CODE_DECODING_FORMAT_UNSUPPORTED,
        PlaybackException.ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES -> ErrorCode.MEDIA_NOT_SUPPORTED
        PlaybackException.ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED -> ErrorCode.CONTENT_PROTECTION_LICENSE_ERROR
        else -> when (code / 1000) {
            // Integer division groups the rest: a code of 2500 gives 2500 / 1000 = 2, a network
            // error. Any group without a case, such as 3, becomes MEDIA_LOAD_ERROR.
            2 -> ErrorCode.NETWORK_ERROR
            4 -> ErrorCode.MEDIA_DECODE_ERROR
            6 -> ErrorCode.CONTENT_PROTECTION_ERROR
            else -> ErrorCode.MEDIA_LOAD_ERROR
        }
    }
}
