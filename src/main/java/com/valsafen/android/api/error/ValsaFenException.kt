package com.valsafen.android.api.error

/** An error of the player, with its code. */
open class ValsaFenException @JvmOverloads constructor(
    val code: ErrorCode,
    message: String?,
    cause: Throwable? = null
) : Exception(message, cause) {
    constructor(code: ErrorCode, cause: Throwable) : this(code, cause.message, cause)
    val errorCode: ErrorCode get() = code
}
