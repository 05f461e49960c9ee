/*
 * Implements Logger2 by turning each debug, warn and info call into a LogEventRecord and adding it
 * to the queue given at construction, instead of writing output. Each record is stamped at enqueue
 * time with the current milliseconds and the calling thread's name.
 */
package app.logging3;

import java.util.Queue;

import logging.Logger2;
import logging.Marker;
import org.slf4j.helpers.e_2;

public class QueueingLogger implements Logger2  {
    e_2 logger;
    String loggerName;
    Queue queue;

    public QueueingLogger(e_2 logger, Queue queue) {
        this.logger = logger;
        // The value from f() is read once here and copied into every record as its logger name.
        // The logger must not be null.
        this.loggerName = logger.f();
        this.queue = queue;
    }

    private void enqueue(LogLevel level, Marker marker, String msg, Object[] argArray, Throwable t) {
        LogEventRecord event = new LogEventRecord();

        event.setTimestamp(System.currentTimeMillis());
        event.setLevel(level);
        event.setLogger(logger);
        event.setLoggerName(loggerName);
        event.setMessage(msg);
        event.setArguments(argArray);
        event.setThrowable(t);
        event.setThreadName(Thread.currentThread().getName());

        // Queue.add throws IllegalStateException when a capacity-bounded queue is full, and no
        // handling is done here.
        queue.add(event);
    }

    private void log(LogLevel level, String msg, Object[] argArray, Throwable t) {
        enqueue(level, null, msg, argArray, t);
    }

    @Override
    public void debug(String format, Object arg0, Object arg1) {
        // Arguments are wrapped in a fresh array, while warn and info pass null rather than an
        // empty array.
        log(LogLevel.DEBUG, format, new Object[] { arg0, arg1 }, null);
    }

    @Override
    public void debug(String format, Object arg) {
        log(LogLevel.DEBUG, format, new Object[] { arg }, null);
    }

    @Override
    public void warn(String format) {
        log(LogLevel.WARN, format, null, null);
    }

    @Override
    public void info(String format) {
        log(LogLevel.INFO, format, null, null);
    }



}
