/*
 * Runs the video and ads SDK step by step under Robolectric and prints each result. run() first
 * starts an AdServer over the jalvilix resource folder and reads schedule.vmap.xml. The server's
 * fill rewrites that text before VmapParser parses it, and a finally block stops the server
 * whether or not parsing throws. Next, two SIMID messages are built from JSON, and JalvilixSDK is
 * asked for its instance once before JalvilixConfig.init and once after. The second instance
 * drives its video through a fixed call order and is closed. Last, JalvilixPlayerUI is inflated
 * inside a Robolectric activity.
 */
package examples;

import android.app.Activity;
import android.os.Looper;

import com.jalvilix.androidsdk.integration.JalvilixConfig;
import com.jalvilix.androidsdk.integration.JalvilixGlobals;
import com.jalvilix.androidsdk.integration.JalvilixSDK;
import com.jalvilix.androidsdk.integration.JalvilixSDKException;
import com.jalvilix.androidsdk.player.JalvilixPlayerUI;
import com.jalvilix.androidsdk.util.simid.SIMIDCreativeMessage;
import com.jalvilix.androidsdk.util.vmap.VmapModels;
import com.jalvilix.androidsdk.util.vmap.VmapParser;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import stubs.jalvilix.AdServer;

/**
 * Video/ads SDK surface: a VMAP schedule with an inline VAST ad and an ad tag that leads
 * through a VAST wrapper (served on loopback) is parsed; SIMID creative messages are read and
 * answered; the SDK instance publishes the video events of the (plain) engine; the player views
 * inflate.
 */
public final class VideoAdsSdk {
    private VideoAdsSdk() {
    }

    public static void run() throws Exception {
        File ads = new File("src/test/resources/jalvilix");
        AdServer server = new AdServer(ads);
        server.start();
        try {
            // The file text goes through server.fill before VmapParser sees it, so the server must
            // already be started. The bytes are decoded as UTF-8 by name rather than with the
            // platform charset.
            String vmapText = server.fill(new String(Files.readAllBytes(new File(ads, "schedule.vmap.xml").toPath()), "UTF-8"));
            VmapModels.Vmap vmap = VmapParser.getVmap(vmapText);
            for (VmapModels.AdBreak adBreak : vmap.adBreaks) {
                // toString(1) indents the nested ad JSON by one space per level.
                System.out.println("ad break " + adBreak.breakId + " at " + adBreak.timeOffset + ": "
                        + adBreak.adSource.vastAdData.toJson().toString(1));
            }
            System.out.println("start breaks for the player: " + vmap.toJson());
            // Read inside the try, before the finally block stops the server.
            System.out.println("ad server requests: " + server.requests);
        } finally {
            server.stop();
        }
        // A bare version 2.0 VMAP element with no children, parsed after the ad server has
        // stopped.
        System.out.println("VMAP of another version: " + VmapParser.getVmap("<VMAP version=\"2.0\"/>"));

        SIMIDCreativeMessage create = new SIMIDCreativeMessage(new JSONObject(
                "{\"sessionId\":\"s-1\",\"messageId\":0,\"timestamp\":1,\"type\":\"createSession\",\"args\":{}}"));
        System.out.println("SIMID " + create + " -> " + create.toResolve(1));
        SIMIDCreativeMessage click = new SIMIDCreativeMessage(new JSONObject(
                "{\"sessionId\":\"s-1\",\"messageId\":4,\"timestamp\":2,\"type\":\"SIMID:Creative:clickThru\","
                        + "\"args\":{\"url\":\"https://advertiser.example/landing\",\"playerHandles\":true}}"));
        System.out.println("SIMID " + click + " -> args " + click.getArgs().getClass().getSimpleName());

        try {
            // This call comes before JalvilixConfig.init. The JalvilixSDKException it raises is
            // printed, and run() goes on.
            JalvilixSDK.getInstance(null, null, null);
        } catch (JalvilixSDKException e) {
            System.out.println("SDK before its configuration: " + e.getMessage());
        }
        // The config must be set here, before the second getInstance. It carries a gam plugin of
        // type pod-serve with a network code, which the next line checks.
        JalvilixConfig.init(new JSONObject("{\"anvack\":\"demo-key\",\"plugins\":{\"gam\":{\"type\":\"pod-serve\",\"networkCode\":\"1234\"}}}"));
        System.out.println("GAM pod serving ready: " + JalvilixConfig.getInstance().gam.hasRequiredParamsAndActivate());
        JalvilixSDK sdk = JalvilixSDK.getInstance(null,
                (event, bundle) -> System.out.println("  video event " + event + " " + bundle),
                (event, key, bundle) -> System.out.println("  data event " + event));
        sdk.video.load("https://video.example/stream.m3u8", JalvilixGlobals.VideoType.VIDEO_TYPE_HLS);
        sdk.video.pause();
        sdk.video.seek(42f);
        sdk.video.resume();
        try {
            // Only IndexOutOfBoundsException is caught for the rate of 3. Its message is printed
            // and the remaining calls still run.
            sdk.video.setPlaybackRate(3f);
        } catch (IndexOutOfBoundsException e) {
            System.out.println("playback rate 3: " + e.getMessage());
        }
        // Gives the engine 300 ms of real time after load, pause, seek and resume before the
        // status is read.
        Thread.sleep(300);
        System.out.println("status: " + sdk.video.getStatus());
        sdk.close();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JalvilixPlayerUI ui = new JalvilixPlayerUI(activity);
        activity.setContentView(ui);
        // Idling the main looper runs the work queued by setContentView, so the saved screen and
        // the child count reflect inflated views.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        System.out.println("player views screen: " + start.Shots.save(ui, "video-player-views"));
        System.out.println("player views inflated: " + ui.getChildCount() + " tree; caption position x " + ui.cc.getClosedCaptionX());
    }
}
