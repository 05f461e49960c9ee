/*
 * Stand-in for the Fire TV remote-install library (com.amazon.whisperplay.install; not served).
 * Discovery finds the install services registered with addService (a stand-in TV registers its
 * own) and reports each to the listener on a background thread.
 */
package com.amazon.whisperplay.install;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InstallDiscoveryController {

    public interface IInstallDiscoveryListener {
        void installServiceDiscovered(RemoteInstallService service);

        void installServiceLost(RemoteInstallService service);

        void discoveryFailure();
    }

    private static final Map<String, String> SERVICES = new ConcurrentHashMap<>();

    /** Makes an install service (name, base URL) findable on the network. */
    public static void addService(String name, String url) {
        SERVICES.put(name, url);
    }

    public static void removeService(String name) {
        SERVICES.remove(name);
    }

    private volatile boolean stopped;

    public InstallDiscoveryController(Context context) {
    }

    public void start(final IInstallDiscoveryListener listener) {
        stopped = false;
        Thread thread = new Thread(() -> {
            if (SERVICES.isEmpty()) {
                listener.discoveryFailure();
                return;
            }
            for (Map.Entry<String, String> service : SERVICES.entrySet()) {
                if (stopped) return;
                listener.installServiceDiscovered(new RemoteInstallService(service.getKey(), service.getValue()));
            }
        }, "InstallDiscovery");
        thread.setDaemon(true);
        thread.start();
    }

    /** Ends the discovery: no further services are reported. */
    public void stop() {
        stopped = true;
    }
}
