package tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.tv.StandInConfigServer;
import tv.belsario.api.BelsarioContext;
import tv.belsario.rnsender.BelsarioBootstrap;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;

/** The host starts the SDK, which fetches its config and turns active (or not). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class SdkStartTest {

    private StandInConfigServer server;
    /**
     * Every mode callback is appended in order of arrival, and the tests only search it with
     * contains, so repeated callbacks change nothing.
     */
    private final List<Boolean> modes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StandInConfigServer.start("FantasyApp");
        TvCastHarness.pointAt(server, null);
        TvCastHarness.onWifi();
        // The context comes from getInstance, so clearing initialized here lets each test begin
        // from an uninitialized start.
        BelsarioContext.getInstance().setInitialized(false);
        BelsarioContext.getInstance().addSdkModeListener(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                modes.add(true);
            }

            @Override
            public void onFailure(BelsarioError error) {
                modes.add(false);
            }
        });
    }

    /**
     * Builds
     * {"playerCardConfiguration":{"firstPlayerCard":{"vod":"unextended","live":"unextended"}}};
     * knownAppTurnsActive reads the "live" value back from the context's options.
     */
    private static JSONObject options() throws Exception {
        return new JSONObject().put("playerCardConfiguration", new JSONObject()
                .put("firstPlayerCard", new JSONObject().put("vod", "unextended").put("live", "unextended")));
    }

    @Test
    public void knownAppTurnsActive() throws Exception {
        TvCastHarness.start("FantasyApp", options());
        assertTrue(TvCastHarness.await(() -> modes.contains(true), 5000));
        assertTrue(BelsarioContext.getInstance().isSdkActive());
        assertEquals("unextended", BelsarioContext.getInstance().getOptions().getPlayerCardConfiguration()
                .getJSONObject("firstPlayerCard").getString("live"));
    }

    @Test
    public void unknownAppStaysInactive() throws Exception {
        // "NoSuchApp" is not the name the server was started with, so the test expects a failure
        // callback, no success callback, and an inactive SDK.
        TvCastHarness.start("NoSuchApp", options());
        assertTrue(TvCastHarness.await(() -> modes.contains(false), 5000));
        assertFalse(modes.contains(true));
        assertFalse(BelsarioContext.getInstance().isSdkActive());
    }
}
