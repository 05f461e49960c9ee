/*
 * Mirrors one audio quality from the player bridge into an AudioQualityImpl, then listens on that
 * bridge so later update events rewrite the same object's codecs and sampling rates, while id,
 * uid, name and bandwidth keep the values copied here.
 */
package com.valsafen.android.internal.adapter

import com.valsafen.android.core.player.track.AudioQualityBridge
import com.valsafen.android.internal.quality.AudioQualityImpl

internal class AudioQualityAdapter(private val qualityBridge: AudioQualityBridge) :
    AudioQualityBridge.EventsListener {

    val audioQuality: AudioQualityImpl

    init {
        audioQuality = AudioQualityImpl(
            id = qualityBridge.id,
            uid = qualityBridge.uid,
            displayName = qualityBridge.name,
            bandwidth = qualityBridge.bandwidth.toLong(),
            codecs = qualityBridge.codecs,
            min = qualityBridge.minAudioSamplingRate.toLong(),
            max = qualityBridge.maxAudioSamplingRate.toLong()
        )
        // Registered only after audioQuality is assigned, so an update callback finds the object
        // already built.
        qualityBridge.setEventsListener(this)
    }

    override fun onUpdateQualityEvent(qualityBridge: AudioQualityBridge) {
        audioQuality.update(
            codecs = qualityBridge.codecs,
            minAudioSamplingRate = qualityBridge.minAudioSamplingRate.toLong(),
            maxAudioSamplingRate = qualityBridge.maxAudioSamplingRate.toLong()
        )
    }
}
