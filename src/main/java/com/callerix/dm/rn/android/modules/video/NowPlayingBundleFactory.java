/*
 * Builds an Android Bundle for a now-playing entry. buildBundle copies an optional React Native
 * map into a fresh WritableNativeMap, adds the store id string, and converts the result with
 * Arguments.toBundle. createBundle is the public entry point and only delegates to it.
 */
package com.callerix.dm.rn.android.modules.video;

import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

public abstract class NowPlayingBundleFactory {
    public static final Bundle createBundle(String str, ReadableMap readableMap) {
        return buildBundle(str, readableMap);
    }

    static final Bundle buildBundle(String str, ReadableMap readableMap) {
        WritableNativeMap writableNativeMap = new WritableNativeMap();
        if (readableMap != null) {
            writableNativeMap.merge(readableMap);
        }
        // This runs after the merge, so it overwrites any nowPlayingStoreId key that the caller's
        // map held.
        writableNativeMap.putString("nowPlayingStoreId", str);
        return Arguments.toBundle(writableNativeMap);
    }

    // Falls back to no extra map when bit 2 of the mask is set.
    static Bundle buildBundle$default(String str, ReadableMap readableMap, int mask, Object unused) {
        return buildBundle(str, (mask & 2) != 0 ? null : readableMap);
    }
}
