/*
 * Checks the league home and message posting for league 1001. Confirming the pre-activation prompt
 * is written to the league's settings in AppServer's data, the feed shows at least two items, and
 * the post screen sends only when its text is not empty. The posted message is the first entry of
 * the league's feed list.
 */
package com.callerix.fantasy.core.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.callerix.fantasy.core.android.AppTest;
import com.callerix.fantasy.core.android.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import stubs.appserver.AppServer;

/** League home: the feed, the manager's pre-activation prompt, and posting (empty text sends nothing). */
public class LeagueHomeTest extends AppTest {

    @SuppressWarnings("unchecked")
    @Test
    public void feedPromptAndPost() throws Exception {
        login("alice", "gridiron1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeagueHomeActivity.class).putExtra("leagueId", "1001");
        LeagueHomeActivity home = open(LeagueHomeActivity.class, intent);
        // The prompt is the latest dialog right after the screen opens.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(1500);
        Map<String, Object> league = (Map<String, Object>) ((Map<String, Object>) AppServer.data().get("leagues")).get("1001");
        assertEquals(true, ((Map<String, Object>) league.get("settings")).get("isPreActivate"));
        assertTrue(((ListView) home.findViewById(R.id.feed_listview)).getAdapter().getCount() >= 2);

        PostMessageActivity post = open(PostMessageActivity.class, new Intent(home, PostMessageActivity.class)
                .putExtra("leagueId", "1001").putExtra("teamId", 1));
        // With the body still empty, posting leaves the screen open.
        post.postMessage(null);
        run(1000);
        assertFalse(post.isFinishing());
        type(post, R.id.message_body, "Anyone for a trade?");
        post.postMessage(null);
        run(1500);
        assertTrue(post.isFinishing());
        // The league map read above is live, so it shows the post without being fetched again.
        List<Map<String, Object>> feed = (List<Map<String, Object>>) league.get("feed");
        assertEquals("Anyone for a trade?", feed.get(0).get("body"));
    }
}
