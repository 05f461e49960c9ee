package tv.belsario.repackaged;

import tv.belsario.api.IAuthorizationAdapter;
import tv.belsario.api.VideoMetadata;

/** With no authorization adapter of the app's, a signed-in user may watch every video. */
public class DefaultAuthorizationAdapter implements IAuthorizationAdapter {
    @Override
    public boolean isUserAuthorized(VideoMetadata metadata) {
        return true;
    }
}
