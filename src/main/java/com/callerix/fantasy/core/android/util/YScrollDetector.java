package com.callerix.fantasy.core.android.util;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener that accepts a scroll that is more vertical than horizontal.
 */
public class YScrollDetector extends GestureDetector.SimpleOnGestureListener {

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return Math.abs(distanceY) > Math.abs(distanceX);
	}
}
