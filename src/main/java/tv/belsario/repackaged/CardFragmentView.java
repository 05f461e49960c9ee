package tv.belsario.repackaged;

/** An overlay card asking the user to get the receiver app running on a screen. */
public interface CardFragmentView extends AppLaunchContract.AppLaunchRequest {

    /** The card's name in the SDK's UI events. */
    String getCardType();
}
