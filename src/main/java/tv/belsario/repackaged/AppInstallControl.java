/*
 * Declares the pairing and receiver-app install steps, each answering asynchronously through an
 * ICommandCallback of Boolean; confirmPairing alone takes input, a PIN code.
 */
package tv.belsario.repackaged;

import tv.belsario.utils.ICommandCallback;

/** Pairing with a screen and installing the receiver app on it. */
public interface AppInstallControl {
    void checkPairing(ICommandCallback<Boolean> callback);

    void confirmPairing(String pinCode, ICommandCallback<Boolean> callback);

    void isAppInstalled(ICommandCallback<Boolean> callback);

    void launchAppStore2(ICommandCallback<Boolean> callback);

    void cancelAppInstall2(ICommandCallback<Boolean> callback);

    void pollAppInstalled2(ICommandCallback<Boolean> callback);

    void confirmAppInstall2(ICommandCallback<Boolean> callback);
}
