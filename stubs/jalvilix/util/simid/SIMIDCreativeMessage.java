// Stand-in for the video/ads SDK's SIMID creative message (not in the tree): a message the creative
// posts, with its args read into the type its message type carries (SIMID 1.1).
package com.jalvilix.androidsdk.util.simid;

import com.jalvilix.androidsdk.util.simid.arguments.SIMIDCreativeClickThruArgs;
import com.jalvilix.androidsdk.util.simid.arguments.SIMIDCreativeNavigationArgs;
import com.jalvilix.androidsdk.util.simid.arguments.SIMIDCreativeRejectArgs;
import com.jalvilix.androidsdk.util.simid.arguments.SIMIDCreativeReportTrackingArgs;
import com.jalvilix.androidsdk.util.simid.arguments.SIMIDCreativeRequestResizeArgs;
import com.jalvilix.androidsdk.util.simid.arguments.SIMIDCreativeResolveArgs;
import com.jalvilix.androidsdk.util.simid.arguments.SIMIDVolumeChangeArgs;
import com.jalvilix.androidsdk.util.simid.base.SIMIDBaseArgs;
import com.jalvilix.androidsdk.util.simid.base.SIMIDBaseMessage;

import org.json.JSONObject;

public class SIMIDCreativeMessage extends SIMIDBaseMessage {
    private final SIMIDBaseArgs args;

    public SIMIDCreativeMessage(JSONObject json) {
        super(json);
        switch (type) {
            case "resolve":
                args = new SIMIDCreativeResolveArgs(jsonArgs);
                break;
            case "reject":
            case "SIMID:Creative:fatalError":
                args = new SIMIDCreativeRejectArgs(jsonArgs);
                break;
            case "SIMID:Creative:requestResize":
                args = new SIMIDCreativeRequestResizeArgs(jsonArgs);
                break;
            case "SIMID:Creative:clickThru":
                args = new SIMIDCreativeClickThruArgs(jsonArgs);
                break;
            case "SIMID:Creative:requestNavigation":
                args = new SIMIDCreativeNavigationArgs(jsonArgs);
                break;
            case "SIMID:Creative:requestChangeVolume":
                args = new SIMIDVolumeChangeArgs(jsonArgs);
                break;
            case "SIMID:Creative:reportTracking":
                args = new SIMIDCreativeReportTrackingArgs(jsonArgs);
                break;
            default:
                args = new SIMIDBaseArgs(jsonArgs);
        }
    }

    public SIMIDBaseArgs getArgs() {
        return args;
    }

    @Override
    public String toString() {
        return "SIMIDCreativeMessage{type=" + type + ", messageId=" + messageId + ", args=" + jsonArgs + "}";
    }
}
