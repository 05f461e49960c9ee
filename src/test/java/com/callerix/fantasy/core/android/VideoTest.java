/*
 * Drives the video tab of a player card through Robolectric. openVideoTab adds a second video to
 * the server's data, resets the ad counter, logs in and switches the tab; play then taps a row and
 * runs the looper. The ad helper searches a row's view tree for the ad player, and content returns
 * the shadow of the row's own video view, so each test can assert which of the two is playing.
 * Robolectric plays no media, so the tests fire the ad player's completion or error listener by
 * hand.
 */
package com.callerix.fantasy.core.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.TabHost;
import android.widget.VideoView;

import com.callerix.fantasy.core.android.activities.FullscreenVideoActivity;
import com.callerix.fantasy.core.android.activities.PlayerCardActivity;
import com.callerix.fantasy.core.android.ima.TrackingVideoView;
import com.callerix.fantasy.core.android.ima.VideoAdManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.appserver.AppServer;

/** Player card videos: the pre-roll ad plays first, then the video; fullscreen takes over where it is. */
@Config(qualifiers = "w400dp-h2000dp") // every row shows
public class VideoTest extends LeagueTest {

    /**
     * The list of the video tab, set by openVideoTab; play reads rows from it by position, so
     * openVideoTab must run first in each test.
     */
    private ListView videos;

    @SuppressWarnings("unchecked")
    private void openVideoTab() throws Exception {
        Map<String, Object> all = (Map<String, Object>) AppServer.data().get("videos");
        // Copies video 1 into a new map under key 2 so the list gets a second row; putting a new
        // playbackUrl on the copy leaves video 1's own top-level entry unchanged.
        Map<String, Object> second = new LinkedHashMap<>((Map<String, Object>) all.get("1"));
        second.put("playbackUrl", "http://127.0.0.1:18080/media/second.mp4");
        all.put("2", second);
        // The ad manager keeps its count of ad-free videos in a static field, which outlives a
        // test, so it is zeroed for every test to start from the same count.
        VideoAdManager.mNonAdVideoPlayedCount = 0;
        loginWithLeagues("alice", "gridiron1");
        PlayerCardActivity card = open(PlayerCardActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PlayerCardActivity.class).putExtra("leagueId", "1001").putExtra("playerId", 101));
        ((TabHost) card.findViewById(R.id.player_details_tabhost)).setCurrentTabByTag("video");
        // Gives the tab's list time to load and lay out its rows before getChildAt is used.
        run(500);
        videos = (ListView) card.findViewById(R.id.video_list);
    }

    /** Taps a video row's play button (row 0 is the banner ad) and returns the row. */
    private ViewGroup play(int row) throws Exception {
        // getChildAt counts only laid-out children, which is why the tall screen qualifier on the
        // class matters: every row must be on screen.
        ViewGroup item = (ViewGroup) videos.getChildAt(row);
        item.findViewById(R.id.video_play_button).performClick();
        run(300);
        return item;
    }

    private static ShadowVideoView content(ViewGroup row) {
        return shadowOf((VideoView) row.findViewById(R.id.video_display));
    }

    /**
     * Depth-first search: returns the view itself if it is the ad player, else the first match
     * among its children in order, or null when none is found, so a null result means the row
     * holds no ad player.
     */
    private static TrackingVideoView ad(View view) {
        if (view instanceof TrackingVideoView) {
            return (TrackingVideoView) view;
        }
        // The instanceof test in the loop condition ends the loop at once for a plain View, which
        // has no children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TrackingVideoView found = ad(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void adPlaysThenTheVideoWhichExpandsToFullscreen() throws Exception {
        openVideoTab();
        ViewGroup row = play(1);
        TrackingVideoView adView = ad(row);
        assertEquals("https://ads.example/house-ad-15s.mp4", shadowOf(adView).getVideoPath());
        assertTrue(adView.isPlaying());
        // While the ad plays, the row's own video view is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.video_display).getVisibility());

        // The ad's end is simulated by calling its completion listener directly, then the looper
        // runs so the app can swap in the video.
        shadowOf(adView).getOnCompletionListener().onCompletion(null);
        run(300);
        assertEquals(null, ad(row)); // the ad player is gone
        assertEquals("http://127.0.0.1:18080/media/archer-td.mp4", content(row).getVideoURIString());
        assertEquals(ShadowVideoView.START, content(row).getCurrentVideoState());

        // The button the app adds to the video's controls opens it fullscreen, playing.
        MediaController controls = (MediaController) row.findViewById(R.id.video_display).getTag();
        // The app's fullscreen button is the last child of the controller that is kept as the
        // video view's tag.
        controls.getChildAt(controls.getChildCount() - 1).performClick();
        Intent full = nextStarted(500);
        assertEquals(FullscreenVideoActivity.class.getName(), full.getComponent().getClassName());
        assertTrue(full.getBooleanExtra("videoIsPlaying", false));
        FullscreenVideoActivity screen = open(FullscreenVideoActivity.class, full);
        assertEquals("http://127.0.0.1:18080/media/archer-td.mp4",
                shadowOf((VideoView) screen.findViewById(R.id.video_view)).getVideoURIString());
    }

    @Test
    public void aFailedAdGoesStraightToTheVideoAndThePlayedAdWaitsFourVideos() throws Exception {
        openVideoTab();
        ViewGroup first = play(1);
        // Fires the ad player's error listener with MediaPlayer's unknown-error code.
        shadowOf(ad(first)).getOnErrorListener().onError(null, 1, 0);
        run(300);
        assertEquals(ShadowVideoView.START, content(first).getCurrentVideoState());

        // The failed ad didn't count: the next video asks again; once played, the one after has none.
        ViewGroup second = play(2);
        // Starting the second row takes the first video out of its START state.
        assertFalse(content(first).getCurrentVideoState() == ShadowVideoView.START);
        shadowOf(ad(second)).getOnCompletionListener().onCompletion(null);
        run(300);
        // Row 1 again right after a played ad: no ad player is added and the video starts at once.
        ViewGroup again = play(1);
        assertEquals(null, ad(again));
        assertEquals(ShadowVideoView.START, content(again).getCurrentVideoState());
    }
}
