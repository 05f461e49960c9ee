/*
 * Adapts a CompletableDeferred into a JavaCallback, so a callback-based operation's success or
 * error completes the deferred that coroutine code awaits.
 */
package com.valsafen.android.api.util

import kotlinx.coroutines.CompletableDeferred

fun <T> deferredToCallback(deferred: CompletableDeferred<T>): JavaCallback<T> {
    return object : JavaCallback<T> {
        override fun onError(exception: Throwable) {
            deferred.completeExceptionally(exception)
        }

        override fun onSuccess(value: T) {
            deferred.complete(value)
        }
    }
}
