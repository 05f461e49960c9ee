/*
 * Read-only view of an outcome event with its session and timing data. Only the notification id
 * array is marked nullable.
 */
package app.outcome;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;

import session.SessionType;

public interface OutcomeEvent {
    @NotNull
    String getName();

    @NotNull
    SessionType getSession();

    @Nullable
    JSONArray getNotificationIds();

    long getTimestamp();

    long getSessionTime();

    float getWeight();
}
