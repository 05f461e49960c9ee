package com.valsafen.android.core.player

import com.valsafen.android.api.error.ErrorCode

/** Receives the result of an engine call, or its error. */
interface Callback<T> {
    fun onSuccess(result: T?)
    fun onError(code: ErrorCode, message: String?)
}
