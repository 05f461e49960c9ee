/*
 * Callback that asks an implementer to reload its data.
 */
package com.callerix.fantasy.core.android.interfaces;

public interface RefreshListener {
	public void refreshData();
}
