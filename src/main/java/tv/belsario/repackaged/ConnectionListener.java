package tv.belsario.repackaged;

import tv.belsario.utils.ICommandCallback;

/**
 * Something that can tell whether an app is installed on a TV ({@link AppInstallPoller} polls it).
 */
public interface ConnectionListener {

    void checkInstalled(ICommandCallback<Boolean> callback);

    String getAppId();
}
