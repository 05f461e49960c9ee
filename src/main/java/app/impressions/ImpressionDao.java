package app.impressions;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

/**
 * Each call is suspend-style and hands its result back through the continuation.
 */
public interface ImpressionDao {
    public Object getAll(Continuation continuation);

    public Object insert(ImpressionEntity entity, Continuation<? super Unit> continuation);
}
