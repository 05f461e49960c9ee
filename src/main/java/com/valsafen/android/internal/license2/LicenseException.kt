package com.valsafen.android.internal.license2

import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.error.ValsaFenException

/**
 * This exception is thrown either when the given license decoding was
 * unsuccessful or it was invalid.
 */
class LicenseException
/**
 * Ctor.
 *
 * @param errorCode the [ErrorCode].
 * @param reason the reason for failing.
 * @param license the related [LicenseData], if any.
 */(errorCode: ErrorCode, reason: String,
                                                                private val license: LicenseData?) : ValsaFenException(errorCode, reason) {

  fun getLicense(): LicenseData? {
    return license
  }

  companion object {
    const val DECODE_ERROR = "The provided license could not be decoded correctly."
    const val EXPIRED_LICENSE_ERROR = "The usage license for this video player has expired."
    const val INVALID_LICENSE_ERROR = "The license for this player is invalid."
    const val INVALID_LICENSE_FEATURE_ERROR = "The current feature is incompatible with the license for this player."
    const val INVALID_SOURCE_ERROR = "The provided video source is incompatible with the license for this player."

    /**
     * Build a [LicenseException] with an [ErrorCode] and
     * `description` from the given [ErrorCode].
     *
     * @param errorCode the [ErrorCode]
     * @param license the [LicenseData]
     * @return the [LicenseException].
     */
    fun buildFromErrorCode(errorCode: ErrorCode, license: LicenseData?): LicenseException {

      return when {
        errorCode === ErrorCode.LICENSE_INVALID_SOURCE -> {
          LicenseException(errorCode, INVALID_SOURCE_ERROR, license)
        }
        errorCode === ErrorCode.LICENSE_EXPIRED -> {
          LicenseException(errorCode, EXPIRED_LICENSE_ERROR, license)
        }
        errorCode === ErrorCode.LICENSE_INVALID_FEATURE -> {
          LicenseException(errorCode, INVALID_LICENSE_FEATURE_ERROR, license)
        }
        else -> LicenseException(errorCode, INVALID_LICENSE_ERROR, license)
      }
    }
  }
}
