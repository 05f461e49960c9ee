package tv.belsario.repackaged;

/** Where a UI request came from. */
public class RequestInfo {

    public enum Source { CAST_ICON, CAST_BAR, SMART_PLAY, DEEP_LINK, UNKNOWN }
}
