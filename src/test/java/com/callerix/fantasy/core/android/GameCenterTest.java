/*
 * Sets the server's week-stats poll interval to 1 and turns live games on, then reloads the game
 * data so the app sees those values. It opens the game center for a team and checks the
 * quarterback's first row and the overlay's scores tab. It then adds week stats on the server and
 * waits for the updater's poll to show the new points. The finally block puts the server values
 * back and stops the updater's polling.
 */
package com.callerix.fantasy.core.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.callerix.fantasy.core.android.activities.GameCenterActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubs.appserver.AppServer;

/** Live scoring: the stat updater polls the week's stats and the game center shows a player's first stats and his game. */
public class GameCenterTest extends LeagueTest {

    @Test
    @SuppressWarnings("unchecked")
    public void changedStatsShowInTheMatchup() throws Exception {
        Map<String, Object> data = AppServer.data();
        Map<String, Object> state = (Map<String, Object>) ((Map<String, Object>) data.get("game")).get("state");
        Map<String, Object> config = (Map<String, Object>) data.get("systemConfig");
        Map<String, Object> weekStats = (Map<String, Object>) ((Map<String, Object>) ((Map<String, Object>) data.get("players")).get("101")).get("weekStats");
        // put returns the previous interval, which is kept so that finally can restore it.
        Object interval = config.put("pollingIntervalPlayersWeekStats", 1);
        state.put("isLiveGames", true); // a game under way, the quarterback without stats yet
        try {
            // Reloads the game data so the app takes the new interval and live flag; the load in
            // the setup saw the seed values.
            startServerWithGameData();
            loginWithLeagues("alice", "gridiron1");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameCenterActivity.class)
                    .putExtra(GameCenterActivity.PARAM_LEAGUE_ID, "1001").putExtra(GameCenterActivity.PARAM_TEAM_ID, 1);
            GameCenterActivity activity = open(GameCenterActivity.class, intent);
            ListView scores = (ListView) activity.findViewById(R.id.game_center_scores_list);
            assertEquals("0.00", firstHome(scores, R.id.home_player_pts)); // the quarterback's row, under the ad header
            assertEquals("0-0 BOS", firstHome(scores, R.id.home_player_game_status)); // his game's score and opponent, from the matchup
            activity.findViewById(R.id.action_bar_overlay).performClick(); // the overlay's NFL scores list the week's games
            run(500);
            ((TabHost) ShadowDialog.getLatestDialog().findViewById(R.id.overlay_tabhost)).setCurrentTabByTag("nflScores");
            run(1500);
            assertTrue(((AbsListView) ShadowDialog.getLatestDialog().findViewById(R.id.nfl_scores_list)).getAdapter().getCount() > 0);

            weekStats.put("3", Map.of("5", 300, "6", 2)); // 300 passing yards and 2 touchdowns: 12 + 8 points
            // One poll falls within the 2.5 s, and firstHome builds the row again from the
            // adapter, so it shows the new 20.00 total.
            run(2500);
            assertEquals("20.00", firstHome(scores, R.id.home_player_pts));
        } finally {
            weekStats.remove("3");
            state.put("isLiveGames", false);
            config.put("pollingIntervalPlayersWeekStats", interval);
            NflFantasyStatUpdater.getInstance().stopUpdater();
        }
    }

    /**
     * Builds position 1 fresh from the adapter, with no recycled view, so it reflects the current
     * data without a layout pass; position 0 is the ad header.
     */
    private static String firstHome(ListView list, int id) {
        View row = list.getAdapter().getView(1, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
