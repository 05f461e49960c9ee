package tv.belsario.repackaged;

/** Builds the card for a contract's card type. */
public class CardFactory {

    /**
     * The card of that type, or null where the SDK has no card for it in the build (the full
     * player cards PlayerCardV2/V3 are missing). The device
     * selection cards come in their interstitial layout (DeviceSelectionCardFactory, which picks
     * between these and the overlay cards, is not in the build yet): the cast button's list
     * without a video, the smart-play list with one.
     */
    public CardFragmentHolder createCard(String cardType) {
        if (cardType.equals(DeviceSelectionContract.Card.class.getName())) {
            if (CurrentVideoModel.getInstance().getRequestedVideo() == null) return new DeviceSelectionCardFragment();
            return new DeviceSelectionFragment();
        }
        if (cardType.equals(PlaybackContract.PlaybackPresenter.class.getName())) return new UnextendedPlayerCardFragment();
        if (cardType.equals(TrackSelectionContract.TrackSelectionCardView.class.getName())) return new TrackSelectionCardOverlayFragment();
        return null;
    }
}
