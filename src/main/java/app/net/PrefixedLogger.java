package app.net;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Passes each call unchanged to the SLF4J logger looked up for name; messages are not altered.
 */
class PrefixedLogger implements ConnectionLogger {

    final String name;
    private final Logger logger;

    PrefixedLogger(String name) {
        this.logger = LoggerFactory.getLogger(name);
        this.name = name;
    }

    @Override
    public void debug(String format, Object arg0, Object arg1) {
        this.logger.debug(format, arg0, arg1);
    }

    @Override
    public void debug(String format, Object arg) {
        this.logger.debug(format, arg);
    }

    @Override
    public void warn(String format) {
        this.logger.warn(format);
    }

    @Override
    public void info(String format) {
        this.logger.info(format);
    }
}
