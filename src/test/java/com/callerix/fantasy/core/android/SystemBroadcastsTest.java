/*
 * Sends broadcasts and callbacks that come from the system and checks what the app does with them.
 * A push that arrives before a login posts nothing. After a login and registration, a push posts a
 * notification whose tap intent opens MainActivity with the pushed link as its data. The other
 * tests configure a newly created widget, read the referrer context data that the analytics
 * library saves, and read the data saved on a memory trim back into a new DataHash.
 */
package com.callerix.fantasy.core.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.callerix.fantasy.core.android.activities.MainActivity;
import com.callerix.fantasy.core.android.helpers.PushNotificationHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowNotificationManager;

/** What the system delivers to the app: a pushed message, the home-screen widget, the install referrer. */
public class SystemBroadcastsTest extends LeagueTest {

    /**
     * Sends the receive broadcast with its message and link extras, then runs the looper so the
     * receiver can finish its work and post the notification.
     */
    private static void push(String message, String url) throws InterruptedException {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("message", message).putExtra("url", url));
        run(200);
    }

    @Test
    public void pushedMessagePostsANotificationThatOpensItsLinkOnlyWhenLoggedIn() throws Exception {
        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        push("Ignored", "nflff://app/league/1001");
        // No user is logged in yet, so nothing is posted.
        assertEquals(0, notifications.size());

        login("alice", "gridiron1");
        PushNotificationHelper.registerForPushNotifications(RuntimeEnvironment.getApplication()); // as the login screen does
        run(500);
        push("Your matchup is live", "nflff://app/league/1001/team/1/gamecenter");
        Notification posted = notifications.getAllNotifications().get(0);
        assertEquals("Your matchup is live", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("nflff://app/league/1001/team/1/gamecenter", tap.getDataString());
    }

    @Test
    public void configuredWidgetWelcomesTheUser() throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        // createWidget binds a new widget id to the provider and layout; the configure activity
        // receives that id through the standard extra.
        int id = widgets.createWidget(NflFantasyWidgetProvider.class, R.layout.widget);
        Activity configure = Robolectric.buildActivity(NflFantasyWidgetConfigure.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        type(configure, R.id.input_nfl_username, "alice");
        configure.findViewById(R.id.btn_save_configuration).performClick();

        // Saving sets a successful result and updates the widget's views, which greet the name
        // that was typed.
        assertEquals(Activity.RESULT_OK, shadowOf(configure).getResultCode());
        assertEquals("Welcome alice", ((TextView) widgets.getViewFor(id).findViewById(R.id.welcome)).getText().toString());
    }

    @Test
    public void installReferrerReachesAdobe() throws Exception {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=news&utm_campaign=fall"));
        run(500);
        // The analytics library keeps referrer context data as JSON in its own shared preferences.
        // The empty default makes a missing entry fail the contains check, and only the campaign
        // value is checked.
        String saved = RuntimeEnvironment.getApplication().getSharedPreferences("APP_MEASUREMENT_CACHE", 0)
                .getString("ADMS_Referrer_ContextData_Json_String", "");
        assertTrue(saved, saved.contains("fall"));
    }

    @Test
    public void trimmedMemorySavesTheLoadedDataForTheNextStart() throws Exception {
        login("alice", "gridiron1");
        ((NflFantasyApplication) RuntimeEnvironment.getApplication())
                .onTrimMemory(android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        // TRIM_MEMORY_UI_HIDDEN makes the application save its loaded data. A fresh DataHash reads
        // that data back, and the current game id key shows it was written.
        DataHash saved = new DataHash();
        saved.readPersistenData(RuntimeEnvironment.getApplication());
        assertTrue(saved.containsKey("systemConfig:currentGameId"));
    }
}
