package com.valsafen.android.api.util

import concurrent.StreamRequest2

/**
 * A successful callback completes the deferred with the value, and an error completes it
 * exceptionally with that exception.
 */
fun <T> deferredToCallback(deferred: StreamRequest2): JavaCallback<T> {
    return object : JavaCallback<T> {
        override fun onError(exception: Throwable) {
            deferred.completeExceptionally(exception)
        }

        override fun onSuccess(value: T) {
            deferred.complete(value)
        }
    }
}
