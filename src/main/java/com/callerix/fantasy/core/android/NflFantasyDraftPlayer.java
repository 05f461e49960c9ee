/*
 * Adds draft-only data to a player: draft rank, auction value, drafted flag and the pick that took
 * it. getPlayerInstance caches one object per game and player id in a static map, so every list
 * and roster sees the same drafted flag and pick.
 */
package com.callerix.fantasy.core.android;

import java.util.HashMap;
import java.util.Map;

public class NflFantasyDraftPlayer extends NflFantasyPlayer {
	/**
	 * Keyed "gameId_playerId"; getPlayerInstance is the only method shown that adds entries.
	 */
	private static Map<String, NflFantasyDraftPlayer> mInstances = new HashMap<String, NflFantasyDraftPlayer>();
	
	private NflFantasyDraftActivityPick mDraftPick;
	private Integer mDraftRank;
	private Integer mDraftAuctionValue;
	/**
	 * Starts false; NflFantasyDraftPlayerLists.searchPlayers reads it to drop drafted players.
	 */
	private Boolean mIsDrafted = false;
	
	/**
	 * Returns the same cached object as getPlayerInstance, only typed as NflFantasyPlayer.
	 */
	public static NflFantasyPlayer getInstance(NflFantasyGame game, Integer id) {
		return getPlayerInstance(game, id);
	}

	public NflFantasyDraftPlayer(NflFantasyGame game, Integer id) {
		super(game, id);
	}
	
	/**
     * Returns the cached instance for this game and player, creating it on first use.
     */
	public static NflFantasyDraftPlayer getPlayerInstance(NflFantasyGame game, Integer id) {
		String key = String.format("%d_%d", game.getId(), id);
		NflFantasyDraftPlayer newPlayer;
		if (mInstances.containsKey(key)) {
			newPlayer = mInstances.get(key);
		} else {
			newPlayer = new NflFantasyDraftPlayer(game, id);
			mInstances.put(key, newPlayer);
		}
		
		return newPlayer;
	}
	
	public Integer getDraftRank() {return mDraftRank;}
	public void setDraftRank(Integer rank) {mDraftRank = rank;}
	
	public Integer getDraftAuctionValue() {return mDraftAuctionValue;}
	public void setDraftAuctionValue(Integer auctionValue) {mDraftAuctionValue = auctionValue;}
	
	public Boolean isDrafted() {return mIsDrafted;}
	public void setDrafted(Boolean isDrafted) {mIsDrafted = isDrafted;}
	
	public NflFantasyDraftActivityPick getDraftPick() {return mDraftPick;}
	public void setDraftPick(NflFantasyDraftActivityPick pick) {mDraftPick = pick;}
}
