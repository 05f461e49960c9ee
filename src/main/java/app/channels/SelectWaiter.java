/*
 * Immutable holder of one Waiter whose toString wraps the waiter's text in a fixed label.
 */
package app.channels;

import coroutines.Waiter;

final class SelectWaiter {
    public final Waiter handler;

    public SelectWaiter(Waiter handler) {
        this.handler = handler;
    }

    @Override
    public String toString() {
        return "WaiterEB(" + this.handler + ")";
    }
}
