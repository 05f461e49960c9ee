/*
 * A plain FrameLayout that can be inflated from XML; it adds no behavior of its own.
 */
package com.callerix.fantasy.core.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holder for a video's playback controls.
 */
public class VideoControllerView extends FrameLayout {

    public VideoControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
