package tv.belsario.utils.appstatemonitor;

/** Told when the app goes to the background or comes back. */
public interface AppStateListener {
    void onBackground();

    void onForeground();
}
