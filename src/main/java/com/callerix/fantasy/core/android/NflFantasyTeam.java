/*
 * Minimal team contract: an id and its owning league.
 */
package com.callerix.fantasy.core.android;

public interface NflFantasyTeam {
	Integer getId();
	NflFantasyLeague getLeague();
}
