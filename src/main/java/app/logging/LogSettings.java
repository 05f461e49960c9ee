/*
 * Interface for reading and setting two non-null log thresholds: the alert level and the log
 * level.
 */
package app.logging;

import org.jetbrains.annotations.NotNull;

public interface LogSettings {

    @NotNull
    LogLevel getAlertLevel();

    @NotNull
    LogLevel getLogLevel();

    void setAlertLevel(@NotNull LogLevel value);

    void setLogLevel(@NotNull LogLevel value);
}
