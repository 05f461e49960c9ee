/*
 * Callback invoked with the position of the filter that was selected.
 */
package com.callerix.fantasy.core.android.interfaces;

public interface DraftActivityFilterListener {
	public void onFilterSelected(int pos);
}
