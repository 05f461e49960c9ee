// Stand-in for the video/ads SDK's stream key service (not reachable here): it refuses every key
// reference, so encrypted stream cues are not decoded.
package com.jalvilix.androidsdk.internal.keys;

public final class KeyFetcher {
    private KeyFetcher() {
    }

    public static String fetchKey(String keyRef) {
        return null;
    }
}
