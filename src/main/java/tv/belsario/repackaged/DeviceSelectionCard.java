/*
 * A one-step feature: it takes the parent's device selection card off the UI stack when one is
 * still shown, then finishes at once.
 */
package tv.belsario.repackaged;

/** After the picked screen is connected: the device selection card goes. */
public class DeviceSelectionCard extends BaseFeature {

    public DeviceSelectionCard(FeatureHost host) {
        super(host);
    }

    @Override
    public boolean start(FeatureHost prevFeature) {
        // When the base start refuses, nothing is dismissed and the step does not finish.
        if (!super.start(prevFeature)) return false;
        if (parent != null && parent.view != null) {
            CardFragmentHolder card = parent.view;
            // Cleared before dismissing, so the parent no longer refers to the card.
            parent.view = null;
            ServiceManager.getInstance().getUiStack().dismiss(card);
        }
        onFinish();
        return true;
    }
}
