// Stand-in for Amazon Device Messaging (not served): the broadcast receiver that hands each ADM
// broadcast (REGISTRATION or RECEIVE) to the app's handler service.
package com.amazon.device.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ADMMessageReceiver extends BroadcastReceiver {
    private final Class<? extends ADMMessageHandlerBase> mHandler;

    public ADMMessageReceiver(Class<? extends ADMMessageHandlerBase> handler) {
        mHandler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(intent).setClass(context, mHandler));
    }
}
