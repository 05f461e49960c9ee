/*
 * Base row of a team roster list, either a player row or a position category header, that builds
 * its table column groups lazily and can be sent through a Parcel. writeToParcel flattens a row
 * into six fields in a fixed order: type value, position category, league id, roster slot id,
 * player id and editable flag. CREATOR reads them back in that same order and rebuilds the row
 * against the default game instance. Header rows carry only their type and category; their league
 * id is null and their numeric fields are 0.
 */
package com.callerix.fantasy.core.android;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.callerix.fantasy.core.android.helpers.TableDataColumnGroup;
import com.callerix.fantasy.core.android.helpers.TableDataHelper;

import java.util.List;

/**
 * Represents a Player Roster Row or a Category Header Row on a Team Roster screen
 */
public class NflFantasyRosterRow implements Parcelable {
	/**
	 * The int value is written to the Parcel and CREATOR reads it back as an index into values(),
	 * so each value must equal the constant's position: PLAYER 0, CATEGORY_HEADER 1.
	 */
	public enum Type {
		PLAYER(0),
		CATEGORY_HEADER(1);				
		
		private int mValue;
		Type(int value) {
	      mValue = value; 
	    }
		
		public int getValue() {
			return mValue;
		}
	}		
	
	protected Type mType;
	protected String mPositionCategory;
	/**
	 * Cached column groups; this stays null until the first getColumnGroups call builds them.
	 */
	protected List<TableDataColumnGroup> mColumnGroups = null;
	
	public NflFantasyRosterRow(Type type) {
		mType = type;
	}
	
	public Type getType() {
		return mType;
	}
	
	public String getPositionCategory() {
		return mPositionCategory;
	}
	
	public List<TableDataColumnGroup> getColumnGroups(Context context, NflFantasyLeague league, String statCategory, Integer season, Integer week) {				
		// Only the first call's arguments take effect: later calls return the cached list even if
		// the league, stat category, season or week differ.
		if (mColumnGroups == null) {
			mColumnGroups = TableDataHelper.getPlayersColumns(context, league, statCategory, getPositionCategory(), season, week);
		}
		
		return mColumnGroups;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		String leagueId = null;
		Integer rosterSlotId = 0;
		Integer playerId = 0;
		Integer isEditable = 0;
		
		// Only player rows have slot, player and editable data, and the cast relies on every
		// PLAYER row being an NflFantasyRosterRowPlayer.
		if (mType == Type.PLAYER) {
			NflFantasyRosterRowPlayer rosterRow = (NflFantasyRosterRowPlayer)this;
			
			leagueId = rosterRow.getRosterSlot().getLeague().getId();
			rosterSlotId = rosterRow.getRosterSlot().getId();
				
			NflFantasyPlayer player = rosterRow.getPlayer();
			// 0 stands for an empty slot, and CREATOR turns it back into a null player.
			playerId = (player != null) ? player.getId() : 0;
			
			isEditable = rosterRow.isEditable() ? 1 : 0;
		}			
		
		dest.writeInt(mType.getValue());
		dest.writeString(getPositionCategory());
		dest.writeString(leagueId);
		dest.writeInt(rosterSlotId);
		dest.writeInt(playerId);
		dest.writeInt(isEditable);		
	}
	
	public static final Parcelable.Creator<NflFantasyRosterRow> CREATOR = new Parcelable.Creator<NflFantasyRosterRow>() {
		@Override
		public NflFantasyRosterRow createFromParcel(Parcel in) {
			Type t = Type.values()[in.readInt()];
			
			String positionCategory = in.readString();
			String leagueId = in.readString();
			Integer rosterSlotId = in.readInt();
			Integer playerId = in.readInt();
			Boolean isEditable = (in.readInt() != 0);
			
			NflFantasyGame game = NflFantasyGame.getDefaultInstance();
			// A player row gets a new roster slot, looked up by league id on the default game. A
			// player id of 0 yields a null player, so an empty slot written with playerId 0 comes
			// back with getPlayer() returning null.
			return (t == Type.CATEGORY_HEADER) ? new NflFantasyRosterRowHeader(game, positionCategory) : new NflFantasyRosterRowPlayer(new NflFantasyRosterSlot(game.getLeague(leagueId), rosterSlotId), (playerId != 0) ? game.getPlayer(playerId) : null, isEditable);
		}

		@Override
		public NflFantasyRosterRow[] newArray(int size) {
			return new NflFantasyRosterRow[size];
		}
	};
}
