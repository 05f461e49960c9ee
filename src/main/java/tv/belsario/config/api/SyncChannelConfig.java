package tv.belsario.config.api;

/**
 * Where the sync channel of a screen's receiver app answers.
 */
public class SyncChannelConfig {
    public final String url;

    public SyncChannelConfig(String url) {
        this.url = url;
    }
}
