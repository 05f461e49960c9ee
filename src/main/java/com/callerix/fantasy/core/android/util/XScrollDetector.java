package com.callerix.fantasy.core.android.util;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener that accepts a scroll that is more horizontal than vertical.
 */
public class XScrollDetector extends GestureDetector.SimpleOnGestureListener {

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return Math.abs(distanceX) > Math.abs(distanceY);
	}
}
