package tv.belsario.repackaged;

/** A DIAL app's state on a screen. */
public enum DialAppState {
    INVALID, STOPPED, RUNNING, INSTALLABLE
}
