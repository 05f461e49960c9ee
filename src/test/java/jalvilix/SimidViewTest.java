/*
 * Drives a SIMIDView inside a Robolectric activity the way a SIMID creative would. The test
 * attaches a VAST ad with an interactive component, lets the view load the creative URL, and then
 * posts messages through the JavaScript bridge the view registers as parent. Each step is followed
 * by idling the main looper, since the view's page load, script evaluation and listener calls only
 * show up after queued work runs. The test checks that createSession is answered with a
 * SIMID:Player:init carrying the skip offset. It also checks that a creative pause request reaches
 * the player listener and, when the listener declines, is answered with a reject.
 */
package jalvilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.jalvilix.androidsdk.player.SIMIDPlayerHost;
import com.jalvilix.androidsdk.player.SIMIDView;
import com.jalvilix.androidsdk.util.VastAd;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SimidViewTest {
    @Test
    public void creativeSessionGetsInitAndPauseRequestsReachThePlayer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        SIMIDView view = new SIMIDView(activity);
        parent.addView(view);
        activity.setContentView(parent);
        List<String> asked = new ArrayList<>();
        // Each callback records its name; requestPause returns false so that the reject reply can
        // be checked later.
        view.listener = new SIMIDPlayerHost.Listener() {
            public boolean requestPlay() { asked.add("play"); return true; }
            public boolean requestPause() { asked.add("pause"); return false; }
            public boolean requestStop() { asked.add("stop"); return true; }
            public boolean requestSkip() { asked.add("skip"); return true; }
            public boolean requestChangeVolume(float volume, boolean muted) { asked.add("volume"); return true; }
            public void onFatalError(long errorCode, String message) { asked.add("fatal " + errorCode); }
        };
        // skipOffset 5, in seconds, is what later shows up as 00:00:05 in the init message; the
        // interactive url is the page the view is expected to load.
        view.attachAd(new VastAd(new JSONObject("{\"mediaFiles\":[],\"duration\":15000,\"skippable\":true,\"skipOffset\":5,"
                + "\"adParameters\":\"{}\",\"clickThrough\":\"https://advertiser.example\","
                + "\"interactive\":{\"url\":\"http://127.0.0.1/simid.html\",\"apiFramework\":\"SIMID\",\"variableDuration\":true}}")));
        // Runs queued main-thread work so that the load started by attachAd has happened before
        // the URL is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1/simid.html", shadowOf(view).getLastLoadedUrl());

        // Fetches the object the view exposed to page scripts under the name parent; the test
        // reaches its postMessage only through reflection.
        Object bridge = shadowOf(view).getJavascriptInterface("parent");
        Method post = bridge.getClass().getMethod("postMessage", String.class, String.class);
        post.setAccessible(true);
        post.invoke(bridge, "{\"sessionId\":\"s-9\",\"messageId\":0,\"timestamp\":1,\"type\":\"createSession\",\"args\":{}}", "*");
        shadowOf(Looper.getMainLooper()).idle();
        String init = shadowOf(view).getLastEvaluatedJavascript();
        // The evaluated script is passed as the assertion message, so a failure prints what was
        // sent to the page.
        assertTrue(init, init.contains("SIMID:Player:init") && init.contains("\"skipoffset\":\"00:00:05\""));

        post.invoke(bridge, "{\"sessionId\":\"s-9\",\"messageId\":1,\"timestamp\":2,\"type\":\"SIMID:Creative:requestPause\",\"args\":{}}", "*");
        shadowOf(Looper.getMainLooper()).idle();
        // Only pause reached the listener; handling createSession called none of the listener's
        // methods.
        assertEquals(List.of("pause"), asked);
        // Because requestPause returned false, the last script sent to the creative is a reject.
        assertTrue(shadowOf(view).getLastEvaluatedJavascript().contains("\"type\":\"reject\""));
    }
}
