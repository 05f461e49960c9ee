// Stand-in for the VR video widget (com.google.vr.sdk.widgets.video.VrVideoView, refused here): a
// plain view the player shows in place of the 360-degree video view; it renders nothing.
package com.google.vr.sdk.widgets.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VrVideoView extends FrameLayout {
    public VrVideoView(Context context) {
        super(context);
    }

    public VrVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
