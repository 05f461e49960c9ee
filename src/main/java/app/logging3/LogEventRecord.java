/*
 * Mutable record of one log call, holding its time, level, logger, message, arguments, throwable,
 * logger name and thread name, each filled by its own setter. The fields are package-private, and
 * the class defines a getter only for the logger.
 */
package app.logging3;

import org.slf4j.helpers.e_2;

public class LogEventRecord implements LogRecord {
    long timestamp;
    LogLevel level;
    e_2 logger;
    String message;
    Object[] arguments;
    Throwable throwable;
    String loggerName;
    String threadName;

    public e_2 getLogger() {
        return logger;
    }

    /**
     * Stores the caller's array reference itself, so later changes to that array show in the
     * record.
     */
    public void setArguments(Object[] arguments) {
        this.arguments = arguments;
    }

    public void setLevel(LogLevel level) {
        this.level = level;
    }

    public void setLogger(e_2 logger) {
        this.logger = logger;
    }

    public void setLoggerName(String loggerName) {
        this.loggerName = loggerName;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
