package app.net;

/**
 * The logging calls PrefixedLogger passes on.
 */
interface ConnectionLogger {
    void debug(String format, Object arg0, Object arg1);

    void debug(String format, Object arg);

    void warn(String format);

    void info(String format);
}
