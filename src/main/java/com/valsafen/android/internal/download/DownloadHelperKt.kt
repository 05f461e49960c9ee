/*
 * Suspends until the DownloadHelper finishes preparing, then resumes with the tracksEnabled flag
 * or throws the IOException that onPrepareError reports.
 */
package com.valsafen.android.internal.download

import androidx.media3.exoplayer.offline.DownloadHelper
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun DownloadHelper.prepareAsync(): Boolean = suspendCancellableCoroutine { cont ->
    this.prepare(object : DownloadHelper.Callback {
        override fun onPrepared(helper: DownloadHelper, tracksEnabled: Boolean) {
            cont.resume(tracksEnabled)
        }

        override fun onPrepareError(helper: DownloadHelper, e: IOException) {
            cont.resumeWithException(e)
        }
    })
    // If the waiting coroutine is cancelled, the helper is released.
    cont.invokeOnCancellation { this.release() }
}
