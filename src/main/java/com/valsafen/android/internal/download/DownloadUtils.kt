package com.valsafen.android.internal.download

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.drm.OfflineLicenseHelper
import androidx.media3.exoplayer.offline.DownloadHelper
import com.valsafen.android.api.cache.CachingTask
import com.valsafen.android.api.cache.CachingTaskList

/**
 * @return the [CachingTask]s matching the given source.
 */
internal fun CachingTaskList.filterBySource(src: String): List<CachingTask> {
    val filtered = ArrayList<CachingTask>()
    for (task in this) {
        // Only a task's first source is compared, so a task with no sources never matches.
        if (task.source.sources.firstOrNull()?.src == src) {
            filtered.add(task)
        }
    }
    return filtered
}

/**
 * @return the first [CachingTask] matching the given source, or null.
 */
internal fun CachingTaskList.findBySource(src: String): CachingTask? {
    // This uses the same match rule as filterBySource, and list order decides which match is
    // returned.
    for (task in this) {
        if (task.source.sources.firstOrNull()?.src == src) {
            return task
        }
    }
    return null
}

/**
 * @return the first [Format] that has DRM init data, or null.
 */
internal fun getFirstFormatWithDrmInitData(helper: DownloadHelper): Format? {
    // The search goes by period, renderer, track group, then format. The first format with DRM
    // init data wins, even if later ones carry different data.
    for (periodIndex in 0 until helper.periodCount) {
        val mappedTrackInfo = helper.getMappedTrackInfo(periodIndex)
        for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
            val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
            for (trackGroupIndex in 0 until trackGroups.length) {
                val trackGroup = trackGroups[trackGroupIndex]
                for (formatIndex in 0 until trackGroup.length) {
                    val format = trackGroup.getFormat(formatIndex)
                    if (format.drmInitData != null) {
                        return format
                    }
                }
            }
        }
    }
    return null
}

/**
 * Releases the license, or removes it as an offline license if releasing fails.
 */
internal fun OfflineLicenseHelper.releaseOrRemoveLicense(keySetId: ByteArray) {
    try {
        this.releaseLicense(keySetId)
    } catch (e: DrmSession.DrmSessionException) {
        // Fall back to removing the offline license through a new Widevine ExoMediaDrm instance.
        val newMediaDrm = FrameworkMediaDrm.DEFAULT_PROVIDER.acquireExoMediaDrm(C.WIDEVINE_UUID)
        try {
            // Other exceptions from removal propagate, and the original DrmSessionException is
            // never rethrown.
            newMediaDrm.removeOfflineLicense(keySetId)
        } catch (e: UnsupportedOperationException) {
            // Removing offline licenses is not supported here.
            return
        } finally {
            // This runs even on the early return, so the acquired instance is always released.
            newMediaDrm.release()
        }
    }
}

internal inline fun <R> OfflineLicenseHelper.use(block: (OfflineLicenseHelper) -> R): R = try {
    block(this)
} finally {
    // This runs even when block throws, so the helper is released whatever block does.
    this.release()
}
