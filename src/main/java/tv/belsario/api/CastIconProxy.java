package tv.belsario.api;

import android.app.Application;

/**
 * Kept for callers of the deprecated getCastIconProxy: holds the application it was made for.
 */
public class CastIconProxy {
    private final Application application;

    public CastIconProxy(Application application) {
        this.application = application;
    }
}
