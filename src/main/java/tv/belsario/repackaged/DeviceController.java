/*
 * Defines the base device controller. Most video and status calls are forwarded to the public
 * channel field, and the state flags are read from a ControllerSpec installed through
 * setDeviceState. The pairing, app-install, launch and key methods answer through their callback
 * with an ABSTRACT_METHOD_NOT_IMPLEMENTED error unless overridden. device comes from the
 * constructor, while channel and state are set later from outside, so channel must be set before
 * any forwarding call.
 */
package tv.belsario.repackaged;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import tv.belsario.api.VideoTrackInfo;
import tv.belsario.api.session.VideoTrackStatus;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * This class represents the fundamental abstraction of a device, regardless of what protocol
 * it accepts.
 */
public abstract class DeviceController implements VideoControl, PowerControl, AppInstallControl,
                                                  CommandListener, VideoCommands {

    private final String tag = "DeviceController";

    // Current device state
    protected ControllerSpec state;

    //Keep instance of device
    public Device device;

    //Reference of Channel
    public BaseSyncChannel channel;

    /**
     * RetentionPolicy.SOURCE keeps this memberless annotation out of the class file, so it only
     * exists at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StateDef {
    }

    public static final int STATE_NONE = 0;
    public static final int STATE_FIRST = 1;
    public static final int STATE_SECOND = 2;
    public static final int STATE_THIRD = 3;

    /**
     * Constructor that sets the device
     *
     * @param device The controlled device
     */
    public DeviceController(Device device) {
        this.device = device;
    }

    /**
     * Power on device.
     *
     * @param commandCallback The result of the operation.
     */
    public abstract void powerOn(ICommandCallback<Boolean> commandCallback);


    /**
     * Power off device.
     *
     * @param commandCallback The result of the operation.
     */
    public abstract void powerOff(ICommandCallback<Boolean> commandCallback);


    /**
     * Whether the device supports keys.
     *
     * @return value indicating whether or not it supports keys
     */
    public boolean supportsKeys() {
        // The default of false matches sendKey, which by default reports failure.
        return false;
    }

    public VideoTrackStatus getVideoTrackStatus(int trackType) {
        // Passes trackType through unchanged, so its meaning is decided by the channel.
        return channel.getVideoTrackStatus(trackType);
    }

    //**************** CONNECTION CONTROL *************************

    public void closeChannel(String rcvMsg, ICommandCallback<Boolean> callback) {
        // Success is reported as soon as closeChannel returns, without any result from the
        // channel.
        channel.closeChannel(rcvMsg);
        callback.onSuccess(true);
    }


    //***************** VIDEO CONTROL ***************************

    @Override
    public void play(MediaItem2 video) {
        channel.play(video);
    }

    @Override
    public void pause(MediaItem2 video) {
        channel.pause(video);
    }

    @Override
    public void stop(MediaItem2 video, String reason) {
        channel.stop(video,reason);
    }

    @Override
    public void seek(MediaItem2 video, long pos) {
        Logger.d(tag, String.format("START_VIDEO: Sending command on channel=%s for video=%s", channel.getChannelName(), video));
        // Forwards to channel.start rather than a separate seek call, so a seek is sent as a start
        // command at pos, as the START_VIDEO log text reflects.
        channel.start(video, pos);
    }

    @Override
    public void clear(MediaItem2 video) {
        // Clearing goes through seek with position 0, so it logs and ends in channel.start(video,
        // 0).
        seek(video, 0);
    }

    public void setTrack(MediaItem2 video, List<VideoTrackInfo> tracks, int type) {
        channel.setTrackFilter(video, tracks, type);
    }

    //***************** STATUS CONTROL *****************************

    //Get the current volume
    public float getVolume() {
        // By default the volume and position are 0 and setVolume is ignored.
        return 0.0f;
    }

    public int getPosition() {
        return 0;
    }

    //Set the current volume
    public void setVolume(float vol) {
        // no-op
    }

    @Override
    public int getSessionId() {
        // Each state getter below follows this pattern: a null state is reported through
        // Logger.wtf and answered with 0 or false, so callers cannot tell an unset state from a
        // false flag.
        if (state == null) {
            Logger.wtf();
            return 0;
        }
        return state.sessionId;
    }

    @Override
    public boolean isSecure() {
        if (state == null) {
            Logger.wtf();
            return false;
        }
        return state.secure;
    }

    @Override
    public boolean isReady() {
        if (state == null) {
            Logger.wtf();
            return false;
        }
        return state.ready;
    }

    @Override
    public boolean isPlaying() {
        // Unlike the other status getters this asks the channel, not state, so it needs channel
        // set but works while state is null.
        return channel.isPlaying();
    }

    @Override
    public boolean isPaused() {
        if (state == null) {
            Logger.wtf();
            return false;
        }
        return state.paused;
    }

    @Override
    public boolean isLaunched() {
        if (state == null) {
            Logger.wtf();
            return false;
        }
        return state.launched;
    }

    public boolean isReconnecting() {
        if (state == null) {
            Logger.wtf();
            return false;
        }
        return state.reconnecting;
    }

    public boolean isTrusted() {
        if (state == null) {
            Logger.wtf();
            return false;
        }
        return state.trusted;
    }

    //Add a StatusListener object
    public void addListener(StatusListener listener) {
        // no-op
    }

    public BaseSyncChannel getChannel() {
        return channel;
    }

    public void setEventListener(StatusListener listener) {
        // no-op
    }

    public void setActive(boolean active) {

    }

    @Override
    public void setPosition(MediaItem2 video, long pos) {
        channel.setPosition(video, pos);
    }

    /**
     * Disconnect from device.
     * @param stopVideo - If true, video is stopped.
     * @param reason - The channel is disconnected only for USER_INVOKED_DISCONNECT.
     */
    public void disconnect(boolean stopVideo, String reason) {
        Logger.d(tag, "In Disconnect shouldStopVideo = " + stopVideo);
        // Stopping goes through the CurrentVideoModel singleton, not the channel, so the video can
        // be stopped while the channel stays connected.
        if (stopVideo) {
            Logger.d(tag, "Calling stop video");
            CurrentVideoModel.getInstance().stop(reason);
        }
        // reason must be non-null because equalsIgnoreCase is called on it; the match ignores
        // case, and any other value leaves the channel connected.
        if (reason.equalsIgnoreCase("USER_INVOKED_DISCONNECT"))
        {
            channel.disconnect(reason);
        }

    }

    public void launchAndConnect2(HashMap<String, String> launchParams,
                                  boolean shouldStopExisting,
                                  ConnectionControl.ConnectionCallback connectionCallback) {
        // The default reports failure at once through the callback instead of throwing, and the
        // pairing and app-install defaults below do the same with their own messages.
        connectionCallback.onConnectionFailure(BelsarioError.newError("ABSTRACT_METHOD_NOT_IMPLEMENTED",
                "launchAndConnect() not implemented"));
    }

    @Override
    public void checkPairing(ICommandCallback<Boolean> commandCallback) {
        commandCallback.onFailure(BelsarioError.newError("ABSTRACT_METHOD_NOT_IMPLEMENTED",
                "Check pairing is not implemented"));
    }

    @Override
    public void confirmPairing(String pinCode, ICommandCallback<Boolean> commandCallback) {
        commandCallback.onFailure(BelsarioError.newError("ABSTRACT_METHOD_NOT_IMPLEMENTED",
                "Confirm pairing is not implemented"));
    }

    @Override
    public void isAppInstalled(ICommandCallback<Boolean> commandCallback) {
        commandCallback.onFailure(BelsarioError.newError("ABSTRACT_METHOD_NOT_IMPLEMENTED",
                "Is app installed check is not implemented"));
    }

    @Override
    public void launchAppStore2(ICommandCallback<Boolean> launchAppStoreCallback) {
        launchAppStoreCallback.onFailure(BelsarioError.newError("ABSTRACT_METHOD_NOT_IMPLEMENTED",
                "launchAppStore() not implemented"));
    }

    @Override
    public void cancelAppInstall2(ICommandCallback<Boolean> cancelAppInstallCallback) {
        cancelAppInstallCallback.onFailure(BelsarioError.newError("ABSTRACT_METHOD_NOT_IMPLEMENTED",
                "cancelAppInstall() not implemented"));
    }

    @Override
    public void pollAppInstalled2(ICommandCallback<Boolean> callback) {
        callback.onFailure(BelsarioError.newError("ABSTRACT_METHOD_NOT_IMPLEMENTED",
                "pollAppInstalled() not implemented"));
    }

    @Override
    public void confirmAppInstall2(ICommandCallback<Boolean> callback) {
        callback.onFailure(BelsarioError.newError("ABSTRACT_METHOD_NOT_IMPLEMENTED",
                "confirmAppInstall() not implemented"));
    }

    public boolean hasDeviceClass() {
        // True only for an exact StreamingDevice match, because Class.equals does not accept
        // subclasses; a null state or a null deviceClass gives false.
        if (state != null) {
            if (state.deviceClass != null) {
                return state.deviceClass.equals(StreamingDevice.class);
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // device and its getDeviceInfo() result must be non-null, or building the string throws.
        String str = String.format("[Device TYP:%s MAN:%s MOD:%s IP:%s MOD#:%s ID:%s]",
                device.getDeviceInfo().typeName,
                device.manufacturer,
                device.model,
                device.ipAddress,
                device.modelNumber,
                device.deviceId);
        return str;
    }

    public void sendEvent(String eventName, JSONObject eventJson) {
        Logger.d("DeviceController", "Send event = " + eventName + " with data = " + eventJson);
        channel.sendEvent(eventName, eventJson);
    }

    public void sendKey(RemoteKey key, ICommandCallback<Boolean> callback) {
        callback.onFailure(BelsarioError.newError("ABSTRACT_METHOD_NOT_IMPLEMENTED",
                "sendKey: invoked on device that doesn't implement it."));
    }

    public void setDeviceState(ControllerSpec desc){
        // Replaces the whole state object. The getters read through this reference on each call,
        // so later changes to the same ControllerSpec instance are seen too.
        this.state = desc;
    }
}
