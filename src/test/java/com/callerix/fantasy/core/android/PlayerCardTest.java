package com.callerix.fantasy.core.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.callerix.fantasy.core.android.activities.PlayerCardActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Player card: info with the owner, the player's news, videos and week stats from the server, in their tabs. */
public class PlayerCardTest extends LeagueTest {

    @Test
    public void showsInfoNewsAndVideos() throws Exception {

        loginWithLeagues("alice", "gridiron1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerCardActivity.class)
                .putExtra("leagueId", "1001").putExtra("playerId", 101);
        PlayerCardActivity card = open(PlayerCardActivity.class, intent);
        run(1500);

        assertEquals("Sam Archer", text(card, R.id.player_name));
        assertEquals("Owner: Alice's Aces", text(card, R.id.player_owner)); // texts in words, arguments in place
        assertTrue(text(card, R.id.player_game_info).startsWith("Week 3: BOS, ")); // his game this week, from the details: opponent and kickoff
        assertEquals(2 + 1, ((ListView) card.findViewById(R.id.news_list)).getAdapter().getCount()); // two items and the ad

        ((TabHost) card.findViewById(R.id.player_details_tabhost)).setCurrentTabByTag("video");
        run(500);
        ListView videos = (ListView) card.findViewById(R.id.video_list);
        assertNotNull(videos); // its first row is the ad
        TextView title = (TextView) videos.getAdapter().getView(1, null, videos).findViewById(R.id.video_title);
        assertEquals("Archer's long touchdown pass", title.getText().toString());

        ((TabHost) card.findViewById(R.id.player_details_tabhost)).setCurrentTabByTag("stats");
        run(500);
        ListView weeks = (ListView) card.findViewById(R.id.week_stat_list);
        assertEquals("1 DEN W 30-12", week(weeks, 2)); // under the ad and the header: week, opponent, result
        assertEquals("4 - Bye", week(weeks, 5)); // his team's bye week
    }

    private static String week(ListView weeks, int position) {
        ViewGroup cells = (ViewGroup) weeks.getAdapter().getView(position, null, weeks).findViewById(R.id.locked_layout);
        return ((TextView) cells.getChildAt(0)).getText() + " " + ((TextView) cells.getChildAt(1)).getText() + " " + ((TextView) cells.getChildAt(2)).getText();
    }
}
