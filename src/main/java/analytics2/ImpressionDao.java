/*
 * Suspend-style access to stored impressions: read all, insert one.
 */
package analytics2;

import kotlin.coroutines.Continuation;

public interface ImpressionDao {
    Object getAll(Continuation continuation);

    Object insert(ImpressionEntity impression, Continuation continuation);
}
