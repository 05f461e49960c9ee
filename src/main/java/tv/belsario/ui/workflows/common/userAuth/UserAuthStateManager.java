package tv.belsario.ui.workflows.common.userAuth;

import tv.belsario.api.BelsarioContext;
import tv.belsario.api.IAuthenticationAdapter;
import tv.belsario.repackaged.BaseFeature;
import tv.belsario.repackaged.FeatureHost;

/**
 * Checks that the app's user is signed in before a screen is used: the app's authentication
 * adapter decides (no adapter: nobody needs to sign in).
 */
public class UserAuthStateManager extends BaseFeature {

    public UserAuthStateManager(FeatureHost host) {
        super(host);
    }

    @Override
    public boolean start(FeatureHost prevFeature) {
        if (!super.start(prevFeature)) return false;
        IAuthenticationAdapter adapter = BelsarioContext.getInstance().getOptions() != null
                ? BelsarioContext.getInstance().getOptions().getAuthenticationAdapter() : null;
        if (adapter == null || adapter.isUserAuthenticated()) {
            onFinish();
        } else {
            onFailure();
        }
        return true;
    }
}
