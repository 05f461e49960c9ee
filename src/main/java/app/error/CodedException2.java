/*
 * Holds an integer status code alongside an AppException message, with an optional Throwable cause
 * or AppException.ErrorCause; the code is fixed at construction and read back through
 * getStatusCode.
 */
package app.error;

/**
 * An exception that optionally allows assigning a status code.
 */
public class CodedException2 extends AppException {
  private final int statusCode;

  public CodedException2(int statusCode, String message) {
    super(message);
    this.statusCode = statusCode;
  }

  public CodedException2(int statusCode, String message, Throwable cause) {
    super(message, cause);
    this.statusCode = statusCode;
  }

  public CodedException2(String message, AppException.ErrorCause errorCause) {
    super(message, errorCause);
    // With no status code passed in, the field is set to -1.
    this.statusCode = -1;
  }

  public CodedException2(int statusCode, String message, AppException.ErrorCause errorCause) {
    super(message, errorCause);
    this.statusCode = statusCode;
  }

  public int getStatusCode() {
    return statusCode;
  }
}
