/*
 * Abstract contract for offline video downloads built on ExoPlayer's DownloadManager and
 * DownloadService, with assets addressed by their title string. The one concrete member hands the
 * download manager lookup to BundleCodec. The rest cover download requirements, pausing and
 * resuming all downloads, deleting, listing stored assets, the parallel-download limit, stored
 * playback duration, starting the service, and release.
 */
package com.jalvilix.androidsdk.integration.api;

import android.content.Context;

import com.jalvilix.androidsdk.integration.impl.BundleCodec;
import com.jalvilix.androidsdk.integration.models.OfflineVideo;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.Requirements;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public abstract class OfflineDownloadAPI {
    /**
     * Static, so it can be called before any implementation instance exists.
     */
    public static DownloadManager getDownloadManager(@NonNull Context context) {
       return BundleCodec.getDownloadManager(context);
    }

    public abstract void setRequirements(Requirements requirements);

    public abstract void downloadAsset(@NonNull String downloadableAssetTitle);

    @Nullable
    public abstract Requirements getRequirements();

    public abstract void pauseAllDownloading();

    public abstract void resumeAllDownloading();

    public abstract void deleteAsset(@NonNull String downloadableAssetTitle);

    public abstract void deleteAllAssets();

    public abstract List<OfflineVideo> offlineAssetList();

    /**
     * The lower bound of 1 is only a lint annotation; nothing here checks it at runtime.
     */
    public abstract void setMaxParallelsDownload(@IntRange(from = 1) int max);

    public abstract boolean isDownloading(@NonNull String downloadableAssetTitle);

    public abstract int getMaxParallelsDownload();

    /**
     * Boxed Long, so callers must handle null.
     */
    @Nullable
    public abstract Long decodePlaybackDuration(@NonNull String videoTitle);

    public abstract void startService(@NonNull Class<? extends DownloadService> serviceClass);

    public abstract void release();
}
