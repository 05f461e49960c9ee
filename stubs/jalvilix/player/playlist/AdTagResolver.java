// Stand-in for the video/ads SDK's ad tag resolver (not in the tree): fetches an ad tag URI (a VMAP
// AdTagURI or a VAST Wrapper's VASTAdTagURI) over HTTP and parses the VAST it returns.
package com.jalvilix.androidsdk.player.playlist;

import com.jalvilix.androidsdk.util.JalvilixNetwork;
import com.jalvilix.androidsdk.util.vast.VastModels;
import com.jalvilix.androidsdk.util.vast.VastParser;

public final class AdTagResolver {
    /** Wrapper redirects followed for a resolved tag. */
    static final int REDIRECT_DEPTH = 4;
    private static final int TIMEOUT_MS = 5000;

    private AdTagResolver() {
    }

    /** The document the ad tag URI answers with, or null. */
    public static String resolveAdTag(String adTagUri) {
        if (adTagUri == null || adTagUri.trim().isEmpty()) {
            return null;
        }
        return JalvilixNetwork.wgetText(adTagUri.trim(), 1, TIMEOUT_MS, TIMEOUT_MS);
    }

    public static VastModels.Vast parseVast(String xml) {
        return VastParser.getVast(xml, REDIRECT_DEPTH);
    }
}
