package com.callerix.fantasy.core.android.styles;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports scroll changes to a single listener and calls the pause and resume hooks
 * only from API 11 on.
 */
public class NflWebView extends WebView {

    public NflWebView(Context context) {
    	super(context);
    }
    
    public NflWebView(Context context, AttributeSet attrs) {
        super(context, attrs);	
    }


	public NflWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		}

	public interface ScrollChangeListener {
	    void onScrollChange(int l, int t);
	}
	
	protected ScrollChangeListener mScrollChangeListener;
	
	public void setScrollChangeListener(ScrollChangeListener listener) {
	    mScrollChangeListener = listener;
	}
    
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
	    super.onScrollChanged(l, t, oldl, oldt);
	    // Runs after the superclass has updated its state. Only the new offsets reach the
	    // listener; the old ones are dropped.
	    if(mScrollChangeListener != null) mScrollChangeListener.onScrollChange(l, t);
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onResume() {
		//only implement onResume and the like for Honeycomb and up.
		//keep pre-Honeycomb at default
		if(Build.VERSION.SDK_INT >=11){
			// Below API 11 nothing is called, so pausing and resuming do nothing there.
			super.onResume();
			}
		}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onPause(){
		//only implement onResume and the like for Honeycomb and up.  
		//keep pre-Honeycomb at default
		if(Build.VERSION.SDK_INT >=11){
			super.onPause();
			}
		}
	
 }
