package com.valsafen.android.internal.drm4

import com.valsafen.android.api.contentprotection.Request

/**
 * Depending on the event invoked by the license events
 * the result type can be request or response
 */
internal sealed class LicenseResult {
    /**
     * Result type for [com.valsafen.android.api.contentprotection.LicenseRequestCallback.request] invocation
     * to indicate that a new request to be performed with the given request.
     */
    class LicenseRequestResult(val request: Request): LicenseResult()

    /**
     * Result type for [com.valsafen.android.api.contentprotection.LicenseRequestCallback.respond]
     *
     * holds the responded [ByteArray].
     */
    class LicenseResponseResult(val response: ByteArray): LicenseResult()
}
