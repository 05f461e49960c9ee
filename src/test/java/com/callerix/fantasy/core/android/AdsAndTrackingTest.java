/*
 * Logs a user in, opens the main screen and then a player card, and lays out the card's news list.
 * It checks the first row's text for the banner slot's ad unit and page. It then joins the
 * analytics library's log lines to check the queued page view and its player-name context value.
 * The main screen has to open before the card, since that screen sets tracking up.
 */
package com.callerix.fantasy.core.android;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.adobe.mobile.Config;
import com.callerix.fantasy.core.android.activities.MainActivity;
import com.callerix.fantasy.core.android.activities.PlayerCardActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** A screen's banner slot (its ad unit and page) and its page view, sent through the analytics library. */
public class AdsAndTrackingTest extends AppTest {

    /**
     * Joins the text of every TextView in the view's tree, depth first, each followed by a
     * newline; a view that is neither text nor a group adds an empty string.
     */
    private static String texts(View view) {
        String all = view instanceof TextView ? ((TextView) view).getText() + "\n" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all += texts(((ViewGroup) view).getChildAt(i));
        }
        return all;
    }

    @Test
    public void playerCardShowsItsAdSlotAndSendsItsPageView() throws Exception {
        login("alice", "gridiron1");
        open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)); // sets tracking up
        // Debug logging is turned on before the card opens, so the library writes its hits to the
        // log that ShadowLog captures under the tag read below.
        Config.setDebugLogging(true);
        PlayerCardActivity card = open(PlayerCardActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PlayerCardActivity.class).putExtra("leagueId", "1001").putExtra("playerId", 101));
        ListView news = (ListView) card.findViewById(R.id.news_list);
        actions(news); // lays the rows out
        run(500);
        String slot = texts(news.getChildAt(0));
        assertTrue(slot, slot.contains("Ad /4595/nfl.freefantasy.mobileapp/players · fantasyapp.playerCard.playernews"));

        // The analytics library reports each hit it queues.
        String hits = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ADBMobile")) {
            hits += item.msg + "\n";
        }
        assertTrue(hits, hits.contains("pageName=fantasyapp%3AplayerCard%3Aplayernews&TrackState=pageview"));
        assertTrue(hits, hits.contains("player_name=Sam%20Archer"));
    }
}
