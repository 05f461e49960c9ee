// Stand-in for the video/ads SDK's engine (com.jalvilix.androidsdk.internal.EventDispatcher, not in the
// tree): the JalvilixSDK instance that getInstance returns. It hands published events to the app's
// listeners and offers a plain video API (PlainVideoAPI) with no player behind it.
package com.jalvilix.androidsdk.internal;

import android.content.Context;
import android.os.Bundle;

import com.jalvilix.androidsdk.core.EventHub;
import com.jalvilix.androidsdk.integration.JalvilixGlobals;
import com.jalvilix.androidsdk.integration.JalvilixSDK;
import com.jalvilix.androidsdk.util.AnvtLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class EventDispatcher extends JalvilixSDK implements EventHub {
    private final JalvilixGlobals.JalvilixVideoEventListener videoListener;
    private final JalvilixGlobals.JalvilixDataEventListener dataListener;
    private final Map<String, String> imaAdTagParameters = new HashMap<>();
    private boolean closed;

    public EventDispatcher(Context context, JalvilixGlobals.JalvilixVideoEventListener videoListener,
                           JalvilixGlobals.JalvilixDataEventListener dataListener) {
        this.videoListener = videoListener;
        this.dataListener = dataListener;
        synchronized (JalvilixSDK.class) {
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }
        }
        video = new PlainVideoAPI();
    }

    public void dispatchVideoEvent(JalvilixGlobals.VideoEvent event, Bundle bundle) {
        if (videoListener != null && !closed) {
            videoListener.onVideoEvent(event, bundle);
        }
    }

    public void dispatchInternalEvent(InternalEvent event, Bundle bundle) {
        AnvtLog.d("EventDispatcher", "internal event " + event + " " + bundle);
    }

    public void dispatchDataEvent(JalvilixGlobals.DataEvent event, String key, Bundle bundle) {
        if (dataListener != null && !closed) {
            dataListener.onDataEvent(event, key, bundle);
        }
    }

    public Map<String, String> getImaAdTagParameters() {
        return imaAdTagParameters;
    }

    @Override
    public boolean close() {
        if (closed) {
            return false;
        }
        video.stop();
        closed = true;
        return true;
    }

    @Override
    public void onPause() {
        video.pause();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        close();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void replaceImaAdTagParameters(Map<String, String> params) {
        imaAdTagParameters.clear();
        if (params != null) {
            imaAdTagParameters.putAll(params);
        }
    }
}
