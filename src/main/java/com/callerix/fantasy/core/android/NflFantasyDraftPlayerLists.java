/*
 * Indexes a draft's player list so players can be looked up by roster slot or found by name
 * prefix. The constructor fills per-slot lists of all and undrafted players from the league's
 * eligible slot ids, and a sorted map from each uppercased first and last name to its players.
 * draftPlayer takes a player out of the undrafted views and undoDraftPlayer puts it back, while
 * the all-player views stay as built. getPlayers returns the caller's list or this object's copy,
 * not new lists.
 */
package com.callerix.fantasy.core.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class NflFantasyDraftPlayerLists {
	/**
	 * TreeMap order is what lets filterPrefix answer a prefix query with one subMap range.
	 */
	private SortedMap<String, List<NflFantasyDraftPlayer>> mPlayersByName;
	private Map<Integer, List<NflFantasyDraftPlayer>> mAllPlayersByRosterSlotId = new HashMap<Integer, List<NflFantasyDraftPlayer>>();
	private Map<Integer, List<NflFantasyDraftPlayer>> mUndraftedPlayersByRosterSlotId = new HashMap<Integer, List<NflFantasyDraftPlayer>>();
	private List<NflFantasyDraftPlayer> mAllPlayers;
	private List<NflFantasyDraftPlayer> mUndraftedPlayers;
	private NflFantasyDraftLeague mLeague;
	
	public NflFantasyDraftPlayerLists(NflFantasyDraftLeague league, ArrayList<NflFantasyDraftPlayer> originalList) {
		mPlayersByName = new TreeMap<String, List<NflFantasyDraftPlayer>>();
		mLeague = league;
		mAllPlayers = originalList;
		// A shallow copy, so draftPlayer removals change this list and not originalList, while the
		// player objects stay shared.
		mUndraftedPlayers = (ArrayList<NflFantasyDraftPlayer>) originalList.clone();
		for (NflFantasyDraftPlayer player : mAllPlayers) {
			String firstName;
			String lastName;
			
			// Separate lists by roster slot id
			List<Integer> playerRosterSlotIds = mLeague.getEligibleRosterSlotIds(player.getPosition());
			for (Integer rosterSlotId : playerRosterSlotIds) {
				if (!mAllPlayersByRosterSlotId.containsKey(rosterSlotId)) mAllPlayersByRosterSlotId.put(rosterSlotId, new ArrayList<NflFantasyDraftPlayer>());
				mAllPlayersByRosterSlotId.get(rosterSlotId).add(player);
				
				if (!mUndraftedPlayersByRosterSlotId.containsKey(rosterSlotId)) mUndraftedPlayersByRosterSlotId.put(rosterSlotId, new ArrayList<NflFantasyDraftPlayer>());
				mUndraftedPlayersByRosterSlotId.get(rosterSlotId).add(player);
			}
			
			// Separate lists by first and last name
			firstName = player.getFirstName() != null ? player.getFirstName().toUpperCase() : null;
			lastName = player.getLastName() != null ? player.getLastName().toUpperCase() : null;
			
			if (firstName != null) {
				if (!mPlayersByName.containsKey(firstName)) mPlayersByName.put(firstName, new ArrayList<NflFantasyDraftPlayer>());
				mPlayersByName.get(firstName).add(player);
			}
			
			if (lastName != null) {
				if (!mPlayersByName.containsKey(lastName)) mPlayersByName.put(lastName, new ArrayList<NflFantasyDraftPlayer>());
				mPlayersByName.get(lastName).add(player);
			}
		}
	}
	
	public List<NflFantasyDraftPlayer> getPlayers(Boolean includeDrafted) {
		return (includeDrafted ? mAllPlayers : mUndraftedPlayers);
	}
	
	public List<NflFantasyDraftPlayer> getPlayersByRosterSlotId(Integer rosterSlotId, Boolean includeDrafted) {
		// Returns the internal list, or null for a slot id that no player was eligible for.
		return (includeDrafted ? mAllPlayersByRosterSlotId : mUndraftedPlayersByRosterSlotId).get(rosterSlotId);
	}
	
	/**
	 * Words split on spaces and commas; each word must prefix-match some first or last name, and
	 * the sets are intersected, so "jo sm" finds players with a name starting JO and one starting
	 * SM. A leading separator yields an empty first word, which matches every player. Order of the
	 * returned list follows HashSet iteration.
	 */
	public ArrayList<NflFantasyDraftPlayer> searchPlayers(String searchString, Boolean includeDrafted) {
		Set<NflFantasyDraftPlayer> overallResults = new HashSet<NflFantasyDraftPlayer>();
		Set<NflFantasyDraftPlayer> wordResults;
		
		String[] searchWords = searchString.split("[ ,]+");
		for (Integer i =0; i < searchWords.length; i++)	{
			String searchWord = searchWords[i];
			wordResults = new HashSet<NflFantasyDraftPlayer>();
			
			SortedMap<String, List<NflFantasyDraftPlayer>> searchResults = filterPrefix(mPlayersByName, searchWord.toUpperCase());
			for (List<NflFantasyDraftPlayer> players : searchResults.values()) wordResults.addAll(players);
			// The first word's set seeds the result; later words can only narrow it.
			if (i == 0) {
				overallResults = wordResults;
			} else {
				overallResults.retainAll(wordResults);
			}
		}
		
		if (!includeDrafted) {
			// Iterates a copy so removing from overallResults during the loop does not throw
			// ConcurrentModificationException.
			Set<NflFantasyDraftPlayer> unfilteredList = new HashSet<NflFantasyDraftPlayer>(overallResults);
			for (NflFantasyDraftPlayer player : unfilteredList) {
				if (player.isDrafted()) overallResults.remove(player);
			}
		}
		
		return new ArrayList<NflFantasyDraftPlayer>(overallResults);
	}
	
	public void draftPlayer(NflFantasyDraftPlayer player) {
		mUndraftedPlayers.remove(player);
		
		List<Integer> playerRosterSlotIds = mLeague.getEligibleRosterSlotIds(player.getPosition());
		for (Integer rosterSlotId : playerRosterSlotIds)
			mUndraftedPlayersByRosterSlotId.get(rosterSlotId).remove(player);
	}
	
	/**
	 * Inserts before the first undrafted player with a larger rank, so a list ranked [1,3,7] gets
	 * rank 5 at index 2; with no larger rank it is appended. The per-slot undrafted lists just
	 * append the player at the end.
	 */
	public void undoDraftPlayer(NflFantasyDraftPlayer player) {
		Integer playerRank = player.getDraftRank(null);
		boolean added = false;
		int i;
		for (i = 0; i < mUndraftedPlayers.size(); i++) {
			NflFantasyDraftPlayer undrafted = mUndraftedPlayers.get(i);
			if (undrafted.getDraftRank() > playerRank) {
				mUndraftedPlayers.add(i, player);
				added = true;
				break;
			}
		}
		if (!added) mUndraftedPlayers.add(player);
		
		List<Integer> playerRosterSlotIds = mLeague.getEligibleRosterSlotIds(player.getPosition());
		for (Integer rosterSlotId : playerRosterSlotIds)
			mUndraftedPlayersByRosterSlotId.get(rosterSlotId).add(player);
	}
	
	/**
	 * Returns keys in [prefix, prefix with its last character raised by one); "SMI" gives the
	 * range up to "SMJ", matching SMITH and SMILEY. An empty prefix returns the whole map, and the
	 * result is a view backed by baseMap.
	 */
	public SortedMap<String, List<NflFantasyDraftPlayer>> filterPrefix(SortedMap<String, List<NflFantasyDraftPlayer>> baseMap, String prefix) {
	  if (prefix.length() > 0) {
	    char nextLetter = (char) (prefix.charAt(prefix.length() - 1) + 1);
	    String end = new StringBuilder(prefix.substring(0, prefix.length() - 1)).append(nextLetter).toString();
	    baseMap = baseMap.subMap(prefix, end);
	  }
	  return baseMap;
	}	
}
