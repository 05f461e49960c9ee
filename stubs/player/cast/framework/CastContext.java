// Stand-in for the Google Cast framework (com.google.android.gms.cast.framework, refused): the app's cast
// context. It watches the media router (stand-in) and, when a cast device's route is selected, starts a
// session on that device; its session manager ends it.
package com.google.android.gms.cast.framework;

import android.content.Context;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

public final class CastContext {
    private static CastContext sInstance;
    private final MediaRouteSelector mSelector = new MediaRouteSelector();
    private final SessionManager mSessionManager = new SessionManager();

    private CastContext(Context context) {
        MediaRouter router = MediaRouter.getInstance(context);
        router.addCallback(mSelector, new MediaRouter.Callback() {
            @Override
            public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {
                if (route.matchesSelector(mSelector)) mSessionManager.start(new CastSession(route.getName()));
            }
        });
    }

    public static synchronized CastContext getSharedInstance(Context context) {
        if (sInstance == null) sInstance = new CastContext(context);
        return sInstance;
    }

    public SessionManager getSessionManager() {
        return mSessionManager;
    }

    /** The selector of the routes that cast devices offer. */
    public MediaRouteSelector getMergedSelector() {
        return mSelector;
    }
}
