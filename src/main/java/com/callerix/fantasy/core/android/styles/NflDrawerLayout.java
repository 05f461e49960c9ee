/*
 * Extends DrawerLayout to filter which touches it takes from its children and to drop events on
 * which the parent throws. Interception combines the parent's own decision with a GestureDetector
 * driven by XScrollDetector. While touch is disabled through setDisableTouch, every event is
 * intercepted, so children get none.
 */
package com.callerix.fantasy.core.android.styles;

import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.callerix.fantasy.core.android.util.XScrollDetector;

public class NflDrawerLayout extends DrawerLayout {
    private static final String TAG = NflDrawerLayout.class.getSimpleName();
    private GestureDetector mGestureDetector;
    private boolean mDisableTouch = false;
    View.OnTouchListener mGestureListener;

    public NflDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new XScrollDetector());
        setFadingEdgeLength(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Exceptions from the parent's handling are logged and the event is reported as unhandled.
        // Only that single event is lost, and the app does not crash.
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException iae) {
            Log.e(TAG, "onInterceptTouchEvent: caught fatal error skipping this event and moving on");
            return false;
        } catch (ArrayIndexOutOfBoundsException oobe) {
            Log.e(TAG, "onInterceptTouchEvent: caught fatal error skipping this event and moving on");
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if ( !mDisableTouch ) {
            try {
                // The detector's result is autoboxed. A true result hands the decision entirely to
                // the parent.
                Boolean isHorizontal = mGestureDetector.onTouchEvent(ev);
                if ( isHorizontal ) {
                    return super.onInterceptTouchEvent(ev);
                }
                // Otherwise the layout intercepts only when the parent wants to and the detector
                // also returns true for this event.
                if (super.onInterceptTouchEvent(ev) && (mGestureDetector.onTouchEvent(ev) == true)) {
                    return true;
                } else {
                    return false;
                }
            } catch (IllegalArgumentException iae) {
                Log.e(TAG, "onInterceptTouchEvent: caught fatal error skipping this event and moving on");
                return false;
            }
        } else {
            // touch disabled: swallow all events so children don't receive them
            return true;
        }
    }
    
    public boolean isTouchDisabled(){
    	return mDisableTouch;
    }
    
    /**
     * Re-enabling touch also clears any OnTouchListener on this layout after a 600 ms delay, while
     * disabling leaves the listener alone. The no-argument Handler binds to the calling thread's
     * looper, so this must be called on a looper thread such as the UI thread.
     */
    public void setDisableTouch(boolean disableTouch){
    	mDisableTouch = disableTouch;
    	
    	if ( !mDisableTouch ){
    		Handler handler = new Handler();
    		handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					//set touch listener back to null
					setOnTouchListener(null);
				}
			}, 600);
    	}
    }
}
