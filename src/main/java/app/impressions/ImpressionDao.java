package app.impressions;

import app.engage.LoadDataContinuation;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Each call is suspend-style and hands its result back through the continuation.
 */
public interface ImpressionDao {
    public Object getAll(LoadDataContinuation continuation);

    public Object insert(ImpressionEntity entity, Continuation<? super Unit> continuation);
}
