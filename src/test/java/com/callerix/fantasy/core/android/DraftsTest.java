/*
 * Drives the draft screens against AppServer and changes its data mid-test through data, which
 * walks the server's nested maps by key. The lobby and mock-draft tests flip a flag or fill a team
 * slot, then check the app's toast, the next started activity and the server-side result. The
 * draft-room tests first set the draft server's delays and put the logged-in user in slot 1. Each
 * of them ends by calling endDraft on the shared draft client.
 */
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
import com.callerix.fantasy.core.android.activities.PlayerCardActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Map;

import stubs.appserver.AppServer;

/** The drafts: the live draft lobby (closed, join, leave), mock drafts (each format's tab, a slot taken meanwhile, join), a draft room, an auction win and a rejoin, a whole mock draft, and a standard then an auction mock draft in one session. */
@SuppressWarnings("unchecked")
public class DraftsTest extends AppTest {

    /**
     * Casts one level per key without checks; with no keys it returns the root map. An absent key
     * gives null, so the next step or the caller's put then fails with a NullPointerException.
     */
    private static Map<String, Object> data(String... path) {
        Map<String, Object> map = AppServer.data();
        for (String key : path) map = (Map<String, Object>) map.get(key);
        return map;
    }

    @Test
    public void lobbyClosedThenJoinAndLeave() throws Exception {
        login("alice", "gridiron1");
        // The lobby is shut before the first join, so that join gets the error toast; reopening it
        // below lets the same screen join.
        data("game", "state").put("isLiveDraftLobbyOpen", false);
        LiveDraftLobbySelectDraftTypeActivity select = open(LiveDraftLobbySelectDraftTypeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveDraftLobbySelectDraftTypeActivity.class));
        select.joinAuctionDraft(null);
        run(1500);
        assertEquals("There was an error joining the live draft lobby. The live draft lobby is closed.", toast());

        data("game", "state").put("isLiveDraftLobbyOpen", true);
        select.joinAuctionDraft(null);
        // The join starts the lobby activity. Its intent's league id is then looked up in the
        // server data to check that the league was put in the auction lobby.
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
        // The auction tab lists only m2, and the game model has no standard leagues yet; they
        // appear only after the switch to the standard tab.
        directory.switchTab(directory.findViewById(R.id.mock_draft_auction));
        run(1500);
        assertEquals(1, leagues.getAdapter().getCount());
        assertEquals("m2", ((NflFantasyMockDraftLeague) leagues.getAdapter().getItem(0)).getId());
        assertTrue(NflFantasyMockDraftLeague.getLeaguesByFormat(NflFantasyGame.getDefaultInstance(), NflFantasyMockDraftLeague.DraftFormat.STANDARD).isEmpty());
        directory.switchTab(directory.findViewById(R.id.mock_draft_standard));
        run(1500);
        assertEquals("m1", ((NflFantasyMockDraftLeague) leagues.getAdapter().getItem(0)).getId());
        leagues.performItemClick(null, 0, 0);
        MockDraftLeagueTeamsActivity slots = open(MockDraftLeagueTeamsActivity.class, nextStarted(1000));

        // The slot is filled on the server after the slots screen has loaded, so the screen still
        // shows it free. Picking position 0 must fail with the toast; position 2 then joins, and
        // the server records the user under slot 3.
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
        // Every media source reports a 1000 ms duration with no preparation delay, so the draft's
        // sounds can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0)); // the draft's sounds
        // A start delay of 0 begins the draft at once. The nonzero autopick delay leaves the first
        // pick to the click below rather than to autopick, unlike the autopick test, which sets it
        // to 0.
        data("draftServer").put("startDelay", 0);
        data("draftServer").put("autopickDelay", 5);
        data("mockDraftLeagues", "m1", "teams").put("1", 1); // alice holds slot 1, so the first pick
        login("alice", "gridiron1");
        open(DraftLoaderActivity.class, new Intent(RuntimeEnvironment.getApplication(), DraftLoaderActivity.class)
                .putExtra("leagueId", "m1").putExtra("teamId", 1));
        // The loader ends by starting the room; up to 8 s are allowed for that hand-over.
        DraftMainActivity room = open(DraftMainActivity.class, nextStarted(8000));
        NflFantasyDraftClient client = NflFantasyDraftClient.getInstance();
        assertTrue(client.isUserDrafting());

        ListView players = (ListView) room.findViewById(R.id.listViewPlayers);
        // Measured and laid out so that row views exist. Row 1 is the first player under the
        // list's header, and its queue button is the one clicked.
        players.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        players.layout(0, 0, 400, 2000);
        NflFantasyDraftPlayer best = (NflFantasyDraftPlayer) players.getAdapter().getItem(1);
        players.getChildAt(1).findViewById(R.id.player_queue_select).performClick();
        run(1500);
        // Slot 1 drafts first, so the clicked player becomes the user's first pick.
        assertEquals(best, client.getUserTeam().getPicks().get(0).getPlayer());
        PlayerCardActivity card = open(PlayerCardActivity.class, new Intent(RuntimeEnvironment.getApplication(), PlayerCardActivity.class)
                .putExtra("leagueId", "m1").putExtra("playerId", best.getId()).putExtra("fromDraft", true));
        // Opened from a draft, the card names the mock league's team as the owner, formatted
        // through the app's owner string.
        assertEquals(card.getString(R.string.player_info_owner, "Team 1"), text(card, R.id.player_owner)); // the mock league's owner

        room.findViewById(R.id.activity_nav_select).performClick();
        run(500);
        // A message made only of spaces is not posted, so the message list stays empty until the
        // real text below.
        type(room, R.id.post_message, "   ");
        room.findViewById(R.id.post_message_button).performClick();
        run(1000);
        assertTrue(client.getMessageActivities().isEmpty());
        type(room, R.id.post_message, "Good luck");
        room.findViewById(R.id.post_message_button).performClick();
        run(1000);
        assertEquals("Good luck", client.getMessage(0).getMessage());

