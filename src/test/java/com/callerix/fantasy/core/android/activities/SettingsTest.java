/*
 * Drives the league settings, team info and notification screens in Robolectric through AppTest's
 * login, open, run, type and text helpers, and checks their effect on AppServer's in-memory league
 * data. Every test logs in before opening a screen. One test edits the seeded league settings
 * beforehand so the screen loads the changed value. Saved changes are checked by walking the
 * nested maps under leagues, league 1001 and its teams, not by reading the screens back.
 */
package com.callerix.fantasy.core.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.callerix.fantasy.core.android.AppTest;
import com.callerix.fantasy.core.android.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubs.appserver.AppServer;

/** League settings (from the more options) shown from the league's data; team info refuses an empty name and saves a new one; notification settings. */
public class SettingsTest extends AppTest {

    /** Push off: turned on from the screen, one notification chosen and saved; email has its own options. */
    @SuppressWarnings("unchecked")
    @Test
    public void pushTurnedOnAndSaved() throws Exception {
        login("dave", "endzone4");
        // These league and team extras are shared by both notification screens. Each open copies
        // this intent with new Intent(intent) before adding its own appId, so neither screen sees
        // the other's appId.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditNotificationsActivity.class).putExtra("leagueId", "1001").putExtra("teamId", 4);
        EditNotificationsActivity push = open(EditNotificationsActivity.class, new Intent(intent).putExtra("appId", "1000"));
        // The handler is called directly, with a freshly built Button as its view argument,
        // instead of clicking a view on the screen.
        push.enablePushNotifications(new android.widget.Button(push));
        run(1500);
        // Once push is enabled, the enable prompt is hidden and save becomes enabled, which the
        // checkbox step below relies on.
        assertEquals(android.view.View.GONE, push.findViewById(R.id.enable_push_notifications_container).getVisibility());
        assertTrue(push.findViewById(R.id.save).isEnabled());
        ((android.widget.CheckBox) ((android.view.ViewGroup) push.findViewById(R.id.notifications)).getChildAt(0).findViewById(R.id.checkbox)).setChecked(true);
        // Only the first row's checkbox is ticked, so the saved list should hold exactly one
        // notification type.
        push.save(push.findViewById(R.id.save));
        run(1500);
        // Team 4 matches the teamId extra, and the saved choices sit under the appId the screen
        // was given, "1000".
        Map<String, Object> team = (Map<String, Object>) ((Map<String, Object>) ((Map<String, Object>) ((Map<String, Object>) AppServer.data().get("leagues")).get("1001")).get("teams")).get("4");
        assertEquals(java.util.Arrays.asList("tradeProposed"), ((Map<String, Object>) team.get("notifications")).get("1000"));

        EditNotificationsActivity email = open(EditNotificationsActivity.class, new Intent(intent).putExtra("appId", "1"));
        assertEquals(2, ((android.view.ViewGroup) email.findViewById(R.id.notifications)).getChildCount());
    }

    /** The free-agent lock row shows the league's own lock setting, not its waiver type. */
    @SuppressWarnings("unchecked")
    @Test
    public void freeAgentLockFromItsOwnSetting() throws Exception {
        // The setting is edited before login and opening, so the screen loads the changed value
        // from the server.
        Map<String, Object> league = (Map<String, Object>) ((Map<String, Object>) AppServer.data().get("leagues")).get("1001");
        ((Map<String, Object>) league.get("settings")).put("waiverLock", "gameTime");
        login("dave", "endzone4");
        LeagueSettingsActivity settings = open(LeagueSettingsActivity.class, new Intent(RuntimeEnvironment.getApplication(), LeagueSettingsActivity.class)
                .putExtra("leagueId", "1001"));
        // The waiver type keeps the seed's value while the lock row shows the edited one, so the
        // two rows read separate settings.
        assertEquals("rolling", text(settings, R.id.waiver_type));
        assertEquals("gameTime", text(settings, R.id.waiver_lock));
    }

    /**
     * Opens league settings through the more-options button, then checks that an empty team name
     * is not saved and a new one is.
     */
    @SuppressWarnings("unchecked")
    @Test
    public void leagueSettingsAndTeamName() throws Exception {
        login("dave", "endzone4");
        MoreOptionsActivity more = open(MoreOptionsActivity.class, new Intent(RuntimeEnvironment.getApplication(), MoreOptionsActivity.class)
                .putExtra("leagueId", "1001").putExtra("teamId", 4));
        more.findViewById(R.id.btn_league_more_options_league_settings).performClick();
        // nextStarted returns the intent the button click started, and that intent opens the
        // settings screen.
        LeagueSettingsActivity settings = open(LeagueSettingsActivity.class, nextStarted(1000));
        assertEquals("rolling", text(settings, R.id.waiver_type));
        assertEquals("Standard", text(settings, R.id.draft_format));
        assertEquals("random", text(settings, R.id.draft_order_type));

        TeamInfoActivity info = open(TeamInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), TeamInfoActivity.class)
                .putExtra("leagueId", "1001").putExtra("teamId", 4));
        type(info, R.id.team_name, "");
        info.save(info.findViewById(R.id.save));
        run(1000);
        // An empty name leaves the screen open, because the save was refused.
        assertFalse(info.isFinishing());
        type(info, R.id.team_name, "Drive Time");
        info.save(info.findViewById(R.id.save));
        run(1500);
        Map<String, Object> league = (Map<String, Object>) ((Map<String, Object>) AppServer.data().get("leagues")).get("1001");
        // The new name is read back from team 4 in the server's data.
        assertEquals("Drive Time", ((Map<String, Object>) ((Map<String, Object>) league.get("teams")).get("4")).get("name"));
    }
}
