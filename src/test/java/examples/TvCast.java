package examples;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import standin.tv.StandInConfigServer;
import standin.tv.StandInTv;
import tv.TvCastHarness;
import tv.belsario.R;
import tv.belsario.api.BelsarioContext;
import tv.belsario.api.CastBarFragment;
import tv.belsario.api.RemoteButton;
import tv.belsario.api.VideoMetadata;
import tv.belsario.repackaged.ConnectionManager;
import tv.belsario.repackaged.CurrentVideoModel;
import tv.belsario.repackaged.Device;
import tv.belsario.repackaged.MediaItem2;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.repackaged.DeviceCache;
import tv.belsario.repackaged.DeviceConnectionManager;
import tv.belsario.rnsender.BelsarioBootstrap;
import tv.belsario.api.RemoteActivity;
import tv.belsario.repackaged.ActivityTracker;
import tv.belsario.repackaged.CardContract;
import tv.belsario.repackaged.GuidedInstallCardState;
import tv.belsario.repackaged.PowerOnManager;
import tv.belsario.repackaged.UiStackManager;
import tv.belsario.repackaged.SmartInstallTask;
import tv.belsario.repackaged.ServiceManager;
import tv.belsario.api.LayoutsConfig;
import tv.belsario.ui.presentations.views.ActionControlsView;

/**
 * The TV-cast SDK as the React host starts it, with a stand-in config service and a stand-in TV
 * on loopback: start, find the TV; then a start with an app id the service does not know.
 */
public class TvCast {

    /** The texts shown in a view, or "hidden". */
    private static String texts(android.view.View view) {
        // Null and any visibility other than VISIBLE (INVISIBLE as well as GONE) give "hidden", so
        // callers can pass findViewById results straight in.
        if (view == null || view.getVisibility() != android.view.View.VISIBLE) return "hidden";
        StringBuilder out = new StringBuilder();
        collect(view, out);
        // collect leaves a space after every quoted text, which trim removes; two TextViews
        // reading Play and Stop give "Play" "Stop" with quotes and one space between.
        return out.toString().trim();
    }

