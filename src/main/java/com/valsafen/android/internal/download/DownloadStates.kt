/*
 * Copies a media3 Download with any chosen fields replaced, then derives a state that agrees with
 * the given stop and failure reasons.
 */
package com.valsafen.android.internal.download

import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadProgress
import androidx.media3.exoplayer.offline.DownloadRequest

private const val STOP_REASON_PAUSED = 1000

internal fun copyDownloadState(
    download: Download,
    request: DownloadRequest = download.request,
    state: Int = download.state,
    startTimeMs: Long = download.startTimeMs,
    updateTimeMs: Long = download.updateTimeMs,
    contentLength: Long = download.contentLength,
    stopReason: Int = download.stopReason,
    failureReason: Int = download.failureReason,
    bytesDownloaded: Long = download.bytesDownloaded,
    percentDownloaded: Float = download.percentDownloaded,
): Download {
    // Progress is built new, so bytes and percent can be overridden apart from the original.
    val progress = DownloadProgress().also {
        it.bytesDownloaded = bytesDownloaded
        it.percentDownloaded = percentDownloaded
    }
    // A failure reason always wins and gives STATE_FAILED. Any stop reason other than
    // STOP_REASON_NONE turns a downloading or queued download into STATE_STOPPED, for example
    // QUEUED becomes STOPPED. Clearing the stop reason of a stopped download requeues it. All
    // other combinations keep the given state.
    val newState = when {
        failureReason != Download.FAILURE_REASON_NONE -> Download.STATE_FAILED
        stopReason != Download.STOP_REASON_NONE -> if (state == Download.STATE_DOWNLOADING || state == Download.STATE_QUEUED) {
            Download.STATE_STOPPED
        } else {
            state
        }
        stopReason == Download.STOP_REASON_NONE && state == Download.STATE_STOPPED -> Download.STATE_QUEUED
        else -> state
    }
    return Download(request, newState, startTimeMs, updateTimeMs, contentLength, stopReason, failureReason, progress)
}
