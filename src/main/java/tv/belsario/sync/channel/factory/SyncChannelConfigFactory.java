package tv.belsario.sync.channel.factory;

import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.api.SyncChannelConfig;

/**
 * Sync channel configs that don't come from the screen itself.
 */
public class SyncChannelConfigFactory {

    /**
     * The relayed channel: the config's "syncRelayURL" with the given key appended (e.g. the
     * device id), for receivers the phone can't reach directly.
     */
    public static SyncChannelConfig createPubnubChannelConfig(String key) {
        String relay = ConfigManager.getInstance().getConfig().optString("syncRelayURL");
        return new SyncChannelConfig(relay.isEmpty() ? "" : relay + "/" + key);
    }
}
