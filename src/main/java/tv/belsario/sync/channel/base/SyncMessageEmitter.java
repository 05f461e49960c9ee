/*
 * Calls each receiver, in the order added, for every emitted message, on the thread that calls
 * emit. The copy-on-write list lets a receiver add or remove receivers during an emit without
 * disturbing that emit's loop. Null and duplicate adds are ignored.
 */
package tv.belsario.sync.channel.base;

import java.util.concurrent.CopyOnWriteArrayList;

import tv.belsario.sync.message.SyncMessage;

/**
 * Hands each sync message it emits to its receivers.
 */
public abstract class SyncMessageEmitter {

    public interface SyncMessageReceiver {
        void onReceive(SyncMessage message);
    }

    private final CopyOnWriteArrayList<SyncMessageReceiver> receivers = new CopyOnWriteArrayList<>();

    public void addReceiver(SyncMessageReceiver receiver) {
        if (receiver != null && !receivers.contains(receiver)) receivers.add(receiver);
    }

    public void removeReceiver(SyncMessageReceiver receiver) {
        receivers.remove(receiver);
    }

    public void emit(SyncMessage message) {
        for (SyncMessageReceiver receiver : receivers) {
            receiver.onReceive(message);
        }
    }
}
