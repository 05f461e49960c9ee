/*
 * Contract for an operation that reports its typed result to a given callback.
 */
package tv.belsario.repackaged;

import tv.belsario.utils.ICommandCallback;

interface CommandInvoker<T> {
    void execute(ICommandCallback<T> cb);
}
