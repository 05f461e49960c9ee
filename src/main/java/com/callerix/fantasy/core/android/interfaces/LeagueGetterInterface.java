/*
 * Contract for components that can return the current NflFantasyLeague.
 */
package com.callerix.fantasy.core.android.interfaces;

import com.callerix.fantasy.core.android.NflFantasyLeague;

public interface LeagueGetterInterface {
	public NflFantasyLeague getLeague();
}
