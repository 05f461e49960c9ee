/*
 * Holds one team's draft state: its pick queue, roster slots, picks, open positions and auction
 * budget figures. Instances are shared through a static cache keyed by game, league and team id,
 * so each caller gets the same object and sees the same state. draftInit clears the lists and
 * calls initRoster, which builds one roster slot per league slot id and sets the count of players
 * still to draft. addPlayerToRoster and removePlayerFromRoster move that count, and the budget
 * setters recompute the maximum bid from it.
 */
package com.callerix.fantasy.core.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NflFantasyDraftLeagueTeam extends NflFantasyLeagueTeam {
	/**
	 * Cache keyed "gameId_leagueId_teamId"; the league id is formatted with %s and the other two
	 * with %d.
	 */
	private static Map<String, NflFantasyDraftLeagueTeam> mInstances = new HashMap<String, NflFantasyDraftLeagueTeam>();
	
	private Boolean mOnline;
	/**
	 * Starts true for a new object, unlike mOnline, which stays null until setOnline is called.
	 */
	private Boolean mAutopick = true;
	private Integer mCurrentAuctionBid;
	private Integer mRemainingAuctionBudget;
	private Integer mMaxAuctionBid;
	/**
	 * Total open roster places, summed by initRoster over the league's slot counts; isRosterFull
	 * tests it against zero.
	 */
	private Integer mPlayersRemaining = 0;
	
	private List<NflFantasyDraftPlayer> mQueue = new ArrayList<NflFantasyDraftPlayer>();
	private List<NflFantasyRosterSlot> mRoster = new ArrayList<NflFantasyRosterSlot>();
	
	private List<NflFantasyDraftActivityPick> mPicks = new ArrayList<NflFantasyDraftActivityPick>();
	private List<String> mPositionsAvailable = new ArrayList<String>();
	
	/**
     * Returns the cached instance for this game, league and team, creating it on first use.
     */
	public static NflFantasyDraftLeagueTeam getInstance(NflFantasyDraftLeague league, Integer id) {
		NflFantasyGame game = league.getGame();
		String key = String.format("%d_%s_%d", game.getId(), league.getId(), id);
		NflFantasyDraftLeagueTeam newTeam;
		if (mInstances.containsKey(key)) {
			newTeam = mInstances.get(key);
		} else {
			newTeam = new NflFantasyDraftLeagueTeam(league, id);
			mInstances.put(key, newTeam);
		}
		return newTeam;
	}	

	public NflFantasyDraftLeagueTeam(NflFantasyDraftLeague league, Integer id) {super(league, id);}
	
	/**
	 * Call this before a draft starts: it resets this team, and initRoster reads the league's slot
	 * ids and counts to rebuild mRoster. The clear calls act on whatever lists were last handed to
	 * setQueue or setPositionsAvailable, since those setters keep the caller's list.
	 */
	public void draftInit() {
		mQueue.clear();
		mPicks.clear();
		mPositionsAvailable.clear();
		initRoster();
	}
	
	@Override
	public NflFantasyDraftLeague getLeague() {return (NflFantasyDraftLeague) mLeague;}
	
	public Boolean isAutopick() {return mAutopick;}
	public void setAutopick(Boolean autopick) {mAutopick = autopick;}

	public Boolean isOnline() {return mOnline;}
	public void setOnline(Boolean online) {mOnline = online;}
	
	public Integer getCurrentAuctionBid() {return mCurrentAuctionBid;}
	public void setCurrentAuctionBid(Integer bid) {mCurrentAuctionBid = bid;};
	public void clearAuctionBid() {mCurrentAuctionBid = 0;};

	public boolean isRosterFull() {return mPlayersRemaining == 0;}
	public int getNumberPlayersRemainin(){return mPlayersRemaining;}
	
	public Integer getRemainingAuctionBudget() {return mRemainingAuctionBudget;}
	public void setRemainingAuctionBudget(Integer remainingAuctionBudget) {
		mRemainingAuctionBudget = remainingAuctionBudget; 
		updateMaxAuctionBid();
	}
	public void reduceRemainingAuctionBudget(Integer auctionCost) {
		mRemainingAuctionBudget -= auctionCost;
		updateMaxAuctionBid();
	}
	
	public Integer getMaxAuctionBid() {return mMaxAuctionBid;}
	/**
	 * Keeps one budget unit for each open place after the one being bid on; e.g. budget 50 with 5
	 * places open gives 50 - 4 = 46. It is only recomputed by the two budget methods, so roster
	 * changes need a budget call afterwards to refresh it.
	 */
	public void updateMaxAuctionBid() {mMaxAuctionBid = mRemainingAuctionBudget - (mPlayersRemaining - 1);}
	
	public List<NflFantasyDraftPlayer> getQueue() {return mQueue;}
	public void setQueue(ArrayList<NflFantasyDraftPlayer> queue) {mQueue = queue;};
	
	public void removePlayerFromQueue(NflFantasyDraftPlayer player) {mQueue.remove(player);}
	/**
	 * The index applies after removal: queue [A,B,C] moved A to 2 becomes [B,C] then [B,C,A]. A
	 * player not already queued is simply inserted, and an index above the shrunk size throws
	 * IndexOutOfBoundsException.
	 */
	public void setPlayerQueuePosition(NflFantasyDraftPlayer player, Integer position) {
		// Remove the player from the queue
		mQueue.remove(player);
		
		// Put it in the new place
		mQueue.add(position, player);
	}
	public Boolean isPlayerInQueue(NflFantasyDraftPlayer player) {return mQueue.contains(player);}
	
	/**
	 * Each slot id gets one NflFantasyRosterSlot, while mPlayersRemaining adds that slot's count;
	 * e.g. counts 1 and 3 give 4 open places.
	 */
	public void initRoster() {
		NflFantasyDraftLeague league = getLeague();
		List<Integer> rosterSlotIds = league.getRosterSlotIds();
		
		mRoster.clear();
		mPlayersRemaining = 0;
		for (Integer rosterSlotId : rosterSlotIds) {
			int count = league.getRosterSlotNumber(rosterSlotId);
			NflFantasyRosterSlot rosterSlot = new NflFantasyRosterSlot(league, rosterSlotId);
			mRoster.add(rosterSlot);
			mPlayersRemaining += count;
		}
	}
	/**
	 * Builds a fresh row list: a slot's players come first, then null-player rows pad it up to
	 * getCount(). A slot of count 2 holding one player gives one filled row and one empty row.
	 * Slot players are cast to NflFantasyDraftPlayer.
	 */
	public List<NflFantasyRosterRowPlayer> getRoster() {
		List<NflFantasyRosterRowPlayer> rows = new ArrayList<NflFantasyRosterRowPlayer>();
		for (NflFantasyRosterSlot rosterSlot : mRoster) {
			List<NflFantasyPlayer> players = rosterSlot.getPlayers();
			for (NflFantasyPlayer player : players) {
				rows.add(new NflFantasyRosterRowPlayer(rosterSlot, (NflFantasyDraftPlayer) player, false));
			}
			for (Integer i = 0; i < rosterSlot.getCount() - players.size(); i++) {
				rows.add(new NflFantasyRosterRowPlayer(rosterSlot, null, false));
			}
		}
		return rows;
	}
	/**
	 * Places the player in the first slot whose abbreviation equals position and that still has
	 * room; a null position leaves the roster and count as they are.
	 */
	public void addPlayerToRoster(NflFantasyDraftPlayer player, String position) {
		if (position != null) {
			for (NflFantasyRosterSlot rosterSlot : mRoster) {
				if (rosterSlot.isRoom()) {
					if (position.equals(rosterSlot.getAbbr())) {
						rosterSlot.addPlayer(player);
						break;
					}
				}
			}
			mPlayersRemaining--;
		}
	}
	/**
	 * Removes the player from the first slot that contains it and adds one open place back.
	 */
	public void removePlayerFromRoster(NflFantasyDraftPlayer player) {
		for (NflFantasyRosterSlot rosterSlot : mRoster) {
			if (rosterSlot.contains(player)) {
				rosterSlot.removePlayer(player);
				break;
			}
		}
		mPlayersRemaining++;
	}
	
	public List<NflFantasyDraftActivityPick> getPicks() {return mPicks;}
	public void addPick(NflFantasyDraftActivityPick pick) {mPicks.add(pick);}
	public void removePick(NflFantasyDraftActivityPick pick) {mPicks.remove(pick);}
	
	public List<String> getPositionsAvailable() {return mPositionsAvailable;}
	public void setPositionsAvailable(List<String> positionsAvailable) {mPositionsAvailable = positionsAvailable;}
}
