/*
 * Unit tests, run under Robolectric, for the SDK's parsing helpers: a VMAP schedule with inline
 * and wrapped VAST ads, a DASH manifest with a custom attribute and a session id taken from the
 * query string, and SIMID message parsing and replies. The VMAP test starts a local AdServer over
 * the fixture folder and passes the schedule text through its fill before parsing. It stops the
 * server in a finally block, so a failed assertion does not leave it running. The DASH and SIMID
 * tests use inline strings and share no state.
 */
package jalvilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.jalvilix.androidsdk.util.VastAd;
import com.jalvilix.androidsdk.util.dash.AktaDashManifest;
import com.jalvilix.androidsdk.util.dash.AktaDashManifestParser;
import com.jalvilix.androidsdk.util.simid.arguments.SIMIDCreativeRejectArgs;
import com.jalvilix.androidsdk.util.simid.base.SIMIDBaseMessage;
import com.jalvilix.androidsdk.util.vast.VastModels;
import com.jalvilix.androidsdk.util.vmap.VmapModels;
import com.jalvilix.androidsdk.util.vmap.VmapParser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.jalvilix.AdServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HelpersTest {
    /**
     * Root folder for fixture files; the path is relative, so tests must run with the module
     * directory as the working directory.
     */
    static final File ADS = new File("src/test/resources/jalvilix");

    @Test
    public void vmapWithInlineVastAndAWrappedAdTagParses() throws Exception {
        AdServer server = new AdServer(ADS);
        server.start();
        try {
            // The schedule fixture goes through server.fill before parsing; the later play-URL
            // check expects server.base() in the media URL, so the filled text is what ties the
            // fixture to this running server.
            String vmapText = server.fill(new String(Files.readAllBytes(new File(ADS, "schedule.vmap.xml").toPath()), "UTF-8"));
            VmapModels.Vmap vmap = VmapParser.getVmap(vmapText);
            assertEquals(2, vmap.adBreaks.size());
            // Second break, first ad: its duration and impressions are read from the parsed model,
            // after the wrapper was followed.
            VastModels.Ad mid = vmap.adBreaks.get(1).adSource.vastAdData.ads.get(0);
            assertEquals("mid-1", mid.id);
            assertEquals(30000L, mid.durationMs);
            assertEquals(2, mid.impressions.size()); // its own and the wrapper's

            JSONArray breaks = vmap.toJson(); // start breaks only
            assertEquals(1, breaks.length());
            // Of the two breaks, only the one at start survives toJson, so index 0 is the
            // pre-roll.
            JSONObject pre = breaks.getJSONObject(0);
            assertEquals("BREAKSTART", pre.getJSONArray("tracking").getJSONObject(0).getString("type"));
            VastAd ad = new VastAd(pre.getJSONArray("ads").getJSONObject(0));
            assertEquals(server.base() + "/media/pre-1.mp4", ad.getPlayURL());
            // Duration is in milliseconds (15000 is 15 s) while skipOffsetSec is in seconds, so a
            // 5 s skip offset reads as 5.
            assertEquals(15000, ad.getDuration());
            assertEquals(5, ad.skipOffsetSec);
            assertTrue(ad.getInteractive().variableDuration);
            // The second tracking entry of the first ad carries a relative offset of 0.25,
            // compared with a 1e-9 tolerance because it is read as a double.
            assertEquals(0.25, pre.getJSONArray("ads").getJSONObject(0).getJSONArray("tracking").getJSONObject(1)
                    .getJSONObject("offsetObj").getDouble("relativeOffset"), 1e-9);
        } finally {
            server.stop();
        }
        // This runs after the server is stopped: a VMAP whose only break has no ad source parses
        // to null rather than to an empty schedule.
        assertNull(VmapParser.getVmap("<VMAP version=\"2.0\"><AdBreak timeOffset=\"start\"/></VMAP>"));
    }

    @Test
    public void dashManifestKeepsItsCdnAndSessionId() throws Exception {
        String mpd = "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\" mediaPresentationDuration=\"PT30S\""
                + " minBufferTime=\"PT2S\" jalvilixCdnProvider=\"edge-a\"><Period id=\"p0\"><AdaptationSet mimeType=\"video/mp4\">"
                + "<Representation id=\"v0\" bandwidth=\"800000\" width=\"640\" height=\"360\"><BaseURL>v0.mp4</BaseURL>"
                + "<SegmentBase indexRange=\"0-99\"/></Representation></AdaptationSet></Period></MPD>";
        // The parser takes the manifest URI along with the body, so the URI's query parameters can
        // feed fields of the result, here the session id.
        AktaDashManifest manifest = new AktaDashManifestParser().parse(
                Uri.parse("https://cdn.example/live/stream.mpd?anvsid=a1&i=b2"), new ByteArrayInputStream(mpd.getBytes("UTF-8")));
        // The custom CDN-provider attribute on the MPD root is copied into cdn.
        assertEquals("edge-a", manifest.cdn);
        assertEquals("b2", manifest.dcsSessionId); // "i" wins over "anvsid"
        // mediaPresentationDuration PT30S is an ISO 8601 duration of 30 seconds, read as 30000 ms.
        assertEquals(30000L, manifest.durationMs);
        assertEquals(1, manifest.getPeriodCount());
    }

    @Test
    public void simidCreativeMessagesAreReadAndAnswered() throws Exception {
        // The envelope's messageId is 7, and its args carry their own messageId 3 plus a nested
        // value; the reject-args constructor picks errorCode 1201 and message out of that value.
        SIMIDBaseMessage message = new SIMIDBaseMessage(new JSONObject(
                "{\"sessionId\":\"s-1\",\"messageId\":7,\"timestamp\":1,\"type\":\"SIMID:Creative:fatalError\","
                        + "\"args\":{\"messageId\":3,\"value\":{\"errorCode\":1201,\"message\":\"Network down\"}}}"));
        SIMIDCreativeRejectArgs args = new SIMIDCreativeRejectArgs(message.jsonArgs);
        assertEquals(1201L, args.errorCode);
        assertEquals("Network down", args.message);
        // The resolve reply's args.messageId echoes the envelope id 7, not the inner args id 3.
        JSONObject resolve = new JSONObject(message.toResolve(8));
        assertEquals("resolve", resolve.getString("type"));
        assertEquals(7L, resolve.getJSONObject("args").getLong("messageId"));
        // The reject reply nests the passed args under args.value, and those args serialize their
        // own fields under another value, hence value.value.errorCode.
        JSONObject reject = new JSONObject(message.toRejectWithArgs(9, new SIMIDCreativeRejectArgs(7, 1220, "No")));
        assertEquals(1220L, reject.getJSONObject("args").getJSONObject("value").getJSONObject("value").getLong("errorCode"));
    }
}
