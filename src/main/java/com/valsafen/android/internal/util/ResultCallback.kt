package com.valsafen.android.internal.util

/** Receives the result of an asynchronous call. */
fun interface ResultCallback<T> {
    fun onResult(result: T)
}
