package com.callerix.fantasy.core.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.callerix.fantasy.core.android.AppTest;
import com.callerix.fantasy.core.android.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubs.appserver.AppServer;

/** League settings shown from the league's data; team info refuses an empty name and saves a new one. */
public class SettingsTest extends AppTest {

    @SuppressWarnings("unchecked")
    @Test
    public void leagueSettingsAndTeamName() throws Exception {
        login("alice", "gridiron1");
        LeagueSettingsActivity settings = open(LeagueSettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LeagueSettingsActivity.class).putExtra("leagueId", "1001").putExtra("teamId", 1));
        assertEquals("rolling", text(settings, R.id.waiver_type));

        TeamInfoActivity info = open(TeamInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), TeamInfoActivity.class)
                .putExtra("leagueId", "1001").putExtra("teamId", 1));
        type(info, R.id.team_name, "");
        info.save(info.findViewById(R.id.save));
        run(1000);
        assertFalse(info.isFinishing());
        type(info, R.id.team_name, "Aces High");
        info.save(info.findViewById(R.id.save));
        run(1500);
        Map<String, Object> league = (Map<String, Object>) ((Map<String, Object>) AppServer.data().get("leagues")).get("1001");
        assertEquals("Aces High", ((Map<String, Object>) ((Map<String, Object>) league.get("teams")).get("1")).get("name"));
    }
}
