/*
 * Covers playback on a TV: discovery, connecting with launchAndConnect, a requested video starting
 * at its position, the cast bar's state and play/pause button, and reading and changing audio and
 * caption tracks through device.controller. A second test writes a features.castBar entry into
 * ConfigManager's config and removes it afterwards, to check that CastBarViewModel keeps CONNECTED
 * when the config hides that state. State passes through SDK singletons such as DeviceCache,
 * ConnectionManager and CurrentVideoModel, so each check polls them with TvCastHarness.await.
 */
package tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.tv.StandInConfigServer;
import standin.tv.StandInTv;
import tv.belsario.R;
import tv.belsario.api.BelsarioContext;
import tv.belsario.api.CastBarFragment;
import java.util.Collections;

import tv.belsario.api.VideoMetadata;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.api.VideoTrackInfo;
import tv.belsario.api.session.VideoTrackStatus;
import tv.belsario.repackaged.CastBarViewModel;
import tv.belsario.repackaged.CastDeviceState;
import tv.belsario.repackaged.ConnectionManager;
import tv.belsario.repackaged.CurrentVideoModel;
import tv.belsario.repackaged.Device;
import tv.belsario.repackaged.DeviceCache;
import tv.belsario.repackaged.DeviceConnectionManager;
import tv.belsario.repackaged.MediaItem2;
import tv.belsario.rnsender.BelsarioBootstrap;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;

