/*
 * Tests the receiver-install cards and TV power-on under Robolectric. Both tests begin with
 * selectOneTv, which starts a StandInConfigServer and one StandInTv, starts the SDK and marks the
 * single discovered Device as ConnectionManager's selected device. The first test runs the install
 * prompt twice, first while the TV's store lacks the app and then after offering it, checks the
 * header and the APP_INSTALL_COMPLETED event on the server, then powers the TV off and back on
 * through PowerOnManager. The second test walks SmartInstallTask and GuidedInstallCardState
 * through their cards. Callback results go into plain lists that are polled with
 * TvCastHarness.await.
 */
package tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.amazon.whisperplay.install.InstallDiscoveryController;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.tv.StandInConfigServer;
import standin.tv.StandInTv;
import tv.belsario.R;
import tv.belsario.api.RemoteActivity;
import tv.belsario.repackaged.GuidedInstallCardState;
import tv.belsario.repackaged.ServiceManager;
import tv.belsario.repackaged.SmartInstallTask;
import tv.belsario.ui.presentations.views.ActionControlsView;
import tv.belsario.ui.presentations.views.MultiDeviceSmartInstallView;
import tv.belsario.repackaged.ActivityTracker;
import tv.belsario.repackaged.CardContract;
import tv.belsario.repackaged.ConnectionManager;
import tv.belsario.repackaged.Device;
import tv.belsario.repackaged.DeviceCache;
import tv.belsario.repackaged.PowerOnManager;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;

