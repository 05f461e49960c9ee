package com.callerix.fantasy.core.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.callerix.fantasy.core.android.activities.DraftLoaderActivity;
import com.callerix.fantasy.core.android.activities.DraftMainActivity;
import com.callerix.fantasy.core.android.activities.LiveDraftLobbyActivity;
import com.callerix.fantasy.core.android.activities.LiveDraftLobbySelectDraftTypeActivity;
import com.callerix.fantasy.core.android.activities.MockDraftDirectoryActivity;
import com.callerix.fantasy.core.android.activities.MockDraftLeagueTeamsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Map;

import stubs.appserver.AppServer;

/** The drafts: the live draft lobby (closed, join, leave), mock drafts (a slot taken meanwhile, join) and a draft room. */
@SuppressWarnings("unchecked")
public class DraftsTest extends AppTest {

    private static Map<String, Object> data(String... path) {
        Map<String, Object> map = AppServer.data();
        for (String key : path) map = (Map<String, Object>) map.get(key);
        return map;
    }

    @Test
    public void lobbyClosedThenJoinAndLeave() throws Exception {
        login("alice", "gridiron1");
        data("game", "state").put("isLiveDraftLobbyOpen", false);
        LiveDraftLobbySelectDraftTypeActivity select = open(LiveDraftLobbySelectDraftTypeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveDraftLobbySelectDraftTypeActivity.class));
        select.joinAuctionDraft(null);
        run(1500);
        assertEquals("There was an error joining the live draft lobby. The live draft lobby is closed.", toast());

        data("game", "state").put("isLiveDraftLobbyOpen", true);
        select.joinAuctionDraft(null);
        Intent lobby = nextStarted(3000);
        String leagueId = lobby.getStringExtra("leagueId");
        assertEquals("auction", data("leagues", leagueId).get("lobby"));
        LiveDraftLobbyActivity room = open(LiveDraftLobbyActivity.class, lobby);
        room.leaveLeague(null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(1500);
        assertTrue(room.isFinishing());
        assertTrue(data("leagues", leagueId, "teams").isEmpty());
    }

    @Test
    public void mockDraftSlotTakenThenJoin() throws Exception {
        login("alice", "gridiron1");
        MockDraftDirectoryActivity directory = open(MockDraftDirectoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MockDraftDirectoryActivity.class));
        ListView leagues = (ListView) directory.findViewById(android.R.id.list);
        assertEquals(2, leagues.getAdapter().getCount());
        leagues.performItemClick(null, 0, 0);
        MockDraftLeagueTeamsActivity slots = open(MockDraftLeagueTeamsActivity.class, nextStarted(1000));

        data("mockDraftLeagues", "m1", "teams").put("1", 3); // carol takes slot 1 meanwhile
        ListView teams = (ListView) slots.findViewById(android.R.id.list);
        teams.performItemClick(null, 0, 0);
        run(1500);
        assertEquals("That team slot was taken. Pick another one.", toast());
        teams.performItemClick(null, 2, 2);
        Intent loader = nextStarted(3000);
        assertEquals(DraftLoaderActivity.class.getName(), loader.getComponent().getClassName());
        assertEquals(3, loader.getIntExtra("teamId", 0));
        assertEquals(1, data("mockDraftLeagues", "m1", "teams").get("3"));
    }

    @Test
    public void draftRoomPickAndChat() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0)); // the draft's sounds
        data("draftServer").put("startDelay", 0);
        data("draftServer").put("autopickDelay", 5);
        data("mockDraftLeagues", "m1", "teams").put("1", 1); // alice holds slot 1, so the first pick
        login("alice", "gridiron1");
        open(DraftLoaderActivity.class, new Intent(RuntimeEnvironment.getApplication(), DraftLoaderActivity.class)
                .putExtra("leagueId", "m1").putExtra("teamId", 1));
        DraftMainActivity room = open(DraftMainActivity.class, nextStarted(8000));
        NflFantasyDraftClient client = NflFantasyDraftClient.getInstance();
        assertTrue(client.isUserDrafting());

        ListView players = (ListView) room.findViewById(R.id.listViewPlayers);
        players.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        players.layout(0, 0, 400, 2000);
        NflFantasyDraftPlayer best = (NflFantasyDraftPlayer) players.getAdapter().getItem(1);
        players.getChildAt(1).findViewById(R.id.player_queue_select).performClick();
        run(1500);
        assertEquals(best, client.getUserTeam().getPicks().get(0).getPlayer());

        room.findViewById(R.id.activity_nav_select).performClick();
        run(500);
        type(room, R.id.post_message, "   ");
        room.findViewById(R.id.post_message_button).performClick();
        run(1000);
        assertTrue(client.getMessageActivities().isEmpty());
        type(room, R.id.post_message, "Good luck");
        room.findViewById(R.id.post_message_button).performClick();
        run(1000);
        assertEquals("Good luck", client.getMessage(0).getMessage());
        client.endDraft();
    }
}
