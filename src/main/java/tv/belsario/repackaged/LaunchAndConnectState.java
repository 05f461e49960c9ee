/*
 * Drives the launch-and-connect step of a task. If the screen is not connected, start asks
 * DeviceConnectionManager to launch on the current device and creates the card presenter. If it is
 * connected, start creates the presenter only when no video is requested or playing, and otherwise
 * finishes at once. A receiver for SELECTED_DEVICE_STATE_CHANGED then reacts to state changes.
 * SCREEN_CONNECTED leads to onFinish, directly when a video exists or after a delayed UI-thread
 * countdown when none does; DISCONNECTED leads to onFailure. countDownRunnable is shared by the
 * countdown, cancel and onAbort.
 */
package tv.belsario.repackaged;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.lang.ref.WeakReference;

import tv.belsario.metrics.MetricsEvent;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.Logger;

public class LaunchAndConnectState extends BaseTask implements LaunchContract.LaunchStateListener {

    /**
     * Pending countdown posted on the UI thread. It is null when none was started or after
     * cancelCountDown.
     */
    private Runnable countDownRunnable;

    private void cancelCountDown() {
        Logger.v(TAG, "Aborting selection count down timer");
        if (countDownRunnable != null) {
            AsyncManager.cancelUIRunnable(countDownRunnable);
            countDownRunnable = null;
        }
    }

    /**
     * Uses the same video test as start. With neither a requested nor a current video the user
     * gets the countdown window; otherwise finishRequested is cleared before onFinish.
     */
    private void checkVideoThenFinish() {
        if ((CurrentVideoModel.getInstance().getRequestedVideo() == null)
                 && (CurrentVideoModel.getInstance().getCurrentVideo() == null)) {
            startCountDown();
        } else {
            finishRequested = false;
            onFinish();
        }
    }

    private void onConnectionStatusChanged() {
        DeviceConnectionManager dcm = ConnectionManager.getDeviceConnectionManager();

        // Let the view react to any incoming connection state
        if (view != null) {
            ((LaunchContract.LaunchView) view).onDeviceStateChanged();
        }

        // The view has already been told about the change. Only SCREEN_CONNECTED and DISCONNECTED
        // alter the flow; any other state just refreshes the view.
        if (DeviceConnectionManager.ConnectionState.SCREEN_CONNECTED == dcm.getState()) {
            Logger.v(TAG, "App launch success on " + dcm.getCurrentDevice().friendlyName);
            checkVideoThenFinish();
        } else if (DeviceConnectionManager.ConnectionState.DISCONNECTED == dcm.getState()) {
            Logger.v(TAG, "App connection disconnected");
            onFailure();
        }
    }

    /**
     * Static class holding a weak reference, so the posted runnable does not keep the state object
     * reachable while it waits. If the state is gone by then, the run does nothing.
     */
    private static class SelectionTimerTask implements Runnable {

        private final WeakReference<LaunchAndConnectState> outerRef;

        private SelectionTimerTask(LaunchAndConnectState outer) {
            outerRef = new WeakReference<>(outer);
        }

        @Override
        public void run() {
            LaunchAndConnectState outer = outerRef.get();
            if (outer != null) {
                outer.onCountDownElapsed();
            }
            // The reference is cleared after the first run, so a second run would find no target.
            outerRef.clear();
        }
    }

    private void onCountDownElapsed() {
        Logger.v(TAG, "Finished selection count down timer");

        onFinish();
    }

    private void startCountDown() {
        Logger.v(TAG, "Starting selection count down timer");

        // Cancelling first keeps at most one timer pending. For example, two SCREEN_CONNECTED
        // broadcasts in a row restart the 2000 wait instead of finishing twice.
        cancelCountDown();

        countDownRunnable = new SelectionTimerTask(this);
        AsyncManager.runOnUIDelayed(countDownRunnable, 2000L);
    }

    public LaunchAndConnectState(FeatureHost host) {
        super(host);
    }

    @Override
    protected void registerStatusReceiver() {
        // Adds a receiver for the selected device's state changes on top of the base receivers.
        // Each broadcast re-reads the state from DeviceConnectionManager rather than from the
        // intent.
        super.registerStatusReceiver();

        IntentFilter ifilt = new IntentFilter("tv.belsario.action.SELECTED_DEVICE_STATE_CHANGED");
        BroadcastReceiver statusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onConnectionStatusChanged();
            }
        };
        registerReceiver(statusReceiver, ifilt);
    }

    @Override
    protected void onAbort() {
        // The countdown is stopped before failure is reported, so a pending timer cannot call
        // onFinish after the abort.
        cancelCountDown();
        onFailure();
    }

    @Override
    protected boolean createPresenter() {
        // view is replaced only when the base presenter setup succeeds; a false from super leaves
        // it untouched.
        if (!super.createPresenter()) {
            return false;
        }

        view = ActivityTracker.getInstance().getCardFragmentHolder(this);

        return true;
    }

    @Override
    public void cancel() {
        final Device cancelledDevice = ConnectionManager.getDeviceConnectionManager().getCurrentDevice();
        final DeviceConnectionManager.ConnectionState state = ConnectionManager.getDeviceConnectionManager().getState();
        // The cancellation metric is sent only when a device was selected and the screen had not
        // reached SCREEN_CONNECTED, that is, when the user stopped a connect still in progress.
        if (cancelledDevice != null && state != DeviceConnectionManager.ConnectionState.SCREEN_CONNECTED)
        {
            MetricsReporter.report(MetricsEvent.APP_LAUNCH_CONNECT_CANCELLED, MetricsEvent.APP_LAUNCH_CONNECT_STARTED, 0L, 0L, "USER_INVOKED_CANCEL", cancelledDevice, null);
        }
        // The countdown is cancelled before disconnect and onFinish, so it cannot fire a second
        // onFinish later.
        cancelCountDown();
        ConnectionManager.getDeviceConnectionManager().disconnect();
        onFinish();
    }

    @Override
    public boolean start(FeatureHost host) {
        // When the base start refuses, nothing is launched and false is returned.
        if (!super.start(host)) {
            return false;
        }

        Device device = ConnectionManager.getDeviceConnectionManager().getCurrentDevice();
        DeviceConnectionManager.ConnectionState state = ConnectionManager.getDeviceConnectionManager().getState();

        // Any state other than SCREEN_CONNECTED, including DISCONNECTED, starts a fresh launch on
        // the current device. Later state changes reach onConnectionStatusChanged through the
        // receiver.
        if (DeviceConnectionManager.ConnectionState.SCREEN_CONNECTED  != state) {
            Logger.v(TAG, "Launching DeviceCard (Starting LaunchAndConnect...) ");
            createPresenter();
            ConnectionManager.getDeviceConnectionManager().launchAndConnect(device);
        } else {

            if ((CurrentVideoModel.getInstance().getRequestedVideo() == null)
                    && (CurrentVideoModel.getInstance().getCurrentVideo() == null)) {
                Logger.v(TAG, "Launching DeviceCard (Connected but no video)");

                createPresenter();
            } else {
                // Already connected with a video, so there is nothing to choose and the step ends
                // immediately.
                onFinish();
            }
        }

        // Reached on all three branches once the base start has succeeded.
        return true;
    }
}
