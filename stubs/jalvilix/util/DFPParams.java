// Stand-in for the video/ads SDK's DFP parameter registry (not in the tree): the keys DFPConfig has set.
package com.jalvilix.androidsdk.util;

import java.util.LinkedHashSet;
import java.util.Set;

public final class DFPParams {
    public static final Set<String> dfpParams = new LinkedHashSet<>();

    private DFPParams() {
    }
}
