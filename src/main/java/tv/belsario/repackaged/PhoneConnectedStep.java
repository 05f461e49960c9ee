package tv.belsario.repackaged;

import tv.belsario.api.BelsarioContext;
import tv.belsario.api.BelsarioRequest;
import tv.belsario.api.BelsarioStatus;

/** The video can't play on the screen: it plays on the phone (the app's callback or adapter). */
public class PhoneConnectedStep extends BaseFeature {

    public PhoneConnectedStep(FeatureHost host) {
        super(host);
    }

    @Override
    public boolean start(FeatureHost prevFeature) {
        if (!super.start(prevFeature)) return false;
        BelsarioRequest request = ActivityTracker.getInstance().getActiveRequest().getRequest();
        if (request != null) {
            BelsarioContext.getInstance().playOrFallback(ServiceManager.getInstance().getCurrentActivity(),
                    request.getAppVideo(), request.getStartPosition(), false, new BelsarioStatus(BelsarioStatus.GENERIC), null);
        }
        onFinish();
        return true;
    }
}
