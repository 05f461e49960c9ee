/*
 * Runs a DiagnosticsCommand each time the app comes to the foreground, registering itself with
 * AppStateMonitor on construction and using the running flag so only one command runs at a time;
 * both command outcomes clear the flag.
 */
package tv.belsario.repackaged;

import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.appstatemonitor.AppStateListener;
import tv.belsario.utils.appstatemonitor.AppStateMonitor;

public class DiagnosticsOnForeground implements AppStateListener {

    private static final String TAG = "w3";

    private DiagnosticsCommand diagnosticsCommand;
    /**
     * True from the start of a command until its callback fires; a foreground event in that window
     * is skipped.
     */
    private boolean running = false;

    public DiagnosticsOnForeground() {
        AppStateMonitor.getInstance().addListener(this);
    }

    @Override
    public void onBackground() {
        Logger.v(TAG, "App is in background");
    }

    @Override
    public void onForeground() {
        Logger.v(TAG, "App is in foreground");

        if (!running) {
            Logger.d(TAG, "Running diagnostics since app is in foreground");
            running = true;
        } else {
            Logger.w(TAG, "SKIPPING diagnostics because current command is in progress");
            return;
        }

        // A new command is built for each run and given a timeout of 120000.
        diagnosticsCommand = new DiagnosticsCommand();
        diagnosticsCommand.setTimeout(120000L);

        diagnosticsCommand.execute(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                running = false;
            }

            @Override
            public void onFailure(BelsarioError error) {
                running = false;
            }
        });
    }
}
