/*
 * Wraps a deferred Publication and records when the wrapper was created. Callers can await or
 * cancel the publication and check whether it is older than 60 minutes.
 */
package com.valsafen.android.internal.expiry

import com.valsafen.android.internal.theolive.Publication
import kotlinx.coroutines.Deferred
import kotlin.time.DurationUnit
import kotlin.time.TimeSource
import kotlin.time.toDuration

internal class ExpiringDeferred(private val deferred: Deferred<Publication>) {
    private val time: TimeSource.Monotonic.ValueTimeMark

    init {
        // A monotonic mark makes the age measurement unaffected by wall-clock changes.
        time = TimeSource.Monotonic.markNow()
    }

    suspend fun await(): Publication {
        return deferred.await()
    }

    fun cancel() {
        deferred.cancel()
    }

    /** True once more than 60 minutes have passed since creation. */
    val isExpired: Boolean
        get() = time.elapsedNow().compareTo(
            60.toDuration(DurationUnit.MINUTES)
        ) > 0
}
