/*
 * Drives the device-list flow under Robolectric: setUp starts a StandInConfigServer and one
 * StandInTv with the receiver app installed, then calls TvCastHarness.pointAt and
 * TvCastHarness.onWifi. Each test calls openListAndFindTv, which starts the SDK, taps a
 * RemoteButton, builds the RemoteActivity it starts and returns the row whose name matches the TV,
 * handing back the ListView through a one-slot array. The tests then tap that row or press back
 * and check ConnectionManager's state, whether the list activity is finishing, the overlay bottom
 * sheet, and the alert shown when launch is disabled.
 */
package tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.tv.StandInConfigServer;
import standin.tv.StandInTv;
import tv.belsario.R;
import tv.belsario.api.RemoteActivity;
import tv.belsario.api.LayoutsConfig;
import tv.belsario.api.RemoteButton;
import tv.belsario.repackaged.ServiceManager;
import tv.belsario.ui.presentations.views.DeviceListBottomSheetView;
import tv.belsario.repackaged.ConnectionManager;
import tv.belsario.repackaged.DeviceCache;
import tv.belsario.repackaged.DeviceConnectionManager.ConnectionState;

/** The cast button opens the SDK's device list, and a tap on the TV there connects it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class DeviceSelectionTest {

    private StandInConfigServer server;
    private StandInTv tv;
    /**
     * Set only in openListAndFindTv, which every test calls; tearDown then takes it through pause,
     * stop and destroy.
     */
    private org.robolectric.android.controller.ActivityController<RemoteActivity> remote;

    @Before
    public void setUp() throws Exception {
        // The app key "FantasyApp" is the same one the helper later passes to TvCastHarness.start.
        server = StandInConfigServer.start("FantasyApp");
        tv = new StandInTv(0, "Living Room Fire TV", "Amazon", "AFTMM");
        TvCastHarness.pointAt(server, tv);
        // The receiver app is installed up front so the tests can expect SCREEN_CONNECTED after a
        // tap.
        tv.install("BelsarioReceiver");
        TvCastHarness.onWifi();
    }

    @After
    public void tearDown() {
        tv.stop();
        // In the back test this is the second RemoteActivity, because the first was destroyed by
        // hand before the helper ran again.
        remote.pause().stop().destroy();
    }

    /** Starts the SDK, taps the cast button in an app screen, and gives the list's row of the TV. */
    private int openListAndFindTv(ListView[] list) throws Exception {
        // The back test calls this helper twice, so TvCastHarness.start runs twice in that test.
        TvCastHarness.start("FantasyApp", new JSONObject());
        // Waits up to 6000 ms for exactly one allowed device, the single StandInTv from setUp; a
        // false result fails the test.
        assertTrue(TvCastHarness.await(() -> DeviceCache.getInstance().getAllowedDeviceCount() == 1, 6000));
        // A plain FragmentActivity hosts the RemoteButton so the click starts from an app screen.
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RemoteButton button = new RemoteButton(page);
        page.setContentView(button);
        button.performClick();
        // The click starts RemoteActivity, and Robolectric only records that start, so the intent
        // is read from the shadow application and the activity is built by hand.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RemoteActivity.class.getName(), started.getComponent().getClassName());
        remote = Robolectric.buildActivity(RemoteActivity.class, started).setup();
        // The list view is polled for because it may appear after setup; the assertNotNull below
        // checks the outcome.
        TvCastHarness.await(() -> remote.get().findViewById(R.id.vzb_deviceList_listView) != null, 6000);
        list[0] = remote.get().findViewById(R.id.vzb_deviceList_listView);
        assertNotNull(list[0]);
        // Rows are matched by their friendly-name text, so the returned index does not depend on
        // row order; getView with a null convertView inflates each row fresh.
        for (int i = 0; i < list[0].getAdapter().getCount(); i++) {
            TextView name = list[0].getAdapter().getView(i, null, list[0]).findViewById(R.id.vzb_deviceListItem_friendlyNameTextView);
            if (name.getText().toString().equals("Living Room Fire TV")) return i;
        }
        // Reached when no row shows the name, including when the adapter is empty.
        throw new AssertionError("TV not listed");
    }

    @Test
    public void tapOnTvConnectsAndClosesList() throws Exception {
        // A one-slot array lets the helper hand back the ListView alongside the returned row
        // index.
        ListView[] list = new ListView[1];
        int row = openListAndFindTv(list);
        // The view argument is null, and the row is passed as both position and id.
        list[0].performItemClick(null, row, row);
        assertTrue(TvCastHarness.await(() -> ConnectionManager.getInstance().getState() == ConnectionState.SCREEN_CONNECTED, 6000));
        assertEquals("Living Room Fire TV", ConnectionManager.getInstance().getConnectedScreen().friendlyName);
        // The list activity finishing after the tap shows that it closes itself once a TV is
        // picked.
        assertTrue(remote.get().isFinishing());
    }

    @Test
    public void backClosesListWithoutPickingAndItOpensAgain() throws Exception {
        ListView[] list = new ListView[1];
        openListAndFindTv(list);
        // Back leaves the list without a pick; the activity is then destroyed so the next helper
        // call can build a new one into remote.
        remote.get().onBackPressed();
        assertTrue(remote.get().isFinishing());
        remote.pause().stop().destroy();
        // DISCONNECTED here shows that closing the list with back connected nothing.
        assertEquals(ConnectionState.DISCONNECTED, ConnectionManager.getInstance().getState());
        int row = openListAndFindTv(list);
        list[0].performItemClick(null, row, row);
        assertTrue(TvCastHarness.await(() -> ConnectionManager.getInstance().getState() == ConnectionState.SCREEN_CONNECTED, 6000));
    }

    /** The host's layouts config asks for the list as an overlay: it comes as a bottom sheet, and a tap there connects. */
    @Test
    public void overlayListConnects() throws Exception {
        // The setting lives on ServiceManager's shared layouts config, so the finally block sets
        // it to INTERSTITIAL for later tests.
        ServiceManager.getLayoutsConfig().setCastIconCardLayout(LayoutsConfig.CardLayout.OVERLAY);
        try {
            ListView[] list = new ListView[1];
            int row = openListAndFindTv(list);
            // Climbs the parent chain until a DeviceListBottomSheetView is found or the chain ends
            // in null; null means the list was not inside a bottom sheet.
            android.view.ViewParent sheet = list[0].getParent();
            while (sheet != null && !(sheet instanceof DeviceListBottomSheetView)) sheet = sheet.getParent();
            assertNotNull(sheet);
            list[0].performItemClick(null, row, row);
            assertTrue(TvCastHarness.await(() -> ConnectionManager.getInstance().getState() == ConnectionState.SCREEN_CONNECTED, 6000));
        } finally {
            ServiceManager.getLayoutsConfig().setCastIconCardLayout(LayoutsConfig.CardLayout.INTERSTITIAL);
        }
    }

    @Test
    public void screenTypeWithLaunchDisabledIsNotPicked() throws Exception {
        // The config server refuses launch with this message, which the test later expects as the
        // alert text.
        server.disableLaunch("Update the Fire TV app first");
        ListView[] list = new ListView[1];
        int row = openListAndFindTv(list);
        list[0].performItemClick(null, row, row);
        // An await whose condition is never true serves as a 500 ms pause, giving the tap time to
        // act before the state is read.
        TvCastHarness.await(() -> false, 500);
        assertEquals(ConnectionState.DISCONNECTED, ConnectionManager.getInstance().getState());
        // The alert shows the server's message, read from the latest AlertDialog.
        assertEquals("Update the Fire TV app first",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
