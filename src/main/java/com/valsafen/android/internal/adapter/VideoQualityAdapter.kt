/*
 * Mirrors one video quality from the player bridge into a VideoQualityImpl and listens on that
 * bridge; update events refresh only codecs, frame rate and first frame, while id, uid, name,
 * bandwidth, width and height keep their construction values.
 */
package com.valsafen.android.internal.adapter

import com.valsafen.android.core.player.track.VideoQualityBridge
import com.valsafen.android.internal.quality.VideoQualityImpl

internal class VideoQualityAdapter(private val qualityBridge: VideoQualityBridge) :
    VideoQualityBridge.EventsListener {

    val videoQuality: VideoQualityImpl

    init {
        videoQuality = VideoQualityImpl(
            id = qualityBridge.id,
            uid = qualityBridge.uid,
            displayName = qualityBridge.name,
            bandwidth = qualityBridge.bandwidth.toLong(),
            codecs = qualityBridge.codecs,
            width = qualityBridge.width,
            height = qualityBridge.height,
            frameRate = qualityBridge.frameRate,
            firstFrame = qualityBridge.firstFrame
        )
        // Set only after videoQuality is assigned, so an update callback finds the object already
        // built.
        qualityBridge.setEventsListener(this)
    }

    override fun onUpdateQualityEvent(qualityBridge: VideoQualityBridge) {
        videoQuality.update(
            codecs = qualityBridge.codecs,
            frameRate = qualityBridge.frameRate,
            firstFrame = qualityBridge.firstFrame
        )
    }
}
