/*
 * Turns video commands into typed sync messages and sends them over a transport made by the
 * ChannelFactory. Incoming messages pass isBlockedMessage and then go to registered receivers
 * through emit. connect stores the status callback and delegates to the inner provider, which
 * builds the transport, points it at the config URL and sends a HELLO whose send result reports
 * success or failure. Commands are dropped with a warning while no transport exists, which holds
 * before connect and after disconnect or release. Subclasses supply createChannel and isReady and
 * can veto commands through the filter hooks.
 */
package tv.belsario.repackaged;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import tv.belsario.api.VideoTrackInfo;
import tv.belsario.api.session.VideoTrackStatus;
import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.sync.IChannelProvider;
import tv.belsario.sync.channel.base.BaseChannel;
import tv.belsario.sync.channel.base.SyncMessageEmitter;
import tv.belsario.sync.message.HelloMessage;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;

/**
 * The sync channel to the receiver app on a screen: sends video commands as sync messages over
 * the transport its factory makes, and hands the app's messages to its receivers.
 */
public abstract class BaseSyncChannel extends SyncMessageEmitter implements SyncMessageEmitter.SyncMessageReceiver {

    private static final String TAG = "BaseSyncChannel";

    /**
     * May be null; the provider then falls back to a BaseChannel with an empty address.
     */
    private final ChannelFactory factory;
    /**
     * Set by the provider's connect and cleared by its disconnect; send checks it on every
     * command.
     */
    private BaseChannel transport;
    private IChannelProvider.IChannelStatusCallback channelStatusCallback;
    /**
     * Recorded by attach and reset to NONE by resetState; here only dump reads these.
     */
    private LaunchState launchState = LaunchState.NONE;
    private long lastLaunchAttemptMs;

