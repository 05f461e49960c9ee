/*
 * Sends plain, valued, unique and session-end outcome events. Each method takes a Continuation
 * last and returns Object, the compiled shape of a Kotlin suspend function. The caller therefore
 * gets either the resulting OutcomeEvent or a suspension marker.
 */
package app.outcome;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface OutcomeManager {
    @Nullable
    Object sendOutcomeEvent(@NotNull String name, @NotNull Continuation<? super OutcomeEvent> frame);

    @Nullable
    Object sendOutcomeEventWithValue(@NotNull String name, float value, @NotNull Continuation<? super OutcomeEvent> frame);

    @Nullable
    Object sendSessionEndOutcomeEvent(long sessionDuration, @NotNull Continuation<? super OutcomeEvent> frame);

    @Nullable
    Object sendUniqueOutcomeEvent(@NotNull String name, @NotNull Continuation<? super OutcomeEvent> frame);
}
