/*
 * Picks the interstitial card from FeatureConfig's interstitial layout and ignores featureName.
 * Only the exact value "interstitial_v2" gives the V2 card. Any other value, including null or an
 * unknown name, falls back to V1.
 */
package tv.belsario.repackaged;

import tv.belsario.api.LayoutsConfig;

public class InterstitialCardFactory extends LayoutConfigProvider {

    private static final String V1_LAYOUT = "interstitial_v1";
    private static final String V2_LAYOUT = "interstitial_v2";

    public InterstitialCardFactory(LayoutsConfig config) {
        super(config);
    }

    @Override
    public CardFragmentHolder findLayout(String featureName) {

        String layout = FeatureConfig.getInstance().getInterstitialLayout();

        CardFragmentHolder holder = null;

        if (V2_LAYOUT.equals(layout)) {
            holder = new InterstitialCardV2();
        } else {
            holder = new InterstitialCardV1();
        }

        return holder;
    }
}
