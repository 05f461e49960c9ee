package tv.belsario.api;

/** The app's answer to a request the SDK plays on the phone after all. */
public interface RequestCallback {
    void doPlayOnPhone(BelsarioStatus status);

    /** The requested video plays on the screen. */
    void didPlayOnTV(tv.belsario.api.session.BelsarioScreen screen);
}
