package com.callerix.fantasy.core.android.interfaces;

import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.styles.NflSpinnerItem;

import java.util.List;

/**
 * Each filter pairs a list of spinner options with the currently selected item. Seasons and weeks
 * also expose the current value as a boxed Integer, which may be null.
 */
public interface PlayerViewInterface {
	public List<NflSpinnerItem> getPlayerPositions();
	public NflSpinnerItem getPlayerPosition();
	
	public List<NflSpinnerItem> getPlayerStatuses();
	public NflSpinnerItem getPlayerStatus();
	
	public List<NflSpinnerItem> getStatCategories();
	public NflSpinnerItem getStatCategory();
	
	public List<NflSpinnerItem> getSeasons();
	public NflSpinnerItem getSeasonItem();
	public Integer getCurrentSeason();
	
	public List<NflSpinnerItem> getWeeks();
	public NflSpinnerItem getWeekItem();
	public Integer getCurrentWeek();
	
	public NflFantasyLeague getLeague();
	
	/**
	 * Tries to set the specified spinner's selected value based on the passed in string
	 * @param value The string to match
	 * @param spinnerItem The spinner item to modify
	 * @return Whether the spinner's selection was changed
	 */
	boolean setFilter(String value, NflSpinnerItem spinnerItem);
	/**
	 * Redraws the view after filters change.
	 */
	void updateView();
}
