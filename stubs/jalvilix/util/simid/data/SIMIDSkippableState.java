// Stand-in for the video/ads SDK's SIMID skippable state (not in the tree): SIMID 1.1's values.
package com.jalvilix.androidsdk.util.simid.data;

public enum SIMIDSkippableState {
    playerHandles, adHandles, notSkippable
}
