/*
 * Forwards each received broadcast intent to the analytics library's referrer processing, and does
 * nothing else.
 */
package com.callerix.fantasy.core.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.adobe.mobile.Analytics;

public class GPBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Analytics.processReferrer(context, intent);
    }
}
