package tv.belsario.config.api;

/** The config has no answer yet for what was asked. */
public class ConfigDBException extends RuntimeException {
    public ConfigDBException(String message) {
        super(message);
    }
}
