package tv.belsario.environment.net.handler.factory;

import android.content.Context;

/**
 * What the SDK's network handlers share: the application context, and who tells the address a
 * screen must answer on to count as local.
 */
public class NetworkHandlerFactory {

    /** Gives the address of the local network's gateway. */
    public interface LocalReachabilityIPProvider {
        String getLocalReachabilityIP();
    }

    private static LocalReachabilityIPProvider ipProvider;
    private static Context applicationContext;

    public static void setLocalReachabilityIPProvider(LocalReachabilityIPProvider provider) {
        ipProvider = provider;
    }

    public static LocalReachabilityIPProvider getLocalReachabilityIPProvider() {
        return ipProvider;
    }

    public static void setApplicationContext(Context context) {
        applicationContext = context;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
