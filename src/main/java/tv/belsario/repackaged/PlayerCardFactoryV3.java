/*
 * Chooses the player card from FeatureConfig's player interstitial layout, ignores featureName,
 * and logs which card it returns.
 */
package tv.belsario.repackaged;

import tv.belsario.api.LayoutsConfig;
import tv.belsario.utils.Logger;

public class PlayerCardFactoryV3 extends LayoutConfigProvider {

    private static final String LOG_TAG = "PlayerCardFactory";

    private static final String DEFAULT_LAYOUT = "default_interstitial";
    private static final String FULL_PORTRAIT_LAYOUT = "full_portrait_image_interstitial";

    public PlayerCardFactoryV3(LayoutsConfig config) {
        super(config);
    }

    @Override
    public CardFragmentHolder findLayout(String featureName) {

        String layoutConfig = FeatureConfig.getInstance().getPlayerInterstitialLayout();

        Logger.d(LOG_TAG, "create invoked with layout config = " + layoutConfig);

        CardFragmentHolder holder = null;

        // Only the exact string "full_portrait_image_interstitial" selects PlayerCardV3. Any other
        // value, such as "default_interstitial" or null, gives PlayerCardV2, because equals is
        // called on the constant and so handles null.
        if (FULL_PORTRAIT_LAYOUT.equals(layoutConfig)) {
            Logger.d(LOG_TAG, "return V3 player card");
            holder = new PlayerCardV3();
        } else {
            Logger.d(LOG_TAG, "return V2 player card");
            holder = new PlayerCardV2();
        }

        return holder;
    }
}
