package tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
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
import tv.belsario.api.BelsarioContext;
import tv.belsario.api.BelsarioRequest;
import tv.belsario.api.BelsarioStatus;
import tv.belsario.api.RemoteActivity;
import tv.belsario.api.RequestCallback;
import tv.belsario.api.session.BelsarioScreen;
import tv.belsario.repackaged.ActivityTracker;
import tv.belsario.repackaged.ConnectionManager;
import tv.belsario.repackaged.CurrentVideoModel;
import tv.belsario.repackaged.DeviceController;
import tv.belsario.repackaged.AudioTrackSelectionState;
import tv.belsario.repackaged.ServiceManager;
import tv.belsario.repackaged.Device;
import tv.belsario.repackaged.DeviceCache;
import tv.belsario.repackaged.DeviceConnectionManager.ConnectionState;
import tv.belsario.repackaged.PlayerContract;
import tv.belsario.repackaged.VideoStatusSyncListener;
import tv.belsario.sync.message.VideoStatusMessage;

/** The app's smart play starts the video on the connected TV and shows the SDK's player card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class SmartPlayTest {

    private StandInTv tv;
    /**
     * Holds "tv" or "phone" for each callback a smartPlay request receives, in arrival order.
     */
    private final List<String> answers = new ArrayList<>();
    private FragmentActivity page;
    /** Deadline of a wait on the TV: each wait ends on its event, this only bounds a TV that never answers. */
    private static final long TV = 30000;

    @Before
    public void setUp() throws Exception {
        // The server name matches the app name passed to TvCastHarness.start below.
        StandInConfigServer server = StandInConfigServer.start("FantasyApp");
        tv = new StandInTv(0, "Den Fire TV", "Amazon", "AFTMM");
        TvCastHarness.pointAt(server, tv);
        tv.install("BelsarioReceiver");
        TvCastHarness.onWifi();
        TvCastHarness.start("FantasyApp", new JSONObject().put("playerCardConfiguration", new JSONObject()
                .put("shouldShowPlayerCardForNewVideo", new JSONObject().put("vod", "yes"))
                .put("firstPlayerCard", new JSONObject().put("vod", "unextended"))));
        // get(0) on the next line relies on this wait, which ends only when exactly one allowed
        // device is cached.
        assertTrue(TvCastHarness.await(() -> DeviceCache.getInstance().getAllowedDeviceCount() == 1, TV));
        Device device = DeviceCache.getInstance().getAllowedDevices().get(0);
        ConnectionManager.getInstance().selectDevice(device);
        // The wait that follows makes every test begin with a connected screen;
        // videoWithoutStreamPlaysOnPhone checks that the state is still SCREEN_CONNECTED
        // afterwards.
        ConnectionManager.getInstance().launchAndConnect(device);
        assertTrue(TvCastHarness.await(() -> ConnectionManager.getInstance().getState() == ConnectionState.SCREEN_CONNECTED, TV));
        // setup() takes the activity through create, start and resume, so it can host fragments
        // and serve as the smart play page.
        page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        tv.stop();
    }

    /**
     * The request takes the video JSON, its "guid" and 5000, which playsOnTvAndShowsPlayerCard
     * later expects as the TV's position. The callback overrides only the two methods that log the
     * outcome.
     */
    private void smartPlay(JSONObject video) throws Exception {
        BelsarioRequest request = new BelsarioRequest(video, video.getString("guid"), 5000);
        request.setCallback(new RequestCallback() {
            @Override public void doPlayOnPhone(BelsarioStatus status) { answers.add("phone"); }
            @Override public void didPlayOnTV(BelsarioScreen screen) { answers.add("tv"); }
        });
        // This returns before any answer arrives, so tests poll answers with await rather than
        // reading it at once.
        BelsarioContext.getInstance().smartPlay(page, request);
    }

    @Test
    public void playsOnTvAndShowsPlayerCard() throws Exception {
        smartPlay(new JSONObject().put("guid", "g-9").put("title", "Red Zone").put("url", "http://cdn/rz.m3u8"));
        // Both the guid and the STARTED status are checked, so a TV that has loaded the video but
        // not started it keeps the wait going.
        assertTrue(TvCastHarness.await(() -> "g-9".equals(tv.getVideoGuid()) && "STARTED".equals(tv.getVideoStatus()), TV));
        assertEquals(5000, tv.getPosition());
        assertTrue(TvCastHarness.await(() -> answers.contains("tv"), TV));
        // Robolectric does not launch the activity on its own, so the test takes the intent the
        // SDK started and builds the RemoteActivity from it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<RemoteActivity> remote = Robolectric.buildActivity(RemoteActivity.class, started).setup();
        // The instanceof check also rules out a null view before the cast, so the poll keeps
        // waiting until the status text reads "Playing".
        assertTrue(TvCastHarness.await(() -> remote.get().findViewById(R.id.vzb_deviceStatus_state) instanceof android.widget.TextView
                && "Playing".equals(((android.widget.TextView) remote.get().findViewById(R.id.vzb_deviceStatus_state)).getText().toString()), TV));
        remote.get().findViewById(R.id.vzb_deviceStatus_disconnect).performClick();
        // The TV is let go; the video goes on on the phone
        assertTrue(TvCastHarness.await(() -> ConnectionManager.getInstance().getConnectedScreen() == null, 3000));
        // The disconnect also finishes the RemoteActivity, and the controller is then run to
        // destroy because the test built it by hand.
        assertTrue(remote.get().isFinishing());
        remote.pause().stop().destroy();
    }

    @Test
    public void videoWithoutStreamPlaysOnPhone() throws Exception {
        // The video has no "url", and the test expects the "phone" answer while the screen stays
        // connected.
        smartPlay(new JSONObject().put("guid", "g-10").put("title", "No stream"));
        assertTrue(TvCastHarness.await(() -> answers.contains("phone"), 3000));
        assertEquals(ConnectionState.SCREEN_CONNECTED, ConnectionManager.getInstance().getState());
    }

    /** The track card's step shows the TV's audio tracks; a tap switches the TV and the check mark follows. */
    @Test
    public void trackCardSwitchesAudioTrack() throws Exception {
        smartPlay(new JSONObject().put("guid", "g-9").put("title", "Red Zone").put("url", "http://cdn/rz.m3u8"));
        assertTrue(TvCastHarness.await(() -> answers.contains("tv"), TV));
        ActivityController<RemoteActivity> remote = Robolectric.buildActivity(RemoteActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // The controller is read once here, so getSelected later queries the same controller the
        // track list acts on.
        DeviceController controller = ConnectionManager.getInstance().getConnectedScreen().controller;
        new AudioTrackSelectionState(ServiceManager.getInstance().getUiManager()).start();
        assertTrue(TvCastHarness.await(() -> remote.get().findViewById(R.id.vzb_track_selection_list_view) != null
                && ((android.widget.ListView) remote.get().findViewById(R.id.vzb_track_selection_list_view)).getAdapter().getCount() == 2, TV));
        android.widget.ListView list = remote.get().findViewById(R.id.vzb_track_selection_list_view);
        // Taps the second row (position 1, id 1); the test expects this to switch the TV's track
        // to "es".
        list.performItemClick(null, 1, 1);
        assertTrue(TvCastHarness.await(() -> "es".equals(getSelected(controller)), TV));
        // getView with a null convertView builds a new row on each poll, so the check marks come
        // from the adapter's current state: row 1 checked and row 0 not.
        assertTrue(TvCastHarness.await(() -> ((android.widget.CheckedTextView) list.getAdapter().getView(1, null, list)).isChecked()
                && !((android.widget.CheckedTextView) list.getAdapter().getView(0, null, list)).isChecked(), 3000));
        remote.pause().stop().destroy();
    }

    /** A loading or buffering status from the TV shows the player card's progress, not its error state. */
    @Test
    public void loadingAndBufferingShowProgress() {
        PlayerCard player = new PlayerCard();
        // commitNow adds the card synchronously, so it is attached before any status message
        // reaches it.
        page.getSupportFragmentManager().beginTransaction().add(player, "player").commitNow();
        // The instance initializer of this anonymous subclass sets the listener's view field to
        // the card, so whatever the listener shows is logged in shown.
        VideoStatusSyncListener listener = new VideoStatusSyncListener(ServiceManager.getInstance().getUiManager()) {{ view = player; }};
        // Both statuses carry position 12000 and duration 60000, so each is expected to add one
        // "progress 12000/60000" entry.
        for (String status : new String[] {"LOADING", "BUFFERING"}) {
            VideoStatusMessage message = new VideoStatusMessage();
            message.setVideoStatus(status);
            message.setVideoPosition(12000);
            message.setVideoDuration(60000);
            listener.onReceive(message);
        }
        // The whole list is compared, so any extra entry, such as "error", "refresh" or a status
        // line, fails the test.
        assertEquals(java.util.Arrays.asList("progress 12000/60000", "progress 12000/60000"), player.shown);
    }

    /** A player card that notes what it is asked to show. */
    public static class PlayerCard extends Fragment implements PlayerContract.PlayerView {
        /**
         * Each call is logged as a short string in call order, and the tests compare these strings
         * exactly.
         */
        final List<String> shown = new ArrayList<>();
        /**
         * setListener logs nothing, so it never shows up in shown.
         */
        @Override public void setListener(PlayerContract.PlayerListener listener) { }
        @Override public void showMessage(String message) { shown.add("message " + message); }
        @Override public void refresh() { shown.add("refresh"); }
        @Override public void updateProgress(long position, long duration) { shown.add("progress " + position + "/" + duration); }
        @Override public void onStatusMessage(VideoStatusMessage message) { shown.add("status " + message.getVideoStatus()); }
        @Override public void updateDuration(long duration, long endTime) { shown.add("duration " + duration + "/" + endTime); }
        @Override public void showError() { shown.add("error"); }
        @Override public void hideControls() { shown.add("hide controls"); }
    }

    /**
     * Returns the language of the current track from getVideoTrackStatus(2);
     * trackCardSwitchesAudioTrack compares it with "es".
     */
    private static String getSelected(DeviceController c) {
        return c.getVideoTrackStatus(2).getCurrentTrack().getLanguage();
    }
}
