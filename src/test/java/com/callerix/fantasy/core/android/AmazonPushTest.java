/*
 * Sets the device manufacturer, registers a logged-in user for push and reads the hub's stored
 * template registration to check that it carries an ADM handle. It then sends the ADM receive
 * broadcast and checks the posted notification's text and the link in its tap intent. The services
 * helper runs after each step, because the receivers only queue service starts, and Robolectric
 * doesn't run those by itself.
 */
package com.callerix.fantasy.core.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.callerix.fantasy.core.android.helpers.PushNotificationHelper;
import com.microsoft.windowsazure.messaging.NotificationHub;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/** Push on an Amazon device: ADM's registration reaches the hub, and its handler posts a pushed message. */
public class AmazonPushTest extends AppTest {

    /** Runs the services the app started (ADM's receiver hands each broadcast to the handler service). */
    @SuppressWarnings("unchecked")
    private static void services() throws Exception {
        run(200);
        Intent started;
        // Drains the queue of started services: each one is built from its class name, created and
        // given one start command. The looper then runs, so a service that starts another is
        // picked up on the next pass.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Robolectric.buildService((Class<? extends Service>) Class.forName(started.getComponent().getClassName()),
                    started).create().startCommand(0, 1);
            run(300);
        }
    }

    @Test
    public void admRegistersWithTheHubAndItsMessagePostsTheNotification() throws Exception {
        // Set before registering, so the push helper sees an Amazon device.
        ShadowBuild.setManufacturer("Amazon");
        login("alice", "gridiron1");
        PushNotificationHelper.registerForPushNotifications(RuntimeEnvironment.getApplication());
        services();
        NflFantasyEnvironment env = NflFantasyEnvironment.getInstance();
        String registration = new NotificationHub(env.getMsAzureNotificationHub(), env.getMsAzureServiceBus(),
                RuntimeEnvironment.getApplication()).getTemplateRegistration(PushNotificationHelper.ALERT_TEMPLATE_NAME);
        assertTrue(registration, registration.contains("\"pnsHandle\":\"adm-"));

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.amazon.device.messaging.intent.RECEIVE")
                .putExtra("message", "Trade offer").putExtra("url", "nflff://app/league/1001"));
        services();
        Notification posted = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Trade offer", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("nflff://app/league/1001", shadowOf(posted.contentIntent).getSavedIntent().getDataString());
    }
}
