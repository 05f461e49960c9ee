package com.valsafen.android.api.util

/** The result of an asynchronous call, for Java callers. */
interface JavaCallback<T> {
    fun onSuccess(value: T)
    fun onError(exception: Throwable)
}
