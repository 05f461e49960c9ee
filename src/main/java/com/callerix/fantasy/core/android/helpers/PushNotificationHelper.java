/*
 * Registers the device for push alerts and shows those alerts. Registration gets a device ID from
 * ADM on Amazon devices or from GCM elsewhere. It then registers an alert template with an Azure
 * Notification Hub, tagged with the user's push token. That token is stored in shared preferences
 * so the same token is not registered twice, and unregistering removes both the template and the
 * stored token. Both network paths run on one shared single-thread executor, while a one-time
 * dialog points a user to notification settings and incoming alerts become tappable system
 * notifications that open the main activity on the alert's URL.
 */
package com.callerix.fantasy.core.android.helpers;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import com.amazon.device.messaging.ADM;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.microsoft.windowsazure.messaging.NotificationHub;
import com.microsoft.windowsazure.notifications.NotificationsManager;
import com.callerix.fantasy.core.android.NflFantasyApplication;
import com.callerix.fantasy.core.android.NflFantasyEnvironment;
import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyLoginUser;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.activities.EditNotificationsActivity;
import com.callerix.fantasy.core.android.activities.MainActivity;
import com.callerix.fantasy.core.android.receivers.PushNotificationsReceiver;
import com.callerix.fantasy.core.android.util.Consts;
import com.callerix.fantasy.core.android.util.UiUtil;

public class PushNotificationHelper {
    public static final String TAG = PushNotificationHelper.class.getSimpleName();
    /**
     * Shared preferences file that holds the last token registered with the hub, under the key
     * below; the presence of that token is what lets registerWithAzure skip a repeat registration.
     */
    public static final String PUSH_NOTIFICATION_PREFERENCES = "com.callerix.fantasy.core.android.PUSH_NOTIFICATION_PREFERENCES";

    public static final String PUSH_NOTIFICATION_USER_TOKEN = "userToken";
    public static final String ALERT_TEMPLATE_NAME = "alertTemplate";

    public static final String NOTIFICATION_TITLE = "NFL Fantasy Alert";
    /**
     * Static and shared by every alertNotification call; it is the id handed to the notification
     * manager, so it decides which earlier notification a new one replaces.
     */
    public static int notificationId = 0;

    // Register and unregister share this one thread, so they run in the order they were started,
    // without queueing behind the app's own tasks on AsyncTask's serial executor.
    private static final Executor PUSH_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Does nothing when the user has no push token. On an Amazon device without an ADM
     * registration ID it only starts ADM registration and returns, so the hub registration does
     * not happen on this call; otherwise it goes straight to registerWithAzure.
     */
    public static void registerForPushNotifications(Context context) {
        NflFantasyLoginUser user = NflFantasyLoginUser.getInstance(context);
        String userToken = user.getPushNotificationToken();

        Consts.DEBUG_LOG(TAG, "Push Notification Token: " + userToken);

        if (userToken != null) {
            if (UiUtil.isDeviceAmazon()) {
                ADM adm = new ADM(context);
                String registrationId = adm.getRegistrationId();
                if (registrationId == null) {
                    // ADM Registration ID is null.  Register with ADM then...
                    adm.startRegister();
                    Consts.DEBUG_LOG(TAG, "ADM Registration Id is null. Registering with ADM...");
                } else {
                    registerWithAzure(context, userToken);
                }
            } else {
                registerWithAzure(context, userToken);
            }
        }
    }

