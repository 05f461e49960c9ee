/*
 * Tests the players screen and waiver requests of league 1001 against AppServer's data. The search
 * tests type a prefix and count results, once again after a reset; the add taps a free agent and
 * checks the roster. The waiver tests clear the league's request list, build fresh requests in a
 * known order, drive the DragSortListView's moveItem and removeItem directly, and compare the ids
 * stored on the server, which ids reads in list order.
 */
package com.callerix.fantasy.core.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.callerix.fantasy.core.android.AppTest;
import com.callerix.fantasy.core.android.R;
import com.mobeta.android.dslv.DragSortListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.appserver.AppServer;

/** Players: search and an add; waiver requests listed, reordered and deleted. */
public class PlayersTest extends AppTest {

    @SuppressWarnings("unchecked")
    private static Map<String, Object> league() {
        // Returns the live map of league 1001, so changes made through it before the screens open
        // are what the app loads.
        return (Map<String, Object>) ((Map<String, Object>) AppServer.data().get("leagues")).get("1001");
    }

    @SuppressWarnings("unchecked")
    @Test
    public void searchAndAddAFreeAgent() throws Exception {
        login("alice", "gridiron1");
        PlayersActivity players = open(PlayersActivity.class, new Intent(RuntimeEnvironment.getApplication(), PlayersActivity.class)
                .putExtra("leagueId", "1001"));
        // A three-letter prefix; run waits for the search reply, which has one match.
        type(players, R.id.player_search, "Sto");
        run(1500);
        assertEquals(1, ((ListView) players.findViewById(R.id.player_search_list_view)).getAdapter().getCount());

        actions(players.findViewById(R.id.player_listview)).get(1).performClick(); // L. Stone, a free agent
        run(500);
        // The dialog's continue button confirms the add.
        ShadowDialog.getLatestDialog().findViewById(R.id.continue_button).performClick();
        run(1500);
        Map<String, Object> roster = (Map<String, Object>) ((Map<String, Object>) ((Map<String, Object>) league().get("teams")).get("1")).get("roster");
        // The add is checked by the new player's id appearing as a roster key.
        assertTrue(roster.containsKey("206"));
    }

    @Test
    public void theSameSearchAgainAfterAReset() throws Exception {
        login("alice", "gridiron1");
        PlayersActivity players = open(PlayersActivity.class, new Intent(RuntimeEnvironment.getApplication(), PlayersActivity.class)
                .putExtra("leagueId", "1001"));
        ListView results = (ListView) players.findViewById(R.id.player_search_list_view);
        type(players, R.id.player_search, "Sto");
        run(1500);
        assertEquals(1, results.getAdapter().getCount());

        // Reset empties the result list; the same search must then bring its one match back, so
        // the repeated query has to run again rather than be treated as unchanged.
        players.findViewById(R.id.player_search_reset).performClick();
        run(1000);
        assertEquals(0, results.getAdapter().getCount());
        type(players, R.id.player_search, "Sto");
        run(1500);
        assertEquals(1, results.getAdapter().getCount());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void waiverRequestsReorderedAndDeleted() throws Exception {
        List<Object> requests = (List<Object>) league().get("waiverRequests");
        // The league's requests are cleared and rebuilt so the test knows every id and its order.
        requests.clear();
        for (int id : new int[] {71, 72}) {
            Map<String, Object> request = new LinkedHashMap<>();
            request.put("id", id);
            request.put("teamId", 1);
            request.put("addPlayerId", 405);
            // Request 71 drops player 301 and the other drops 205; both add player 405 with a
            // budget of 0.
            request.put("dropPlayerId", id == 71 ? 301 : 205);
            request.put("budget", 0);
            request.put("endDate", "2014-09-19T03:00:00-0400");
            requests.add(request);
        }
        // The requests are set before login and before the alerts screen opens, so the app reads
        // the rebuilt list.
        login("alice", "gridiron1");
        AlertsActivity alerts = open(AlertsActivity.class, new Intent(RuntimeEnvironment.getApplication(), AlertsActivity.class)
                .putExtra("leagueId", "1001").putExtra("teamId", 1));
        DragSortListView list = (DragSortListView) alerts.findViewById(R.id.alerts_transactions_waivers_list);
        assertEquals(2, list.getAdapter().getCount());

        list.moveItem(0, 1); // as a drag of the first request below the second
        run(1500);
        // Moving position 0 to 1 swaps the two, so the server's order becomes 72, 71.
        assertEquals(Arrays.asList(72, 71), ids(requests));

        list.removeItem(0); // as a tap on its delete button: asks first
        run(1000);
        // button1 is the dialog's positive button; it confirms deleting request 72, first after
        // the move, which leaves 71.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        run(1500);
        assertEquals(Arrays.asList(71), ids(requests));
    }

    /** A drag of the first of three waiver requests to the bottom moves it there; the other two keep their order. */
    @SuppressWarnings("unchecked")
    @Test
    public void waiverRequestDraggedPastTwo() throws Exception {
        List<Object> requests = (List<Object>) league().get("waiverRequests");
        requests.clear();
        // Three requests this time, so the drag passes two others.
        for (int id : new int[] {71, 72, 73}) {
            Map<String, Object> request = new LinkedHashMap<>();
            request.put("id", id);
            request.put("teamId", 1);
            request.put("addPlayerId", 405);
            request.put("dropPlayerId", id == 71 ? 301 : 205);
            request.put("budget", 0);
            request.put("endDate", "2014-09-19T03:00:00-0400");
            requests.add(request);
        }
        login("alice", "gridiron1");
        AlertsActivity alerts = open(AlertsActivity.class, new Intent(RuntimeEnvironment.getApplication(), AlertsActivity.class)
                .putExtra("leagueId", "1001").putExtra("teamId", 1));
        DragSortListView list = (DragSortListView) alerts.findViewById(R.id.alerts_transactions_waivers_list);
        assertEquals(3, list.getAdapter().getCount());

        // moveItem(0, 2) takes 71 from the top to the last position: 71, 72, 73 becomes 72, 73,
        // 71.
        list.moveItem(0, 2);
        run(1500);
        assertEquals(Arrays.asList(72, 73, 71), ids(requests));
    }

    @SuppressWarnings("unchecked")
    private static List<Integer> ids(List<Object> requests) {
        List<Integer> ids = new ArrayList<>();
        for (Object request : requests) {
            ids.add(((Number) ((Map<String, Object>) request).get("id")).intValue());
        }
        return ids;
    }
}
