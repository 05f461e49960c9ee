/*
 * Helpers for the download layer: they match caching tasks by the src of their first source, find
 * the first DRM-carrying format in a prepared DownloadHelper, and clean up offline Widevine
 * licenses. If releasing a license fails, the cleanup falls back to removing it directly. The use
 * wrapper releases an OfflineLicenseHelper after a block, so all license calls must happen inside
 * that block.
 */
package com.valsafen.android.internal.download

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.drm.OfflineLicenseHelper
import androidx.media3.exoplayer.offline.DownloadHelper
import com.valsafen.android.api.cache.CachingTask
import com.valsafen.android.api.cache.CachingTaskList

/**
 * A task with an empty source list never matches, because firstOrNull gives null and null never
 * equals a String. Sources after the first are ignored.
 */
fun CachingTaskList.filterBySource(src: String): List<CachingTask> = filter {
    it.source.sources.firstOrNull()?.src == src
}

/**
 * Uses the same matching rule as filterBySource, but returns the earliest match, or null when no
 * task matches.
 */
fun CachingTaskList.findBySource(src: String): CachingTask? = this.firstOrNull {
    it.source.sources.firstOrNull()?.src == src
}

/**
 * Scans periods, then renderers, then track groups, then formats, in index order. The helper must
 * already be prepared, for example through prepareAsync, or it has no mapped track info.
 */
@UnstableApi
fun getFirstFormatWithDrmInitData(helper: DownloadHelper): Format? {
    (0 until helper.periodCount).forEach { periodIndex ->
        val mappedTrackInfo = helper.getMappedTrackInfo(periodIndex)
        (0 until mappedTrackInfo.rendererCount).forEach { rendererIndex ->
            val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
            (0 until trackGroups.length).forEach { groupIndex ->
                val trackGroup = trackGroups[groupIndex]
                (0 until trackGroup.length).forEach { formatIndex ->
                    val format = trackGroup.getFormat(formatIndex)
                    if (format.drmInitData != null) {
                        // This non-local return leaves the whole function at the first hit,
                        // skipping the rest of the nested loops.
                        return format
                    }
                }
            }
        }
    }
    // Reached when no format in any period carries drmInitData.
    return null
}

/**
 * Release the given [ByteArray] license.
 * - If releasing fails, the license is removed from the DRM instead.
 */
fun OfflineLicenseHelper.releaseOrRemoveLicense(keySetId: ByteArray) {
    // Only a DrmSessionException triggers the fallback. Other exceptions from releaseLicense reach
    // the caller.
    try {
        releaseLicense(keySetId)
    } catch (e: DrmSession.DrmSessionException) {
        // Remove the offline license instead
        val drm = FrameworkMediaDrm.DEFAULT_PROVIDER.acquireExoMediaDrm(C.WIDEVINE_UUID)
        try {
            drm.removeOfflineLicense(keySetId)
        } catch (e: UnsupportedOperationException) {
            // If the device does not support removal, the function returns quietly and the license
            // stays in place.
            return
        } finally {
            // Releases the acquired MediaDrm whether removal succeeded or threw.
            drm.release()
        }
    }
}

/**
 * Wrapper to use try-with-resources with [OfflineLicenseHelper]
 */
@UnstableApi
inline fun <R> OfflineLicenseHelper.use(block: (OfflineLicenseHelper) -> R): R {
    try {
        return block(this)
    } finally {
        // Runs even if block throws, and that exception still reaches the caller after the
        // release.
        release()
    }
}