    /**
     * Walks depth-first in layout order. Child visibility is not checked, so a hidden TextView
     * inside a visible parent still adds its text.
     */
    private static void collect(android.view.View view, StringBuilder out) {
        if (view instanceof android.widget.TextView) out.append('"').append(((android.widget.TextView) view).getText()).append("\" ");
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Fetches the video's metadata through the app's adapter and makes it the requested video. */
    private static void play(JSONObject appVideo, long position) {
        // The video is built from the app's JSON before its metadata is fetched, so the app
        // adapter sees the guid, title and url the caller put in.
        MediaItem2 video = new MediaItem2();
        video.setAppVideo(appVideo);
        // A one-element array lets the anonymous callback set a flag the await lambda can read.
        // Both outcomes set it, so the wait ends early on failure too.
        boolean[] done = {false};
        video.fetchMetadata(new ICommandCallback<VideoMetadata>() {
            @Override public void onSuccess(VideoMetadata m) { done[0] = true; }
            @Override public void onFailure(BelsarioError e) { done[0] = true; System.out.println("metadata: " + e); }
        });
        // The requested video is set even if the fetch failed or the 3000 ms limit ran out; a
        // failure shows only in the printed line.
        TvCastHarness.await(() -> done[0], 3000);
        // The position given by the caller goes in with it; run passes 42000 for the first video.
        CurrentVideoModel.getInstance().setRequestedVideo(video, position);
    }

    /** Taps the cast button and opens the SDK's screen it starts; prints and saves what it shows. */
    private static org.robolectric.android.controller.ActivityController<tv.belsario.api.RemoteActivity> openDeviceList(RemoteButton button, String shot) {
        System.out.println("tap: cast button");
        button.performClick();
        // The click is expected to start an SDK screen; openStarted then takes the intent for that
        // start from Robolectric's queue.
        return openStarted(shot);
    }

    /** The app asks the SDK to play its video on the TV (or the phone); prints the SDK's answer. */
    private static void smartPlay(android.app.Activity activity, JSONObject video) throws Exception {
        System.out.println("smartPlay(" + video.getString("guid") + ")");
        // The video's guid is passed both inside the JSON and as the request's separate string
        // argument.
        tv.belsario.api.BelsarioRequest request = new tv.belsario.api.BelsarioRequest(video, video.getString("guid"), 0);
        // Both callbacks only print, so which line appears shows whether the SDK sent the video to
        // the phone or the TV. run relies on this to contrast g-31 with g-8.
        request.setCallback(new tv.belsario.api.RequestCallback() {
            @Override public void doPlayOnPhone(tv.belsario.api.BelsarioStatus status) { System.out.println("  play on phone: " + status); }
            @Override public void didPlayOnTV(tv.belsario.api.session.BelsarioScreen screen) { System.out.println("  plays on TV"); }
        });
        BelsarioContext.getInstance().smartPlay(activity, request);
    }

    /** Opens the SDK's screen the last call started; prints and saves what it shows. */
    private static org.robolectric.android.controller.ActivityController<tv.belsario.api.RemoteActivity> openStarted(String shot) {
        // Robolectric's getNextStartedActivity removes the intent it returns from the queue, so
        // each call consumes one start. A second openStarted for the same start would not see it
        // again.
        android.content.Intent started = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<tv.belsario.api.RemoteActivity> remote =
                org.robolectric.Robolectric.buildActivity(tv.belsario.api.RemoteActivity.class, started).setup();
        // The condition stays false, so this call acts as a short pause that lets the screen's
        // posted work run before it is read.
        TvCastHarness.await(() -> false, 300);
        System.out.println("SDK screen: " + remote.get().getClass().getSimpleName() + " shows "
                + texts(remote.get().findViewById(tv.belsario.R.id.vzb_fragment_container)));
        start.Shots.save(remote.get().getWindow().getDecorView(), shot);
        return remote;
    }

    /** Taps the row of the device list that names the screen. */
    private static void tapRow(tv.belsario.api.RemoteActivity remote, String name) {
        // Rows are matched on exact friendlyName, and each adapter item is cast to Device. Only
        // the first match is tapped; without a match nothing is tapped and a line says so.
        android.widget.ListView list = remote.findViewById(tv.belsario.R.id.vzb_deviceList_listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Device) list.getAdapter().getItem(i)).friendlyName.equals(name)) {
                System.out.println("tap: " + name);
                // The position is passed as the row id too, and no row view is given.
                list.performItemClick(null, i, i);
                return;
            }
        }
        System.out.println("not listed: " + name);
    }

    /** The rows of the track card that show the check mark. */
    private static java.util.List<String> checked(android.widget.ListView list) {
        // Each row is built fresh through getView with no recycled view, so the check state comes
        // from what the adapter binds now, not from the rows on screen. Each row must be a
        // CheckedTextView or the cast fails.
        java.util.List<String> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.widget.CheckedTextView row = (android.widget.CheckedTextView) list.getAdapter().getView(i, null, list);
            if (row.isChecked()) rows.add(row.getText().toString());
        }
        return rows;
    }

    /** The SDK's track card over the player card, started by its step (AudioTrackSelectionState); Spanish is tapped twice. */
    private static void pickAudioTrack(tv.belsario.api.RemoteActivity remote) {
        // The controller of the connected screen is taken first, so each later print reads the
        // track status the TV reports rather than what the card shows.
        tv.belsario.repackaged.DeviceController c = ConnectionManager.getInstance().getConnectedScreen().controller;
        tv.belsario.repackaged.AudioTrackSelectionState step = new tv.belsario.repackaged.AudioTrackSelectionState(ServiceManager.getInstance().getUiManager());
        // Starting the step is what puts the track card up; the pause below lets it attach before
        // the list is looked up.
        step.start();
        TvCastHarness.await(() -> false, 300);
        android.widget.ListView list = remote.findViewById(R.id.vzb_track_selection_list_view);
        System.out.println("track card: " + texts(remote.findViewById(R.id.vzb_track_selection_view)) + "; checked " + checked(list));
        // Both rounds tap row 1. After the first tap that row is the track already playing, so the
        // second round shows what re-picking the current track does to the TV and to the check
        // mark.
        for (int i = 0; i < 2; i++) {
            System.out.println("tap: " + ((tv.belsario.api.VideoTrackInfo) list.getAdapter().getItem(1)).getName() + (i == 1 ? " (mistake: the track that plays)" : ""));
            list.performItemClick(null, 1, 1);
            TvCastHarness.await(() -> false, 500);
            System.out.println("TV audio: " + c.getVideoTrackStatus(2).getCurrentTrack().getName() + "; checked " + checked(list));
        }
        start.Shots.save(remote.getWindow().getDecorView(), "tv_track_card");
        ((android.view.View) list.getParent().getParent()).performClick();
        TvCastHarness.await(() -> false, 300);
        System.out.println("track card closed; its step running: " + step.isActive());
    }

    /** The captions card (no step of the tree shows it: a presenter over the TV's text tracks), with captions off, then English picked. */
    private static void pickCaptions(tv.belsario.api.RemoteActivity remote) {
        tv.belsario.repackaged.DeviceController c = ConnectionManager.getInstance().getConnectedScreen().controller;
        // Every read and the write go through controller c with the same track type number, so the
        // card always lists and checks what the TV reports after a pick.
        tv.belsario.repackaged.TrackSelectionContract.TrackSelectionPresenter captions = new tv.belsario.repackaged.TrackSelectionContract.TrackSelectionPresenter() {
            public int getTrackType() { return 1; }
            public java.util.List<tv.belsario.api.VideoTrackInfo> getTracks() { return c.getVideoTrackStatus(1).getAvailableTracks(); }
            public tv.belsario.api.VideoTrackInfo getSelectedTrack() { return c.getVideoTrackStatus(1).getCurrentTrack(); }
            public void selectTrack(tv.belsario.api.VideoTrackInfo t) {
                // The pick is sent for the current video as a one-track list.
                c.setTrack(CurrentVideoModel.getInstance().getCurrentVideo(), java.util.Collections.singletonList(t), 1);
            }
            // Both dismiss hooks do nothing, so closing the card leaves no state behind.
            public void onDismiss() { }
            public void onCardDismissed() { }
        };
        // Round 0 opens the card, taps row 1 and closes it. Round 1 reopens it, and because the
        // presenter asks the TV again, the checked row shows whether the pick took hold; only this
        // round saves a shot.
        for (int i = 0; i < 2; i++) {
            ActivityTracker.getUiStackManager().showVideoTrackSelection(captions);
            TvCastHarness.await(() -> false, 300);
            android.widget.ListView list = remote.findViewById(R.id.vzb_track_selection_list_view);
            System.out.println("captions card: " + texts(remote.findViewById(R.id.vzb_track_selection_view)) + "; checked " + checked(list));
            if (i == 0) {
                System.out.println("tap: " + ((tv.belsario.api.VideoTrackInfo) list.getAdapter().getItem(1)).getName());
                list.performItemClick(null, 1, 1);
                TvCastHarness.await(() -> false, 500);
            } else {
                start.Shots.save(remote.getWindow().getDecorView(), "tv_captions_card");
            }
            ((android.view.View) list.getParent().getParent()).performClick();
            TvCastHarness.await(() -> false, 300);
        }
    }

    /**
     * On a TV without the receiver app: the SDK's smart install card lists it to install on;
     * its guided install card shows the config's
     * steps; then its install card opens the TV's store, which lacks the app at first (the card
     * fails), and again once the store offers it (installed).
     */
    private static void installApp(android.app.Activity page, Device screen, StandInTv tv) {
        com.amazon.whisperplay.install.InstallDiscoveryController.addService(screen.serviceName, tv.baseUrl());
        ConnectionManager.getInstance().setSelectedDevice(screen);
        UiStackManager ui = ActivityTracker.getUiStackManager();
        // The UI stack needs an activity to start its screens from. It is set again before each
        // later step because each earlier screen was finished.
        ui.setActivity(page);
        SmartInstallTask smartStep = new SmartInstallTask(ServiceManager.getInstance().getUiManager());
        smartStep.start(null);
        TvCastHarness.await(() -> false, 200);
        org.robolectric.android.controller.ActivityController<RemoteActivity> smart = openStarted("tv_smart_install_card");
        // Prints the step's device next to the device its workflow is pinned to, so a mismatch
        // shows in the output.
        System.out.println("  smart install step: device " + smartStep.getDevice().friendlyName + ", the install is pinned to "
                + ServiceManager.getRequestTracker().getWorkflow(smartStep).getDeviceSelector().getSpecificDevice().friendlyName);
        smart.get().finish();
        // The finished screen is driven to destroyed so the next openStarted picks up the guided
        // card's own start.
        smart.pause().stop().destroy();
        ui.setActivity(page);
        GuidedInstallCardState guidedStep = new GuidedInstallCardState(ServiceManager.getInstance().getUiManager());
        guidedStep.start();
        org.robolectric.android.controller.ActivityController<RemoteActivity> remote = openStarted("tv_guided_install_card");
        android.widget.Button done = ((ActionControlsView) remote.get()
                .findViewById(R.id.vzb_guided_app_install_action_controls_view)).getConfirmActionButton();
        System.out.println("tap: " + done.getText());
        done.performClick();
        TvCastHarness.await(() -> false, 200);
        System.out.println("guided install card closed: " + remote.get().isFinishing());
        remote.pause().stop().destroy();
        System.out.println("its step running: " + guidedStep.isActive());
        // The TV is selected again so the install card below does not depend on what the guided
        // step left selected.
        ConnectionManager.getInstance().setSelectedDevice(screen);

        ui.setActivity(page);
        // Either presenter callback fills result[0]; the loop clears it before each tap, so each
        // wait ends on that attempt's outcome and not the last one.
        String[] result = {null};
        CardContract.Presenter step = new CardContract.Presenter() {
            public void onAppInstallFailed(String error) { result[0] = "failed: " + error; }
            public void onAppInstallFinished(boolean installed, Device d) { result[0] = "installed=" + installed + " on " + d.friendlyName; }
            public void onCardDismissed() { }
        };
        ui.showAppInstall(step);
        remote = openStarted("tv_install_card");
        for (int attempt = 0; attempt < 2; attempt++) {
            if (attempt == 1) {
                tv.offerInStore("B0RECEIVER", "BelsarioReceiver");
                System.out.println("the TV's store now offers the app; install card again");
                ui.showAppInstall(step);
                TvCastHarness.await(() -> false, 100);
            }
            System.out.println("tap: Install");
            result[0] = null;
            remote.get().findViewById(R.id.vzb_appInstallPrompt_installButton).performClick();
            // If neither callback fires within 10000 ms, result[0] stays null and prints as null.
            TvCastHarness.await(() -> result[0] != null, 10000);
            // The texts come from the UI stack's top fragment; requireView throws if that fragment
            // has no view.
            System.out.println("install card: " + result[0] + "; shows " + texts(ui.getTopFragment().requireView()));
        }
        start.Shots.save(remote.get().getWindow().getDecorView(), "tv_install_card_installed");
        // Clears the selection so later steps start with no device picked.
        ConnectionManager.getInstance().setSelectedDevice(null);
        remote.get().finish();
        remote.pause().stop().destroy();
    }

    /**
     * The TV is switched off while the SDK searches (it sees it go); the SDK wakes it over
     * Wake-on-LAN, first with the setting pointing at a port the TV does not listen on (times
     * out), then at the TV.
     */
    private static void powerOn(Device screen, StandInTv tv) throws Exception {
        int wolPort = tv.powerOff();
        TvCastHarness.await(() -> !screen.isActive(), 8000);
        System.out.println("TV switched off: active=" + screen.isActive());
        // The wrong port goes first so the TV is still off when the right one is tried. It gets a
        // 2000 ms limit, and the TV's port gets 10000 ms.
        for (int port : new int[]{wolPort + 1, wolPort}) {
            // The target address is set through a system property before each PowerOnManager is
            // built.
            System.setProperty("tv_wol_address", "127.0.0.1:" + port);
            // An Object holder takes either the Boolean or the error, so the printed result shows
            // which callback fired.
            Object[] result = {null};
            new PowerOnManager(RuntimeEnvironment.getApplication()).startPowerOn(screen, port == wolPort ? 10000 : 2000, new ICommandCallback<Boolean>() {
                @Override public void onSuccess(Boolean on) { result[0] = on; }
                @Override public void onFailure(BelsarioError e) { result[0] = e; }
            });
            // The 12000 ms wait is longer than both limits passed to startPowerOn, so it normally
            // ends on a callback.
            TvCastHarness.await(() -> result[0] != null, 12000);
            System.out.println("power on (Wake-on-LAN to port " + (port == wolPort ? "of the TV" : "without TV") + "): "
                    + result[0] + "; TV on=" + tv.isPoweredOn() + ", active=" + screen.isActive());
        }
    }

    public static void run() throws Exception {
        StandInConfigServer server = StandInConfigServer.start("FantasyApp");
        StandInTv tv = new StandInTv(0, "Cabin Fire TV", "Amazon", "AFTKA");
        TvCastHarness.pointAt(server, tv);
        // The finally block stops the first TV even if any step throws.
        try {
            TvCastHarness.onWifi();
            // The same options go into every start in this run.
            JSONObject options = new JSONObject().put("playerCardConfiguration", new JSONObject()
                    .put("shouldShowPlayerCardForNewVideo", new JSONObject().put("vod", "yes").put("live", "no"))
                    .put("firstPlayerCard", new JSONObject().put("vod", "unextended").put("live", "unextended")));

            BelsarioContext sdk = BelsarioContext.getInstance();
            TvCastHarness.start("FantasyApp", options);
            // The wait is bounded and the result is printed, so a failed start shows
            // sdkActive=false rather than throwing here.
            TvCastHarness.await(sdk::isSdkActive, 5000);
            System.out.println("initialize(FantasyApp): sdkActive=" + sdk.isSdkActive());

            // The cast button and the cast bar in an activity of the app follow the SDK
            androidx.fragment.app.FragmentActivity activity = org.robolectric.Robolectric
                    .buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
            android.widget.LinearLayout page = new android.widget.LinearLayout(activity);
            page.setOrientation(android.widget.LinearLayout.VERTICAL);
            // A generated id gives the fragment transaction a container id for the page built in
            // code.
            page.setId(android.view.View.generateViewId());
            RemoteButton button = new RemoteButton(activity);
            page.addView(button, new android.widget.LinearLayout.LayoutParams(150, 150));
            activity.setContentView(page);
            CastBarFragment bar = new CastBarFragment();
            // commitNow attaches the bar at once, so bar.getView() is ready for the prints below.
            activity.getSupportFragmentManager().beginTransaction().add(page.getId(), bar).commitNow();
            System.out.println("cast button: " + button.getCastingState() + " \"" + button.getContentDescription() + "\"");
            TvCastHarness.await(() -> DeviceCache.getInstance().getDeviceCount() > 0, 5000);
            // The button is printed before and after discovery fills the cache, to show how it
            // follows the SDK.
            System.out.println("cast button: " + button.getCastingState() + " \"" + button.getContentDescription() + "\"");
            for (Device device : DeviceCache.getInstance().getDevices()) {
                System.out.println("discovered: " + device.getDescription() + " dial=" + device.controlUrl);
            }
            System.out.println("allowed devices: " + DeviceCache.getInstance().getAllowedDeviceCount());
            TvCastHarness.await(() -> false, 300);
            System.out.println("cast bar: " + texts(bar.getView()));

            // Uses the first allowed device; if discovery allowed none, get(0) throws and the
            // finally stops the TV.
            Device screen = DeviceCache.getInstance().getAllowedDevices().get(0);
            installApp(activity, screen, tv);

            // Play on the TV: the video's metadata from the app's adapter, then the TV picked
            play(new JSONObject().put("guid", "g-7").put("title", "Red Zone").put("url", "http://cdn/rz.m3u8"), 42000);
            org.robolectric.android.controller.ActivityController<tv.belsario.api.RemoteActivity> remote = openDeviceList(button, "tv_device_list");
            tapRow(remote.get(), screen.friendlyName);
            TvCastHarness.await(() -> "STARTED".equals(tv.getVideoStatus()), 6000);
            System.out.println("device list closed: " + remote.get().isFinishing());
            remote.pause().stop().destroy();
            System.out.println("cast button: " + button.getCastingState() + " \"" + button.getContentDescription() + "\"");
            TvCastHarness.await(() -> false, 500);
            System.out.println("cast bar: " + texts(bar.getView()));
            start.Shots.save(page, "tv_cast_bar_playing");
            System.out.println("connection: " + ConnectionManager.getInstance().getState()
                    + "; TV plays " + tv.getVideoGuid() + " " + tv.getVideoStatus() + " at " + tv.getPosition()
                    + "; current video " + CurrentVideoModel.getInstance().getCurrentVideo());
            // The cast bar's play/pause button pauses the TV, then resumes it
            android.view.View playPause = bar.getView().findViewById(R.id.button);
            System.out.println("cast bar's play/pause button: enabled=" + playPause.isEnabled());
            for (String want : new String[] {"PAUSED", "STARTED"}) {
                System.out.println("tap: the cast bar's play/pause button");
                playPause.performClick();
                TvCastHarness.await(() -> want.equals(tv.getVideoStatus()), 3000);
                TvCastHarness.await(() -> false, 300);
                System.out.println("TV: " + tv.getVideoStatus() + "; button enabled=" + playPause.isEnabled());
            }
            // The app's smart play while the TV is connected: the video starts there, the SDK's player card opens
            smartPlay(activity, new JSONObject().put("guid", "g-31").put("title", "Overtime Thriller").put("url", "http://cdn/ot31.m3u8"));
            // Both guid and status are checked, so the earlier video still playing does not end
            // the wait.
            TvCastHarness.await(() -> "g-31".equals(tv.getVideoGuid()) && "STARTED".equals(tv.getVideoStatus()), 6000);
            System.out.println("TV plays " + tv.getVideoGuid() + " " + tv.getVideoStatus() + " at " + tv.getPosition());
            // The player card opened by the smart play is picked up here, and both track helpers
            // run on this one screen.
            org.robolectric.android.controller.ActivityController<tv.belsario.api.RemoteActivity> card = openStarted("tv_player_card");
            pickAudioTrack(card.get());
            pickCaptions(card.get());
            // A video without a stream URL: the adapter can't give stream info, so it plays on the phone; the TV keeps the old one
            smartPlay(activity, new JSONObject().put("guid", "g-8").put("title", "No stream"));
            // A fixed pause: no change on the TV is expected that could end a wait early.
            TvCastHarness.await(() -> false, 1500);
            System.out.println("TV plays " + tv.getVideoGuid() + " " + tv.getVideoStatus());
            System.out.println("tap: Disconnect");
            card.get().findViewById(R.id.vzb_deviceStatus_disconnect).performClick();
            TvCastHarness.await(() -> false, 500);
            System.out.println("connection: " + ConnectionManager.getInstance().getState() + "; player card closed: " + card.get().isFinishing());
            card.pause().stop().destroy();

            // The config says the receiver app can't be launched on Fire TVs now: the list tells so and picks nothing
            server.disableLaunch("The Fantasy app on Fire TV is being updated. Try again soon.");
            TvCastHarness.start("FantasyApp", options);
            TvCastHarness.await(() -> DeviceCache.getInstance().getAllowedDeviceCount() > 0, 5000);
            // Takes the first allowed device after the restart, which is a fresh lookup and not
            // the earlier screen object.
            powerOn(DeviceCache.getInstance().getAllowedDevices().get(0), tv);
            // The host's layouts config asks for the device lists as overlays (a bottom sheet; a video is requested: the smart-play one)
            ServiceManager.getLayoutsConfig().setCastIconCardLayout(LayoutsConfig.CardLayout.OVERLAY);
            ServiceManager.getLayoutsConfig().setSmartPlayCardLayout(LayoutsConfig.CardLayout.OVERLAY);
            remote = openDeviceList(button, "tv_device_list_launch_disabled");
            tapRow(remote.get(), screen.friendlyName);
            TvCastHarness.await(() -> false, 300);
            // Robolectric's ShadowAlertDialog returns the latest alert dialog shown, or null when
            // none was shown.
            android.app.AlertDialog alert = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            System.out.println("alert: " + (alert != null ? org.robolectric.Shadows.shadowOf(alert).getTitle() + ": "
                    + org.robolectric.Shadows.shadowOf(alert).getMessage() : "none") + "; connection: " + ConnectionManager.getInstance().getState());
            if (alert != null) alert.dismiss();
            // Back closes the list without a device being picked.
            remote.get().onBackPressed();
            TvCastHarness.await(() -> false, 200);
            System.out.println("back: device list closed: " + remote.get().isFinishing());
            remote.pause().stop().destroy();

            // An LG webOS TV, found over SSDP as webOS's second screen: the phone pairs (the viewer accepts the prompt on
            // the TV), wakes it with a key through its pointer socket and launches the receiver app over its web
            // socket; first the TV lacks the app (it refuses the launch), then it has it
            StandInTv lg = new StandInTv(0, "Den LG TV", "LG Electronics", "webOS TV");
            try {
                standin.tv.StandInWebOs webOs = lg.serveWebOs();
                System.setProperty("tv_webos_port", String.valueOf(webOs.getPort()));
                server.relaySyncTo(lg.baseUrl() + "/relay");
                // The harness is pointed at the new TV before the restart, so discovery finds it.
                TvCastHarness.pointAt(server, lg);
                TvCastHarness.start("FantasyApp", options);
                TvCastHarness.await(() -> DeviceCache.getInstance().getAllowedDeviceCount() > 0, 10000);
                Device lgTv = DeviceCache.getInstance().getAllowedDevices().get(0);
                System.out.println("found: " + lgTv);
                // null first means a round with the app missing; the second round installs it
                // before connecting.
                for (String app : new String[] {null, "com.fantasy.receiver"}) {
                    if (app != null) lg.install(app);
                    // The request count is taken now so each round inspects only its own requests.
                    int asked = webOs.getRequests().size();
                    ConnectionManager.getInstance().selectDevice(lgTv);
                    ConnectionManager.getInstance().launchAndConnect(lgTv);
                    // Ends once a launch request was seen in this round and the connection settled
                    // on connected or disconnected, whichever comes, or after 15000 ms.
                    TvCastHarness.await(() -> webOs.getRequests().subList(asked, webOs.getRequests().size()).contains("ssap://system.launcher/launch")
                            && (ConnectionManager.getInstance().getState() == DeviceConnectionManager.ConnectionState.SCREEN_CONNECTED
                            || ConnectionManager.getInstance().getState() == DeviceConnectionManager.ConnectionState.DISCONNECTED), 15000);
                    System.out.println("TV has the receiver app: " + (app != null) + "; asked of the TV: "
                            + webOs.getRequests().subList(asked, webOs.getRequests().size()) + "; keys: " + webOs.getKeys()
                            + "; connection: " + ConnectionManager.getInstance().getState() + "; receiver app running: " + lg.isRunning("com.fantasy.receiver"));
                }
                ConnectionManager.getInstance().disconnectCurrent(false);
            } finally {
                lg.stop();
                System.clearProperty("tv_webos_port");
            }

            // A start with an app id the config server does not know; the SDK should go inactive
            // and its cache empty, each within its own limit.
            TvCastHarness.start("UnknownApp", options);
            TvCastHarness.await(() -> !sdk.isSdkActive(), 5000);
            TvCastHarness.await(() -> DeviceCache.getInstance().getDeviceCount() == 0, 3000);
            System.out.println("initialize(UnknownApp): sdkActive=" + sdk.isSdkActive()
                    + " devices=" + DeviceCache.getInstance().getDeviceCount());
            // Prints every metrics event the server received during the whole run; optString gives
            // an empty string for a missing property.
            for (JSONObject event : server.getEvents()) {
                JSONObject p = event.getJSONObject("properties");
                System.out.println("metrics event: " + event.getString("event") + " screen=" + p.optString("SCREEN_FRIENDLY_NAME")
                        + " appInstalled=" + p.optString("SCREEN_APP_INSTALLED") + " video=" + p.optString("VIDEO_ID"));
            }
        } finally {
            tv.stop();
        }
    }
}
