/*
 * Turns numeric DRM key status codes into readable names; getStatusName only forwards to
 * describeStatus, and callers must handle the null result for any code outside 0 to 5.
 */
package com.valsafen.android.internal.drm2;

import org.jetbrains.annotations.NotNull;

public final class DrmUtil {
    @NotNull
    public static final String DEFAULT_DRM_SESSION_TAG = "DefaultDrmSession";

    public static final String getStatusName(int status) {
        return describeStatus(status);
    }

    // Maps a DRM key status code to its name, or null for an unknown code.
    public static final String describeStatus(int status) {
        String name;
        switch(status) {
            case 0:
                name = "usable";
                break;
            case 1:
                name = "expired";
                break;
            case 2:
                name = "output-restricted";
                break;
            case 3:
            // Codes 3 and 5 share one name, so the result cannot tell them apart.
            case 5:
                name = "status-pending";
                break;
            case 4:
                name = "internal-error";
                break;
            default:
                name = null;
        }

        return name;
    }
}
