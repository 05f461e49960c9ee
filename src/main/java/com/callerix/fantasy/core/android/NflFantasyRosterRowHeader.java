package com.callerix.fantasy.core.android;

/**
 * Represents a position category header row in the Team Roster screen
 */
public class NflFantasyRosterRowHeader extends NflFantasyRosterRow {
	private NflFantasyGame mGame;
	
	public NflFantasyRosterRowHeader(NflFantasyGame game, String positionCategory) {
		super(Type.CATEGORY_HEADER);
		
		mGame = game;
		mPositionCategory = positionCategory;
	}
	
	/**
	 * Looks up the display name from the game on each call, using the stored category code.
	 */
	public String getPositionCategoryName() {
		return mGame.getPositionCategoryName(mPositionCategory);
	}
}
