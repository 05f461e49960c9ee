/*
 * Callback for a filter toggle, carrying its new checked state and its index.
 */
package com.callerix.fantasy.core.android.interfaces;

public interface DraftPlayerFilterListener {
	public void onFilterChanged(boolean isChecked, int filterIndex);
}