        room.findViewById(R.id.roster_nav_select).performClick(); // the roster team picker
        run(500);
        room.findViewById(R.id.rosters_team_dropdown).performClick();
        run(500);
        assertEquals(4, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.team_list)).getAdapter().getCount());
        client.endDraft();
    }

    @Test
    public void auctionWinThenRejoin() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        data("draftServer").put("startDelay", 0);
        data("draftServer").put("autopickDelay", 5);
        // With a bid time of 1, a nomination that nobody outbids closes within the run(2500) that
        // follows.
        data("draftServer").put("timePerBid", 1);
        data("mockDraftLeagues", "m2", "teams").put("1", 1); // alice nominates first
        login("alice", "gridiron1");
        Intent loader = new Intent(RuntimeEnvironment.getApplication(), DraftLoaderActivity.class).putExtra("leagueId", "m2").putExtra("teamId", 1);
        open(DraftLoaderActivity.class, loader);
        DraftMainActivity room = open(DraftMainActivity.class, nextStarted(8000));
        ListView players = (ListView) room.findViewById(R.id.listViewPlayers);
        players.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        players.layout(0, 0, 400, 2000);
        players.getChildAt(1).findViewById(R.id.player_queue_select).performClick(); // nominated at $1, nobody bids more
        run(2500);
        NflFantasyDraftClient client = NflFantasyDraftClient.getInstance();
        // A win at 1 leaves 199, so the team started with 200.
        assertEquals(199, (int) client.getUserTeam().getRemainingAuctionBudget());

        client.endDraft(); // back in the room: the history's win is taken off the starting budget once
        open(DraftLoaderActivity.class, loader);
        open(DraftMainActivity.class, nextStarted(8000));
        // The rejoined room rebuilds the team from the draft's history; 199 rather than 198 shows
        // that the win was taken off only once.
        assertEquals(199, (int) client.getUserTeam().getRemainingAuctionBudget());
        client.endDraft();
    }

    @Test
    public void mockDraftOnAutopickRunsToItsEnd() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        data("draftServer").put("startDelay", 3);
        // An autopick delay of 0, together with autopick turned on below, lets every pick happen
        // without input.
        data("draftServer").put("autopickDelay", 0);
        data("mockDraftLeagues", "m1", "teams").put("1", 1);
        login("alice", "gridiron1");
        open(DraftLoaderActivity.class, new Intent(RuntimeEnvironment.getApplication(), DraftLoaderActivity.class)
                .putExtra("leagueId", "m1").putExtra("teamId", 1));
        DraftMainActivity room = open(DraftMainActivity.class, nextStarted(8000));
        Shadows.shadowOf(room).clickMenuItem(R.id.action_settings);
        run(500);
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("League rules", ((android.widget.TextView) settings.findViewById(R.id.draft_settings_league_rules)).getText().toString());
        settings.findViewById(R.id.draft_settings_autopick_btn).performClick(); // autopick on

        NflFantasyDraftClient client = NflFantasyDraftClient.getInstance();
        // Polls at most 100 times of 200 ms, about 20 s, until the client reports POSTDRAFT; the
        // assert after the loop fails if it never does.
        for (int i = 0; i < 100 && client.getDraftStatus() != NflFantasyDraftClient.DraftStatus.POSTDRAFT; i++) run(200);
        assertEquals(NflFantasyDraftClient.DraftStatus.POSTDRAFT, client.getDraftStatus()); // the seed's 21 players fill the 20 places
        assertTrue(client.getUserTeam().isRosterFull());
        client.endDraft();
    }

    @Test
    public void standardThenAuctionMockDraftInOneSession() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        data("draftServer").put("startDelay", 3);
        data("draftServer").put("autopickDelay", 0);
        data("mockDraftLeagues", "m1", "teams").put("1", 3); // carol: the standard draft's first pick, the auction's first nomination
        data("mockDraftLeagues", "m2", "teams").put("1", 3);
        login("carol", "fieldgoal3");
        NflFantasyDraftClient client = NflFantasyDraftClient.getInstance();
        DraftMainActivity room = mockDraftRoom("m1");
        room.onAutopickChanged(true); // the draft settings' toggle
        for (int i = 0; i < 100 && client.getDraftStatus() != NflFantasyDraftClient.DraftStatus.POSTDRAFT; i++) run(200);
        // Back after the draft asks for confirmation; its positive button closes the standard
        // room, so the next room can open and the client reports the auction format.
        room.onBackPressed(); // the draft is over: leave the room
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        mockDraftRoom("m2");
        assertEquals(NflFantasyDraftClient.DraftFormat.AUCTION, client.getDraftFormat());
        client.endDraft();
    }

    /** The mock draft's room, reached through its loader (slot 1), with the whole player list. */
    private static DraftMainActivity mockDraftRoom(String leagueId) throws Exception {
        open(DraftLoaderActivity.class, new Intent(RuntimeEnvironment.getApplication(), DraftLoaderActivity.class)
                .putExtra("leagueId", leagueId).putExtra("teamId", 1));
        DraftMainActivity room = open(DraftMainActivity.class, nextStarted(8000));
        // The shared client must now hold this league, not the one from an earlier room in the
        // same test.
        assertEquals(leagueId, NflFantasyDraftClient.getInstance().getLeague().getId());
        assertEquals(1 + 21, ((ListView) room.findViewById(R.id.listViewPlayers)).getAdapter().getCount()); // its header and the seed's players
        return room;
    }
}
