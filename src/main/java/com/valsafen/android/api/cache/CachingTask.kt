/*
 * Declares one offline caching task: its source and parameters, its status and optional error, and
 * its progress in bytes, seconds and percent. start, pause and remove control the task, and
 * license() gives its DRM licence.
 */
package com.valsafen.android.api.cache

import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.core.player.TimeRanges

/** One source being stored for offline play, with its progress. */
interface CachingTask {
    val id: String
    val source: SourceDescription
    val parameters: CachingParameters
    val status: CachingTaskStatus
    val error: CachingTaskError?
    val cached: TimeRanges
    val duration: Double
    val bytes: Long
    val bytesCached: Long
    val secondsCached: Double
    val percentageCached: Double
    val progressNotificationId: Int?
    val statusNotificationId: Int?

    fun license(): CachingTaskLicense
    fun start()
    fun pause()
    fun remove()
}
