/*
 * Suspend-style access to per-metric engage-time volumes: insert, update, and look up one row by
 * metric name and labels.
 */
package analytics2;

import kotlin.coroutines.Continuation;

public interface EngageTimeVolumeDao {
    Object insert(EngageTimeVolumeEntity volume, Continuation continuation);

    Object update(EngageTimeVolumeEntity volume, Continuation continuation);

    Object findVolume(String name, String labels, Continuation continuation);
}