/** The SDK finds the stand-in TV, launches its receiver app over DIAL and plays a video there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class PlayOnTvTest {

    private StandInConfigServer server;
    private StandInTv tv;

    @After
    public void tearDown() {
        // tv stays null if the test failed before creating it, so it is checked first.
        if (tv != null) tv.stop();
    }

    @Test
    public void findsTvLaunchesReceiverAndPlays() throws Exception {
        server = StandInConfigServer.start("FantasyApp");
        tv = new StandInTv(0, "Den Fire TV", "Amazon", "AFTMM");
        TvCastHarness.pointAt(server, tv);
        tv.install("BelsarioReceiver");
        TvCastHarness.onWifi();
        TvCastHarness.start("FantasyApp", new JSONObject());

        assertTrue(TvCastHarness.await(() -> DeviceCache.getInstance().getAllowedDeviceCount() == 1, 6000));
        Device device = DeviceCache.getInstance().getAllowedDevices().get(0);
        // The track calls at the end of the test go through this controller.
        assertNotNull(device.controller);

        MediaItem2 video = new MediaItem2();
        // The guid g-42 is the value the TV and the cast bar are later checked against.
        video.setAppVideo(new JSONObject().put("guid", "g-42").put("title", "Week 3 recap").put("url", "http://cdn/v42.m3u8"));
        // A one-slot array lets the anonymous callback set the flag; a failure leaves it false, so
        // the await below times out and the test fails.
        final boolean[] fetched = {false};
        video.fetchMetadata(new ICommandCallback<VideoMetadata>() {
            @Override public void onSuccess(VideoMetadata data) { fetched[0] = true; }
            @Override public void onFailure(BelsarioError error) { }
        });
        assertTrue(TvCastHarness.await(() -> fetched[0], 3000));
        // The video is requested to start at 15000 ms, which the TV later reports as its position.
        CurrentVideoModel.getInstance().setRequestedVideo(video, 15000);

        // The device is selected first, then launchAndConnect runs on that same device.
        ConnectionManager.getInstance().selectDevice(device);
        ConnectionManager.getInstance().launchAndConnect(device);
        assertTrue(TvCastHarness.await(() -> ConnectionManager.getInstance().getState()
                == DeviceConnectionManager.ConnectionState.SCREEN_CONNECTED, 6000));
        // The receiver app running on the TV shows the launch took place.
        assertTrue(tv.isRunning("BelsarioReceiver"));
        assertTrue(TvCastHarness.await(() -> "STARTED".equals(tv.getVideoStatus()), 6000));
        assertEquals("g-42", tv.getVideoGuid());
        // Matches the 15000 given to setRequestedVideo.
        assertEquals(15000, tv.getPosition());
        assertTrue(TvCastHarness.await(() -> CurrentVideoModel.getInstance().getCurrentVideo() != null
                && "g-42".equals(CurrentVideoModel.getInstance().getCurrentVideo().getGuid()), 3000));

        // The cast bar turns to the mini player while the TV plays
        CastBarViewModel bar = new CastBarViewModel();
        // Attached so its state follows playback, and detached once the PLAYING and guid checks
        // pass.
        bar.attachSessionManager();
        assertTrue(TvCastHarness.await(() -> bar.getState().getValue() == CastDeviceState.PLAYING, 3000));
        assertEquals("g-42", bar.getVideoStatus().guid);
        bar.detachSessionManager();
        // Its play/pause button is enabled while the TV plays: a tap pauses the TV, the next (once paused) resumes it
        androidx.fragment.app.FragmentActivity page = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        CastBarFragment castBar = new CastBarFragment();
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, castBar).commitNow();
        // The first click is expected to give PAUSED and the second STARTED; each round waits for
        // the button to be present and enabled, then 300 ms more, before clicking.
        for (String status : new String[] {"PAUSED", "STARTED"}) {
            assertTrue(TvCastHarness.await(() -> castBar.getView().findViewById(R.id.button) != null
                    && castBar.getView().findViewById(R.id.button).isEnabled(), 3000));
            TvCastHarness.await(() -> false, 300);
            castBar.getView().findViewById(R.id.button).performClick();
            // Each click must bring the TV's status to the expected value within 3000 ms.
            assertTrue(TvCastHarness.await(() -> status.equals(tv.getVideoStatus()), 3000));
        }

        // Audio track: the TV offers English and Spanish; picking Spanish switches it
        VideoTrackStatus audio = device.controller.getVideoTrackStatus(VideoTrackInfo.TYPE_AUDIO);
        // Two audio tracks with English current; index 1 is the other one, Spanish.
        assertEquals(2, audio.getAvailableTracks().size());
        assertEquals("en", audio.getCurrentTrack().getLanguage());
        // setTrack takes the current video and a list of tracks; a one-element list picks just the
        // second audio track.
        device.controller.setTrack(CurrentVideoModel.getInstance().getCurrentVideo(),
                Collections.singletonList(audio.getAvailableTracks().get(1)), VideoTrackInfo.TYPE_AUDIO);
        assertTrue(TvCastHarness.await(() -> "es".equals(device.controller
                .getVideoTrackStatus(VideoTrackInfo.TYPE_AUDIO).getCurrentTrack().getLanguage()), 3000));
        // Captions, off: the TV's named caption tracks, Off the one in use
        VideoTrackStatus captions = device.controller.getVideoTrackStatus(VideoTrackInfo.TYPE_TEXT);
        // Captions are off, so the current text track is named Off, and index 1 is the English
        // one.
        assertEquals("Off", captions.getCurrentTrack().getName());
        assertEquals("English", captions.getAvailableTracks().get(1).getName());
    }

    @Test
    public void castBarKeepsAStateTheConfigDoesNotShow() throws Exception {
        // The config object is edited in place, so the added entry is removed in finally.
        JSONObject config = ConfigManager.getInstance().getConfig();
        JSONObject features = config.optJSONObject("features");
        // Creates features when the config has none, keeping this reference for the remove in
        // finally.
        if (features == null) config.put("features", features = new JSONObject());
        features.put("castBar", new JSONObject().put("showForConnected", false));
        try {
            androidx.fragment.app.FragmentActivity page = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
            page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CastBarFragment()).commitNow();
            // The view model comes from a ViewModelProvider scoped to the page activity.
            CastBarViewModel bar = new androidx.lifecycle.ViewModelProvider(page).get(CastBarViewModel.class);
            // CONNECTED is set directly, with no TV involved.
            bar.setCastState(CastDeviceState.CONNECTED);
            // Hidden, but still CONNECTED, so the mini player can follow once the TV plays
            assertEquals(CastDeviceState.CONNECTED, bar.getState().getValue());
        } finally {
            // Only the castBar key is removed; an empty features object created above stays in the
            // config.
            features.remove("castBar");
        }
    }
}
