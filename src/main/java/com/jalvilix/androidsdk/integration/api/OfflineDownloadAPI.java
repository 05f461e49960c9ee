package com.jalvilix.androidsdk.integration.api;

import android.content.Context;

import com.jalvilix.androidsdk.integration.impl.BundleCodec;
import com.jalvilix.androidsdk.integration.models.OfflineVideo;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.Requirements;
import com.valsafen.android.internal.k0.e0;
import com.valsafen.android.internal.k0.m0;
import com.valsafen.android.internal.k0.o0;

import java.util.List;

public abstract class OfflineDownloadAPI {
    /**
     * Static, so the DownloadManager can be reached without an SDK instance. It delegates to
     * BundleCodec.getDownloadManager with the given context.
     */
    public static DownloadManager getDownloadManager(@m0 Context context) {
       return BundleCodec.getDownloadManager(context);
    }

    public abstract void setRequirements(Requirements requirements);

    /**
     * Assets are identified by their title string, the same key that deleteAsset and isDownloading
     * use.
     */
    public abstract void downloadAsset(@m0 String downloadableAssetTitle);

    @o0
    public abstract Requirements getRequirements();

    public abstract void pauseAllDownloading();

    public abstract void resumeAllDownloading();

    public abstract void deleteAsset(@m0 String downloadableAssetTitle);

    public abstract void deleteAllAssets();

    public abstract List<OfflineVideo> offlineAssetList();

    /**
     * The limit read back by getMaxParallelsDownload.
     */
    public abstract void setMaxParallelsDownload(@e0(from = 1) int max);

    public abstract boolean isDownloading(@m0 String downloadableAssetTitle);

    public abstract int getMaxParallelsDownload();

    /**
     * Returns a boxed Long, so callers must allow for null before unboxing.
     */
    @o0
    public abstract Long decodePlaybackDuration(@m0 String videoTitle);

    public abstract void startService(@m0 Class<? extends DownloadService> serviceClass);

    public abstract void release();
}
