/*
 * Acts as a sync client that relays media commands to the Google Cast facade singleton. connect
 * lets the parent class connect first, then registers this object as the remote media player's
 * status listener. disconnect unregisters it and resets state. Play, pause, seek and stop ignore
 * their media item and call the facade directly. Only sendStartVideo converts the item, through
 * MediaInfoMapper, into a load request. Status updates and exit requests are only logged.
 */
package tv.belsario.repackaged;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.RemoteMediaPlayer;

import java.util.Arrays;
import java.util.List;

import tv.belsario.api.VideoTrackInfo;
import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.sync.IChannelProvider;
import tv.belsario.sync.channel.implementations.googlecast.GoogleCastFacade;
import tv.belsario.utils.Logger;

/**
 * Sync client that forwards media commands to the TV through the Google Cast facade.
 */

public class GoogleCastSyncClient extends DisconnectExtension implements RemoteMediaPlayer.OnStatusUpdatedListener {

    private static final String TAG = "GCSyncHybridClient";

    @Override
    public void connect(SyncChannelConfig config, String appId, boolean isDeviceCoordinator, IChannelProvider.IChannelStatusCallback channelStatusCallback) {
        Logger.v(TAG, "In connect for GCSyncClient");
        // The parent connect runs before the listener is registered, so status callbacks begin
        // only after it returns.
        super.connect(config, appId, isDeviceCoordinator, channelStatusCallback);

        GoogleCastFacade.getInstance().registerRemoteMediaPlayerStatusListener(GoogleCastSyncClient.this);
    }

    @Override
    public void disconnect() {
        super.disconnect();
        GoogleCastFacade.getInstance().unRegisterRemoteMediaPlayerStatusListener(this);
        // State is reset last, after the parent disconnect and after the listener has been
        // removed.
        resetState();
    }

    @Override
    public void sendPlay(MediaItem2 mediaItem) {
        Logger.v(TAG, String.format("Sent play message"));
        GoogleCastFacade.getInstance().play();
    }

    @Override
    public void sendPause(MediaItem2 mediaItem) {
        Logger.v(TAG, String.format("Sent pause message"));
        GoogleCastFacade.getInstance().pause();
    }

    @Override
    public void sendSeek(MediaItem2 mediaItem, long position) {
        // The position is passed unchanged to the facade, without any unit conversion.
        Logger.v(TAG, String.format("Sent seek message: position = " + position));
        GoogleCastFacade.getInstance().seek(position);
    }

    @Override
    public void sendStop(MediaItem2 mediaItem, String reason) {
        Logger.v(TAG, String.format("Sent stop message"));
        GoogleCastFacade.getInstance().stop();
    }

    @Override
    public void onExit(String reason) {
        // Exit requests leave the Cast session running.
        Logger.d(TAG, "EXIT called with reason ignored, reason:" + reason);
    }

    @Override
    public void sendStartVideo(MediaItem2 mediaItem, long startTime) {
        Logger.v(TAG, String.format("Sent START_VIDEO message"));

        MediaInfo info = MediaInfoMapper.toMediaInfo(mediaItem);

        // startTime is passed as the load position for the new media.
        GoogleCastFacade.getInstance().load(info, startTime);
    }


    @Override
    public void onStatusUpdated() {
        // Updates are only logged, not forwarded to the sync layer.
        Logger.v(TAG, "onStatusUpdated = " +
                (GoogleCastFacade.getInstance().getMediaStatus() != null ?
                        GoogleCastFacade.getInstance().getMediaStatus().toString()
                        : "null"));
    }

    @Override
    public void setActiveTracks2(MediaItem2 mediaItem, List<VideoTrackInfo> tracks, int clearBufferState) {
        // A null list is logged and dropped; an empty list still sends an empty id array, which
        // the facade receives as is.
        if (tracks == null) {
            Logger.w(TAG, "Warning: Trying to set active tracks with null list!");
            return;
        }
        // convert the selected track ids list to active track Ids array for the media player
        long[] activeTrackIds = new long[tracks.size()];
        // Copies each track's id in list order; for example, tracks with ids 3 and 7 become [3,
        // 7].
        for (int i = 0; i < tracks.size(); i++) {
            activeTrackIds[i] = tracks.get(i).getId();
        }
        Logger.v(TAG, String.format("Send active tracks: %s", Arrays.toString(activeTrackIds)));
        GoogleCastFacade.getInstance().setActiveTracks(activeTrackIds);
    }
}
