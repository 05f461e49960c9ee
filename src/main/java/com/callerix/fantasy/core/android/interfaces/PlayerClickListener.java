package com.callerix.fantasy.core.android.interfaces;

import com.callerix.fantasy.core.android.NflFantasyPlayer;

public interface PlayerClickListener {
	/**
	 * Notifies the listener a player was selected.
	 */
	public void onPlayerClick(NflFantasyPlayer player, Boolean isGameCenter);
}
