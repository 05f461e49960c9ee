/*
 * Represents a league roster slot by its slot id. The slot's count, abbreviation, position
 * category and bench or injured reserve status are looked up from the league and its game on each
 * call. It also holds a list of players assigned to it. isRoom compares that list's size with the
 * league's count for the slot, and isValid decides whether a given player may go in it.
 */
package com.callerix.fantasy.core.android;

import java.util.ArrayList;

/**
 * Represents a single or multiple players in a team roster slot, including settings for the roster slot
 */
public class NflFantasyRosterSlot {
	private Integer mRosterSlotId;
	private NflFantasyLeague mLeague;
	private NflFantasyGame mGame;
	
	/**
	 * addPlayer appends without checking room, validity or duplicates, and removePlayer removes
	 * the first equal entry.
	 */
	private ArrayList<NflFantasyPlayer> mPlayers = new ArrayList<NflFantasyPlayer>();
	
	public NflFantasyRosterSlot(NflFantasyLeague league, Integer rosterSlotId) {
		mLeague = league;
		mGame = league.getGame();
		mRosterSlotId = rosterSlotId;
	}
	
	public Integer getId() {
		return mRosterSlotId;
	}
	
	public NflFantasyLeague getLeague() {
		return mLeague;
	}
	
	public Integer getCount() {
		// This is the number of players the league allows in this slot.
		return mLeague.getRosterSlotNumber(mRosterSlotId);
	}
	
	public ArrayList<NflFantasyPlayer> getPlayers() {
		return mPlayers;
	}
	
	public String getAbbr() {
		return mGame.getRosterSlotAbbr(mRosterSlotId);
	}
	
	public String getPositionCategory() {
		return mGame.getRosterSlotPositionCategory(mRosterSlotId);
	}
	
	public Boolean isBench() {
		return (mGame.getBenchRosterSlotId() == mRosterSlotId) ? true : false;
	}
	
	public Boolean isInjuredReserve() {
		return (mGame.getInjuredReserveRosterSlotId() == mRosterSlotId) ? true : false;
	}
	
	public void addPlayer(NflFantasyPlayer player) {
		mPlayers.add(player);
	}
	
	public void removePlayer(NflFantasyPlayer player) {
		mPlayers.remove(player);
	}		
	
	public Boolean isRoom() {
		// For example, with a count of 2 and one player added there is room; after a second player
		// is added there is not.
		return (mPlayers.size() < getCount()) ? true : false;
	}
	
	public Boolean isValid(NflFantasyPlayer player) {		
		// The injured reserve slot accepts any player with reserve status, whatever the position.
		// Every other slot checks the player's position against the game's rules for this slot id.
		return isInjuredReserve() ? Boolean.valueOf(player.isReserveStatus()) : mGame.isPlayerPositionValidForRosterSlot(player.getPosition(), mRosterSlotId);		
	}
	
	public Boolean contains(NflFantasyPlayer player) {
		return mPlayers.contains(player);
	}
}
