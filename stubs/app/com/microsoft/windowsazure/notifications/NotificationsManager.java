// Stand-in for the Azure notifications handler library (com.microsoft.windowsazure.notifications, not
// served): remembers which handler class gets the pushed messages that NotificationsBroadcastReceiver
// receives.
package com.microsoft.windowsazure.notifications;

import android.content.Context;

public class NotificationsManager {
    static final String PREFS = "azure_notifications";
    static final String KEY_HANDLER = "handlerClass";
    static final String KEY_SENDER = "senderId";

    /**
     * Only stores the sender id and handler class; the library also registers with GCM and calls
     * the handler's onRegistered, which never happens here.
     */
    public static void handleNotifications(Context context, String gcmAppId,
                                           Class<? extends NotificationsHandler> notificationsHandlerClass) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_SENDER, gcmAppId)
                .putString(KEY_HANDLER, notificationsHandlerClass.getName())
                .commit();
    }

    static NotificationsHandler getHandler(Context context) {
        String name = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_HANDLER, null);
        if (name == null) {
            return null;
        }
        try {
            return (NotificationsHandler) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("handler " + name, e);
        }
    }
}
