package com.callerix.fantasy.core.android.styles;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.callerix.fantasy.core.android.util.YScrollDetector;

/**
 * Custom scroll view that disallows scrolling along the x axis.
 */
public class NflScrollView extends ScrollView {

    private GestureDetector mGestureDetector;
    View.OnTouchListener mGestureListener;

    private boolean mDisableTouch = false;

    /**
     * Creates a custom scroll view given a context and attributes.
     *
     * @param context to display the custom scroll view
     * @param attrs   to apply to the scroll view
     */
    public NflScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The detector is consulted on every intercept, after ScrollView has decided.
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
        // Zero length removes the fading edges.
        this.setFadingEdgeLength(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // && binds tighter than ||, so a disabled view always intercepts, keeping touches from
        // children; otherwise it intercepts only when ScrollView and the gesture detector both
        // agree.
        return mDisableTouch || super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
    }

    /**
     * Identifies whether touch is currently disabled for this Scroll View.
     *
     * @return true if touch is disabled
     */
    public boolean isTouchDisabled() {
        return mDisableTouch;
    }

    /**
     * Sets whether touch is disabled.  When re-enabled, the touch listener is cleared after a delay.
     *
     * @param disableTouch set true to disable touch, false to enable it
     */
    public void setDisableTouch(boolean disableTouch) {
        // Disabling takes effect at once; re-enabling also schedules the removal of any touch
        // listener.
        mDisableTouch = disableTouch;

        if (!mDisableTouch) {
            // The Handler binds to the calling thread's Looper, so this must be called on a thread
            // that has one, such as the UI thread.
            Handler handler = new Handler();
            // A removal already posted still runs after 600 ms even if touch is disabled again in
            // the meantime.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setOnTouchListener(null);
                }
            }, 600);
        }
    }
}
