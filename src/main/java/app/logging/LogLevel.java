package app.logging;

/**
 * The level LogSettings reads and sets (its levels are named by no caller).
 */
public interface LogLevel {
}
