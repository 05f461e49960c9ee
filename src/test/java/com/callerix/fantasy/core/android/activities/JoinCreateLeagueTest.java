/*
 * Tests joining and creating leagues, each checked by reading the league map from AppServer's data
 * after the screens finish. Joining goes from the directory list to the join screen and needs a
 * team name; creating fills the form, picks a live draft format and checks the stored draft time.
 */
package com.callerix.fantasy.core.android.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.callerix.fantasy.core.android.AppTest;
import com.callerix.fantasy.core.android.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubs.appserver.AppServer;

/** Join a public league from the league directory (a team name is asked for first); create a league. */
public class JoinCreateLeagueTest extends AppTest {

    @SuppressWarnings("unchecked")
    private static Map<String, Object> leagues() {
        // The server's live league map, keyed by league id, so writes made by the app show up
        // here.
        return (Map<String, Object>) AppServer.data().get("leagues");
    }

    @SuppressWarnings("unchecked")
    @Test
    public void joinFromTheDirectory() throws Exception {
        login("erin", "kickoff5");
        LeagueDirectoryActivity directory = open(LeagueDirectoryActivity.class, new Intent(RuntimeEnvironment.getApplication(), LeagueDirectoryActivity.class));
        ListView list = (ListView) directory.findViewById(android.R.id.list);
        assertEquals(2, list.getAdapter().getCount()); // the draft date's header, then Open Gridiron
        // ListView has no child views until layout, so this must come before the item click or
        // getChildAt(1) would be null.
        actions(list); // lays the list out
        // Position 1 skips the header at position 0.
        list.performItemClick(list.getChildAt(1), 1, 0);
        JoinLeagueActivity join = open(JoinLeagueActivity.class, nextStarted(1000));

        // joinLeague is called directly with a throwaway Button as its view argument, as an
        // onClick handler would receive it.
        join.joinLeague(new Button(join));
        assertEquals("Provide a team name.", toast());
        type(join, R.id.team_name, "Erin Eagles");
        join.joinLeague(new Button(join));
        assertEquals(JoinLeagueConfirmationActivity.class.getName(), nextStarted(3000).getComponent().getClassName());
        // The joined team is stored under team id 2 of league 1003, the league opened from the
        // directory.
        Map<String, Object> team = (Map<String, Object>) ((Map<String, Object>) ((Map<String, Object>) leagues().get("1003")).get("teams")).get("2");
        assertEquals("Erin Eagles", team.get("name"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void createALiveDraftLeague() throws Exception {
        login("alice", "gridiron1");
        CreateLeagueActivity create = open(CreateLeagueActivity.class, new Intent(RuntimeEnvironment.getApplication(), CreateLeagueActivity.class));
        type(create, R.id.league_name, "Friday Night");
        type(create, R.id.team_name, "Aces Two");
        ((android.widget.Spinner) create.findViewById(R.id.draft_format)).setSelection(1); // Live Standard
        // Gives the spinner's new selection time to be handled before the form is sent.
        run(500);
        create.createLeague(new Button(create));
        assertEquals(JoinLeagueConfirmationActivity.class.getName(), nextStarted(3000).getComponent().getClassName());
        // The new league takes id 1004.
        Map<String, Object> league = (Map<String, Object>) leagues().get("1004");
        assertEquals("Friday Night", league.get("name"));
        assertEquals("2014-09-20T17:00:00-0700", league.get("draftDateTime")); // the first draft time offered
    }
}
