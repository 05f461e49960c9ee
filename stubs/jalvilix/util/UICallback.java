// Stand-in for the video/ads SDK's player UI callback (not in the tree): the events the player views
// report to the engine.
package com.jalvilix.androidsdk.util;

import android.os.Bundle;

public interface UICallback {
    enum UIEvent {
        PLAY_BUTTON_CLICK, GO_LIVE_REQUEST, CC_BUTTON_CLICK, FULLSCREEN_BUTTON_CLICK, UI_INTERRACT, SEEK_REQUEST,
        CONTROL_BAR_AUTO_HIDE_CHANGED, OVERLAY_BUTTON_CLICK, VIDEO_VIEW_CLICK, VIDEO_VIEW_ENTER_KEY_PRESS, SWIPE,
        DIALOG_DISMISSED, CC_TRACK_SELECTED, CC_TRACK_SELECTED_BY_USER, CC_TRACK_SELECTED_NONE
    }

    void onUIEvent(UIEvent event, Bundle info);
}
