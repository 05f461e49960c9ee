package tv.belsario.repackaged;

/** Builds the card for a contract's card type. */
public class CardFactory {

    /**
     * The card of that type, or null where the SDK has no card for it in the build (the full
     * player cards PlayerCardV2/V3 are missing). The device selection cards come from
     * DeviceSelectionCardFactory (the layouts config picks interstitial or overlay cards; the cast
     * button's list without a video, the smart-play list with one).
     */
    public CardFragmentHolder createCard(String cardType) {
        if (cardType.equals(DeviceSelectionContract.Card.class.getName())) {
            return new DeviceSelectionCardFactory(ActivityTracker.getLayoutsConfig()).findLayout(cardType);
        }
        if (cardType.equals(PlaybackContract.PlaybackPresenter.class.getName())) return new UnextendedPlayerCardFragment();
        if (cardType.equals(TrackSelectionContract.TrackSelectionCardView.class.getName())) return new TrackSelectionCardOverlayFragment();
        if (cardType.equals(CardContract.Card.class.getName())) return new AppInstallCard();
        if (cardType.equals(SmartInstallContract.MultiDeviceSmartInstallCardView.class.getName())) {
            return new MultiDeviceSmartInstallCardOverlayFragment();
        }
        if (cardType.equals(AppLaunchContract.AppLaunchRequest.class.getName())) {
            return new LayoutFactory(ActivityTracker.getLayoutsConfig()).findLayout(cardType);
        }
        return null;
    }
}
