/*
 * Suspend-style access to per-metric impression volumes: insert, update, and look up one row by
 * metric name and labels.
 */
package analytics2;

import kotlin.coroutines.Continuation;

public interface ImpressionVolumeDao {
    Object insert(ImpressionVolumeEntity volume, Continuation continuation);

    Object update(ImpressionVolumeEntity volume, Continuation continuation);

    Object findVolume(String name, String labels, Continuation continuation);
}
