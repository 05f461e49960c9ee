/*
 * Signals a throttled fetch and records how long, in milliseconds, to wait before retrying; the
 * one-argument constructor supplies a default message.
 */
package app.error;

public class ThrottleException extends AppException {

  private final long retryAfterMillis;

  public ThrottleException(long retryAfterMillis) {
    this("Fetch was throttled.", retryAfterMillis);
  }

  public ThrottleException(String message, long retryAfterMillis) {
    super(message);
    this.retryAfterMillis = retryAfterMillis;
  }

  public long getRetryAfterMillis() {
    return retryAfterMillis;
  }
}
