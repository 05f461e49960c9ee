/*
 * Turns DownloadHelper's callback-based prepare into a suspend call. The call returns once the
 * helper is prepared, or rethrows the IOException reported by onPrepareError.
 */
package com.valsafen.android.internal.download

import androidx.media3.exoplayer.offline.DownloadHelper
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun DownloadHelper.prepareAsync() {
    return suspendCancellableCoroutine { continuation ->
        prepare(object : DownloadHelper.Callback {
            override fun onPrepared(helper: DownloadHelper) {
                continuation.resume(Unit)
            }

            override fun onPrepareError(helper: DownloadHelper, e: IOException) {
                continuation.resumeWithException(e)
            }
        })

        // Cancelling the waiting coroutine releases the helper, so it cannot be used afterwards.
        continuation.invokeOnCancellation {
            release()
        }
    }
}
