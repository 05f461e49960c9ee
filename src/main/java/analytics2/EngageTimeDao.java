/*
 * Suspend-style access to stored engage-time entities: read all, insert one.
 */
package analytics2;

import kotlin.coroutines.Continuation;

public interface EngageTimeDao {
    Object getAll(Continuation continuation);

    Object insert(EngageTimeEntity engageTime, Continuation continuation);
}
