package com.callerix.fantasy.core.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.callerix.fantasy.core.android.AppTest;
import com.callerix.fantasy.core.android.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.appserver.AppServer;

/** A trade offered from another team's page; trades from the alerts: the other team accepts an offer of Carol's, then Alice votes against it (a league-reviewed trade: half the other teams veto it); a manager-reviewed league's manager approves and vetoes. */
public class TradesTest extends AppTest {

    @SuppressWarnings("unchecked")
    @Test
    public void acceptThenVoteAgainst() throws Exception {
        Map<String, Object> trade = trade(91, "proposed");

        review("bob", "touchdown2", 2); // Bob accepts
        assertEquals("accepted", trade.get("status"));
        review("alice", "gridiron1", 1);
        assertEquals("vetoed", trade.get("status"));
    }

    /** A league whose manager reviews trades: Alice, its manager, approves one accepted trade and vetoes the next; Carol, no manager, is offered neither. */
    @SuppressWarnings("unchecked")
    @Test
    public void managerApprovesAndVetoes() throws Exception {
        Map<String, Object> league = (Map<String, Object>) ((Map<String, Object>) AppServer.data().get("leagues")).get("1001");
        ((Map<String, Object>) league.get("settings")).put("tradeReviewType", "commish");
        Map<String, Object> approved = trade(91, "accepted");
        Map<String, Object> vetoed = trade(92, "accepted");
        review("alice", "gridiron1", 1);
        assertEquals("executed", approved.get("status"));
        assertTrue(((Map<String, Object>) ((Map<String, Object>) ((Map<String, Object>) league.get("teams")).get("2")).get("roster")).containsKey("303"));

        reviewWith("carol", "fieldgoal3", R.id.cancel); // not a manager: no approve, and the other button only closes
        assertEquals(android.view.View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.continue_button).getVisibility());
        assertEquals("accepted", vetoed.get("status"));

        reviewWith("alice", "gridiron1", R.id.cancel);
        assertEquals("vetoed", vetoed.get("status"));
    }

    /** On the seed's dates the trade deadline lies ahead: from Carol's team Bob offers his quarterback for her receiver. */
    @SuppressWarnings("unchecked")
    @Test
    public void proposeFromAnotherTeam() throws Exception {
        login("bob", "touchdown2");
        MyTeamActivity carols = open(MyTeamActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyTeamActivity.class)
                .putExtra("leagueId", "1001").putExtra("teamId", 3));
        actions(carols.findViewById(R.id.player_listview)).get(2).performClick(); // C. Lowe
        run(1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.continue_button).performClick(); // each step is a dialog of its own
        run(500);
        actions(ShadowDialog.getLatestDialog().findViewById(R.id.select_list)).get(0).performClick(); // L. Brandt
        ShadowDialog.getLatestDialog().findViewById(R.id.continue_button).performClick();
        run(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.continue_button).performClick(); // submit
        run(1500);
        List<Map<String, Object>> trades = (List<Map<String, Object>>) ((Map<String, Object>) ((Map<String, Object>) AppServer.data().get("leagues")).get("1001")).get("trades");
        assertEquals(1, trades.size());
        assertEquals("proposed", trades.get(0).get("status"));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> trade(int id, String status) {
        Map<String, Object> league = (Map<String, Object>) ((Map<String, Object>) AppServer.data().get("leagues")).get("1001");
        Map<String, Object> trade = new LinkedHashMap<>();
        trade.put("id", id);
        trade.put("traderTeamId", 3);
        trade.put("tradeeTeamId", 2);
        trade.put("traderPlayerIds", new ArrayList<>(Arrays.asList(303)));
        trade.put("tradeePlayerIds", new ArrayList<>(Arrays.asList(302)));
        trade.put("traderDropPlayerIds", new ArrayList<>());
        trade.put("tradeeDropPlayerIds", new ArrayList<>());
        trade.put("traderComments", "Receivers swap?");
        trade.put("tradeeComments", "");
        trade.put("status", status);
        trade.put("reviewEndDate", "2014-09-20T03:00:00-0400"); // read for an accepted trade
        trade.put("votesAgainst", new ArrayList<>());
        ((List<Object>) league.get("trades")).add(trade);
        return trade;
    }

    /** From the user's team, opens the trade alerts, the first trade, and takes the dialog's main action. */
    private static void review(String user, String password, int teamId) throws Exception {
        reviewWith(user, password, R.id.continue_button);
    }

    /** As review, taking the dialog's action of that button. */
    private static void reviewWith(String user, String password, int button) throws Exception {
        login(user, password);
        MyTeamActivity team = open(MyTeamActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyTeamActivity.class)
                .putExtra("leagueId", "1001"));
        team.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_alerts).performClick();
        AlertsActivity alerts = open(AlertsActivity.class, nextStarted(2000));
        alerts.getFragmentTabHost().setCurrentTab(1);
        run(1000);
        ListView trades = (ListView) alerts.findViewById(R.id.alerts_transactions_trades_list);
        actions(trades); // lays the list out
        trades.performItemClick(trades.getChildAt(0), 0, 0);
        run(1500);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        run(1500);
    }
}
