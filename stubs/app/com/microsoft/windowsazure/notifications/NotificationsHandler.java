// Stand-in for the Azure notifications handler library (com.microsoft.windowsazure.notifications, not
// served): the base class whose onReceive gets each pushed message's data.
package com.microsoft.windowsazure.notifications;

import android.content.Context;
import android.os.Bundle;

public class NotificationsHandler {
    public void onReceive(Context context, Bundle bundle) {
    }

    public void onRegistered(Context context, String gcmRegistrationId) {
    }

    public void onUnregistered(Context context, String gcmRegistrationId) {
    }
}
