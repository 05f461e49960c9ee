/*
 * Extends the player's exception with what a DRM server answered: its URL, status, body and a
 * sub-code, all optional.
 */
package com.valsafen.android.api.error

/** A DRM error, with what the licence server answered. */
class ContentProtectionException @JvmOverloads constructor(
    code: ErrorCode,
    message: String?,
    val url: String? = null,
    val statusCode: Int? = null,
    val statusText: String? = null,
    val response: ByteArray? = null,
    val subCode: String? = null,
    cause: Throwable? = null
) : ValsaFenException(code, message, cause) {
    /**
     * Lets callers pass a cause without naming a null for each server field.
     */
    constructor(code: ErrorCode, message: String?, cause: Throwable) : this(code, message, null, null, null, null, null, cause)
}
