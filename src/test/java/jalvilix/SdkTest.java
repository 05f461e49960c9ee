/*
 * Robolectric tests for SDK configuration and event delivery. The config is static, and each test
 * calls init first so it starts from its own config JSON. The first test checks that a plugin
 * entry with a bracketed placeholder network code does not activate. It then registers a listener
 * and expects published events in publish order. The second test builds a plugin config directly.
 * It checks that client parameters are refused until the plugin is enabled, and that accepted
 * values land in the shared config JSON.
 */
package jalvilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvilix.androidsdk.integration.JalvilixConfig;
import com.jalvilix.androidsdk.integration.JalvilixGlobals;
import com.jalvilix.androidsdk.integration.JalvilixSDK;
import com.jalvilix.androidsdk.integration.configs.DFPConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SdkTest {
    @Test
    public void sdkHandsPublishedEventsToTheListenerInOrder() throws Exception {
        JalvilixConfig.init(new JSONObject("{\"plugins\":{\"gam\":{\"type\":\"pod-serve\",\"networkCode\":\"[networkCode]\"}}}"));
        assertFalse(JalvilixConfig.getInstance().gam.hasRequiredParamsAndActivate()); // placeholder code

        // The copy-on-write list and the latch let the listener run on another thread; the latch
        // makes the test wait for exactly three callbacks.
        List<String> seen = new CopyOnWriteArrayList<>();
        CountDownLatch three = new CountDownLatch(3);
        // The first and third arguments are null; the lambda in the middle is the event listener,
        // and it records each event's enum name.
        JalvilixSDK.getInstance(null, (event, bundle) -> { seen.add(event.name()); three.countDown(); }, null);
        JalvilixSDK.publishVideoEvent(JalvilixGlobals.VideoEvent.VIDEO_LOADED, null);
        JalvilixSDK.publishVideoEvent(JalvilixGlobals.VideoEvent.VIDEO_PAUSED, null);
        JalvilixSDK.publishVideoEvent(JalvilixGlobals.VideoEvent.VIDEOVIEW_FULLSCREEN_ON_REQUESTED, null);
        // Waits up to 5 s; false would mean fewer than three events arrived.
        assertTrue(three.await(5, TimeUnit.SECONDS));
        // List equality also checks order, so reordered delivery fails here.
        assertEquals(List.of("VIDEO_LOADED", "VIDEO_PAUSED", "VIDEOVIEW_FULLSCREEN_ON_REQUESTED"), seen);
    }

    @Test
    public void dfpClientParametersNeedTheActivePluginAndLandUnderClientSide() throws Exception {
        JalvilixConfig.init(new JSONObject());
        DFPConfig dfp = new DFPConfig();
        // A freshly built config refuses the parameter while its plugin is not enabled.
        assertFalse(dfp.setDFPClientParam(JalvilixConfig.DFPClientParam.bitrate, "1200"));
        dfp.setPluginEnabled(true);
        assertTrue(dfp.setDFPClientParam(JalvilixConfig.DFPClientParam.bitrate, "1200"));
        assertTrue(dfp.setDFPClientCustomParam("section", "sports"));
        assertEquals("1200", dfp.getDFPClientParam(JalvilixConfig.DFPClientParam.bitrate));
        // The custom param is found in the static configJSON under plugins, dfp, clientSide and
        // customParams, so the setter writes into the shared config.
        assertEquals("sports", JalvilixConfig.configJSON.getJSONObject("plugins").getJSONObject("dfp")
                .getJSONObject("clientSide").getJSONObject("customParams").getString("section"));
        // The inner DFPClientConfig is built after the setters ran, and the string "1200" stored
        // earlier comes back as the integer 1200.
        assertEquals(1200, (int) dfp.new DFPClientConfig().bitrate);
    }
}
