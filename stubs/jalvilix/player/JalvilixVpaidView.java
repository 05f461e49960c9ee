// Stand-in for the video/ads SDK's VPAID ad view (not in the tree): VPAID creatives are not run here,
// so it is a plain, empty view that the player layout holds.
package com.jalvilix.androidsdk.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class JalvilixVpaidView extends FrameLayout {
    public JalvilixVpaidView(Context context) {
        super(context);
    }

    public JalvilixVpaidView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
