/*
 * Predicate over period-to-format map entries. It is true when the entry's period uid is no longer
 * found in the given timeline, because getIndexOfPeriod returns -1 for it.
 */
package com.valsafen.android.internal.media3

import androidx.media3.common.Format
import androidx.media3.common.Timeline
import androidx.media3.exoplayer.source.MediaSource

class StalePeriodFilter(
    private val timeline: Timeline
) : (Map.Entry<MediaSource.MediaPeriodId, Format>) -> Boolean {
    override fun invoke(entry: Map.Entry<MediaSource.MediaPeriodId, Format>): Boolean {
        return timeline.getIndexOfPeriod(entry.key.periodUid) == -1
    }
}
