// Stand-in for the Azure notifications handler library (com.microsoft.windowsazure.notifications, not
// served): receives the push broadcast (com.google.android.c2dm.intent.RECEIVE) and hands its data to
// the handler given to NotificationsManager.handleNotifications.
package com.microsoft.windowsazure.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationsBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationsHandler handler = NotificationsManager.getHandler(context);
        if (handler != null && intent.getExtras() != null) {
            handler.onReceive(context, intent.getExtras());
        }
    }
}