/** The install card installs the receiver app from the TV's store; power the TV on; metrics of it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class InstallAndPowerTest {

    /**
     * Set by selectOneTv; the first test reads the events recorded on it.
     */
    private StandInConfigServer server;
    private StandInTv tv;

    @After
    public void tearDown() {
        // tv stays null if the test failed before selectOneTv created it, so it is checked first.
        if (tv != null) tv.stop();
    }

    /**
     * Adapts a list to ICommandCallback: a success adds its Boolean and a failure adds the
     * BelsarioError itself, so one list records either outcome in arrival order.
     */
    private static ICommandCallback<Boolean> into(List<Object> results) {
        return new ICommandCallback<Boolean>() {
            @Override public void onSuccess(Boolean data) { results.add(data); }
            @Override public void onFailure(BelsarioError error) { results.add(error); }
        };
    }

    /** The SDK started against the stand-in config server and one stand-in Fire TV of that name, found and selected. */
    private Device selectOneTv(String name) throws Exception {
        server = StandInConfigServer.start("FantasyApp");
        // tv.install is not called here, so the receiver app starts out absent.
        tv = new StandInTv(0, name, "Amazon", "AFTT");
        TvCastHarness.pointAt(server, tv);
        TvCastHarness.onWifi();
        TvCastHarness.start("FantasyApp", new JSONObject());
        // Exactly one allowed device must be found, so get(0) below is that TV.
        assertTrue(TvCastHarness.await(() -> DeviceCache.getInstance().getAllowedDeviceCount() == 1, 6000));
        Device device = DeviceCache.getInstance().getAllowedDevices().get(0);
        // Marks the found TV as ConnectionManager's selected device before the tests use it.
        ConnectionManager.getInstance().setSelectedDevice(device);
        return device;
    }

    @Test
    public void installsFromStoreAndWakesTv() throws Exception {
        Device device = selectOneTv("Bedroom Fire TV");
        // Registers the device's service name with the StandInTv's base URL in
        // InstallDiscoveryController for the install step.
        InstallDiscoveryController.addService(device.serviceName, tv.baseUrl());
        // Gives the UI stack a host activity; showAppInstall then starts RemoteActivity, whose
        // intent is read from the shadow application below.
        ActivityTracker.getUiStackManager().setActivity(Robolectric.buildActivity(FragmentActivity.class).setup().get());

        // The SDK's install card: Install opens the TV's store, which lacks the app at first (the card fails)
        List<Object> installed = new ArrayList<>();
        // Each callback appends to installed, the error string on failure and the done flag on
        // finish, so index 0 holds the first attempt and index 1 the second.
        CardContract.Presenter step = new CardContract.Presenter() {
            @Override public void onAppInstallFailed(String error) { installed.add(error); }
            @Override public void onAppInstallFinished(boolean done, Device d) { installed.add(done); }
            @Override public void onCardDismissed() { }
        };
        ActivityTracker.getUiStackManager().showAppInstall(step);
        RemoteActivity remote = Robolectric.buildActivity(RemoteActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        remote.findViewById(R.id.vzb_appInstallPrompt_installButton).performClick();
        assertTrue(TvCastHarness.await(() -> !installed.isEmpty(), 5000));
        // First attempt: the store does not offer the app yet, so the card reports COMMAND_FAILED.
        assertEquals("COMMAND_FAILED", installed.get(0));
        // Offering the receiver under a store id lets the second attempt succeed.
        tv.offerInStore("B0RECEIVER", "BelsarioReceiver");
        // The card is shown again and its button is found on the same RemoteActivity; a 100 ms
        // pause comes before the click.
        ActivityTracker.getUiStackManager().showAppInstall(step);
        TvCastHarness.await(() -> false, 100);
        remote.findViewById(R.id.vzb_appInstallPrompt_installButton).performClick();
        // The second result gets up to 10000 ms, twice the first wait, and must be true.
        assertTrue(TvCastHarness.await(() -> installed.size() == 2, 10000));
        assertEquals(true, installed.get(1));
        assertEquals("Fantasy is installed on AMAZON",
                ((TextView) ActivityTracker.getUiStackManager().getTopFragment().requireView()
                        .findViewById(R.id.vzb_appInstall_headerTextView)).getText().toString());
        // The install is also reported to the config server as an APP_INSTALL_COMPLETED event,
        // with up to 3000 ms for it to arrive.
        assertTrue(TvCastHarness.await(() -> server.getEvents().stream().anyMatch(e ->
                "APP_INSTALL_COMPLETED".equals(e.optString("event"))), 3000));

        System.setProperty("tv_wol_address", "127.0.0.1:" + tv.powerOff());
        // Waits until the SDK marks the device inactive, so the power-on that follows starts from
        // an off TV.
        assertTrue(TvCastHarness.await(() -> !device.isActive(), 8000));
        List<Object> power = new ArrayList<>();
        // The 12000 ms wait below is longer than the 10000 passed to startPowerOn.
        new PowerOnManager(RuntimeEnvironment.getApplication()).startPowerOn(device, 10000, into(power));
        assertTrue(TvCastHarness.await(() -> !power.isEmpty(), 12000));
        assertEquals(true, power.get(0));
        // Both the callback result and the TV itself must report the TV as on.
        assertTrue(tv.isPoweredOn());
    }

    /** The other install cards, through their steps: smart install pins the install to the picked TV and its card lists that TV; guided install shows the config's steps and ends on Done. */
    @Test
    public void installStepsShowTheirCards() throws Exception {
        Device device = selectOneTv("Attic Fire TV");
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The plain page is the UI stack's host activity for the smart install card.
        ActivityTracker.getUiStackManager().setActivity(page);

        // start(null) runs the task with a null argument; the 200 ms pause lets it start
        // RemoteActivity before the intent is read.
        SmartInstallTask smart = new SmartInstallTask(ServiceManager.getInstance().getUiManager());
        smart.start(null);
        TvCastHarness.await(() -> false, 200);
        ActivityController<RemoteActivity> remote = Robolectric.buildActivity(RemoteActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        assertTrue(TvCastHarness.await(() -> remote.get().findViewById(R.id.vzb_multi_device_smart_install_view) != null, 3000));
        MultiDeviceSmartInstallView smartCard = remote.get().findViewById(R.id.vzb_multi_device_smart_install_view);
        // The header names the one selected TV, the name passed to selectOneTv.
        assertEquals("Get the app on Attic Fire TV", smartCard.getHeaderStackView().getTitleTextView().getText().toString());
        assertEquals(device, smartCard.getDeviceListView().getListView().getAdapter().getItem(0));
        // The workflow tracked for this task is pinned to the same Device through its device
        // selector.
        assertEquals(device, ServiceManager.getRequestTracker().getWorkflow(smart).getDeviceSelector().getSpecificDevice());
        // The smart card's activity is finished and destroyed before the guided step starts its
        // own.
        remote.get().finish();
        remote.pause().stop().destroy();

        // The page is set again as host before the guided card, since the smart card's activity is
        // now destroyed.
        ActivityTracker.getUiStackManager().setActivity(page);
        GuidedInstallCardState guided = new GuidedInstallCardState(ServiceManager.getInstance().getUiManager());
        guided.start();
        ActivityController<RemoteActivity> card = Robolectric.buildActivity(RemoteActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        assertTrue(TvCastHarness.await(() -> card.get().findViewById(R.id.vzb_guided_app_install_action_controls_view) != null, 3000));
        // The guided state holds the selected TV as its device.
        assertEquals(device, guided.getDeviceInstance());
        ((ActionControlsView) card.get().findViewById(R.id.vzb_guided_app_install_action_controls_view)).getConfirmActionButton().performClick();
        // Pressing the confirm action, Done, finishes the card's activity; after destroy the
        // guided state must no longer be active.
        assertTrue(TvCastHarness.await(() -> card.get().isFinishing(), 3000));
        card.pause().stop().destroy();
        assertTrue(!guided.isActive());
    }
}
