package com.callerix.fantasy.core.android.interfaces;

import android.view.View;

/**
 * Both callbacks receive the clicked view, so one handler can serve several buttons.
 */
public interface DraftMainListener {
	/**
	 * Notifies the listener a player filter was selected.
	 * @param v The view that was clicked.
	 */
	public void onSelectPlayerFilter(View v);
	
	/**
	 * Notifies the listener the advice button was clicked.
	 * @param v The view that was clicked.
	 */
	public void onSelectAdvice(View v);

}