    /** Opens the channel: the transport at the config's URL, greeted with a HELLO. */
    protected IChannelProvider provider = new IChannelProvider() {
        @Override
        public void connect(SyncChannelConfig config, String deviceName, boolean appMustBeRunning,
                            final IChannelStatusCallback callback) {
            channelStatusCallback = callback;
            transport = factory != null ? factory.createChannel() : new BaseChannel("");
            // A null config gives an empty URL rather than failing here.
            transport.setUrl(config != null ? config.url : "");
            transport.setListener(new BaseChannel.Listener() {
                @Override
                public void onMessage(SyncMessage message) {
                    // isBlockedMessage lets a subclass drop incoming messages before onReceive
                    // emits them.
                    if (!isBlockedMessage(message)) onReceive(message);
                }
            });
            SyncMessage hello = new SyncMessage(HelloMessage.TYPE);
            try {
                // The HELLO carries the device name and whether the app must already be running; a
                // failed put leaves those fields out, but the HELLO is still sent.
                hello.getData().put("deviceName", deviceName).put("appMustBeRunning", appMustBeRunning);
            } catch (Exception ignored) {
            }
            transport.send(hello, new ICommandCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    callback.onConnectionSuccess();
                }

                @Override
                public void onFailure(BelsarioError error) {
                    callback.onConnectionFailure(error);
                }
            });
        }

        @Override
        public void disconnect() {
            // Dropping the transport is all disconnect does here; send then logs and drops later
            // commands.
            transport = null;
        }
    };

    public BaseSyncChannel(ChannelFactory factory) {
        // factory is assigned before initFilters and createChannel run, so overrides can use it;
        // subclass fields are not yet initialized during these calls.
        this.factory = factory;
        initFilters();
        createChannel();
    }

    /** Makes the subclass's own state; called once from the constructor. */
    protected abstract void createChannel();

    protected void initFilters() {
    }

    public void release() {
        provider.disconnect();
    }

    public void attach(LaunchState state, long lastLaunchAttemptMs) {
        this.launchState = state;
        this.lastLaunchAttemptMs = lastLaunchAttemptMs;
    }

    public abstract boolean isReady();

    public ChannelFactory.ChannelState getState() {
        return isReady() ? ChannelFactory.ChannelState.CONNECTED : ChannelFactory.ChannelState.NOT_CONNECTED;
    }

    public void connect(SyncChannelConfig config, String deviceName, boolean appMustBeRunning,
                        IChannelProvider.IChannelStatusCallback callback) {
        // Stored here as well as inside provider.connect, so a subclass that replaces the
        // protected provider still exposes the callback through getChannelStatusCallback.
        channelStatusCallback = callback;
        provider.connect(config, deviceName, appMustBeRunning, callback);
    }

    protected IChannelProvider.IChannelStatusCallback getChannelStatusCallback() {
        return channelStatusCallback;
    }

    @Override
    public void onReceive(SyncMessage message) {
        emit(message);
    }

    public VideoTrackStatus getTrackStatus(int type) {
        return new VideoTrackStatus();
    }

    public VideoTrackStatus getVideoTrackStatus(int type) {
        return getTrackStatus(type);
    }

    public void resetState() {
        launchState = LaunchState.NONE;
    }

    /** The provider this channel connects through. */
    public IChannelProvider getInner() {
        return provider;
    }

    public void dump() {
        Logger.d(TAG, getChannelName() + " launchState=" + launchState + " lastLaunch=" + lastLaunchAttemptMs
                + " ready=" + isReady());
    }

    public String getChannelName() {
        return getClass().getSimpleName();
    }

    public boolean isPlaying() {
        return false;
    }

    // Filters: a subclass may act on a command before it is sent; false drops it.
    protected boolean filterStop(MediaItem2 video, String reason) { return true; }
    protected boolean filterPause(MediaItem2 video) { return true; }
    protected boolean filterPlay(MediaItem2 video) { return true; }
    protected boolean filterSeek(MediaItem2 video, long pos) { return true; }
    protected boolean filterStart(MediaItem2 video, long startpos) { return true; }

    protected boolean isBlockedMessage(SyncMessage message) {
        return false;
    }

    private void send(String type, MediaItem2 video, Object... keyValues) {
        SyncMessage message = new SyncMessage(type);
        try {
            if (video != null) message.getData().put("guid", video.getGuid());
            // The varargs are read as key, value pairs, and i + 1 < length ignores an odd trailing
            // key: ("a",1,"b") adds only a.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                message.getData().put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (Exception ignored) {
        }
        // There is no queue or retry, so a command sent while unconnected is lost after the
        // warning.
        if (transport == null) {
            Logger.w(TAG, "Not connected, dropping " + type);
            return;
        }
        // Sent with a null callback, and this method returns nothing, so a delivery failure never
        // reaches the caller.
        transport.send(message, null);
    }

    public void play(MediaItem2 video) {
        if (filterPlay(video)) send("PLAY", video);
    }

    public void pause(MediaItem2 video) {
        if (filterPause(video)) send("PAUSE", video);
    }

    public void stop(MediaItem2 video, String reason) {
        if (filterStop(video, reason)) send("STOP", video, "reason", reason);
    }

    public void start(MediaItem2 video, long position) {
        if (!filterStart(video, position)) return;
        // With a null video, the message has no guid and an empty video object, for example
        // {position: 0, video: {}}.
        JSONObject stream = video != null ? video.toStartJSON() : new JSONObject();
        send("START_VIDEO", video, "position", position, "video", stream);
    }

    public void setPosition(MediaItem2 video, long position) {
        if (filterSeek(video, position)) send("SEEK", video, "position", position);
    }

    public void setTrackFilter(MediaItem2 video, List<VideoTrackInfo> tracks, int type) {
        JSONArray ids = new JSONArray();
        if (tracks != null) {
            // Ids keep list order; null tracks sends an empty array. No filter hook applies to
            // track changes.
            for (VideoTrackInfo track : tracks) ids.put(track.getId());
        }
        send("SET_TRACKS", video, "trackType", type, "trackIds", ids);
    }

    public void sendEvent(String eventName, JSONObject eventJson) {
        send("EVENT", null, "name", eventName, "event", eventJson);
    }

    public void closeChannel(String message) {
        send("CLOSE", null, "message", message);
    }

    public void disconnect(String reason) {
        send("DISCONNECT", null, "reason", reason);
        // The DISCONNECT goes out before the transport is dropped, because send needs the
        // transport.
        provider.disconnect();
    }
}
