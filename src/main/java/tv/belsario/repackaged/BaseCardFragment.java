package tv.belsario.repackaged;

/**
 * An overlay card about getting the receiver app running on a screen, named by its card type; the
 * card's layout goes into the overlay, and the card goes with the reason the user gave.
 */
public abstract class BaseCardFragment<P extends AppLaunchContract.AppLaunchSession>
        extends CardOverlayFragment<AppLaunchContract.AppLaunchSession> {

    @SuppressWarnings("unchecked")
    @Override
    public P getPresenter() {
        return (P) super.getPresenter();
    }

    public abstract String getCardType();

    @Override
    public String getCardId() {
        return getCardType();
    }

    protected void setLayout(int layoutId) {
        setContentLayout(layoutId);
    }

    protected void dismiss(String reason) {
        handleUserAction(reason);
        dismissCard();
    }
}
