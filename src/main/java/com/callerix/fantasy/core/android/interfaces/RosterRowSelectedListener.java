/*
 * Callback invoked with the NflFantasyRosterRowPlayer whose roster row was selected.
 */
package com.callerix.fantasy.core.android.interfaces;

import com.callerix.fantasy.core.android.NflFantasyRosterRowPlayer;

public interface RosterRowSelectedListener {
	public void rosterRowSelected(NflFantasyRosterRowPlayer rowPlayer);
}
