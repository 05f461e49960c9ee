package tv.belsario.repackaged;

/**
 * A result the SDK records: what happened, when, how severe and of which kind.
 */
public interface Result2 {
    long getTimestamp();

    String getCode();

    String getTag();

    String getMessage();

    Throwable getCause();

    Marker getSeverity();

    Category getCategory();

    Object[] getArgs();
}
