package com.valsafen.android.core.jsenv.http

/** Receives the result of a request the HTTP client bridge made. */
internal fun interface RequestResultCallback {
    fun onComplete(requestId: String, result: RequestResult)
}
