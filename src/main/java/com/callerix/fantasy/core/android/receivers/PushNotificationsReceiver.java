/*
 * Receives notification payloads through the notifications-handler library. It reads the "message"
 * and "url" strings from the bundle and posts a notification only when a user name is stored. This
 * is the same sign-in check the device-messaging handler uses.
 */
package com.callerix.fantasy.core.android.receivers;

import android.content.Context;
import android.os.Bundle;

import com.microsoft.windowsazure.notifications.NotificationsHandler;
import com.callerix.fantasy.core.android.NflFantasyLoginUser;
import com.callerix.fantasy.core.android.helpers.PushNotificationHelper;
import com.callerix.fantasy.core.android.util.Consts;

/**
 * Define a receiver so we can catch notification payload
 */
public class PushNotificationsReceiver extends NotificationsHandler {
	
	public static final String TAG = PushNotificationsReceiver.class.getSimpleName();

	@Override
    public void onReceive(Context context, Bundle bundle) { 
        String message = bundle.getString("message");
        String url = bundle.getString("url");
        
        // only show the notification when a user is signed in
		final NflFantasyLoginUser loginUser = NflFantasyLoginUser.getInstance(context);
      
        // If getUserName() returns null, the payload is ignored and only a debug line is logged.
        // Both values may be null if the bundle lacks those keys.
        if (loginUser.getUserName() != null) {
        	Consts.DEBUG_LOG(TAG, "Received Push Notification. Message: " + message + ", URL:" + url);
        	
            PushNotificationHelper.alertNotification(context, message, url);
        } else {
        	Consts.DEBUG_LOG(TAG, "User is not logged in. Yet device is registered. Hmmm. Ignoring PN.");
        }
	}
}
