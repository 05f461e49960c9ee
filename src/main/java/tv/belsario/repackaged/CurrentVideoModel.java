/*
 * Tracks what plays on a connected screen in three video slots: a video picked via the cast icon,
 * a requested video waiting to start, and the current video reported by the device. Videos move
 * between the slots through the switch methods. Sync messages from the device arrive in onReceive,
 * and connection changes arrive in onConnectedDeviceStateChange. Both update the current slot and
 * re-emit VideoStatusMessages to this emitter's own listeners. Playback commands go to the
 * connected device's controller only when a current video, a device and a controller all exist.
 * Reads and writes of the video slots go through synchronized getters or synchronized blocks on
 * this instance.
 */
package tv.belsario.repackaged;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import broadcast.BroadcastHelper;

import java.util.List;

import tv.belsario.api.ScreenType;
import tv.belsario.api.VideoStreamInfo;
import tv.belsario.api.VideoTrackInfo;
import tv.belsario.api.BelsarioContext;
import tv.belsario.api.session.VideoStatus;
import tv.belsario.api.session.VideoStatusMapper;
import tv.belsario.sync.channel.base.SyncMessageEmitter;
import tv.belsario.sync.message.HelloMessage;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.sync.message.VideoStatusMessage;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class CurrentVideoModel extends SyncMessageEmitter implements SyncMessageEmitter.SyncMessageReceiver {
    //General
    private final String tag = getClass().getSimpleName();
    /**
     * Starts videos for startRequestedVideo; it is built with this model and can be replaced
     * through setCommandSender.
     */
    private StartVideoTransaction commandSender = new StartVideoTransaction(this);

    //Current video
    private MediaItem2 currentVideo;
    /**
     * Last position reported by the device or set with the current video; reset to 0 whenever the
     * current slot is cleared.
     */
    private long currentPosition;
    /**
     * Status merged from sync messages by updateVideoStatus; only clearVideoStatus resets it.
     */
    private VideoStatus videoStatus;

    //Requested via cast icon
    private MediaItem2 castIconVideo;
    /**
     * Position paired with castIconVideo; switchCastIconVideoToRequested moves it into
     * requestedPosition.
     */
    private long castIconPosition;

    //Requested video
    private MediaItem2 requestedVideo;
    private long requestedPosition;
    /**
     * Kept inverted, so describeModel prints autoplay as its negation. setRequestedVideo,
     * saveCurrentToRequestedVideo, switchRequestedToCurrentVideo and clearRequestedAndCurrentVideo
     * all reset it to false.
     */
    private boolean autoPlayDisabled;

    //Connected device
    private Device connectedDevice;

    public VideoStatus getVideoStatus() {
        return videoStatus;
    }

    /**
     * Builds the multi-line dump logged after each slot change; most values are read through the
     * synchronized getters.
     */
    private String describeModel() {
        return "\n------------------------------------" +
                "\nCurrent Video Model" +
                "\n------------------------------------" +
                "\nCurrentVideoInfo               = " + getCurrentVideo() +
                "\nCurrentVideoPosition           = " + getCurrentPosition() +
                "\nRequestedCastIconVideoInfo     = " + getCastIconVideo() +
                "\nRequestedCastIconVideoPosition = " + castIconPosition +
                "\nRequestedVideoInfo             = " + getRequestedVideo() +
                "\nRequestedVideoPosition         = " + getRequestedPosition() +
                "\nRequestedVideoAutoPlay         = " + !autoPlayDisabled +
                "\n------------------------------------\n";
    }

    // Connected Device Helpers
    private Device getConnectedDevice() {
        // Uses the same lock as setConnectedDevice, so a caller sees either the old or the new
        // device reference as a whole.
        synchronized (this) {
            return this.connectedDevice;
        }
    }

    // Current Video Management

    public synchronized MediaItem2 getCurrentVideo() {
        return currentVideo;
    }

    /**
     * Leaves the requested and cast icon slots untouched; stop, detachConnectedDevice and terminal
     * sync statuses all end here.
     */
    public void clearCurrentVideo() {
        synchronized (this) {
            currentVideo = null;
            currentPosition = 0;
        }
        Logger.d(tag, "After clearCurrentVideo" + "\n" + describeModel());
    }

    /**
     * After this, the next updateVideoStatus passes null as the previous status to
     * VideoStatusMapper.merge.
     */
    public void clearVideoStatus() {
        videoStatus = null;
    }

    /**
     * Clears the current slot through clearCurrentVideo, which logs its own dump, and then clears
     * the requested slot, so two dumps are logged.
     */
    public void clearRequestedAndCurrentVideo() {
        clearCurrentVideo();
        synchronized (this) {
            requestedVideo = null;
            requestedPosition = 0;
            autoPlayDisabled = false;
        }
        Logger.d(tag, "After clearRequestedAndCurrentVideo" + "\n" + describeModel());
    }

    /**
     * Seeks the current video only; with no current video, device or controller, the call does
     * nothing and gives no feedback. pause, play and setActiveTracks follow the same pattern.
     */
    public void seek(final long position) {
        final MediaItem2 video = this.getCurrentVideo();
        if (video != null) {
            final Device device = this.getConnectedDevice();
            if (device != null) {
                final DeviceController controller = device.controller;
                if (controller != null) {
                    Logger.d(tag, "Calling seek on " + video + " to " + position);
                    controller.seek(video, position);
                }
            }
        }
    }

    public synchronized long getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(long currentPosition) {
        synchronized (this) {
            this.currentPosition = currentPosition;
        }
    }

    /**
     * Empties the current slot before fetching, so the guid check for the current video in
     * onSuccess fails and only a requested video with this guid gets the info, unless the current
     * slot is filled again before the fetch completes.
     */
    public void clearCurrentAndFetchVideoInfo(final String videoId) {
        synchronized (this) {
            currentVideo = null;
            currentPosition = 0;
        }
        fetchVideoInfo(videoId);
    }

    /**
     * Fetches info asynchronously and merges the result into whichever slots still hold a video
     * with the fetched guid; a slot replaced during the fetch is left as it is.
     */
    public void fetchVideoInfo(final String videoId) {
        // Update the video information that was fetched
        (new MediaItem2()).fetchInfo(videoId, new ICommandCallback<MediaItem2>() {

            @Override
            public void onSuccess(MediaItem2 fetchedVideoInfo) {

                final MediaItem2 curVideoInfo = CurrentVideoModel.this.getCurrentVideo();
                if (curVideoInfo != null && curVideoInfo.getGuid().equals(fetchedVideoInfo.getGuid())) {
                    // copyFrom pulls data from the stored current video into the fresh object
                    // before it takes the slot; the -1 position keeps the current playback
                    // position.
                    fetchedVideoInfo.copyFrom(curVideoInfo);
                    CurrentVideoModel.this.setCurrentVideo(fetchedVideoInfo, -1);
                    Logger.d(tag, "Fetched current video info" + "\n" + describeModel());
                    // A local broadcast tells clients the current video's info changed and can be
                    // rendered again.
                    broadcastVideoInfoUpdate();
                }

                // Checked apart from the current slot, so one fetch can update both slots when
                // they share a guid. The requested slot stores the fetched object itself, whereas
                // setCurrentVideo stores a copy().
                final MediaItem2 videoInfo = CurrentVideoModel.this.getRequestedVideo();
                if (videoInfo != null && videoInfo.getGuid().equals(fetchedVideoInfo.getGuid())) {
                    CurrentVideoModel.this.setRequested(fetchedVideoInfo);
                    Logger.d("Fetched requested video info" + "\n", describeModel());
                }
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.d(tag, String.format("[%s] Failed to fetch videoInfo  %s", videoId, error.getMessage()));
                // The update broadcast is still sent when the failed id matches the current video,
                // so clients can render what the model already holds.
                final MediaItem2 currentVideoInfo = CurrentVideoModel.this.getCurrentVideo();
                if (currentVideoInfo != null && currentVideoInfo.getGuid().equals(videoId)) {
                    broadcastVideoInfoUpdate();
                }
            }
        });
    }

    //Set from cast icon
    public void setRequestedCastIconVideo(MediaItem2 videoInfo, long position) {
        // Only fills the cast icon slot; nothing is fetched or started here.
        synchronized (this) {
            castIconVideo = videoInfo;
            castIconPosition = position;
        }
        Logger.d(tag, "After setRequestedCastIconVideo" + "\n" + describeModel());
    }

    /**
     * Also turns autoplay back on. When the new requested video has no info loaded, info is
     * fetched by the GUID from its stream info, and fetchVideoInfo stores it if the guid still
     * matches.
     */
    public void setRequestedVideo(MediaItem2 videoInfo, long position) {
        synchronized (this) {
            requestedVideo = videoInfo;
            requestedPosition = position;
            autoPlayDisabled = false;
        }

        // Reads the slot back through the getter, so a null videoInfo skips the fetch.
        final MediaItem2 currentVideo = getRequestedVideo();
        if (currentVideo != null && !currentVideo.isInfoLoaded()) {
            fetchVideoInfo(currentVideo.getStreamInfo().getGUID());
        }
        Logger.d(tag, "After setRequestedVideo" + "\n" + describeModel());
    }

    //Set from device sync message
    public void updateWithNewVideo(String guid,
                                   String title,
                                   String photoUrl,
                                   boolean isLive,
                                   long position) {
        final MediaItem2 currentVideo = getCurrentVideo();

        // The current slot is replaced only when nothing is current or the device reports a
        // different guid; otherwise only the position is updated below.
        if (currentVideo == null || !currentVideo.getGuid().equals(guid)) {
            // A bare item built from the reported fields fills the slot first. If the requested
            // video has the same guid, its copy replaces that item; otherwise info is fetched.
            // Example: requested "A", device reports "A" at 30000, so current becomes a copy of
            // requested at 30000 and nothing is fetched.
            setCurrentVideo(new MediaItem2(guid, title, photoUrl, isLive), position);
            final MediaItem2 requestedVideo = this.getRequestedVideo();
            if (requestedVideo != null && guid.equals(requestedVideo.getGuid())) {
                setCurrentVideo(requestedVideo.copy(), position);
            } else {
                fetchVideoInfo(guid);
            }

            Logger.d(tag, "Updated with new video" + "\n " + describeModel());
        }
        // Runs in both branches, so repeated reports for the same guid just move the position on.
        setCurrentPosition(position);
    }

    /**
     * Returns true when a current video existed. It stops that video on the controller if one is
     * connected. Even without a device, it emits INTERRUPTED for its guid to this emitter's
     * listeners and then clears the current slot.
     */
    public boolean stop(String reason) {
        final MediaItem2 currentVideo = getCurrentVideo();
        if (currentVideo != null) {
            Logger.d(tag, "Calling stop on " + currentVideo);
            Device device = this.getConnectedDevice();
            if (device != null) {
                final DeviceController controller = device.controller;
                if (controller != null) {
                    controller.stop(currentVideo, reason);
                }
            }

            VideoStatusMessage message = new VideoStatusMessage();
            message.setGUID(currentVideo.getGuid());
            message.setVideoStatus("INTERRUPTED");
            emit(message);

            clearCurrentVideo();
            return true;
        }
        return false;
    }

    public void setActiveTracks(final List<VideoTrackInfo> videoTrackInfos, final int activeTrackId) {
        final MediaItem2 currentVideo = getCurrentVideo();
        if (currentVideo != null) {
            Device device = this.getConnectedDevice();
            if (device != null) {
                final DeviceController controller = device.controller;
                if (controller != null) {
                    Logger.d(tag, "Calling setActiveTracks on " + currentVideo);
                    controller.setTrack(currentVideo, videoTrackInfos, activeTrackId);
                }
            }
        }
    }

    /**
     * Replaces the transaction used by startRequestedVideo; this assignment is not synchronized.
     */
    public void setCommandSender(StartVideoTransaction commandSender) {
        this.commandSender = commandSender;
    }

    public void setConnectedDevice(Device connectedDevice) {
        synchronized (this) {
            this.connectedDevice = connectedDevice;
        }
    }

    private void setRequested(MediaItem2 requestedVideo) {
        synchronized (this) {
            this.requestedVideo = requestedVideo;
        }
    }

    // A position of -1 keeps the current position
    public void setCurrentVideo(MediaItem2 currentVideo, long position) {
        // Stores currentVideo.copy(), so the argument must not be null. Example: with
        // currentPosition 42000, a position of -1 leaves 42000 and a position of 0 sets 0.
        synchronized (this) {
            this.currentVideo = currentVideo.copy();
            if (position != -1) {
                this.currentPosition = position;
            }
        }
    }

    /**
     * A null result from VideoStatusMapper.merge keeps the previous status instead of clearing it.
     */
    private void updateVideoStatus(VideoStatusMessage videoStatusMessage) {
        VideoStatus videoStatus = VideoStatusMapper.merge(videoStatusMessage, this.videoStatus);
        if (videoStatus != null) {
            this.videoStatus = videoStatus;
        }
    }

    /**
     * UI entry point for starting a video. onConnectedDeviceStateChange uses the same path with
     * isFromUI false; the flag is passed to the command sender and logged as FROM UI or FROM
     * MODEL.
     */
    public void startVideo(final ICommandCallback<Boolean> listener) {
        startRequestedVideo(listener, true);
    }

    private void startRequestedVideo(final ICommandCallback<Boolean> listener, boolean isFromUI) {
        final Device device = this.getConnectedDevice();

        if (device != null) {
            ScreenType deviceType = device.getDeviceInfo().getScreenType();
            final MediaItem2 requestedVideo = this.getRequestedVideo();
            final MediaItem2 currentVideo = this.getCurrentVideo();

            // Goes ahead only when a requested video exists and is not already current. Guids are
            // compared ignoring case, so "abc" and "ABC" count as the same video and fall to the
            // error branch.
            if (requestedVideo != null && (currentVideo == null || !currentVideo.getGuid().equalsIgnoreCase(requestedVideo.getGuid()))) {
                String requestedVideoName = requestedVideo.getTitle();
                String currentVideoName = currentVideo != null ? currentVideo.getTitle() : "N/A";
                String logMessage = "FROM UI";
                if (!isFromUI) {
                    logMessage = "FROM MODEL";
                }
                Logger.v(tag, String.format("Transaction [*]: %s - fetching stream info " +
                        "\n\tRequestedVideo = %s" +
                        "\n\tCurrentVideo = %s", logMessage, requestedVideoName, currentVideoName));

                // Stream info is loaded for the connected device's screen type before the command
                // sender is asked to start the video.
                requestedVideo.loadStreamInfo(deviceType, new ICommandCallback<VideoStreamInfo>() {

                    @Override
                    public void onSuccess(VideoStreamInfo streamInfo) {
                        CurrentVideoModel.this.commandSender.startVideo(new ICommandCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                // STARTED is emitted for whatever video is current when the
                                // command sender reports success. With an empty slot nothing is
                                // emitted, but the listener still gets the result.
                                MediaItem2 currentVideo = getCurrentVideo();
                                if (currentVideo != null) {
                                    VideoStatusMessage message = new VideoStatusMessage();
                                    message.setGUID(currentVideo.getGuid());
                                    message.setIsLive(currentVideo.isLive());
                                    message.setVideoStatus("STARTED");
                                    emit(message);
                                }

                                if (listener != null) {
                                    listener.onSuccess(aBoolean);
                                }
                            }

                            @Override
                            public void onFailure(BelsarioError error) {
                                if (listener != null) {
                                    listener.onFailure(error);
                                }
                            }
                        }, isFromUI);
                    }

                    // When stream info cannot be loaded, the listener gets the error and the
                    // command sender is never called.
                    @Override
                    public void onFailure(BelsarioError error) {
                        String warningMessage = "WARNING - Could not fetch streaminfo for %@. Will try to play on phone by default." + requestedVideo;
                        Log.w("VZBSDK", warningMessage);
                        Logger.w("VZBSDK", warningMessage);

                        if (listener != null) {
                            listener.onFailure(error);
                        }
                    }
                });
            } else {
                // Reached when there is no requested video or it is already current; the listener
                // gets an error with an empty message.
                Logger.e(tag, "start: Error - Requesting video\n" + requestedVideo + "\nCurrentVideo " + currentVideo + "\n");
                if (listener != null) {
                    listener.onFailure(BelsarioError.newError(""));
                }
            }
        } else {
            Logger.e(tag, "start: Error - connectedDevice is null");
            if (listener != null) {
                listener.onFailure(BelsarioError.newError(""));
            }
        }
    }

    public synchronized MediaItem2 getCastIconVideo() {
        return castIconVideo;
    }

    // Requested Video Management

    public synchronized MediaItem2 getRequestedVideo() {
        return requestedVideo;
    }

    public synchronized long getRequestedPosition() {
        return requestedPosition;
    }

    public void setAutoPlayDisabled(boolean disablePlay) {
        autoPlayDisabled = disablePlay;
    }

    // Get the Singleton Instance
    private static CurrentVideoModel instance;
    /**
     * Creates the shared instance on first call; DeviceSelectionCardFactory reads the requested
     * slot through it.
     */
    public static CurrentVideoModel getInstance() {
        if (null == instance) {
            instance = new CurrentVideoModel();
        }
        return instance;
    }

    /**
     * Broadcast that model has been updated with new video & info and clients can replace/render new info
     */
    private void broadcastVideoInfoUpdate() {
        Context context = BelsarioContext.getInstance().getContext();
        Intent intent = new Intent("tv.belsario.action.CURRENT_VIDEO_INFO_UPDATED");
        BroadcastHelper.Broadcaster.getLocalBroadcastManager(context).sendBroadcast(intent);
    }

    // Connected Device Helpers

    public void onConnectedDeviceStateChange() {

        // Both the state and the device come from ConnectionManager; only the DISCONNECTED and
        // SCREEN_CONNECTED states lead to any change.
        DeviceConnectionManager.ConnectionState connectionState = ConnectionManager.getInstance().getState();
        Device currentDevice = ConnectionManager.getInstance().getCurrentDevice();

        if ((connectionState == DeviceConnectionManager.ConnectionState.DISCONNECTED) ||
                (connectionState == DeviceConnectionManager.ConnectionState.SCREEN_CONNECTED)) {

            Logger.d(tag, "onConnectedDeviceStateChange");

            Device connectedDevice = this.getConnectedDevice();
            // Nothing happens when the model already holds this device. A new non-null device
            // replaces the old one, and a null device detaches the old one.
            if (connectedDevice == null || !connectedDevice.equals(currentDevice)) {

                if (currentDevice != null) {
                    if (connectedDevice != null) {
                        // Detaching first emits STOPPED_ON_DISCONNECT for the old device's video
                        // and clears the current slot, before the new device is attached.
                        detachConnectedDevice();
                    }
                    setConnectedDevice(currentDevice);
                    Device device = this.getConnectedDevice();
                    // Registers this model on the new device's channel so its sync messages reach
                    // onReceive; detachConnectedDevice removes the registration.
                    device.controller.getChannel().addReceiver(this);

                    // When the device is already playing, its channel's guid, title, image, live
                    // flag and position fill the current slot through updateWithNewVideo. The cast
                    // requires the controller's channel to be a SyncChannelProxy.
                    if (device.controller.isPlaying()) {
                        Logger.d(tag, String.format("[%s] VIP on device", device.name));
                        SyncChannel channel = ((SyncChannelProxy)device.controller.getChannel()).getChannel();
                        this.updateWithNewVideo(channel.guid, channel.title, channel.imageUrl,
                                channel.live, channel.position);
                    } else {
                        Logger.d(tag, String.format("[%s] NO VIP on device", device.name));
                    }

                    // A requested video that differs from the one now current is started on the
                    // new device with isFromUI false; the outcome is only logged.
                    final MediaItem2 requestedVideo = this.getRequestedVideo();
                    final MediaItem2 currentVideo = this.getCurrentVideo();
                    if (requestedVideo != null && (currentVideo == null || !currentVideo.getGuid().equals(requestedVideo.getGuid()))) {

                        Logger.v(tag, String.format("Starting video from model: [\"%s\" %s on %s",
                                requestedVideo.getTitle(), String.valueOf(this.getRequestedPosition()), currentDevice.name));
                        this.startRequestedVideo(new ICommandCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean b) {
                                Logger.v(tag, "Start video from model success");
                            }

                            @Override
                            public void onFailure(BelsarioError error) {
                                Logger.e(tag, "Start video from model failure");
                            }
                        }, false);
                    }
                } else {
                    detachConnectedDevice();
                }
            }
        }
    }

    /**
     * Does nothing without a connected device. Otherwise it unregisters from the channel when a
     * controller exists and emits STOPPED_ON_DISCONNECT for any current video. It then clears the
     * current slot and drops the device; the requested and cast icon slots stay.
     */
    public void detachConnectedDevice() {

        Device connectedDevice = this.getConnectedDevice();

        if (connectedDevice != null) {

            if (connectedDevice.controller != null) {
                connectedDevice.controller.getChannel().removeReceiver(this);
            }

            MediaItem2 currentVideo = this.getCurrentVideo();

            if (currentVideo != null) {
                VideoStatusMessage message = new VideoStatusMessage();
                message.setGUID(currentVideo.getGuid());
                message.setVideoStatus("STOPPED_ON_DISCONNECT");
                emit(message);
            }

            this.clearCurrentVideo();
            this.setConnectedDevice(null);
        }
    }

    /**
     * Only VideoStatusMessage and its subtypes are handled; any other message is just logged.
     */
    @Override
    public void onReceive(SyncMessage message) {
        Logger.v(tag, "Sync message update: " + message.toString());
        if (message instanceof VideoStatusMessage) {

            VideoStatusMessage videoStatusMessage = (VideoStatusMessage) message;
            // The terminal statuses are FINISHED, INTERRUPTED for video or ad,
            // STOPPED_ON_DISCONNECT and FAILED. They are re-emitted and clear the current slot
            // only when their guid matches the current video; otherwise they are dropped.
            if ("FINISHED".equals(videoStatusMessage.getVideoStatus()) ||
                    "INTERRUPTED".equals(videoStatusMessage.getVideoStatus()) ||
                    "INTERRUPTED".equals(videoStatusMessage.getAdStatus()) ||
                    "STOPPED_ON_DISCONNECT".equals(videoStatusMessage.getVideoStatus()) ||
                    "FAILED".equals(videoStatusMessage.getVideoStatus())) {

                MediaItem2 currentVideo = this.getCurrentVideo();
                if (currentVideo != null && videoStatusMessage.getGUID().equals(currentVideo.getGuid())) {
                    Logger.d(tag, "Current video finished/interrupted/failed");
                    emit(videoStatusMessage);
                    this.clearCurrentVideo();
                }
            } else if (!(message instanceof HelloMessage) || ((HelloMessage) message).isVideoInProgress()) {
                // Every other status, and any HelloMessage that reports a video in progress,
                // updates the current slot and position, merges into videoStatus and is
                // re-emitted. A HelloMessage with no video in progress is dropped.
                this.updateWithNewVideo(
                        videoStatusMessage.getGUID(),
                        videoStatusMessage.getTitle(),
                        videoStatusMessage.getImageURL(),
                        videoStatusMessage.isLive(),
                        videoStatusMessage.getVideoPosition());
                updateVideoStatus(videoStatusMessage);
                emit(videoStatusMessage);
            }
        }
    }

    public void pause() {
        final MediaItem2 currentVideo = getCurrentVideo();
        if (currentVideo != null) {
            Device device = getConnectedDevice();
            if (device != null) {
                final DeviceController controller = device.controller;
                if (controller != null) {
                    Logger.d(tag, "Calling pause on " + currentVideo);
                    controller.pause(currentVideo);
                }
            }
        }
    }

    public void play() {
        final MediaItem2 currentVideo = getCurrentVideo();
        if (currentVideo != null) {
            Device device = getConnectedDevice();
            if (device != null) {
                final DeviceController controller = device.controller;
                if (controller != null) {
                    Logger.d(tag, "Calling play on " + currentVideo);
                    controller.play(currentVideo);
                }
            }
        }
    }

    /**
     * Copies the current video and position into the requested slot and turns autoplay back on. It
     * expects a current video, because copy() is called on it; the current slot is kept.
     */
    public void saveCurrentToRequestedVideo() {
        synchronized (this) {
            this.requestedVideo = currentVideo.copy();
            this.requestedPosition = currentPosition;
            this.autoPlayDisabled = false;
        }
        Logger.d(tag, "After saveCurrentToRequestedVideo" + "\n" + describeModel());
    }

    public boolean isAutoPlayDisabled() {
        return autoPlayDisabled;
    }

    /**
     * Stops with the reason "stop_implicit" and returns false when nothing was current.
     */
    public boolean stopImplicitly() {
        return stop("stop_implicit");
    }

    /**
     * Moves the cast icon choice into the requested slot and empties the cast icon slot. It
     * expects castIconVideo to be set, and autoPlayDisabled keeps its value.
     */
    public void switchCastIconVideoToRequested() {
        synchronized (this) {
            requestedVideo = castIconVideo.copy();
            requestedPosition = castIconPosition;
            castIconVideo = null;
            castIconPosition = 0;
        }
        Logger.d(tag, "After switchCastIconVideoToRequestedVideo" + "\n" + describeModel());
    }

    /**
     * Promotes the requested video and its position to current, empties the requested slot and
     * resets autoPlayDisabled to false. It expects requestedVideo to be set.
     */
    public void switchRequestedToCurrentVideo() {
        synchronized (this) {
            currentVideo = requestedVideo.copy();
            currentPosition = requestedPosition;
            requestedVideo = null;
            requestedPosition = 0;
            autoPlayDisabled = false;
        }
        Logger.d(tag, "After switchRequestedToCurrentVideo" + "\n" + describeModel());
    }
}
