package tv.belsario.api.session;

import android.app.Application;

import tv.belsario.repackaged.ConnectionManager;

/**
 * The app's view of its cast session with a screen.
 */
public class BelsarioSessionManager {

    private final Application application;

    public BelsarioSessionManager(Application application) {
        this.application = application;
    }

    /** True while a screen is connected. */
    public boolean isConnected() {
        return ConnectionManager.getInstance().getConnectedScreen() != null;
    }
}
