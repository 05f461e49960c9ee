package app.impressions;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ImpressionVolumeDao {
    /**
     * Rows are keyed by metric name and developer labels. update changes only a row that already
     * exists.
     */
    public Object findVolume(String metricName, String developerLabels, Continuation<? super ImpressionVolumeEntity> continuation);

    public Object insert(ImpressionVolumeEntity impressionVolumeEntity, Continuation<? super Unit> continuation);

    public Object update(ImpressionVolumeEntity impressionVolumeEntity, Continuation<? super Unit> continuation);
}
