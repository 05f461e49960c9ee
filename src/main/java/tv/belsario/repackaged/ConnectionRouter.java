/*
 * Routes a feature flow by the phone's connection state. start jumps to the phone-connected or
 * screen-connected step. Returning from a step either moves on to the phone-connected step or
 * finishes the feature.
 */
package tv.belsario.repackaged;

public class ConnectionRouter extends BaseFeature {

    public ConnectionRouter(FeatureHost host) {
        super(host);
    }

    @Override
    protected boolean onReturnFrom(FeatureHost junction) {

        // Only a return from a PhoneConnectedStep leads to a transition, to PhoneConnectedStep;
        // null or any other step finishes the feature.
        if (junction == null || !(junction instanceof PhoneConnectedStep)) {
            onFinish();
            return true;
        }

        transitionTo(PhoneConnectedStep.class);
        return true;
    }

    @Override
    public boolean start() {
        if (!super.start()) {
            return false;
        }

        DeviceConnectionManager.ConnectionState connectionState = ConnectionManager.getInstance().getConnectionState();

        // Route to the step matching the current connection state
        Class destination;
        switch (connectionState) {
            case PHONE_CONNECTED:
                destination = PhoneConnectedStep.class;
                break;
            case SCREEN_CONNECTED:
                destination = ScreenConnectedStep.class;
                break;
            // Any other state leaves start successful without a transition.
            default:
                return true;
        }

        transitionTo(destination);
        return true;
    }

}
