/*
 * Wraps a Provider so its get() runs at most once, using double-checked locking on volatile
 * fields, then caches the result and drops the delegate.
 */
package app.events;

import com.google.firebase.inject.Provider;

public class LazyProvider implements Provider {
    /**
     * A private sentinel, so a null result from the delegate is cached like any other value.
     */
    private static final Object UNINITIALIZED = new Object();

    private volatile Object value = UNINITIALIZED;
    private volatile Provider delegate;

    public LazyProvider(Provider delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        Object value = this.value;
        if (value == UNINITIALIZED) {
            synchronized (this) {
                value = this.value;
                if (value == UNINITIALIZED) {
                    this.value = value = delegate.get();
                    delegate = null;
                }
            }
        }
        return value;
    }
}
