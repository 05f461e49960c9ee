package app.impressions;

import kotlin.coroutines.Continuation;

/**
 * Coroutine-style DAO for volume rows, keyed by metric name and developer labels.
 */
public interface VolumeDao {
    Object insertVolume(EngageTimeVolumeEntity volume, Continuation continuation);

    Object updateVolume(EngageTimeVolumeEntity volume, Continuation continuation);

    Object getVolumeByKey(String metricName, String developerLabels, Continuation continuation);
}
