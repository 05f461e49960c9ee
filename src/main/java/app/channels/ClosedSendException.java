/*
 * IllegalStateException subtype carrying only a message, used for sends to a closed channel.
 */
package app.channels;

public final class ClosedSendException extends IllegalStateException {
    public ClosedSendException(String str) {
        super(str);
    }
}
