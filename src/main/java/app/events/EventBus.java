/*
 * Routes each event to the subscribers registered for the class its b() returns, and runs every
 * call on that subscriber's own executor. Until drainPending runs, b() only buffers events in
 * pendingEvents. drainPending detaches that buffer under the lock, sets the field to null and
 * replays each event through b(), which from then on dispatches directly. Subscribers registered
 * through a() use the constructor's executor; those registered through c() use the executor passed
 * in.
 */
package app.events;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import org.jetbrains.annotations.Nullable;

import s7.a_2;
import s7.b_2;

// Evented system to relay messages within the app.
class EventBus implements s7.d_2, s7.c_2 {

    /**
     * Read and written only under the instance lock. The inner ConcurrentHashMaps are iterated by
     * b() after that lock is released.
     */
    private final Map<Class<?>, Map<b_2, Executor>>
        subscribers = new HashMap<>();

    private final Executor executor;

    @Nullable
    private Queue<a_2> pendingEvents = new ArrayDeque<>();

    EventBus(Executor executor) {
        this.executor = executor;
    }

    private synchronized Set<Map.Entry<b_2, Executor>>
        subscribersFor(a_2 event) {
        Map<b_2, Executor>
            listeners = subscribers.get(event.b());
        if (listeners == null) {
            return Collections.emptySet();
        }
        return listeners.entrySet();
    }

    @SuppressWarnings("unchecked")
    private static void notifySubscriber(Map.Entry<b_2,
        Executor> entry, a_2 event){
        ((b_2) entry.getKey()).a(event);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void a(Class eventClass, b_2 subscriber) {
        c(eventClass, executor, subscriber);
    }

    @Override
    public void b(a_2 event) {
        Preconditions.checkNotNull(event);
        // The check and the enqueue share a lock with drainPending's swap, so each event is either
        // queued before the swap and replayed, or dispatched directly.
        synchronized (this) {
            if (pendingEvents != null) {
                pendingEvents.add(event);
                return;
            }
        }
        // Each subscriber has a preferred executor, retrieve it, and call subscriber's a() method.
        for (Map.Entry<b_2, Executor> entry
            : subscribersFor(event)) {
            Executor executor = entry.getValue();
            executor.execute(() -> EventBus.notifySubscriber(entry, event));
        }
    }

    @Override
    public synchronized void c(Class eventClass, Executor executor,
        b_2 subscriber) {
        Preconditions.checkNotNull(eventClass);
        Preconditions.checkNotNull(subscriber);
        Preconditions.checkNotNull(executor);
        if (!subscribers.containsKey(eventClass)) {
            subscribers.put(eventClass, new ConcurrentHashMap<>());
        }
        // Registering the same subscriber again for a class replaces its executor instead of
        // adding a duplicate entry.
        subscribers.get(eventClass).put(subscriber, executor);
    }

    void drainPending() {
        Collection<a_2> toPublish = null;
        synchronized (this) {
            if (pendingEvents != null) {
                toPublish = pendingEvents;
                pendingEvents = null;
            }
        }

        if (toPublish != null) {
            for (a_2 event : toPublish) {
                b(event);
            }
        }
    }
}
