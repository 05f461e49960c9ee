/*
 * Checks where deep links lead for a logged-in user and that the support form needs input before
 * it sends. target resolves a link through DeepLinkHelper and keeps just the simple class name of
 * the chosen activity.
 */
package com.callerix.fantasy.core.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.callerix.fantasy.core.android.AppTest;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.helpers.DeepLinkHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import stubs.appserver.AppServer;

/** Deep links to the screens of a user's league (an unknown league goes home), and the support form. */
public class LinksAndFeedbackTest extends AppTest {

    private static String target(String link) {
        Intent intent = DeepLinkHelper.getIntent(RuntimeEnvironment.getApplication(), Uri.parse(link));
        // The regex is greedy and removes everything up to the last dot, so a short name such as
        // .activities.LeagueHomeActivity becomes LeagueHomeActivity.
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @SuppressWarnings("unchecked")
    @Test
    public void deepLinksAndFeedback() throws Exception {
        // Login comes first, since the links are resolved against the user's leagues.
        login("alice", "gridiron1");
        assertEquals("LeagueHomeActivity", target("nflff://app/league/1001"));
        assertEquals("MyTeamActivity", target("nflff://app/league/1001/team/2"));
        assertEquals("PlayersActivity", target("nflff://app/league/1001/players"));
        // League 9999 is not one of the user's, so the link falls back to the home screen.
        assertEquals("FantasyHomeActivity", target("nflff://app/league/9999"));

        CustomerSupportFeedbackActivity support = open(CustomerSupportFeedbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomerSupportFeedbackActivity.class));
        // An empty form is not sent: the screen stays open.
        support.findViewById(R.id.customer_support_submit).performClick();
        run(1000);
        assertFalse(support.isFinishing());
        type(support, R.id.customer_support_subject, "Scores");
        type(support, R.id.customer_support_message, "My points look low.");
        support.findViewById(R.id.customer_support_submit).performClick();
        run(1500);
        assertTrue(support.isFinishing());
        List<Map<String, Object>> sent = (List<Map<String, Object>>) AppServer.data().get("feedback");
        // The last entry in the server's feedback list holds the subject just typed.
        assertEquals("Scores", sent.get(sent.size() - 1).get("messageSubject"));
    }
}
