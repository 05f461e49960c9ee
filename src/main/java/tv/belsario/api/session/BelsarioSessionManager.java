/*
 * Works out the cast session's state afresh on each call from the connection manager and device
 * cache, without storing it. One broadcast receiver is registered when the first listener arrives
 * and unregistered when the last one leaves. It turns selected-device and device-cache broadcasts
 * into onSessionStateChanged calls, and lastState keeps repeats out. getCurrentSession keeps one
 * BelsarioSession per connected device, and every session shares the single VideoClient this
 * manager owns.
 */
package tv.belsario.api.session;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.concurrent.CopyOnWriteArrayList;

import broadcast.BroadcastHelper;
import tv.belsario.repackaged.ActivityTracker;
import tv.belsario.repackaged.ConnectionManager;
import tv.belsario.repackaged.Device;
import tv.belsario.repackaged.DeviceCache;
import tv.belsario.repackaged.DeviceConnectionManager;

/**
 * The app's view of its cast session with a screen: its state, the session while a screen is
 * connected, and the cast icon's entry point.
 */
public class BelsarioSessionManager {

    /**
     * getSessionState picks the first state that applies: connected, then connecting, then one of
     * the last two by the allowed-device count (e.g. 2 allowed gives NOT_CONNECTED, 0 gives
     * NO_DEVICE_AVAILABLE).
     */
    public static final int STATE_NO_DEVICE_AVAILABLE = 1;
    public static final int STATE_NOT_CONNECTED = 2;
    public static final int STATE_CONNECTING = 3;
    public static final int STATE_CONNECTED = 4;

    private final Application application;
    private final CopyOnWriteArrayList<SessionStateListener> listeners = new CopyOnWriteArrayList<>();
    private final VideoClient videoClient = new VideoClient();
    private BelsarioSession session;
    /**
     * The state listeners were last told of, seeded when the receiver is registered, so the first
     * broadcast notifies only on a real change.
     */
    private int lastState;

    private final BroadcastReceiver changes = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = getSessionState();
            // Either broadcast can arrive without a state change, e.g. a cache update while still
            // connected, so an equal state is dropped.
            if (state == lastState) return;
            lastState = state;
            for (SessionStateListener listener : listeners) listener.onSessionStateChanged(state);
        }
    };

    public BelsarioSessionManager(Application application) {
        this.application = application;
    }

    /** True while a screen is connected. */
    public boolean isConnected() {
        return ConnectionManager.getInstance().getConnectedScreen() != null;
    }

    public int getSessionState() {
        DeviceConnectionManager manager = ConnectionManager.getInstance();
        if (manager.getConnectedScreen() != null) return STATE_CONNECTED;
        if (manager.isConnecting()) return STATE_CONNECTING;
        return DeviceCache.getInstance().getAllowedDeviceCount() > 0 ? STATE_NOT_CONNECTED : STATE_NO_DEVICE_AVAILABLE;
    }

    public void addSessionStateListener(SessionStateListener listener) {
        // The check runs before the add, so registration happens only when the list goes from
        // empty to non-empty.
        if (listeners.isEmpty()) {
            lastState = getSessionState();
            IntentFilter filter = new IntentFilter("tv.belsario.action.SELECTED_DEVICE_STATE_CHANGED");
            filter.addAction("tv.belsario.action.DEVICE_CACHE_CHANGED");
            BroadcastHelper.getInstance(application).registerReceiver(changes, filter);
        }
        listeners.addIfAbsent(listener);
    }

    public void removeSessionStateListener(SessionStateListener listener) {
        // The receiver is unregistered only when this call removed a listener and left the list
        // empty, so removing an unknown listener never unregisters it.
        if (listeners.remove(listener) && listeners.isEmpty()) {
            BroadcastHelper.getInstance(application).unregisterReceiver(changes);
        }
    }

    /** The session with the connected screen, or null. */
    public BelsarioSession getCurrentSession() {
        Device screen = ConnectionManager.getInstance().getConnectedScreen();
        if (screen == null) {
            session = null;
        } else if (session == null || !screen.equals(session.getDevice())) {
            session = new BelsarioSession(screen, videoClient);
        }
        return session;
    }

    /** The cast icon (or bar) was tapped: the device selection card. */
    public void onCastIconClicked(Activity activity) {
        ActivityTracker.getUiFlows().getCastFlow().showSelectCard(activity);
    }
}
