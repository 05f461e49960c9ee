/*
 * Step run once a screen is ready. With both a ready device and a requested video, it starts the
 * video through CurrentVideoModel, then finishes on success or fails the step on error. Otherwise
 * it finishes at once.
 */
package tv.belsario.repackaged;

import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;

/** A screen is ready: the requested video, if any, starts on it. */
public class ReadyDeviceWorkflow extends BaseFeature {

    public ReadyDeviceWorkflow(FeatureHost host) {
        super(host);
    }

    @Override
    public boolean start(FeatureHost prevFeature) {
        // When the base start refuses, the step stops here and returns false to the host.
        if (!super.start(prevFeature)) return false;
        if (ConnectionManager.getInstance().getReadyDevice() == null
                || CurrentVideoModel.getInstance().getRequestedVideo() == null) {
            onFinish();
            return true;
        }
        CurrentVideoModel.getInstance().startVideo(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean started) {
                onFinish();
            }

            @Override
            public void onFailure(BelsarioError error) {
                ReadyDeviceWorkflow.this.onFailure();
            }
        });
        return true;
    }
}
