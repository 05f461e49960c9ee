/*
 * Exercises the home screen after a login: the leagues list, the matchup tap into the game center,
 * the centerpiece, the menu's promo link, logout, and the rule that disables join/create at six
 * leagues. The second test adds leagues to AppServer's data by deep-copying league 1001 and logs
 * in again so the user's league list is reloaded. It then builds the activity by hand, step by
 * step, to check the button before and after the rest of its lifecycle runs.
 */
package com.callerix.fantasy.core.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.callerix.fantasy.core.android.AppTest;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLoginUser;
import com.callerix.fantasy.core.android.R;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.appserver.AppServer;

/** Fantasy home: the user's leagues (a tap on a league's matchup label opens its game center), the more-games button and the centerpiece; the menu's promo link opens in the app; log out from the hamburger menu. */
public class FantasyHomeTest extends AppTest {

    @Test
    public void leaguesThenLogout() throws Exception {
        login("alice", "gridiron1");
        FantasyHomeActivity home = open(FantasyHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), FantasyHomeActivity.class));
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.user_leagues_list)).getChildCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_more_games).getVisibility());
        View tapped = home.findViewById(R.id.game_center_status); // "View matchup": a tap lands on its clickable holder
        while (!tapped.isClickable() && tapped.getParent() instanceof View) tapped = (View) tapped.getParent();
        // The loop above climbs to the first clickable ancestor, so the click goes where a real
        // tap would land.
        tapped.performClick();
        assertEquals(GameCenterActivity.class.getName(), nextStarted(1000).getComponent().getClassName());
        assertEquals("Week 3 is here", text(home, R.id.centerpiece_headline));

        ((ViewGroup) home.findViewById(R.id.home_hm_promo_apps_container)).getChildAt(0).performClick(); // the menu's promo: a link of the app's
        // The promo's started intent is resolved through the package manager rather than read from
        // getComponent, which finds the activity that handles the link.
        assertEquals(MainActivity.class.getName(), home.getPackageManager().resolveActivity(nextStarted(1000), 0).activityInfo.name);

        home.findViewById(R.id.home_hm_logout).performClick();
        // Logout asks for confirmation first; the positive button confirms.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(1000).getComponent().getClassName());
        // The shared login user is cleared, not only the screen changed.
        assertFalse(NflFantasyLoginUser.getInstance(home).isLoggedIn());
    }

    /** A user in six leagues finds join/create off as the home opens, as it stays once the teams load; five leave it on. */
    @SuppressWarnings("unchecked")
    @Test
    public void sixLeaguesJoinCreateOffFromTheStart() throws Exception {
        Map<String, Object> leagues = (Map<String, Object>) AppServer.data().get("leagues");
        ObjectMapper json = new ObjectMapper();
        for (String id : new String[] {"1101", "1102", "1103"}) {
            // Each copy is a deep copy made by a JSON round trip, so the added leagues share no
            // nested maps with league 1001 or with each other.
            leagues.put(id, json.readValue(json.writeValueAsString(leagues.get("1001")), LinkedHashMap.class));
        }
        login("alice", "gridiron1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FantasyHomeActivity.class);
        // Three added to the user's two leagues makes five, and five leave the button enabled.
        assertEquals(5, NflFantasyLoginUser.getInstance(RuntimeEnvironment.getApplication()).toNflFantasyUser().getLeagues(NflFantasyGame.getDefaultInstance()).size());
        assertTrue(Robolectric.buildActivity(FantasyHomeActivity.class, intent).create().get().findViewById(R.id.btn_join_create_league).isEnabled());

        // One more league makes six, the count at which the button is off.
        leagues.put("1104", json.readValue(json.writeValueAsString(leagues.get("1001")), LinkedHashMap.class));
        // Logging in again reloads the user's leagues, which the count below checks.
        login("alice", "gridiron1");
        assertEquals(6, NflFantasyLoginUser.getInstance(RuntimeEnvironment.getApplication()).toNflFantasyUser().getLeagues(NflFantasyGame.getDefaultInstance()).size());
        // Only create is run here, so the button state checked next comes from the league count
        // the login user already holds, before any team data loads.
        ActivityController<FantasyHomeActivity> home = Robolectric.buildActivity(FantasyHomeActivity.class, intent).create();
        assertFalse(home.get().findViewById(R.id.btn_join_create_league).isEnabled());
        // The rest of the lifecycle runs and run waits for the teams to load; the button must
        // still be disabled afterwards.
        home.start().postCreate(null).resume().visible();
        run(1500);
        assertEquals(6, ((ViewGroup) home.get().findViewById(R.id.user_leagues_list)).getChildCount());
        assertFalse(home.get().findViewById(R.id.btn_join_create_league).isEnabled());
    }
}
