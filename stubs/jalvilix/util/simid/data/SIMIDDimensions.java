// Stand-in for the video/ads SDK's SIMID dimensions (not in the tree): position and size in pixels.
package com.jalvilix.androidsdk.util.simid.data;

import org.json.JSONException;
import org.json.JSONObject;

public class SIMIDDimensions {
    public final long x;
    public final long y;
    public final long width;
    public final long height;

    public SIMIDDimensions(long x, long y, long width, long height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** A creative can take the size it asks for only within the video's area. */
    public boolean canResize(SIMIDDimensions video) {
        return video != null && x >= video.x && y >= video.y
                && x + width <= video.x + video.width && y + height <= video.y + video.height;
    }

    public static SIMIDDimensions fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new SIMIDDimensions(json.optLong("x"), json.optLong("y"), json.optLong("width"), json.optLong("height"));
    }

    public static JSONObject toJson(SIMIDDimensions d) throws JSONException {
        return d == null ? null : new JSONObject().put("x", d.x).put("y", d.y).put("width", d.width).put("height", d.height);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SIMIDDimensions)) {
            return false;
        }
        SIMIDDimensions d = (SIMIDDimensions) o;
        return x == d.x && y == d.y && width == d.width && height == d.height;
    }

    @Override
    public int hashCode() {
        return (int) (31 * (31 * (31 * x + y) + width) + height);
    }
}
