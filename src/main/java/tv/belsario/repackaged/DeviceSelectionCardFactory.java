/*
 * Picks the device selection card fragment from the layout config. With no requested video in
 * CurrentVideoModel it uses the cast icon layout: OVERLAY gives the overlay fragment, anything
 * else the card fragment. With a requested video it uses the smart play layout: INTERSTITIAL gives
 * DeviceSelectionFragment, anything else SmartPlayOverlayFragment.
 */
package tv.belsario.repackaged;

import tv.belsario.api.LayoutsConfig;
import tv.belsario.utils.Logger;

public class DeviceSelectionCardFactory extends LayoutConfigProvider {
    public DeviceSelectionCardFactory(LayoutsConfig config) {
        super(config);
    }

    @Override
    public CardFragmentHolder findLayout(String guidOfVideoPendingConnection) {

        // The requested slot decides the flow, so calling this before or after setRequestedVideo
        // changes which card appears.
        if (CurrentVideoModel.getInstance().getRequestedVideo() == null) {
            CardFragmentHolder fragment;

            if (lytCfg.getCastIconCardLayout() == LayoutsConfig.CardLayout.OVERLAY) {
                Logger.i("DeviceSelectionCard", "CastButtonDeviceSelectionCardOverlayFragment");
                fragment = new DeviceSelectionOverlayFragment();
            } else {
                Logger.i("DeviceSelectionCard", "CastButtonDeviceSelectionCardFragment");
                fragment = new DeviceSelectionCardFragment();
            }

            return fragment;
        } else {
            CardFragmentHolder<DeviceSelectionContract.Presenter> fragment;
            if (lytCfg.getSmartPlayCardLayout() == LayoutsConfig.CardLayout.INTERSTITIAL) {
                Logger.i("DeviceSelectionCard", "SmartPlayDeviceSelectionCardFragment");
                fragment = new DeviceSelectionFragment();
            } else {
                Logger.i("DeviceSelectionCard", "SmartPlayDeviceSelectionCardOverlayFragment");
                fragment = new SmartPlayOverlayFragment();
            }

            return fragment;
        }
    }
}
