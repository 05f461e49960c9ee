package app.error;

/**
 * The base of CodedException2 and ThrottleException: a message with a cause or an error cause.
 */
public class AppException extends Exception {

  private final ErrorCause errorCause;

  public AppException(String message) {
    this(message, (ErrorCause) null);
  }

  public AppException(String message, Throwable cause) {
    super(message, cause);
    this.errorCause = null;
  }

  public AppException(String message, ErrorCause errorCause) {
    super(message);
    this.errorCause = errorCause;
  }

  public ErrorCause getErrorCause() {
    return errorCause;
  }

  /** What caused the error (its kinds are named by no caller). */
  public interface ErrorCause {
  }
}
