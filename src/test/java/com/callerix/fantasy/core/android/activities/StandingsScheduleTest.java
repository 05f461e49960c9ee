package com.callerix.fantasy.core.android.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.callerix.fantasy.core.android.AppTest;
import com.callerix.fantasy.core.android.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Standings (the teams by rank, computed by the server from the results) and the week's matchups, a played week's with the teams' points. */
public class StandingsScheduleTest extends AppTest {

    @Test
    public void standingsAndMatchups() throws Exception {
        login("alice", "gridiron1");
        LeagueStandingsActivity standings = open(LeagueStandingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LeagueStandingsActivity.class).putExtra("leagueId", "1001"));
        ListView table = (ListView) standings.findViewById(R.id.league_standings_list);
        actions(table);
        assertEquals("Alice's Aces", text(standings, R.id.team_name)); // 2-0, first

        LeagueWeekMatchupsActivity schedule = open(LeagueWeekMatchupsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LeagueWeekMatchupsActivity.class).putExtra("leagueId", "1001"));
        ListView matchups = (ListView) schedule.findViewById(R.id.league_week_matchups);
        assertEquals(2, matchups.getAdapter().getCount() - matchups.getHeaderViewsCount());

        ((android.widget.AdapterView<?>) schedule.findViewById(R.id.league_matchup_week_selector)).performItemClick(null, 2, 0); // week 2, played
        run(1500);
        actions(matchups); // lays the rows out
        assertEquals("46.40", text(schedule, R.id.home_team_pts)); // Alice's Aces
    }
}
