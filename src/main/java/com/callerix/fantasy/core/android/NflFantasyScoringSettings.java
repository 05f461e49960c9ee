/*
 * Loads a league's scoring settings from NflFantasyDa once, in the constructor. The settings are
 * the fractional points flag, the negative points flag and a point modifier for each of the
 * league's scoring stat ids. The getters then serve these cached values without further lookups.
 */
package com.callerix.fantasy.core.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Scoring settings of a league: whether fractional and negative points are used,
 * and the point modifier of each scoring stat id
 */
public class NflFantasyScoringSettings {
    public static final String TAG = NflFantasyScoringSettings.class.getSimpleName();
	
	private Boolean mIsFractionalPts;
	private Boolean mIsNegativePts;
		
	private Map<Integer, Float> statModifiers = new HashMap<Integer, Float>();
	
	public NflFantasyScoringSettings(NflFantasyLeague league) {
		NflFantasyDa da = NflFantasyDa.getInstance();
		NflFantasyGame game = league.getGame();
		
		mIsFractionalPts = da.getLeagueScoringIsFractionalPts(game.getId(), league.getId());
		mIsNegativePts = da.getLeagueScoringIsNegativePts(game.getId(), league.getId());
		
		List<Integer> statIds = league.getScoringStatIds();
		
		for (Integer statId : statIds) {
			Float statModifier = da.getLeagueScoringStatModifier(game.getId(), league.getId(), statId);
			
			// Stats without a stored modifier are left out. getStatIds can therefore return fewer
			// ids than the league lists, and getStatModifier returns null for the missing ones.
			if (statModifier != null) {
				statModifiers.put(statId, statModifier);
			}
		}
	}
	
	public boolean isFractionalPts() {
		return mIsFractionalPts;
	}
	
	public boolean isNegativePts() {
		return mIsNegativePts;
	}
	
	public List<Integer> getStatIds() {
		// This returns a fresh list in HashMap key order, not in the league's stat order, and
		// changing it does not affect the map.
		return new ArrayList<Integer>(statModifiers.keySet());
	}
	
	public Float getStatModifier(Integer statId) {
		return statModifiers.get(statId);
	}
}
