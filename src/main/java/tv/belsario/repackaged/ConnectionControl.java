package tv.belsario.repackaged;

import tv.belsario.utils.BelsarioError;

/** Launching the receiver app on a screen and connecting to it. */
public interface ConnectionControl {

    interface ConnectionCallback {
        void onProgressUpdate(int percentCompleted, String statusMessage, int stage);

        void onConnectionSuccess();

        void onConnectionFailure(BelsarioError error);

        void onDisconnection(BelsarioError error);
    }
}
