/*
 * Wraps one media track bridge as a VideoTrackImpl, building Impl objects for its qualities,
 * targets and active quality at construction and then forwarding bridge events to the track.
 * Qualities are paired across the two sides only by uid. Enabling and target requests from the
 * track are passed directly to the bridge, with null meaning the target is cleared.
 */
package com.valsafen.android.internal.adapter

import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality
import com.valsafen.android.core.player.track.MediaTrackBridge
import com.valsafen.android.core.player.track.QualityBridge
import com.valsafen.android.core.player.track.VideoQualityBridge
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl
import com.valsafen.android.internal.player.track.mediatrack.VideoTrackImpl
import com.valsafen.android.internal.quality.VideoQualityImpl
import com.valsafen.android.internal.qualitylist.QualityList

class VideoTrackAdapter(private val mediaTrackBridge: MediaTrackBridge) :
    MediaTrackBridge.EventsListener, MediaTrackImpl.Adapter<VideoQuality> {

    /**
     * Holds one VideoQualityAdapter per bridge quality, all created in buildVideoTrack.
     */
    private val listOfAdapters: MutableList<VideoQualityAdapter> = mutableListOf()
    private val videoTrack: VideoTrackImpl

    init {
        videoTrack = buildVideoTrack(mediaTrackBridge)
        // Registered after videoTrack is assigned, since every callback looks qualities up in
        // videoTrack.
        mediaTrackBridge.setEventsListener(this)
    }

    override val isEnabled: Boolean
        get() = mediaTrackBridge.enabled

    override fun setEnabled(enabled: Boolean) {
        mediaTrackBridge.setEnabled(enabled)
    }

    override fun onActiveQualityChange(qualityBridge: QualityBridge?) {
        // Null is passed on both when the bridge reports no active quality and when its uid
        // matches nothing built here.
        videoTrack.activeQualityChanged(
            qualityBridge?.let { findVideoQuality(qualityBridge.uid) }
        )
    }

    override fun onQualityUnavailable(qualityBridge: QualityBridge) {
        // Not supported
    }

    override fun onTargetQualityChange(qualityBridges: List<QualityBridge>) {
        // A uid unknown to videoTrack makes the !! throw NullPointerException; otherwise the list
        // keeps the bridge's order.
        videoTrack.targetQualityChanged(QualityList(qualityBridges.map {
            findVideoQuality(it.uid)!!
        }))
    }

    override fun setTargetQuality(quality: VideoQuality?) {
        if (quality == null) {
            mediaTrackBridge.clearTargetQuality()
        } else {
            val qualityBridge = findQualityBridge(quality.uid)
            mediaTrackBridge.setTargetQuality(qualityBridge)
        }
    }

    override fun setTargetQualities(qualities: List<VideoQuality>?) {
        if( qualities == null) {
            mediaTrackBridge.clearTargetQuality()
        } else {
            mediaTrackBridge.setTargetQualities(
                qualities.map {
                    // All requested qualities must be found on the bridge by uid, or the !! throws
                    // before setTargetQualities is called.
                    findQualityBridge(it.uid)!!
                }
            )
        }
    }

    fun buildVideoTrack(bridge: MediaTrackBridge): VideoTrackImpl {
        val videoQualities: MutableList<VideoQualityImpl> = mutableListOf()
        val targetQualities: MutableList<VideoQualityImpl> = mutableListOf()
        var activeVideoQuality: VideoQualityImpl? = null
        // Gathered up front so membership can be tested for each quality inside the loop.
        val targetQualityUids: List<Int> = bridge.targetQuality.map { it.uid }
        val activeQuality: QualityBridge? = bridge.activeQuality

        bridge.qualities.forEach {
            // Each quality of a video track must be a VideoQualityBridge, or the cast throws
            // ClassCastException.
            val bridgeQuality = it as VideoQualityBridge
            val adapter = VideoQualityAdapter(bridgeQuality)
            listOfAdapters.add(adapter)
            val videoQuality = adapter.videoQuality
            videoQualities.add(videoQuality)

            // With no uid match the active quality stays null.
            if (activeQuality != null && activeQuality.uid == videoQuality.uid) {
                activeVideoQuality = videoQuality
            }

            // Order comes from bridge.qualities: qualities uid 2, 4, 6 with targets [6, 2] give
            // targetQualities 2 then 6.
            if (targetQualityUids.contains(videoQuality.uid)) {
                targetQualities.add(videoQuality)
            }
        }

        return VideoTrackImpl(
            id = bridge.id,
            uid = bridge.uid,
            label = bridge.label,
            language = bridge.language,
            kind = bridge.kind,
            qualities = videoQualities,
            targetQuality = targetQualities,
            activeQuality = activeVideoQuality,
            adapter = this
        )
    }

    /**
     * Searches the bridge's live quality list, unlike findVideoQuality, which searches the Impl
     * list built at construction.
     */
    private fun findQualityBridge(uid: Int): QualityBridge? =
        mediaTrackBridge.qualities?.find { it.uid == uid }

    fun findVideoQuality(uid: Int): VideoQuality? =
        videoTrack.qualities.find { it.uid == uid }

    fun getVideoTrack(): VideoTrackImpl {
        return videoTrack
    }

}
