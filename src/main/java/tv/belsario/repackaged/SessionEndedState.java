package tv.belsario.repackaged;

/** The session with the screen ended: the screen is let go. */
public class SessionEndedState extends BaseFeature {

    public SessionEndedState(FeatureHost host) {
        super(host);
    }

    @Override
    public boolean start(FeatureHost prevFeature) {
        if (!super.start(prevFeature)) return false;
        ConnectionManager.getInstance().disconnect();
        onFinish();
        return true;
    }
}
