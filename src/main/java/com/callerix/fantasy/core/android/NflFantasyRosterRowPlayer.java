/*
 * Models one roster slot of a league team, the player in it if there is one, and whether the user
 * may edit it. A row is built either from explicit values or from a stored JSON roster entry
 * holding rosterSlotId, playerId and isEditable. getRosterRows reads a team's roster for a week
 * and position category from NflFantasyDa and builds one row per entry. On request it drops empty
 * slots and injured reserve slots. The row's position category follows the player when there is
 * one and the slot otherwise.
 */
package com.callerix.fantasy.core.android;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Represents a team roster slot and player in a team roster
 */
public class NflFantasyRosterRowPlayer extends NflFantasyRosterRow {	
	private NflFantasyRosterSlot mRosterSlot;
	private NflFantasyPlayer mPlayer;
	private Boolean mIsEditable;
	
	public NflFantasyRosterRowPlayer(NflFantasyRosterSlot rosterSlot, NflFantasyPlayer player, Boolean isEditable) {		
		super(Type.PLAYER);
		
		mRosterSlot = rosterSlot;
		mPlayer = player;
		mIsEditable = isEditable;
		// This stores the slot's category, which getPositionCategory below uses only while the
		// slot is empty.
		mPositionCategory = mRosterSlot.getPositionCategory();
	}
	
	public NflFantasyRosterRowPlayer(NflFantasyLeague league, JSONObject rosterData) {
		super(Type.PLAYER);
		
		NflFantasyGame game = league.getGame();
		
		mRosterSlot = new NflFantasyRosterSlot(league, rosterData.optInt("rosterSlotId"));
		// optInt returns 0 when playerId is missing, so 0 is mapped to null before the value is
		// passed to getPlayer.
		Integer playerId = rosterData.optInt("playerId");
		if (playerId == 0) {
			playerId = null;
		}
		mPlayer = game.getPlayer(playerId);
		// A missing isEditable reads as false.
		mIsEditable = rosterData.optBoolean("isEditable");
		mPositionCategory = mRosterSlot.getPositionCategory();
	}
	
	public String getAbbr() {
		return mRosterSlot.getAbbr();
	}
	
	public NflFantasyRosterSlot getRosterSlot() {
		return mRosterSlot;
	}
	
	public NflFantasyPlayer getPlayer() {
		return mPlayer;
	}
	
	public Boolean isEditable() {
		return mIsEditable;
	}
	
	public Boolean isBench() {
		return mRosterSlot.isBench();
	}
	
	public Boolean isInjuredReserve() {
		return mRosterSlot.isInjuredReserve();
	}
	
	/**
	 * With includeEmptyRows false, rows whose player is null are dropped. With
	 * includeInjuredReserve false, rows in the game's injured reserve slot are dropped. The kept
	 * rows stay in the order of the stored roster array.
	 */
	public static List<NflFantasyRosterRowPlayer> getRosterRows(NflFantasyLeagueTeam leagueTeam, Integer week, String positionCategory, Boolean includeEmptyRows, Boolean includeInjuredReserve) {
		NflFantasyDa da = NflFantasyDa.getInstance();		
		NflFantasyLeague league = leagueTeam.getLeague();
		
		List<NflFantasyRosterRowPlayer> rows = new ArrayList<NflFantasyRosterRowPlayer>();		
		List<JSONObject> jsonRosterRows = da.getLeagueTeamRosterArray(league.getGame().getId(), league.getId(), leagueTeam.getId(), week, positionCategory);
		
		for (JSONObject rosterData : jsonRosterRows) {	
			NflFantasyRosterRowPlayer tempRow = new NflFantasyRosterRowPlayer(league, rosterData);
			
			if (!includeEmptyRows && tempRow.getPlayer() == null) {
				continue;
			}				
			
			NflFantasyRosterRowPlayer rosterRowPlayer = new NflFantasyRosterRowPlayer(league, rosterData);
				
			if (!includeInjuredReserve && rosterRowPlayer.getRosterSlot().isInjuredReserve()) {
				continue;
			}
			
			rows.add(rosterRowPlayer);
		}
		
		return rows;
	}
	
	@Override
	public String getPositionCategory() {
		// A filled slot reports the player's own category, which can differ from the slot's. An
		// empty slot falls back to the slot's category set in the constructor.
		return (mPlayer == null) ? super.getPositionCategory() : mPlayer.getPositionCategory();
	}	
}
