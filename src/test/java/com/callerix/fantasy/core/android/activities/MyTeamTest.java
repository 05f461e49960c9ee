/*
 * Tests the my-team screen for league 1001: the team name, a lineup change made through the lineup
 * dialog, and opening on an earlier week. The change is checked in the team's roster in
 * AppServer's data, which maps player ids, as strings, to numbers; a swap shows up as two changed
 * numbers.
 */
package com.callerix.fantasy.core.android.activities;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;

import com.callerix.fantasy.core.android.AppTest;
import com.callerix.fantasy.core.android.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubs.appserver.AppServer;

/** My team: the roster with the team info above it, and a lineup edit (a bench running back starts). */
public class MyTeamTest extends AppTest {

    @SuppressWarnings("unchecked")
    @Test
    public void rosterAndLineupSwap() throws Exception {
        login("alice", "gridiron1");
        MyTeamActivity team = open(MyTeamActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyTeamActivity.class)
                .putExtra("leagueId", "1001"));
        ShadowDialog.getLatestDialog().dismiss(); // the notifications promo
        assertEquals("Alice's Aces", text(team, R.id.team_name));

        actions(team.findViewById(R.id.player_listview)).get(1).performClick(); // R. Ellis, the starting RB
        run(1000);
        Dialog lineup = ShadowDialog.getLatestDialog();
        actions(lineup.findViewById(R.id.bottom_list)).get(0).performClick(); // K. Irwin from the bench
        // Waits for the lineup change to reach the server before the roster is read.
        run(1500);

        Map<String, Object> league = (Map<String, Object>) ((Map<String, Object>) AppServer.data().get("leagues")).get("1001");
        Map<String, Object> roster = (Map<String, Object>) ((Map<String, Object>) ((Map<String, Object>) league.get("teams")).get("1")).get("roster");
        // Player 205 now holds 2 and player 201 holds 20; the values are read through Number so
        // any integer type parsed from JSON works.
        assertEquals(2, ((Number) roster.get("205")).intValue());
        assertEquals(20, ((Number) roster.get("201")).intValue());
    }

    @Test
    public void anEarlierWeekOpensOnItsStats() throws Exception {
        login("alice", "gridiron1");
        MyTeamActivity team = open(MyTeamActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyTeamActivity.class)
                .putExtra("leagueId", "1001").putExtra("week", 2)); // the league is in week 3
        // The season comes from the game instance, so the expected label follows the data's
        // season.
        int season = com.callerix.fantasy.core.android.NflFantasyGame.getDefaultInstance().getSeason();
        assertEquals("Stats " + season + " Week 2", text(team, R.id.filter_button));
    }
}
