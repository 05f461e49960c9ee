/*
 * Turns React Native extras plus a store id into an Android Bundle for the item now playing, and
 * the public factory simply delegates to the builder.
 */
package com.callerix.dm.rn.android.modules.video;

import android.os.Bundle;

import app.extensions.ReadableMapExtKt;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

public abstract class NowPlayingBundles {

    public static final Bundle createNowPlayingBundle(
            String storeId,
            ReadableMap extras) {

        return buildNowPlayingBundle(storeId, extras);
    }

    // Copies the extras and adds the store id of the item now playing.
    static final Bundle buildNowPlayingBundle(
            String storeId,
            ReadableMap extras) {

        WritableNativeMap map = new WritableNativeMap();
        if (extras != null) {
            map.merge(extras);
        }
        // Put after the merge, so it overrides a same-named key from the extras, and with null
        // extras it is the only entry.
        map.putString("nowPlayingStoreId", storeId);
        return ReadableMapExtKt.toBundle(map);
    }

}
