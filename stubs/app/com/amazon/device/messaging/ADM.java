// Stand-in for Amazon Device Messaging (not served): a plain registration service. startRegister makes
// a registration id, keeps it in the app's preferences and sends the REGISTRATION broadcast to this
// app, as the device's service does; startUnregister forgets it and sends the unregistration.
package com.amazon.device.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class ADM {
    public static final String ACTION_REGISTRATION = "com.amazon.device.messaging.intent.REGISTRATION";
    public static final String ACTION_RECEIVE = "com.amazon.device.messaging.intent.RECEIVE";
    public static final String EXTRA_REGISTRATION_ID = "registration_id";
    public static final String EXTRA_UNREGISTERED = "unregistered";
    public static final String EXTRA_ERROR = "error";

    private static final String PREFS = "adm_stand_in";
    private final Context mContext;

    public ADM(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getRegistrationId() {
        return prefs().getString(EXTRA_REGISTRATION_ID, null);
    }

    public void startRegister() {
        String id = getRegistrationId();
        if (id == null) {
            id = "adm-" + UUID.randomUUID();
            prefs().edit().putString(EXTRA_REGISTRATION_ID, id).commit();
        }
        mContext.sendBroadcast(new Intent(ACTION_REGISTRATION)
                .setPackage(mContext.getPackageName())
                .putExtra(EXTRA_REGISTRATION_ID, id));
    }

    public void startUnregister() {
        String id = getRegistrationId();
        prefs().edit().remove(EXTRA_REGISTRATION_ID).commit();
        mContext.sendBroadcast(new Intent(ACTION_REGISTRATION)
                .setPackage(mContext.getPackageName())
                .putExtra(EXTRA_UNREGISTERED, id));
    }
}
