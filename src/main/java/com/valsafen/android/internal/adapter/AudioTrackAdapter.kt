/*
 * Wraps one media track bridge as an AudioTrackImpl. Construction turns the bridge's qualities,
 * target list and active quality into Impl objects, then the adapter listens on the bridge and
 * forwards its events to the track. Qualities on the two sides are matched only by uid, in both
 * directions. Enable and target calls made through the track go straight to the bridge.
 */
package com.valsafen.android.internal.adapter

import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality
import com.valsafen.android.core.player.track.AudioQualityBridge
import com.valsafen.android.core.player.track.MediaTrackBridge
import com.valsafen.android.core.player.track.QualityBridge
import com.valsafen.android.internal.player.track.mediatrack.AudioTrackImpl
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl
import com.valsafen.android.internal.quality.AudioQualityImpl
import com.valsafen.android.internal.qualitylist.QualityList

class AudioTrackAdapter(private val mediaTrackBridge: MediaTrackBridge) :
    MediaTrackBridge.EventsListener, MediaTrackImpl.Adapter<AudioQuality> {

    /**
     * Holds one AudioQualityAdapter per bridge quality, all created in buildAudioTrack.
     */
    private val listOfAdapters: MutableList<AudioQualityAdapter> = mutableListOf()
    private val audioTrack: AudioTrackImpl

    init {
        audioTrack = buildAudioTrack(mediaTrackBridge)
        // Listening starts after audioTrack is assigned, because every callback reads audioTrack
        // through findAudioQuality.
        mediaTrackBridge.setEventsListener(this)
    }

    override val isEnabled: Boolean
        get() = mediaTrackBridge.enabled

    override fun setEnabled(enabled: Boolean) {
        mediaTrackBridge.setEnabled(enabled)
    }

    override fun onActiveQualityChange(qualityBridge: QualityBridge?) {
        // A null bridge, or a uid matching no built quality, reports null as the active quality.
        audioTrack.activeQualityChanged(
            qualityBridge?.let { findAudioQuality(qualityBridge.uid) }
        )
    }

    override fun onQualityUnavailable(qualityBridge: QualityBridge) {
        // Not supported
    }

    override fun onTargetQualityChange(qualityBridges: List<QualityBridge>) {
        // Each uid must match a quality built at construction, or the !! throws
        // NullPointerException; the new list keeps the bridge's order.
        audioTrack.targetQualityChanged(QualityList(qualityBridges.map {
            findAudioQuality(it.uid)!!
        }))
    }

    override fun setTargetQuality(quality: AudioQuality?) {
        if (quality == null) {
            mediaTrackBridge.clearTargetQuality()

        } else {
            findQualityBridge(quality.uid).let {
                mediaTrackBridge.setTargetQuality(it)
            }
        }
    }

    override fun setTargetQualities(qualities: List<AudioQuality>?) {
        if( qualities == null) {
            mediaTrackBridge.clearTargetQuality()
        } else {
            mediaTrackBridge.setTargetQualities(
                qualities.map {
                    // Every requested quality must exist on the bridge by uid, or the !! throws
                    // before the bridge receives any list.
                    findQualityBridge(it.uid)!!
                }
            )
        }
    }

    fun buildAudioTrack(bridge: MediaTrackBridge): AudioTrackImpl {
        val audioQualities: MutableList<AudioQualityImpl> = mutableListOf()
        val targetQualities: MutableList<AudioQualityImpl> = mutableListOf()
        var activeAudioQuality: AudioQualityImpl? = null
        // Collected before the loop so each quality can be checked against the current targets as
        // it is built.
        val targetQualityUids: List<Int> = bridge.targetQuality.map { it.uid }
        val activeQuality: QualityBridge? = bridge.activeQuality

        bridge.qualities.forEach {
            // Every quality of this track must be an AudioQualityBridge; any other type makes the
            // cast throw ClassCastException.
            val bridgeQuality = it as AudioQualityBridge
            val adapter = AudioQualityAdapter(bridgeQuality)
            listOfAdapters.add(adapter)
            val audioQuality = adapter.audioQuality
            audioQualities.add(audioQuality)

            // If no quality carries the active uid, activeAudioQuality stays null.
            if (activeQuality != null && activeQuality.uid == audioQuality.uid) {
                activeAudioQuality = audioQuality
            }

            // Targets follow the order of bridge.qualities, not the target list: with qualities
            // uid 1, 3, 5 and targets [5, 3], targetQualities holds 3 then 5.
            if (targetQualityUids.contains(audioQuality.uid)) {
                targetQualities.add(audioQuality)
            }
        }

        return AudioTrackImpl(
            id = bridge.id,
            uid = bridge.uid,
            label = bridge.label,
            language = bridge.language,
            kind = bridge.kind,
            qualities = audioQualities,
            targetQuality = targetQualities,
            activeQuality = activeAudioQuality,
            adapter = this
        )
    }

    fun findQualityBridge(uid: Int): QualityBridge? =
        mediaTrackBridge.qualities?.find { it.uid == uid }

    fun findAudioQuality(uid: Int): AudioQuality? =
        audioTrack.qualities.find { it.uid == uid }

    fun getAudioTrack(): AudioTrackImpl {
        return audioTrack
    }

}
