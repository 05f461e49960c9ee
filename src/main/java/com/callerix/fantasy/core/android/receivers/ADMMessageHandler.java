/*
 * Receives push messages through the device-messaging library and shows them as notifications. The
 * nested Receiver binds incoming broadcasts to this handler class. onMessage reads the "message"
 * and "url" extras and posts a notification only when a user name is stored. onRegistered starts
 * the app's own push registration. Unregistration and registration errors are only logged.
 */
package com.callerix.fantasy.core.android.receivers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.amazon.device.messaging.ADMMessageHandlerBase;
import com.amazon.device.messaging.ADMMessageReceiver;
import com.callerix.fantasy.core.android.NflFantasyLoginUser;
import com.callerix.fantasy.core.android.helpers.PushNotificationHelper;
import com.callerix.fantasy.core.android.util.Consts;

public class ADMMessageHandler extends ADMMessageHandlerBase {
    public static final String TAG = ADMMessageHandler.class.getSimpleName();

    /**
     * Passing the handler class to the base receiver is how delivered intents get routed to this
     * handler's callbacks.
     */
    public static class Receiver extends ADMMessageReceiver {
        public Receiver() {
            super(ADMMessageHandler.class);
        }
    }

    NotificationCompat.Builder builder;

    public ADMMessageHandler() {
        super("ADMMessageHandler");
    }

    @Override
    protected void onMessage(Intent intent) {
        final Context context = getApplicationContext();
        final Bundle extras = intent.getExtras();
        String message = extras.getString("message");
        String url = extras.getString("url");
        
        final NflFantasyLoginUser loginUser = NflFantasyLoginUser.getInstance(context);
    
        // A null user name is treated as "not signed in". In that case the message is dropped and
        // only a debug line is written.
        if (loginUser.getUserName() != null) {
        	Consts.DEBUG_LOG(TAG, "Received Push Notification. Message: " + message + ", URL:" + url);
            PushNotificationHelper.alertNotification(context, message, url);
        } else {
        	Consts.DEBUG_LOG(TAG, "User is not logged in. Yet device is registered. Hmmm. Ignoring PN.");
        }
    }

    @Override
    protected void onRegistered(String newRegistrationId) {
        // register the device for push notifications
        try{
            // Only the application context is passed to the helper; the new registration id is not
            // used here. Any exception is caught and logged, so it does not escape the callback.
            PushNotificationHelper.registerForPushNotifications(getApplicationContext());
        } catch (Exception e) {
            Log.e(TAG, "Fail onRegister: "+ e.getMessage(), e);
        }
    }

    @Override
    protected void onUnregistered(String oldRegistrationId) {
        Consts.DEBUG_LOG(TAG, "onUnregistered");
    }

    @Override
    protected void onRegistrationError(String error) {
        Log.e(TAG, "Fail onRegistrationError: "+ error);
    }
}
