/*
 * Passes volume and mute changes to every registered listener.
 */
package tv.belsario.repackaged;

import java.util.concurrent.CopyOnWriteArraySet;

public class VolumeDispatcher {

    /**
     * Copy-on-write set: notifyListeners iterates over a snapshot, so listeners may add or remove
     * listeners during a notification. A listener added twice is held once.
     */
    private CopyOnWriteArraySet<StatusListener> listeners = new CopyOnWriteArraySet<StatusListener>();

    public void notifyListeners(float volume, boolean muted) {
        for (StatusListener listener : listeners) {
            listener.onVolumeChanged(volume, muted);
        }
    }

    public void addListener(StatusListener listener) {
        listeners.add(listener);
    }

    public void removeListener(StatusListener listener) {
        listeners.remove(listener);
    }
}
