/*
 * Defines the contract between a caching task and the object that stores one source for it. init()
 * hands over the task id, the source, the caching parameters and the HTTP and media-controller
 * bridges; start(), pause() and renew() drive the work; and the getters report bytes, duration,
 * seconds and percentage cached. The cacher reports back through the EventsListener given to
 * setEventsListener().
 */
package com.valsafen.android.core.cache;

import com.valsafen.android.api.cache.CachingParameters;
import com.valsafen.android.api.cache.CachingTaskError;
import com.valsafen.android.api.cache.CachingTaskStatus;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.drm.DRMConfiguration;
import com.valsafen.android.core.jsenv.http.HttpClientBridge;
import com.valsafen.android.core.player.TimeRanges;
import com.valsafen.mediacodec.bridge.MediaControllerFactory;
import java.util.List;
import java.util.UUID;

/** Stores one source for a caching task and tells the task how far it got. */
public interface SourceCacher {
    void init(String id, SourceDescription source, CachingParameters parameters,
              HttpClientBridge httpClientBridge, MediaControllerFactory mediaControllerFactory);

    void setEventsListener(EventsListener eventsListener);

    void start();

    void pause();

    void renew(DRMConfiguration drmConfiguration);

    void removeAll();

    void removeFiles();

    double getBytes();

    double getBytesCached();

    TimeRanges getCached();

    double getDuration();

    double getPercentageCached();

    double getSecondsCached();

    /** What a cacher reports to its task. */
    interface EventsListener {
        void onStateChange(CachingTaskStatus status);

        void onProgress();

        void onError(CachingTaskError error);

        void onStartOfflineLicenseCreation();

        void onFinishOfflineLicenseCreation();

        /**
         * Reports an offline licence outcome for these key ids, together with an error and whether
         * the stored files are to be kept.
         */
        void onOfflineLicenseEvent(List<UUID> keys, CachingTaskError error, boolean keepFiles);
    }
}
