package com.callerix.fantasy.core.android;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.callerix.fantasy.core.android.activities.GameCenterActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubs.appserver.AppServer;

/** Live scoring: the stat updater polls the week's stats and the game center shows a changed score. */
public class GameCenterTest extends LeagueTest {

    @Test
    @SuppressWarnings("unchecked")
    public void changedStatsShowInTheMatchup() throws Exception {
        Map<String, Object> data = AppServer.data();
        Map<String, Object> state = (Map<String, Object>) ((Map<String, Object>) data.get("game")).get("state");
        Map<String, Object> config = (Map<String, Object>) data.get("systemConfig");
        Map<String, Object> weekStats = (Map<String, Object>) ((Map<String, Object>) ((Map<String, Object>) data.get("players")).get("101")).get("weekStats");
        Object interval = config.put("pollingIntervalPlayersWeekStats", 1);
        state.put("isLiveGames", true);
        weekStats.put("3", Map.of("5", 100)); // a game under way: 100 passing yards, 4 points
        try {
            startServerWithGameData();
            loginWithLeagues("alice", "gridiron1");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameCenterActivity.class)
                    .putExtra(GameCenterActivity.PARAM_LEAGUE_ID, "1001").putExtra(GameCenterActivity.PARAM_TEAM_ID, 1);
            GameCenterActivity activity = open(GameCenterActivity.class, intent);
            ListView scores = (ListView) activity.findViewById(R.id.game_center_scores_list);
            assertEquals("4.00", firstHomePts(scores)); // the quarterback's row, under the ad header

            weekStats.put("3", Map.of("5", 300, "6", 2)); // 300 passing yards and 2 touchdowns: 12 + 8 points
            run(2500);
            assertEquals("20.00", firstHomePts(scores));
        } finally {
            weekStats.remove("3");
            state.put("isLiveGames", false);
            config.put("pollingIntervalPlayersWeekStats", interval);
            NflFantasyStatUpdater.getInstance().stopUpdater();
        }
    }

    private static String firstHomePts(ListView list) {
        View row = list.getAdapter().getView(1, null, list);
        return ((TextView) row.findViewById(R.id.home_player_pts)).getText().toString();
    }
}
