package app.events;

import com.google.firebase.inject.Provider;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.Nullable;

class SetProvider implements Provider {

    static SetProvider of(Collection<Provider<Set>> values) {
        // Throws ClassCastException unless the collection passed in is a Set.
        return new SetProvider((Set<Provider<Set>>) values);
    }

    // Stores all previously deferred injections, which will be introduced into the set once
    // values is filled.

    @Nullable
    private volatile Set<Provider<Set>> pending;

    @Nullable
    private volatile Set<Set> values = null;

    /**
     * Copies the providers into a concurrent set, so duplicates collapse.
     */
    SetProvider(Collection<Provider<Set>> pendingValues) {
        pending = Collections.newSetFromMap(new ConcurrentHashMap<>());
        pending.addAll(pendingValues);
    }

    /**
     * Called only from get() while values is still null; it fills a new set and then publishes it
     * as values. Afterwards pending is null, so addProvider must take the values branch.
     */
    private synchronized void resolvePending() {
        Set<Set> resolved = Collections.newSetFromMap(new ConcurrentHashMap<>());
        for (Provider<Set> provider : pending) {
            resolved.add(provider.get());
        }
        pending = null;
        values = resolved;
    }

    /**
     * Before the first get() providers are only queued. After it they are resolved immediately.
     */
    synchronized void addProvider(Provider<Set> provider) {
        if (values == null) {
            pending.add(provider);
        } else {
            values.add(provider.get());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public Set get() {
        if (values == null) {
            synchronized (this) {
                if (values == null) {
                    resolvePending();
                }
            }
        }
        // Callers get a read-only view that still reflects providers added later.
        return Collections.unmodifiableSet(values);
    }
}
