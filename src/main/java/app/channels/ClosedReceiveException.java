/*
 * NoSuchElementException subtype carrying only a message, used for receives from a closed channel.
 */
package app.channels;

import java.util.NoSuchElementException;

public final class ClosedReceiveException extends NoSuchElementException {
    public ClosedReceiveException(String str) {
        super(str);
    }
}
