package tv.belsario.repackaged;

/**
 * A workflow step with a parent step; it listens to the card it shows.
 */
public class BaseFeature extends FeatureHost implements CardListener {

    /** A card the step let go of, for the UI stack to prune. */
    protected CardFragmentHolder card;
    /** Whether the step's UI is showing. */
    protected boolean uiShown;

    /** The request queued while this step's card shows. */
    protected ActiveRequest pendingRequest;

    public BaseFeature(FeatureHost host) {
        super(host);
    }

    /** Shows the step's UI once: false when it shows already. */
    protected boolean showUi() {
        if (uiShown) return false;
        uiShown = true;
        return true;
    }

    /** Shows the device selection card for this step (a step that presents one). */
    protected boolean showDeviceSelectionCard() {
        if (!(this instanceof DeviceSelectionContract.Presenter)) return false;
        view = ServiceManager.getInstance().getUiStack().showDeviceSelection((DeviceSelectionContract.Presenter) this);
        return view != null;
    }

    /** The user closed this step's card (a card the step let go of itself is no news). */
    @Override
    public void onCardDismissed() {
        if (!active || view == null) return;
        view = null;
        if (pendingRequest != null) {
            ServiceManager.getRequestQueue().remove(pendingRequest);
            pendingRequest = null;
        }
        onFinish();
    }

    @Override
    public boolean onFinish(FeatureHost nextFeature) {
        dismissCard();
        return super.onFinish(nextFeature);
    }

    @Override
    public boolean onFailure() {
        dismissCard();
        return super.onFailure();
    }

    /** The step's card goes with it. */
    private void dismissCard() {
        if (view == null || state == State.FINISHED) return;
        CardFragmentHolder card = view;
        view = null;
        ServiceManager.getInstance().getUiStack().dismiss(card);
    }

    /** Stops what the step started and finishes it. */
    protected void stopAndFinish() {
        onFinish();
    }
}
