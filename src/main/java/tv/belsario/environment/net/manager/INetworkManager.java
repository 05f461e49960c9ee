/*
 * Gives the current NetworkInfo and registers callbacks that are handed a NetworkInfo through
 * onNetworkInfoChange.
 */
package tv.belsario.environment.net.manager;

import tv.belsario.environment.net.info.NetworkInfo;

/** Tells of changes of the phone's network. */
public interface INetworkManager {

    interface NetworkChangeCallback {
        void onNetworkInfoChange(NetworkInfo networkInfo);
    }

    NetworkInfo getNetworkInfo();

    void addNetworkChangeCallback(NetworkChangeCallback callback);
}
