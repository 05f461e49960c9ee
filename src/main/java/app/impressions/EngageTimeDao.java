package app.impressions;

import kotlin.coroutines.Continuation;


/**
 * Coroutine-style DAO. Each method completes through its continuation argument.
 */
public interface EngageTimeDao {
    Object insertEngageTime(EngageTimeEntity engageTime, Continuation continuation);

    Object getAllEngageTimes(Continuation continuation);
}
