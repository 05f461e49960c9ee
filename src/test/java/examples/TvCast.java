package examples;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import standin.tv.StandInConfigServer;
import standin.tv.StandInTv;
import tv.TvCastHarness;
import tv.belsario.api.BelsarioContext;
import tv.belsario.repackaged.Device;
import tv.belsario.repackaged.DeviceCache;
import tv.belsario.repackaged.DiscoveryManager;
import tv.belsario.rnsender.BelsarioBootstrap;

/**
 * The TV-cast SDK as the React host starts it, with a stand-in config service and a stand-in TV
 * on loopback: start, find the TV; then a start with an app id the service does not know.
 */
public class TvCast {

    public static void run() throws Exception {
        StandInConfigServer server = new StandInConfigServer(18089, "FantasyApp");
        StandInTv tv = new StandInTv(11900, "Living Room TV", "LG Electronics", "OLED55");
        tv.install("FantasyApp");
        try {
            TvCastHarness.onWifi();
            JSONObject options = new JSONObject().put("playerCardConfiguration", new JSONObject()
                    .put("shouldShowPlayerCardForNewVideo", new JSONObject().put("vod", "no").put("live", "no"))
                    .put("firstPlayerCard", new JSONObject().put("vod", "unextended").put("live", "unextended")));

            BelsarioContext sdk = BelsarioContext.getInstance();
            sdk.setInitialized(false);
            BelsarioBootstrap.getInstance().initialize(RuntimeEnvironment.getApplication(), "FantasyApp", options);
            TvCastHarness.await(sdk::isSdkActive, 5000);
            System.out.println("initialize(FantasyApp): sdkActive=" + sdk.isSdkActive());

            TvCastHarness.await(() -> DeviceCache.getInstance().getDeviceCount() > 0, 5000);
            for (Device device : DeviceCache.getInstance().getDevices()) {
                System.out.println("discovered: " + device.getDescription() + " dial=" + device.controlUrl);
            }
            System.out.println("allowed devices: " + DeviceCache.getInstance().getAllowedDeviceCount());

            sdk.setInitialized(false);
            BelsarioBootstrap.getInstance().initialize(RuntimeEnvironment.getApplication(), "UnknownApp", options);
            TvCastHarness.await(() -> !sdk.isSdkActive(), 5000);
            TvCastHarness.await(() -> DeviceCache.getInstance().getDeviceCount() == 0, 3000);
            System.out.println("initialize(UnknownApp): sdkActive=" + sdk.isSdkActive()
                    + " devices=" + DeviceCache.getInstance().getDeviceCount());
            System.out.println("metrics events received: " + server.getEvents().size());
        } finally {
            tv.stop();
            server.stop();
        }
    }
}
