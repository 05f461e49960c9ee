package tv.belsario.api;

/**
 * The kind of screen a stream goes to: its protocol and DRM.
 */
public class ScreenType {

    public enum Protocol { ANY, HLS, DASH, SMOOTH, MP4 }

    public enum DRM { NONE, WIDEVINE, PLAYREADY, FAIRPLAY }

    private final String name;

    public ScreenType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
