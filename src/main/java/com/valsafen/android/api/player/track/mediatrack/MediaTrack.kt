package com.valsafen.android.api.player.track.mediatrack

import com.valsafen.android.api.event.EventDispatcher
import com.valsafen.android.api.player.track.Track
import com.valsafen.android.api.player.track.mediatrack.quality.Quality
import qualitylist.QualityCollection

/** An audio or video track: its qualities, the one playing, the ones it may choose from, and whether it is on. */
interface MediaTrack<Q : Quality> : Track, EventDispatcher<Any?> {
    val activeQuality: Q?
    val qualities: QualityCollection<Q>
    val targetQualities: QualityCollection<Q>
    val targetQuality: Q?
    var isEnabled: Boolean
    fun setTargetQualities(qualities: List<Q>?)
    fun setTargetQuality(quality: Quality?)
}
