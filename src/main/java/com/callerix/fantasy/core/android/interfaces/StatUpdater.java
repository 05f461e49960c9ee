package com.callerix.fantasy.core.android.interfaces;

import com.callerix.fantasy.core.android.NflFantasyStatUpdater;

/**
 * Allows the NflFantasyStatUpdater to callback the updateStats method.
 *
 */
public interface StatUpdater {
	/**
	 * Called back by NflFantasyStatUpdater with the status of an update.
	 */
	public void updateStats(NflFantasyStatUpdater.StatUpdateStatus status);
}