    /**
     * Returns at once, and the work runs on the push executor. The token is the tag for the hub
     * template and is compared with the stored one, so it must be non-null: a null would throw
     * inside the task and be caught there.
     */
    public static void registerWithAzure(final Context context, final String pushNotificationToken) {
        final NflFantasyEnvironment env = NflFantasyEnvironment.getInstance();
        AsyncTask<Object, Object, Object> task = new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                Consts.DEBUG_LOG(TAG, "push notification register async start");
                try {
                    // The ID comes from whichever messaging service the device uses, and a null ID
                    // ends the task before anything is sent to the hub.
                    String registrationId = null;
                    if (UiUtil.isDeviceAmazon()) {
                        ADM adm = new ADM(context);
                        registrationId = adm.getRegistrationId();
                    } else {
                        String GCM_PROJECT_NUMBER = env.getGcmProjectNumber();
                        // Route incoming notifications to the receiver
                        NotificationsManager.handleNotifications(context, GCM_PROJECT_NUMBER, PushNotificationsReceiver.class);

                        // Register to Google Server
                        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
                        // gcm.register blocks until it has an ID or throws, so this call has to
                        // stay on the background thread.
                        registrationId = gcm.register(GCM_PROJECT_NUMBER);
                    }

                    if (registrationId == null) {
                        Consts.DEBUG_LOG(TAG, "Registration ID is null. No go with Azure Registration");
                        return null;
                    }
                    Consts.DEBUG_LOG(TAG, "Registration ID: " + registrationId);

                    // Register to Azure Notification Hub
                    String connectionString = env.getMsAzureServiceBus();

                    NotificationHub hub = new NotificationHub(env.getMsAzureNotificationHub(),
                            connectionString, context);

                    // Only register when the stored user token differs from the current one
                    SharedPreferences mainPrefs = context.getSharedPreferences(PUSH_NOTIFICATION_PREFERENCES, 0);
                    String existingUserToken = mainPrefs.getString(PUSH_NOTIFICATION_USER_TOKEN, null);
                    // This check comes after the device ID is fetched, so the GCM registration and
                    // receiver hookup still run on every call; only the hub template registration
                    // is skipped when the token is unchanged.
                    if (pushNotificationToken.equals(existingUserToken)) {
                        Consts.DEBUG_LOG(TAG, "This device is already registered with the current user token. No need to register template.");
                        return null;
                    }

                    // register the alert template, tagged with the user token
                    hub.registerTemplate(registrationId, ALERT_TEMPLATE_NAME, "{ \"data\": { \"message\": \"$(message)\", \"url\": \"$(url)\" } }", pushNotificationToken);

                    // save the new user token on success
                    SharedPreferences.Editor ed = mainPrefs.edit();
                    // The token is saved only after registerTemplate returns. A failed
                    // registration therefore leaves the old value in place, and a later call tries
                    // again.
                    ed.putString(PUSH_NOTIFICATION_USER_TOKEN, pushNotificationToken);
                    ed.commit();
                } catch (Exception e) {
                    // Any failure is returned as the task's result rather than thrown; nothing
                    // here reads that result, and the stored token stays as it was.
                    return e;
                }
                Consts.DEBUG_LOG(TAG, "push notification register async end");
                return null;
            }
        };
        // Runs on the push executor, as unregisterFromPushNotifications does, so a register and an
        // unregister started close together run in the order they were started.
        task.executeOnExecutor(PUSH_EXECUTOR, null, null, null);
    }

    /**
     * Uses the application context, so it can be called without an activity. The ADM unregister
     * starts on the caller's thread before the hub task is queued.
     */
    public static void unregisterFromPushNotifications() {
        NflFantasyEnvironment env = NflFantasyEnvironment.getInstance();
        String connectionString = env.getMsAzureServiceBus();
        final Context context = NflFantasyApplication.getApp();

        if (UiUtil.isDeviceAmazon()) {
            ADM adm = new ADM(context);
            adm.startUnregister();
        }

        final NotificationHub hub = new NotificationHub(env.getMsAzureNotificationHub(), connectionString, context);

        AsyncTask<Object, Object, Object> task = new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                Consts.DEBUG_LOG(TAG, "push notification unregister async start");

                try {
                    // Removes the template by the same name that registerWithAzure registers it
                    // under.
                    hub.unregisterTemplate(ALERT_TEMPLATE_NAME);
                    Consts.DEBUG_LOG(TAG, "alertTemplate unregistered.");

                    SharedPreferences mainPrefs = context.getSharedPreferences(PUSH_NOTIFICATION_PREFERENCES, 0);
                    SharedPreferences.Editor ed = mainPrefs.edit();
                    // Clearing the stored token means the next registerWithAzure call registers
                    // the template again, even for the same user token.
                    ed.remove(PUSH_NOTIFICATION_USER_TOKEN);
                    ed.commit();
                } catch (Exception e) {
                    return e;
                }
                Consts.DEBUG_LOG(TAG, "push notification unregister async end");
                return null;
            }
        };
        task.executeOnExecutor(PUSH_EXECUTOR, null, null, null);
    }

    /**
     * Shown at most once per user: nothing happens on Amazon devices, for a null user, or once the
     * viewed flag is set. The team is read only if the user taps the positive button.
     */
    public static void showMyTeamPushNotificationPromo(final Context context, final NflFantasyLoginUser user, final NflFantasyLeagueTeam team) {
        if (UiUtil.isDeviceAmazon()) {
            // The promo is not shown on Amazon devices
            return;
        }
        if (user != null && !user.getMyTeamPushNotificationPromoViewed()) {
            new AlertDialog.Builder(context)
                    .setIcon(R.drawable.ic_launcher)
                    .setTitle("Welcome to your team!")
                    .setMessage("We can notify you about important Fantasy events, like trade proposals and injured players on your team.")
                    .setPositiveButton("Let's go!", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent pushNotifications = new Intent(context, EditNotificationsActivity.class);
                            pushNotifications.putExtra("leagueId", team.getLeague().getId());
                            pushNotifications.putExtra("teamId", team.getId());
                            pushNotifications.putExtra("appId", "1000");
                            context.startActivity(pushNotifications);
                        }
                    })
                    .setNegativeButton("No Thanks.", null)
                    .show();

            // Set right after show() returns rather than in a click handler, so dismissing the
            // dialog or choosing "No Thanks." also counts as viewed.
            user.setMyTeamPushNotificationPromoViewed();
        }
    }

    /**
     * Posts one notification whose tap opens MainActivity with the parsed URL as the intent data.
     * The message serves as both the collapsed text and the expanded big text.
     */
    public static void alertNotification(Context context, String message, String urlString) {
        Uri url = Uri.parse(urlString);

        Intent applicationActivityIntent = new Intent(context, MainActivity.class);
        applicationActivityIntent.setData(url);
        // Intents that differ in data are distinct PendingIntents, so each URL gets its own. A
        // repeated URL reuses the existing one (immutable, as SDK 31+ requires).
        PendingIntent appIntent = PendingIntent.getActivity(context, 0, applicationActivityIntent, PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setContentTitle(NOTIFICATION_TITLE)
                        .setContentText(message)
                        .setContentIntent(appIntent);

        // Cycle through a small range of notification ids
        notificationId++;
        // Ids run 1 through 10, then 11 wraps to 0, so eleven ids (0 to 10) are used in turn; the
        // twelfth alert reuses the first alert's id and replaces it if that one is still shown.
        if (notificationId > 10) notificationId = 0;

        Consts.DEBUG_LOG(TAG, "Notification ID: " + notificationId);
        Notification n = mBuilder.build();
        // Assigning the field replaces any flags build() set with auto-cancel alone, so tapping
        // the notification also removes it.
        n.flags = Notification.FLAG_AUTO_CANCEL;

        // Gets an instance of the NotificationManager service
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(notificationId, n);
    }
}
