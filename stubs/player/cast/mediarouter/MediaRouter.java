// Stand-in for androidx.mediarouter's MediaRouter (its media-route library is refused here, see the cast
// framework stand-in in ../framework): the routes that media can play on, the phone itself and one stand-in
// cast device on the network. Selecting a route tells the callbacks, as the real router does; the cast
// framework stand-in starts its session on the device then.
package androidx.mediarouter.media;

import android.content.Context;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MediaRouter {
    /** Told when a route is selected. */
    public abstract static class Callback {
        public void onRouteSelected(MediaRouter router, RouteInfo route) {
        }
    }

    /** A place media can play: the phone, or a cast device. */
    public static final class RouteInfo {
        private final String mName;
        private final boolean mCast;

        RouteInfo(String name, boolean cast) {
            mName = name;
            mCast = cast;
        }

        public String getName() {
            return mName;
        }

        /** The cast device's route matches the cast selector; the phone's does not. */
        public boolean matchesSelector(MediaRouteSelector selector) {
            return mCast && selector != null;
        }
    }

    private static MediaRouter sInstance;
    private final List<RouteInfo> mRoutes = Arrays.asList(new RouteInfo("Phone", false), new RouteInfo("Living Room TV", true));
    private final List<Callback> mCallbacks = new CopyOnWriteArrayList<>();

    public static synchronized MediaRouter getInstance(Context context) {
        if (sInstance == null) sInstance = new MediaRouter();
        return sInstance;
    }

    public List<RouteInfo> getRoutes() {
        return mRoutes;
    }

    public void addCallback(MediaRouteSelector selector, Callback callback) {
        mCallbacks.add(callback);
    }

    public void selectRoute(RouteInfo route) {
        for (Callback callback : mCallbacks) callback.onRouteSelected(this, route);
    }
}
