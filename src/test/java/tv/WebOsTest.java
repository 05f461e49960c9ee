package tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.tv.StandInConfigServer;
import standin.tv.StandInTv;
import standin.tv.StandInWebOs;
import tv.belsario.repackaged.ConnectionManager;
import tv.belsario.repackaged.Device;
import tv.belsario.repackaged.DeviceCache;
import tv.belsario.repackaged.DeviceConnectionManager.ConnectionState;

/** On an LG webOS TV: found over SSDP, paired, woken and its receiver app launched over the TV's web socket. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class WebOsTest {

    private static final String RECEIVER = "com.fantasy.receiver";
    private StandInTv tv;
    private StandInWebOs webOs;
    private Device device;

    @Before
    public void setUp() throws Exception {
        StandInConfigServer server = StandInConfigServer.start("FantasyApp");
        tv = new StandInTv(0, "Den LG TV", "LG Electronics", "webOS TV");
        webOs = tv.serveWebOs();
        System.setProperty("tv_webos_port", String.valueOf(webOs.getPort()));
        server.relaySyncTo(tv.baseUrl() + "/relay");
        TvCastHarness.pointAt(server, tv);
        TvCastHarness.onWifi();
        TvCastHarness.start("FantasyApp", new JSONObject());
        assertTrue(TvCastHarness.await(() -> DeviceCache.getInstance().getAllowedDeviceCount() == 1, 30000));
        device = DeviceCache.getInstance().getAllowedDevices().get(0);
        ConnectionManager.getInstance().selectDevice(device);
    }

    @After
    public void tearDown() {
        tv.stop();
        System.clearProperty("tv_webos_port");
    }

    @Test
    public void pairsWakesLaunchesAndConnects() {
        tv.install(RECEIVER);
        ConnectionManager.getInstance().launchAndConnect(device);
        assertTrue(TvCastHarness.await(() -> ConnectionManager.getInstance().getState() == ConnectionState.SCREEN_CONNECTED, 30000));
        assertTrue(tv.isRunning(RECEIVER));
        // The viewer accepted the pairing prompt; the wake-up key went through the pointer socket
        assertEquals("[hello, register, ssap://com.webos.service.networkinput/getPointerInputSocket, "
                + "ssap://com.webos.applicationManager/getForegroundAppInfo, ssap://system.launcher/launch]", webOs.getRequests().toString());
        assertEquals("[0]", webOs.getKeys().toString());
    }

    /** Launched with no screen picked (as connectTo does): it connects all the same. */
    @Test
    public void launchWithoutPickConnects() {
        tv.install(RECEIVER);
        ConnectionManager.getInstance().disconnectCurrent(false);
        ConnectionManager.getInstance().launchAndConnect(device);
        assertTrue(TvCastHarness.await(() -> ConnectionManager.getInstance().getState() == ConnectionState.SCREEN_CONNECTED, 30000));
    }

    /** The receiver app isn't on the TV: the TV refuses the launch and the phone stays unconnected. */
    @Test
    public void missingReceiverAppFailsTheConnection() {
        ConnectionManager.getInstance().launchAndConnect(device);
        assertTrue(TvCastHarness.await(() -> webOs.getRequests().contains("ssap://system.launcher/launch")
                && ConnectionManager.getInstance().getState() == ConnectionState.DISCONNECTED, 30000));
        assertFalse(tv.isRunning(RECEIVER));
    }
}
