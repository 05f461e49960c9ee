// Stand-in for the video/ads SDK's interaction listener (not in the tree): told when the user lifts a
// touch on the control bar.
package com.jalvilix.androidsdk.util;

public interface InteractionListener {
    void onTouchUp();
}
