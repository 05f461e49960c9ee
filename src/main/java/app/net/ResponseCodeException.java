package app.net;

public class ResponseCodeException extends Exception {

    private final int statusCode;

    /**
     * Constructs a new {@code Exception} that includes the status code
     */
    public ResponseCodeException(int statusCode) {
        // The status code is also embedded in the message text.
        super("Unsuccessful response code received from stream: " + statusCode);
        this.statusCode = statusCode;
    }
}
