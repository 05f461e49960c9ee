package com.callerix.fantasy.core.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.callerix.fantasy.core.android.AppTest;
import com.callerix.fantasy.core.android.NflFantasyLoginUser;
import com.callerix.fantasy.core.android.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
        tapped.performClick();
        assertEquals(GameCenterActivity.class.getName(), nextStarted(1000).getComponent().getClassName());
        assertEquals("Week 3 is here", text(home, R.id.centerpiece_headline));

        ((ViewGroup) home.findViewById(R.id.home_hm_promo_apps_container)).getChildAt(0).performClick(); // the menu's promo: a link of the app's
        assertEquals(MainActivity.class.getName(), home.getPackageManager().resolveActivity(nextStarted(1000), 0).activityInfo.name);

        home.findViewById(R.id.home_hm_logout).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(1000).getComponent().getClassName());
        assertFalse(NflFantasyLoginUser.getInstance(home).isLoggedIn());
    }
}
