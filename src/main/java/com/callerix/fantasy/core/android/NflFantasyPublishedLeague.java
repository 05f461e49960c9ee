/*
 * Models a published league as a game plus a league id; every attribute is fetched through the
 * shared NflFantasyDa instance on each call rather than stored. Objects are cached per
 * game-and-league key, so repeated requests return the same instance. getPublishedLeagues turns
 * the ids kept from search results into these cached objects, and getTotalPublishedLeaguesCount
 * reads the matching total.
 */
package com.callerix.fantasy.core.android;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NflFantasyPublishedLeague {

	@SuppressWarnings("unused")
	private static String TAG = "NflFantasyPublishedLeague";

	private static Map<String, NflFantasyPublishedLeague> mInstances = new HashMap<String, NflFantasyPublishedLeague>();

	/** class instance data */
	private String mLeagueId;
	private NflFantasyGame mGame;
	private NflFantasyDa mDa;

	/** private constructor */
	private NflFantasyPublishedLeague(NflFantasyGame game, String leagueId) {
		mLeagueId = leagueId;
		mGame = game;
		mDa = NflFantasyDa.getInstance();
	}

	/**
	 * public factory method.
	 */
	public static NflFantasyPublishedLeague getInstance(NflFantasyGame game, String leagueId) {
		// For game id 3 and league id "abc" the key is "3_abc"; a null game throws here.
		String key = String.format("%d_%s", game.getId(), leagueId);
		// A new object is made only on a cache miss, so all callers for one key share it.
		if (! mInstances.containsKey(key)) {
			mInstances.put(key, new NflFantasyPublishedLeague(game, leagueId));
		}
		return mInstances.get(key);
	}

	public static List<NflFantasyPublishedLeague> getPublishedLeagues(NflFantasyGame game) {
		NflFantasyDa da = NflFantasyDa.getInstance();
		// Database method to retrieve all Published League ID's
		List<String> pLeagueIds = da.getPublishedLeagueIdsFromSearchResults(game.getId());
		List<NflFantasyPublishedLeague> pLeagues = new ArrayList<NflFantasyPublishedLeague>();
		// The result keeps the order in which the data layer returned the ids.
		for (String leagueId : pLeagueIds) {
			pLeagues.add(NflFantasyPublishedLeague.getInstance(game, leagueId));
		}
		return pLeagues;
	}
	
	public static Integer getTotalPublishedLeaguesCount(NflFantasyGame game) {
		NflFantasyDa da = NflFantasyDa.getInstance();
		// Database method to retrieve Total Count for Published Leagues
		Integer totalCount = da.getPublishedLeagueTotalCountFromSearchResults(game.getId());
		return totalCount;
	}

	/**
	 * Represent a Model object as a String
	 */
	@Override
	public String toString() {
		// Produces id, a space, then name, e.g. "abc My League"; a null name appends the text
		// "null".
		return new StringBuilder().append(getId()).append(" ")
				.append(getName()).toString();
	}

	/* PUBLISHED LEAGUE ATTRIBUTES */
	public String getId() {
		return mLeagueId;
	}

	public NflFantasyGame getGame() {
		return mGame;
	}

	public String getName() {
		return mDa.getPublishedLeagueName(mGame.getId(), getId());
	}

	public String getNote() {
		return mDa.getPublishedLeagueNote(mGame.getId(), getId());
	}

	public String getScoring() {
		return mDa.getPublishedLeagueScoring(mGame.getId(), getId());
	}

	public String getPositions() {
		return mDa.getPublishedLeaguePositions(mGame.getId(), getId());
	}

	public Integer getNumTeams() {
		return mDa.getPublishedLeagueNumTeams(mGame.getId(), getId());
	}

	public Integer getMaxTeams() {
		return mDa.getPublishedLeagueMaxTeams(mGame.getId(), getId());
	}

	public String getDraftType() {
		return mDa.getPublishedLeagueDraftType(mGame.getId(), getId());
	}

	public String getDraftFormat() {
		return mDa.getPublishedLeagueDraftFormat(mGame.getId(), getId());
	}

	public Date getDraftDateTime() throws ParseException {
		// The stored draft date string is parsed by NflFantasyWebservice.getDate, and any
		// ParseException is passed to the caller.
		return NflFantasyWebservice.getDate(mDa.getPublishedLeagueDraftDateTime(mGame.getId(), getId()));
	}

}
