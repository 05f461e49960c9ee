/*
 * Presents the connected device's audio tracks as a selectable card and keeps that card in step
 * with playback status. start calls showUi, which uses canShow to check device config, the track
 * list and a selected track before asking the UI stack for the card and storing it as view; if any
 * check fails, the state finishes at once. While registered with CurrentVideoModel, each
 * VideoStatusMessage updates the remembered track and refreshes the card when the track id
 * changes. Track reads and selection go through the connected device's controller with track type
 * 2.
 */
package tv.belsario.repackaged

import tv.belsario.api.VideoTrackInfo
import tv.belsario.api.session.VideoTrackStatus
import tv.belsario.config.api.ConfigManager
import tv.belsario.sync.channel.base.SyncMessageEmitter
import tv.belsario.sync.message.SyncAudioTrack
import tv.belsario.sync.message.SyncMessage
import tv.belsario.sync.message.VideoStatusMessage
import tv.belsario.utils.Logger

class AudioTrackSelectionState(parentStateManager: FeatureHost?) :
    BaseTask(parentStateManager),
    TrackSelectionContract.TrackSelectionPresenter,
    SyncMessageEmitter.SyncMessageReceiver {

    /**
     * Last current audio track seen in a VideoStatusMessage. It stays null until the first such
     * message arrives and is used only to detect track changes.
     */
    private var activeAudioTrack: SyncAudioTrack? = null

    override fun getTrackType(): Int {
        // getTrackStatus reads this value, but selectTrack passes the literal 2 itself, so
        // changing this return alone leaves selection on type 2.
        return 2
    }

    override fun getTracks(): List<VideoTrackInfo> {
        val trackStatus = getTrackStatus()
        // Returns an empty list when there is no device, controller or status, so canShow then
        // treats the card as not showable.
        return trackStatus?.availableTracks ?: emptyList()
    }

    override fun getSelectedTrack(): VideoTrackInfo? {
        val trackStatus = getTrackStatus()
        return trackStatus?.currentTrack
    }

    override fun selectTrack(belsarioVideoTrackInfo: VideoTrackInfo?) {
        // A null selection is ignored without logging; only a missing controller is logged.
        belsarioVideoTrackInfo ?: return
        val device = ConnectionManager.getInstance().connectedDevice
        val deviceController = device?.controller
        if (deviceController == null) {
            Logger.e(
                tag,
                "Device controller is null, cannot set active tracks."
            )
            return
        }

        val video = CurrentVideoModel.getInstance().currentVideo
        // Nothing is sent when no current video is set.
        video?.let { deviceController.setTrack(video, listOf(belsarioVideoTrackInfo), 2) }
    }

    private fun getTrackStatus(): VideoTrackStatus? {
        val device = ConnectionManager.getInstance().connectedDevice
        val deviceController = device?.controller
        // Returns null when no device is connected or the device has no controller.
        return deviceController?.getVideoTrackStatus(getTrackType())
    }

    override fun onReceive(message: SyncMessage?) {
        // Any other message type is ignored.
        if (message is VideoStatusMessage) {
            handleVideoStatus(message)
        }
    }

    private fun handleVideoStatus(syncMessage: VideoStatusMessage) {
        val currentAudioTrack = syncMessage.audioTracks.currentAudioTrack
        // A message without a current audio track leaves the remembered track unchanged.
        currentAudioTrack ?: return

        // The card refreshes only when the track id changes. For example, ids a then a: the second
        // message does nothing; a then b: the remembered track is replaced and the card refreshes.
        if (activeAudioTrack == null || currentAudioTrack.getTrackId() != activeAudioTrack?.getTrackId()) {
            activeAudioTrack = currentAudioTrack

            val audioTrackSwitchOverlayFragment = view
            // The remembered track is updated even when view is not this fragment type or is still
            // null; only the refresh is skipped.
            if (audioTrackSwitchOverlayFragment is TrackSelectionCardOverlayFragment) {
                audioTrackSwitchOverlayFragment.refreshSelection()
            }
        }
    }

    override fun registerReceivers() {
        super.registerReceivers()
        val currentVideoModel = CurrentVideoModel.getInstance()
        // This registration lets VideoStatusMessage updates reach onReceive; onFinish removes
        // it.
        currentVideoModel.addReceiver(this)
    }

    override fun onFinish(nextFeature: FeatureHost?): Boolean {
        val currentVideoModel = CurrentVideoModel.getInstance()
        // The receiver is removed before the base finish, so status messages stop reaching
        // onReceive once finishing starts.
        currentVideoModel.removeReceiver(this)
        return super.onFinish(nextFeature)
    }

    override fun showUi(): Boolean {
        if (!super.showUi()) {
            return false
        }

        Logger.i(tag, "show")

        // canShow() registers the card as a side effect. If it cannot show, the state finishes at
        // once, but showUi still returns true.
        if (!canShow()) {
            onFinish()
        }
        return true
    }

    override fun start(): Boolean {
        if (!super.start()) {
            return false
        }

        // start returns true whether or not the card was shown.
        showUi()

        return true
    }

    override fun stop(): Boolean {
        if (!super.stop()) {
            return false
        }

        // Once the base stop succeeds, stop always finishes the state, which also unregisters the
        // receiver.
        onFinish()

        return true
    }

    fun canShow(): Boolean {
        val device = ConnectionManager.getInstance().connectedDevice ?: return false
        val screenDeviceConfig =
            ConfigManager.getInstance().getScreenDeviceConfig(device.deviceType.configName)

        val currentVideo = CurrentVideoModel.getInstance().currentVideo

        val isAudioTracksSupported =
            screenDeviceConfig.isAudioTrackEnabled(currentVideo?.hasAudioTracks() ?: false)
        Logger.i(
            tag,
            "isAudioTracksSupported: $isAudioTracksSupported"
        )
        if (!isAudioTracksSupported) return false


        Logger.i(
            tag, "show: availableTracks: " + getTracks().size
        )
        Logger.i(
            tag, "Selected Track: " + getSelectedTrack()
        )

        // The card needs both a non-empty track list and a selected track. Each getTracks and
        // getSelectedTrack call queries the controller again.
        return if (getTracks().isEmpty() || getSelectedTrack() == null) false
        else {
            view = ActivityTracker.getUiStackManager().showVideoTrackSelection(this)
            true
        }

    }

    override fun onDismiss() {
        // Dismissing the card finishes the state and so removes the status receiver.
        onFinish()
    }
}
