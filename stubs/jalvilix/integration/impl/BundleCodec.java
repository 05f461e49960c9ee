// Stand-in for the video/ads SDK's download manager holder (not in the tree): one ExoPlayer
// DownloadManager for the app, keeping downloads in the app's files folder.
package com.jalvilix.androidsdk.integration.impl;

import android.content.Context;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;
import java.util.concurrent.Executors;

public final class BundleCodec {
    private static DownloadManager downloadManager;

    private BundleCodec() {
    }

    public static synchronized DownloadManager getDownloadManager(Context context) {
        if (downloadManager == null) {
            Context app = context.getApplicationContext();
            StandaloneDatabaseProvider database = new StandaloneDatabaseProvider(app);
            SimpleCache cache = new SimpleCache(new File(app.getFilesDir(), "jalvilix_downloads"), new NoOpCacheEvictor(), database);
            downloadManager = new DownloadManager(app, database, cache, new DefaultHttpDataSource.Factory(), Executors.newFixedThreadPool(2));
        }
        return downloadManager;
    }
}
