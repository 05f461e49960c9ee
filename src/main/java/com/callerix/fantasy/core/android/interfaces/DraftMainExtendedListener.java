package com.callerix.fantasy.core.android.interfaces;

/**
 * Receives the list position of the team the user selected.
 */
public interface DraftMainExtendedListener {
	/**
	 * Notifies the listener a team was selected.
	 */
	public void onTeamSelected(int position);
	
}
