package com.callerix.fantasy.core.android;

import static com.callerix.fantasy.core.android.util.Consts.DEBUG_LOG;

import android.content.Context;
import android.os.CountDownTimer;

import com.callerix.fantasy.core.android.util.Consts;
import com.callerix.fantasy.core.android.util.NumberUtil;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for a live draft, driven by the draft websocket
 */
public class NflFantasyDraftClient implements NflFantasyDraftWebSocket.DraftListener  {
	public final static String TAG = "NflFantasyDraftClient";

	private NflFantasyDraftLeague mLeague;										// League object for client
	private NflFantasyLoginUser mUser;											// Logged in user object for client
	private Integer mMockUserId;												// mock user id
	private NflFantasyDraftLeagueTeam mUserTeam;								// Logged in user team object for client
	private NflFantasyGame mGame;												// Game object for client

	/**
	 * Static, so one socket is shared by every draft this process runs.
	 */
	private static NflFantasyDraftWebSocket mWebSocket;							// Draft websocket
	private Boolean mWebSocketConnected = false;								// Is websocket currently connected?
	private Boolean mDraftPaused = false;										// Is draft paused?
	private Boolean mServerDataInitialized = false;								// Server has sent all the initial data
 	private NflFantasyUser mLmUser;												// League commissioner (LM)

	private NflFantasyDraftPlayerLists mPlayerLists;							// Player lists
	
	private Long mCurrentTime = 0L;												// Server's time
	private Long mCurrentPickTime = 0L;											// Time when current pick was made
	private Long mStartTime = 0L;												// Time when the draft started

	private int mNumRounds = 0;													// How many rounds in draft
	
	private List<NflFantasyDraftActivity> mMessageActivities = 			 		// Chat/message activities (CHAT)
		new ArrayList<NflFantasyDraftActivity>();	
	private List<NflFantasyDraftActivity> mLmActivities = 						// Commissioner activities (LM)
		new ArrayList<NflFantasyDraftActivity>();
	private List<NflFantasyDraftActivityPick> mFuturePicks = 					// Future picks (PICKS)
		new ArrayList<NflFantasyDraftActivityPick>();
	private List<NflFantasyDraftActivityPick> mAllPicks = 						// All picks (PICKS)
		new ArrayList<NflFantasyDraftActivityPick>();
    private List<NflFantasyDraftActivity> mPickActivities = 					// History of all picks by owners at TOP (ACTIONS)
            new ArrayList<NflFantasyDraftActivity>();
    private Map<Integer, NflFantasyDraftActivityPick> mPicksByPickId = 			// All picks by pick id
            new HashMap<Integer, NflFantasyDraftActivityPick>();
    private Map<Integer, NflFantasyDraftActivityPick> mPicksByPlayerId = 		// All picks by player id
            new HashMap<Integer, NflFantasyDraftActivityPick>();
    private List<NflFantasyDraftActivity> mActivities = 						// All activities mixed together (FEED)
        new ArrayList<NflFantasyDraftActivity>();

	private Integer mTimePerPick, mTimePerNomination, mTimePerBidInitial, mTimePerBidReset;
	
	private NflFantasyDraftPlayer mPlayerNominated;								// Player currently up for nomination			
	private NflFantasyDraftLeagueTeam mCurrentBidTeam;							// Team current highest bid
	private List<NflFantasyDraftBusEvent.BidOnPlayer> mCurrentBids = 			// History of current bids (bid tab)
		new ArrayList<NflFantasyDraftBusEvent.BidOnPlayer>();	
	
	private DraftFormat mDraftFormat;											// Draft format
	private DraftStatus mDraftStatus;											// Current draft status
	private PickStatus mPickStatus;												// Current pick status (nominating or bidding)

	private CountDownTimer mCurrentTimeCountdown;								// Countdown timer for current server time 

	/**
	 * Static, so subscribers stay registered across drafts.
	 */
	private static Bus mBus = new Bus();										// Draft websocket eventbus

	private static NflFantasyDraftClient mInstance = null;
	
	/* Draft format - right now auction and non-auction (standard) */
	public enum DraftFormat {
		STANDARD,
		AUCTION
	}

	/* Draft Status - predraft, draft, or postdraft */
	public enum DraftStatus {
		PREDRAFT,
		DRAFT,
		POSTDRAFT
	}

	/* Pick Status - Bidding or nominating */
	public enum PickStatus {
		BID,
		NOMINATE
	}

	private NflFantasyDraftClient() {
	}

	/**
	 * Singleton instance of this class
	 */
	public static NflFantasyDraftClient getInstance() {
		if(mInstance == null) {
			mInstance = new NflFantasyDraftClient();
		}
		return mInstance;
	}

	/**
	 * Establish a connection to the websocket
	 *
	 * @param	league		League from the view
	 * @param	user		User from the view
	 */
	public void startDraft(NflFantasyDraftLeague league, NflFantasyLoginUser user, Integer mockUserId) throws NflFantasyDraftWebSocket.ConnectionException {
		// The flag becomes true only when login data is parsed. Until then, another call builds
		// another socket.
		if(mWebSocketConnected) {
			DEBUG_LOG(TAG, "Web socket is already connected");
			return;
		}
		
		mLeague = league;
		mUser = user;
		mGame = mLeague.getGame(); 
		mMockUserId = mockUserId;

		// Runs after league, user and mock id are set, because resetDraftState reads all three to
		// find the user's team.
		resetDraftState();
		
		if(mWebSocket != null) {
			mWebSocket.disconnect();
		}
		mWebSocket = new NflFantasyDraftWebSocket(mLeague, mUser, mMockUserId, this);
	}

	private void resetDraftState() {

		mWebSocketConnected = false;
				
		List<NflFantasyDraftLeagueTeam> teams = mLeague.getDraftTeams();
		if(mMockUserId != null) {
			// The mock user id is a 1-based index into the draft teams, so id 1 is the first team.
			// An id outside 1 to the team count throws IndexOutOfBoundsException.
			mUserTeam = teams.get(mMockUserId - 1);
		}
		else {
			mUserTeam = (NflFantasyDraftLeagueTeam)mUser.getLeagueTeam(mLeague);
		}

		mMessageActivities.clear();
		mLmActivities.clear();
		mFuturePicks.clear();
		mAllPicks.clear();
		mPickActivities.clear();
		mPicksByPickId.clear();
		mPicksByPlayerId.clear();
		mActivities.clear();
		mCurrentBids.clear();
		
		if(mCurrentTimeCountdown != null) {
			mCurrentTimeCountdown.cancel();
			mCurrentTimeCountdown = null;
		}
		
		mDraftStatus = DraftStatus.PREDRAFT;
		mDraftPaused = false;

		mCurrentTime = 0L;
		mCurrentPickTime = 0L;
		mStartTime = 0L;

		mPlayerNominated = null;
		mCurrentBidTeam = null;
		mNumRounds = 0;	
	}
	
	/**
	 * Disconnect from draft
	 */
	public void endDraft() {
		mWebSocketConnected = false;

		if(this.mWebSocket != null) {
			mWebSocket.disconnect();
			// Cleared so onNetworkConnectionRegained cannot reconnect an ended draft.
			this.mWebSocket = null;
		}
		if(mCurrentTimeCountdown != null) {
			mCurrentTimeCountdown.cancel();
			mCurrentTimeCountdown = null;
		}
		
		
		// Clear league data associated with this draft
		NflFantasyDataLoader.getInstance().clearTagsByPrefix("userLeagues");
	}

	/**
	 * Return current event bus
	 *
	 * @return	Event bus
	 */
	public Bus getEventBus() {
		return mBus;
	}

	/**
	 * Return current league
	 *
	 * @return		Draft league
	 */
	public NflFantasyDraftLeague getLeague() {
		return mLeague;
	}

	/**
	 * Set new league
	 *
	 * @param		league			New league object
	 */
	public void setLeague(NflFantasyDraftLeague league) {
		mLeague = league;
	}

	/**
	 * Get user's team object
	 *
	 * @return		User's team object
	 */
	public NflFantasyDraftLeagueTeam getUserTeam() {
		return mUserTeam;
	}

	/**
	 * Is web socket currently connected to server?
	 *
	 * @return		Web socket connection status
	 */
	public Boolean isWebSocketConnected() {
		return mWebSocketConnected;
	}

	/**
	 * Is draft paused?
	 *
	 * @return		Draft pause status
	 */
	public Boolean isDraftPaused() {
		return mDraftPaused;
	}
		
	/**
	 * Has server data been initialized (i.e. are we done processing history? )
	 *
	 * @return		Initialized status
	 */
	public Boolean isServerDataInitialized() {
		return mServerDataInitialized;
	}

	/**
	 * Is the logged in user responsible for draft (commissioner)?
	 *
	 * @return		Is logged in user the commissioner?
	 */
	public Boolean isLmUser() {
		// False when login data carried no commissioner.
		if(mLmUser == null) {
			return false;
		}
		else if (mLmUser.getId() == mUser.getId()) {
			return true;
		}
		
		return false;
	}

	/**
	 * Is the logged in user currently drafting?
	 *
	 * @return		Is logged in user currently drafting?
	 */
	public Boolean isUserDrafting() {
		NflFantasyDraftActivityPick currentPick = getCurrentPick();

		if(currentPick != null) {
			if(mMockUserId != null) {
				// In mock mode the current pick's team is matched by id. Otherwise it is matched
				// by object identity with mUserTeam.
				if(currentPick.getTeam().getId() == mMockUserId) {
					return true;
				}
				
				return false;
			}
			else if(currentPick.getTeam() == mUserTeam) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Return the drawable resource for the player's call to action, or null if no action is possible
	 */
	public Integer getPlayerCallToActionResource(NflFantasyDraftPlayer player, Boolean isPlayerCard) {
		Integer resource = null;

		
		int watchActiveCard = R.drawable.playercard_watch_active;
		int watchCard = R.drawable.playercard_watch;
		int addCard = R.drawable.playercard_add;
		
		DraftStatus draftStatus = getDraftStatus();
		if(draftStatus == DraftStatus.POSTDRAFT) {
			return null;
		}

		if(isDraftPaused()) {
			return null;	
		}
		
		if(player.isDrafted()) {
			return null;
		}

		if(getUserTeam().isRosterFull()) {
			return null;
		}

		if(getUserTeam().getPositionsAvailable().contains(player.getPosition()) == false) {
			return null;
		}
				
		DraftFormat draftFormat = getDraftFormat();

		// A null flag is treated as the tabular (non-card) resource.
		Boolean isCard = (isPlayerCard != null && isPlayerCard) ? true : false;		
		
		if(draftFormat == DraftFormat.STANDARD) {
			if(draftStatus == DraftStatus.DRAFT && isUserDrafting() == true) { 
				resource = isCard ? addCard : R.drawable.tabular_add;
			}
			else if(isPlayerQueued(player)) {
				resource =  isCard ? watchActiveCard : R.drawable.tabular_watch_pressed;
			}		
			else {
				resource = isCard ? watchCard : R.drawable.tabular_watch;
			}
		}
		else {
			if(isUserDrafting() == true && draftStatus == DraftStatus.DRAFT 
					&& getPickStatus() == PickStatus.NOMINATE) {
				resource = isCard ? addCard : R.drawable.tabular_add;
			} 
			else if(mPlayerNominated != null && player.getId() == mPlayerNominated.getId()) {
				return null;
			}
			else if(isPlayerQueued(player)) {
				resource =  isCard ? watchActiveCard : R.drawable.tabular_watch_pressed;
			}		
			else {
				resource = isCard ? watchCard : R.drawable.tabular_watch;
			}										
		}
		
		return resource;
	}
	
	/**
	 * Return the draft format
	 *
	 * @return		Draft format (STANDARD or AUCTION)
	 */
	public DraftFormat getDraftFormat() {
		return mDraftFormat;
	}

	/**
	 * Return current time synced to server time
	 *
	 * @return		Time synced to server
	 */
	public Long getCurrentTime() {
		return mCurrentTime;
	}

	/**
	 * Return current pick in draft
	 *
	 * @return		Current pick
	 */
	public NflFantasyDraftActivityPick getCurrentPick() {
		// The head of mFuturePicks is the current pick; an empty list means there is no current
		// pick.
		return (mFuturePicks.size() == 0) ? null : mFuturePicks.get(0);
	}

	/**
	 * Return following pick after current pick (only one away)
	 *
	 * @return		Future pick
	 */
	public NflFantasyDraftActivityPick getNextPick() {
		return (mFuturePicks.size() > 1) ? mFuturePicks.get(1) : null;
	}

	/**
	 * Return last pick that was made
	 *
	 * @return		Last pick that was made
	 */
	public NflFantasyDraftActivityPick getLastPick() {
		// Only picks are ever appended to mPickActivities, so the cast holds.
		return (mPickActivities.size() == 0) ? null : (NflFantasyDraftActivityPick)mPickActivities.get(mPickActivities.size() - 1);
	}

	/**
	 * Return time when current pick was started (draft start time before the draft)
	 *
	 * @return		Time of current pick
	 */
	public Long getCurrentPickTime() {
		// Before the draft starts, the pick timer counts toward the draft start time.
		return (mDraftStatus == DraftStatus.PREDRAFT) ? mStartTime : mCurrentPickTime;
	}
	/**
	 * Return current draft status
	 *
	 * @return		Draft status
	 */
	public DraftStatus getDraftStatus() {
		return mDraftStatus;
	}

	/**
	 * Return pick status (bidding or nominating)
	 *
	 * @return		pick status (bid or nominate)
	 */
	public PickStatus getPickStatus() {
		return mPickStatus;
	}

	/**
	 * Return player currently up for nomination
	 *
	 * @return		player currently up for nomination
	 */
	public NflFantasyDraftPlayer getPlayerNominated() {
		return mPlayerNominated;
	}

	/**
	 * Return team with the current highest bid
	 *
	 * @return		Team with current highest bid
	 */
	public NflFantasyDraftLeagueTeam getCurrentBidTeam() {
		return mCurrentBidTeam;
	}

	/**
	 * Return team currently drafting
	 *
	 * @return		Team currently drafting
	 */
	public NflFantasyDraftLeagueTeam getCurrentPickTeam() {
		// Callers must only use this while a current pick exists; with no future picks this throws
		// NullPointerException.
		return getCurrentPick().getTeam();
	}

	/**
	 * Return list of bids on curent player
	 *
	 * @return		List of bids on curent player
	 */
	public List<NflFantasyDraftBusEvent.BidOnPlayer> getCurrentBids() {
		return mCurrentBids;
	}
	
	/**
	 * Return duration for each pick
	 *
	 * @return		Time per pick
	 */
	public Integer getTimePerPick() {
		return mTimePerPick;
	}

	/**
	 * Return initial duration for nomination
	 *
	 * @return		Time to nominate player
	 */
	public Integer getTimePerNomination() {
		return mTimePerNomination;
	}

	/**
	 * Return initial duration for bidding on a player
	 *
	 * @return		Time per bid
	 */
	public Integer getTimePerBidInitial() {
		return mTimePerBidInitial;
	}

	/**
	 * Return duration for reset bid timer
	 *
	 * @return		Time per bid reset
	 */
	public Integer getTimePerBidReset() {
		return mTimePerBidReset;
	}

	/**
	 * Return all activities from start to finish (FEED)
	 */
	public List<NflFantasyDraftActivity> getActivities() {
		return mActivities;
	}

	/**
	 * Return a list of the most current activities from given start to end number
	 *
	 * @param		startPos			start position in list
	 * @param		endPos				end position in list
	 */
	public List<NflFantasyDraftActivity> getActivities(Integer startPos, Integer endPos) {
		// subList returns a view backed by mActivities. Bounds outside 0 to size throw
		// IndexOutOfBoundsException, and adding to or removing from the list makes an earlier view
		// fail when used.
		return mActivities.subList(startPos, endPos);
	}

	/**
	 * Return one activity by position
	 *
	 * @param		pos			Position of activity in list
	 */
	public NflFantasyDraftActivity getActivity(Integer pos) {
		return mActivities.get(pos);
	}
	
	/**
	 * Return all activities from start to finish (CHAT)
	 *
	 * @return		List of activities
	 */
	public List<NflFantasyDraftActivity> getMessageActivities() {
		return mMessageActivities;
	}

	/**
	 * Return a list of the most current message activities (CHAT)
	 *
	 * @param		startPos			Start position
	 * @param		endPos				End position
	 */
	public List<NflFantasyDraftActivity> getMessageActivies(Integer startPos, Integer endPos) {
		return mMessageActivities.subList(startPos, endPos);
	}

	/**
	 * Return message object from given position
	 *
	 * @param		pos			Position of item in list
	 */
	public NflFantasyDraftActivityMessage getMessage(Integer pos) {
		return (NflFantasyDraftActivityMessage)mMessageActivities.get(pos);
	}

	/**
	 * Return last message activity object (BUBBLE)
	 *
	 * @return		Message object
	 */
	public NflFantasyDraftActivityMessage getLastMessage() {
		int size = mMessageActivities.size();
		return (size > 0) ? (NflFantasyDraftActivityMessage)mMessageActivities.get(size - 1) : null;
	}
	
	/**
	 * Add message to activities list
	 *
	 * @param		message			Message object
	 */
	public void addMessage(NflFantasyDraftActivityMessage message) {
		mMessageActivities.add(message);
		mActivities.add(message);
	}
	
	/**
	 * Getter for Commissioner actions (LM)
	 *
	 * @return		All LM activities
	 */	
	public List<NflFantasyDraftActivity> getLmActivities() {
		return mLmActivities;
	}

	/**
	 * Return a list of the most current LM activities
	 *
	 * @return		List of activities
	 */
	public List<NflFantasyDraftActivity> getLmActivities(Integer startPos, Integer endPos) {
		return mLmActivities.subList(startPos, endPos);
	}
	
	/**
	 * Return LM activity from given position
	 *
	 * @param		pos			Position of item in list
	 */
	public NflFantasyDraftActivityLm getLmActivity(Integer pos) {
		return (NflFantasyDraftActivityLm)mLmActivities.get(pos);
	}

	/**
	 * LM activity hook; currently does not add the activity to any list
	 *
	 * @param		message			Message object
	 */
	public void addLmActivity(NflFantasyDraftActivityLm message) {
	}

	/**
	 * Getter for completed picks (all rounds, all teams)
	 *
	 * @return		All completed picks
	 */	
	public List<NflFantasyDraftActivity> getPickActivities() {
		return mPickActivities;
	}	

	/**
	 * Return a list of more picks activities
	 *
	 * @param		startPos			Start position
	 * @param		endPos 				End position
	 * @return		List of activities
	 */
	public List<NflFantasyDraftActivity> getPickActivities(Integer startPos, Integer endPos) {
		return mPickActivities.subList(startPos, endPos);
	}

	/**
	 * Getter for future picks (all rounds, all teams)
	 *
	 * @return		All future picks
	 */	
	public List<NflFantasyDraftActivityPick> getFuturePicks() {
		return mFuturePicks;
	}

	/**
	 * Getter for all picks (all rounds, all teams)
	 *
	 * @return		All picks
	 */	
	public List<NflFantasyDraftActivityPick> getAllPicks() {
		return mAllPicks;
	}	
	
	/**
	 * Return subset of future picks. Useful when requesting only portion of a huge list.
	 *
	 * @param		startPos			Starting position in pick list
	 * @param		endPos				Ending position in pick list
	 */
	public List<NflFantasyDraftActivityPick> getFuturePicks(Integer startPos, Integer endPos) {
		return (mFuturePicks != null) ? mFuturePicks.subList(startPos, endPos) : null;
	}

	/**
	 * Get a pick by it's pick id
	 *
	 * @param		pickId			Id of pick to be found
	 * @return		Pick object
	 */
	public NflFantasyDraftActivityPick getPick(Integer pickId) {
		return (mPicksByPickId.containsKey(pickId)) ? mPicksByPickId.get(pickId) : null;
	}

	/**
	 * Get a pick by it's player id
	 *
	 * @param		playerId			Id of player who was picked
	 * @return		Pick object
	 */
	public NflFantasyDraftActivityPick getPickByPlayer(Integer playerId) {
		return (mPicksByPlayerId.containsKey(playerId)) ? mPicksByPlayerId.get(playerId) : null;
	}

	/**
	 * Return the number of rounds for the draft
	 *
	 * @return		Number of rounds for draft
	 */
	public int getNumberOfRounds() {
		return mNumRounds;
	}

	/**
	 * Number of picks remaining on roster for user's team
	 *
	 * @return		Number of picks remaining on roster for user's team
	 */
	public Integer getNumberOfPicksRemaining() {
		DEBUG_LOG(TAG, String.format("%d - %d", mNumRounds, mUserTeam.getPicks().size()));
		// Rounds minus the user's picks so far: 15 rounds with 6 picks made leaves 9.
		return mNumRounds - mUserTeam.getPicks().size();
	}

	/**
	 * Return number of picks away from user's team
	 *
	 * @return		Number of picks remaining until needed pick
	 */
	public Integer getNumberOfPicksAway() {
		// Counts from -1 and increments before the team check, so the result is 0 when the user's
		// team holds the current pick. If the team's pick is third in the future list, the result
		// is 2. If the team has no future pick, the loop runs out and returns the list size minus
		// one, or -1 when the list is empty.
		Integer picksAway = -1;
		for (NflFantasyDraftActivityPick currentPickAway : mFuturePicks) {
			picksAway++; 
			if(mMockUserId != null) {
				if(currentPickAway.getTeam().getId() == mMockUserId) {
					break;
				}
			}
			else if (currentPickAway.getTeam() == mUserTeam) {					
				break;
			}
		}
		
		return picksAway;		
	}

	/**
	 * Update list of future picks to remove current pick (i.e. pick is made)
	 *
	 * @param		pick			Pick that was made
	 */
	public void setPickMade(NflFantasyDraftActivityPick pick) {
		Integer pickId = pick.getId();
		// The pick must already have a player; a null player throws here before the null-id guard
		// runs.
		Integer playerId = pick.getPlayer().getId();
		
		if(pickId == null || playerId == null) {
			return;
		}
		
		// Only add picks newer than the last recorded pick
		NflFantasyDraftActivityPick lastPick = getLastPick();
		// Only picks with a higher id than the last recorded one go into the history and feed, so
		// a repeated or older pick is not listed twice. It is still indexed by player and removed
		// from the future picks, and remove does nothing if the pick is not there.
		if(lastPick == null || pick.getId() > lastPick.getId()) {
			mPickActivities.add(pick);
			mActivities.add(pick);
		}
		
		mPicksByPlayerId.put(playerId, pick);
		mFuturePicks.remove(pick);
	}
	
	/**
	 * Return list of players for draft
	 *
	 * @param		includeDrafted			Should we return all players or just those undrafted
	 * @return		player list
	 */
	public List<NflFantasyDraftPlayer> getPlayers(Boolean includeDrafted) {
		return mPlayerLists.getPlayers(includeDrafted);
	}

	/**
	 * Return list of matching players based on search string argument
	 *
	 * @param		searchString			Search string
	 * @param		includeDrafted			Should we return all players or just those undrafted
	 * @return		player list 
	 */
	public List<NflFantasyDraftPlayer> getPlayersBySearch(String searchString, Boolean includeDrafted) {
		return mPlayerLists.searchPlayers(searchString, includeDrafted);
	}

	/**
	 * Return list of matching players based on current roster position ids
	 *
	 * @param		rosterSlotId			Roster slot position we are looking for
	 * @param		includeDrafted			Should we return all players or just those undrafted
	 * @return		player list 
	 */
	public List<NflFantasyDraftPlayer> getPlayersByRosterSlotId(Integer rosterSlotId, Boolean includeDrafted) {
		return mPlayerLists.getPlayersByRosterSlotId(rosterSlotId, includeDrafted);
	}
	
	/**
	 * Send message to league to all users in this draft
	 *
	 * @param		msg				Message being sent
	 */
	public void sendChat(String msg) {
		if(mWebSocket != null) {
			mWebSocket.sendChat(msg);
		}
	}

	/**
	 * Add player to queue
	 *
	 * @param		player				Player we are adding to queue
	 */
	public void addPlayerToQueue(NflFantasyDraftPlayer player) {
		if(mWebSocket != null) {
			// The current queue size is sent as the position, which appends the player at the end:
			// with 3 queued players it goes to position 3.
			mWebSocket.changeQueue(player, mUserTeam.getQueue().size());
		}
	}

	/**
	 * Set autopick - when the timer runs out a player from your queue will automatically be selected
	 *
	 * @param		isAutopick				Is autopick set to active or off
	 */
	public void setAutopick(Boolean isAutopick) {
		if(mWebSocket != null) {
			mWebSocket.setAutopick(isAutopick);
		}
	}
	
	/**
	 * Remove player from queue
	 *
	 * @param		player				Player we are removing from queue
	 */
	public void removePlayerFromQueue(NflFantasyDraftPlayer player) { 
		List<NflFantasyDraftPlayer> queue = mUserTeam.getQueue();
		if(queue.contains(player) && mWebSocket != null) {
			// -1 asks the server to remove the player, and onQueueChanged treats it the same way.
			// Nothing is sent for a player not in the queue.
			mWebSocket.changeQueue(player, -1);
		}		
	}
	
	/**
	 * Is player in the queue?
	 *
	 * @param		player			Player to be checked for queue 
	 */
	public boolean isPlayerQueued(NflFantasyDraftPlayer player) {
		return mUserTeam.getQueue().contains(player);
	}
	
	/**
	 * Send request to move queued player to a new position
	 *
	 * @param		player				Player who is having its position changed
	 * @param		position			Position to move player to
	 */
	public void movePlayerInQueue(NflFantasyDraftPlayer player, Integer position) {
		if(mWebSocket != null) {
			mWebSocket.changeQueue(player, position);
		}
	}
	
	/**
	 * Send bid on nominated player
	 *
	 * @param		bid					Amount user bid on player
	 */
	public void bidOnPlayer(Integer bid) {
		if(mWebSocket != null) {
			mWebSocket.bidOnPlayer(bid);
		}
	}
	
	/**
	 * Nominate player - auction draft only
	 *
	 * @param		player				Player being nomiated for auction draft
	 */
	public void nominatePlayer(NflFantasyDraftPlayer player) {
		if(mWebSocket != null) {
			mWebSocket.nominatePlayer(player);
		}
	}	

	/**
	 * Pick player for given team (auction or normal)
	 *
	 * @param		player				Player being drafted
	 */
	public void pickPlayer(NflFantasyDraftPlayer player) {
		if(mWebSocket != null) {
			mWebSocket.pickPlayer(player);
		}
	}
	
    /********************************************************
     * Websocket event handling
     ********************************************************/
	
	/**
	 * Received response from server when we are initially connecting
	 *
	 * @param		response			Response with initial data
	 */
	public void onDraftLoginSucces(JSONObject response) { 
		try {			
			mServerDataInitialized = false;

			Iterator<?> iter = response.keys(); 
			while(iter.hasNext()) {
	            String key = (String)iter.next(); 
	            DEBUG_LOG(TAG, String.format("Draft Response Key: %s", key));
			}

			
			String serverDraftStatus = response.getString("state");
			// An unknown state leaves mDraftStatus as it was: PREDRAFT after resetDraftState.
			if(serverDraftStatus.equals("loaded")) {
				mDraftStatus = DraftStatus.PREDRAFT;
			}
			else if(serverDraftStatus.equals("started")) {
				mDraftStatus = DraftStatus.DRAFT;
			}
			else if(serverDraftStatus.equals("finished")) {
				mDraftStatus = DraftStatus.POSTDRAFT;
			}
			else {
				DEBUG_LOG(TAG, "ERROR - unknown server draft status: " + serverDraftStatus);
			}
			
			// valueOf throws IllegalArgumentException for anything other than standard or auction,
			// in any case. The catch below handles only JSONException, so that exception
			// propagates.
			mDraftFormat = DraftFormat.valueOf(response.getString("draft_format").toUpperCase());
			
			/* Roster slot counts per position, as sent by the server */ 	
			Map<Integer, Integer> rosterSlotPositions = new LinkedHashMap<Integer, Integer>();
			JSONArray positionsArray = response.getJSONArray("position_counts");

			for (Integer i = 0; i < positionsArray.length(); i++) {
				JSONObject positionObj = positionsArray.getJSONObject(i);				
				int position = positionObj.getInt("count");
				Integer rosterSlotId = NflFantasyGame.getRosterSlotIdByAbbr(positionObj.getString("abbr"));
				DEBUG_LOG(TAG, String.format("Adding pos %d => %d times", rosterSlotId, position));
				rosterSlotPositions.put(rosterSlotId, position);
			}
			
			mLeague.setRosterSlotPositions(rosterSlotPositions);			
			
			 // Player list
			String players = response.getString("players");
			// Entries are separated by ';' and fields by ','. Field 0 is the player id. Field 2 is
			// the rank in standard drafts and the auction value in auction drafts. The debug log
			// below reads fields 0 to 2, so every entry needs at least three fields or the loop
			// throws ArrayIndexOutOfBoundsException.
			String playersArray[] = players.split(";");
			ArrayList<NflFantasyDraftPlayer> draftPlayers = new ArrayList<NflFantasyDraftPlayer>(playersArray.length);
			NflFantasyDraftPlayer draftPlayer;
			Integer playerId;
			for (Integer i = 0; i < playersArray.length; i++) {
				String playerData[] = playersArray[i].split(",");
				playerId = NumberUtil.parseInt(playerData[0]);
				
				DEBUG_LOG(TAG, String.format("data: %s playerId: %d playerData[0]: %s playerData[1]: %s playerData[2]: %s", playersArray[i], playerId, playerData[0], playerData[1], playerData[2] ));

				draftPlayer = mGame.getDraftPlayer(playerId);
				draftPlayers.add(draftPlayer);
				draftPlayer.setDrafted(false);

				// Standard drafts carry the rank, auction drafts use list order as rank and carry the auction value
				if(mDraftFormat == DraftFormat.STANDARD) {
					draftPlayer.setDraftRank(NumberUtil.parseInt(playerData[2]));
				}
				else {
					// Auction rank is the 1-based position in the server list, so the third entry
					// gets rank 3.
					draftPlayer.setDraftRank(i + 1);
					draftPlayer.setDraftAuctionValue(NumberUtil.parseInt(playerData[2]));
				}
			}										

			// Sets the positions available for drafting based off of roster settings, not server response
			for (NflFantasyDraftLeagueTeam team : mLeague.getDraftTeams()) {
				// draftInit runs before the positions are assigned, so each team starts from the
				// league's draft positions.
				team.draftInit();
				team.setPositionsAvailable(mLeague.getDraftPlayerPositions());
			}				

			if(mDraftFormat == DraftFormat.AUCTION) {
				JSONArray auctionArray = response.getJSONArray("teams");
				NflFantasyDraftLeagueTeam team;
				int auctionBudget;
				for (Integer i = 0; i < auctionArray.length(); i++) {
					JSONObject teamObj = auctionArray.getJSONObject(i);
					
					auctionBudget = teamObj.getInt("auction_budget");
					int teamId= teamObj.getInt("team_id");
					team = mLeague.getTeam(teamId);
					team.setRemainingAuctionBudget(auctionBudget);

					DEBUG_LOG(TAG, String.format("Setting auction budget for %d to %d", teamId, auctionBudget));
				}
			}
			
			// One list for all players in draft
			mPlayerLists = new NflFantasyDraftPlayerLists(mLeague, draftPlayers);

			NflFantasyDraftLeagueTeam pickTeam;
			
			// Order of picks
			JSONArray pickArray = response.getJSONArray("pick_order");
			int pickArrayLength = pickArray.length();
			Integer round, teamId;
			NflFantasyDraftActivityPick pick;
			// Each entry holds "n" (the pick number, kept in playerId here), "r" (the round) and
			// "id" (the team id). Picks are appended to mFuturePicks, mAllPicks and
			// mPicksByPickId, which are cleared first so a repeated login does not add them twice.
			mFuturePicks.clear();
			mAllPicks.clear();
			mPicksByPickId.clear();
			mNumRounds = 0;
			for (Integer i = 0; i < pickArrayLength; i++) {
				JSONObject pickObj = pickArray.getJSONObject(i);
				
				playerId = pickObj.getInt("n");
				round = pickObj.getInt("r");
				teamId = pickObj.getInt("id");

				pick = NflFantasyDraftActivityPick.getInstance(playerId);
				pickTeam = mLeague.getTeam(teamId);
				
				// Marks a pick as first in its round when its round is higher than any seen so
				// far, so pick_order must arrive in ascending round order. Each new round in the
				// list marks exactly one pick. mNumRounds ends as the highest round and must start
				// at 0, which is set before the loop.
				if(round > mNumRounds) {
					mNumRounds = round;
					pick.setFirstInRound(true);
				}
				else {					
					pick.setFirstInRound(false);
				}

				pick.setRound(round);
				pick.setTeam(pickTeam);

				pick.setStatus(NflFantasyDraftActivityPick.PickStatus.NOTPICKED);
				
				mFuturePicks.add(pick);
				mAllPicks.add(pick);
				// Keyed by the pick number, which is what getPick looks up.
				mPicksByPickId.put(playerId, pick);
			}

			mStartTime = response.getLong("start_time");					
			
			if(response.has("commissioner")) {
				// Absent from the response means no commissioner for this draft.
				mLmUser = NflFantasyUser.getInstance(response.getInt("commissioner"));
			}
			else {
				mLmUser = null;
			}
			
			// Set only after the whole response parses. A JSONException leaves the client
			// disconnected, and startDraft would then build a new socket.
			mWebSocketConnected = true;

			DEBUG_LOG(TAG, "We received login success data.  Loading history..");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * We have received and processed all history data from server
	 */
	public void onDraftHistoryOver() {
		// Set only after history replay, so LoginSuccess goes out once the lists hold the full
		// draft state.
		mServerDataInitialized = true;

		DEBUG_LOG(TAG, "We are done receiving data from server");
		
		mBus.post(new NflFantasyDraftBusEvent.LoginSuccess());
	}

	/**
	 * Error occurred while performing operations on server
	 *
	 * @param		code			Error code
	 * @param		message			Error message
	 */
	public void onDraftError(Integer code, String message) {
		mBus.post(new NflFantasyDraftBusEvent.Error(code, message));
	}

	/**
	 * New chat message received from server socket
	 *
	 * @param		sendTeam			The team that sent the message
	 * @param		messageText			Text of message		
	 */
	public void onDraftChat(NflFantasyDraftLeagueTeam sendTeam, String messageText) {
		NflFantasyDraftActivityMessage.MessageSide side = NflFantasyDraftActivityMessage.MessageSide.LEFT;
		getLastMessage();
				
		/* Messages from logged in user go on the right */
		side = (getUserTeam().getId() == sendTeam.getId()) ? 
				NflFantasyDraftActivityMessage.MessageSide.RIGHT : 
				NflFantasyDraftActivityMessage.MessageSide.LEFT;

		NflFantasyDraftActivityMessage msgObj = new NflFantasyDraftActivityMessage(sendTeam, messageText, side);

		/* Update event feed */
		addMessage(msgObj);

		/* Update bubble */
		mBus.post(new NflFantasyDraftBusEvent.Message(msgObj));
	}


	/**
	 * Received the current time from the server; keep it running locally
	 *
	 * @param		newTime				Server's current time
	 */
	public void onDraftTime(Long newTime) {
		mCurrentTime = newTime;
		
		// Cancels the running timer first so only one timer ever advances mCurrentTime.
		if(mCurrentTimeCountdown != null) {
			mCurrentTimeCountdown.cancel();
			mCurrentTimeCountdown = null;
		}

		// No local clock is started once the draft is over.
		if(getDraftStatus() != DraftStatus.POSTDRAFT) {
			// Long.MAX_VALUE makes the timer effectively never finish. Each tick, every 1000 ms,
			// advances mCurrentTime by 1000 until the next server time replaces it.
			mCurrentTimeCountdown = new CountDownTimer(Long.MAX_VALUE, 1000) {
				public void onTick(long millisUntilFinished) {
					mCurrentTime += 1000;
					
					// The clock keeps running while disconnected, but Tick events are posted only
					// while connected.
					if(mWebSocketConnected) {
						mBus.post(new NflFantasyDraftBusEvent.Tick());
					}
				}
				public void onFinish() {
				}
			}.start();
		}

		mBus.post(new NflFantasyDraftBusEvent.Time(newTime));
	}

	/**
	 * Cancels but keeps the reference; a later cancel in onDraftTime or endDraft is harmless.
	 */
	private void cancelCountdownTimer() {
		if(mCurrentTimeCountdown != null) {		
			mCurrentTimeCountdown.cancel();
		}
	}
	
	/**
	 * Operation failed on server
	 *
	 * @param		code			Error code
	 * @param		message			Error message
	 */
	public void onDraftFailure(Integer code, String message) {
		DEBUG_LOG(TAG, String.format("Operation Failure: %d - %s", code, message));

		mBus.post(new NflFantasyDraftBusEvent.Failure(code, message));
	}
	
	/**
	 * A team in league has come online (or gone offline) during draft for websockets
	 *
	 * @param		team			Team coming either online or offline
	 * @param		isOnline		Is team online?
	 */
	public void onDraftTeamOnline(NflFantasyDraftLeagueTeam team, Boolean isOnline) {
		// The team's state is updated before the bus event so listeners read the new value.
		team.setOnline(isOnline);
		mBus.post(new NflFantasyDraftBusEvent.TeamOnline(team, isOnline));
	}

	/**
	 * A team has set their autopick setting for server
	 *
	 * @param		team			Team doing the autopicking
	 * @param		isAutopick		Is autopick on?
	 */
	public void onDraftSetAutopick(NflFantasyDraftLeagueTeam team, Boolean isAutopick) {
		team.setAutopick(isAutopick);
		mBus.post(new NflFantasyDraftBusEvent.SetAutopick(team, isAutopick));
	}
	
	/**
	 * Set the duration of a draft timer
	 *
	 * @param		type			Type of timer being set
	 * @param		time			Time for timer
	 */
	public void onSetDuration(String type, Integer time) {
		// Unknown timer types are ignored, but SetDuration is still posted.
		if(type.equals("time_per_pick")) {
			mTimePerPick = time;
		}
		else if(type.equals("nomination")) {
			mTimePerNomination = time;
		}
		else if(type.equals("bid_initial")) {
			mTimePerBidInitial = time;
		}
		else if(type.equals("bid_reset")) {
			mTimePerBidReset = time;
		}

		mBus.post(new NflFantasyDraftBusEvent.SetDuration());
	}
	
	/**
	 * A pick has been made for draft (auction or normal)
	 *
	 * @param		pickNum			Pick number (sequential across all rounds)
	 * @param		player			The selected player
	 * @param		team			The team that made selection 
	 * @param		pickType		Pick type
	 * @param		rosterSlot		Roster slot the pick was made for (WR1, WR2, etc)
	 * @param		round			Round of the pick
	 * @param		auctionCost		Auction cost of the player
	 */
	public void onDraftPlayerPicked(Integer pickNum, NflFantasyDraftPlayer player, NflFantasyDraftLeagueTeam team, NflFantasyDraftActivityPick.PickType pickType, String rosterSlot, Integer round, Integer auctionCost) {
		/* Grab the pick associated with this selection */
		NflFantasyDraftActivityPick pick = NflFantasyDraftActivityPick.getInstance(pickNum);
		// The pick comes from NflFantasyDraftActivityPick.getInstance by pick number, the same
		// call used when the pick order was loaded.
		pick.setPlayer(player);
		pick.setTeam(team);
		pick.setPickType(pickType);
		pick.setRosterSlotPosition(rosterSlot);
		pick.setRound(round);
		pick.setStatus(NflFantasyDraftActivityPick.PickStatus.PICKED);				
		pick.setAuctionCost(auctionCost);
		
		/* Update picks */
		setPickMade(pick);
		
		/* Update our team with draft pick */
		team.addPick(pick);
		// auctionCost is unboxed here, so auction picks must carry a non-null cost.
		if(mDraftFormat == DraftFormat.AUCTION) {
			team.reduceRemainingAuctionBudget(auctionCost);
			
			// Reset pick status to nominate for the next player
			mPickStatus = PickStatus.NOMINATE;
		}					
		team.addPlayerToRoster(player, rosterSlot);
		
		/* Remove the player from our queue */
		mUserTeam.removePlayerFromQueue(player);
		
		/* Remove player from draftable player list */
		mPlayerLists.draftPlayer(player);
		player.setDrafted(true);
		player.setDraftPick(pick);
		
		List<NflFantasyDraftLeagueTeam> teams = mLeague.getDraftTeams();

		if(mDraftFormat == DraftFormat.AUCTION) {
			for(NflFantasyDraftLeagueTeam currentTeam : teams) {
				currentTeam.clearAuctionBid();
			}
	
			if(team.isRosterFull()) {
				Consts.DEBUG_LOG(TAG, String.format("ROSTER IS FULL"));

				/* Remove the remaining future picks of this team */							
				for(int i = 0; i < mFuturePicks.size(); i++) {					
					// i is stepped back after each removal so the element that shifts into slot i
					// is not skipped.
					if(mFuturePicks.get(i).getTeam().getId() == team.getId()) {
						Consts.DEBUG_LOG(TAG, String.format("Removing future pick: %d", i));
						// The remaining picks of a full roster are dropped so the turn order skips
						// that team.
						mFuturePicks.remove(i);
						i--;
					}
				}
			}
			else {
				Consts.DEBUG_LOG(TAG, String.format("ROSTER IS NOT FULL (%d)", mUserTeam.getNumberPlayersRemainin()));
			}
		}
		
		// Clear bids for new pick
		mCurrentBids.clear();

		/* Finally update CHAT/ACTIONS/FEED with pick */
		mBus.post(new NflFantasyDraftBusEvent.PlayerPicked(pick));

		Consts.DEBUG_LOG(TAG, String.format("Number of future picks: %d", mFuturePicks.size()));
		
		// The draft ends only when every team's roster is full. With no teams it ends at once.
		boolean draftOver = true;
		for(NflFantasyDraftLeagueTeam tempTeam : teams) {
			if(tempTeam.isRosterFull() == false) {
				draftOver = false;
				break;
			}
		}
		
		if(draftOver == true) {
			mDraftStatus = DraftStatus.POSTDRAFT;
			Consts.DEBUG_LOG(TAG, "Draft is over");
			
			// Stops the local clock so no further Tick events are posted once the draft is over.
			cancelCountdownTimer();
			
			mBus.post(new NflFantasyDraftBusEvent.DraftEnded());
		}
	}
	
	/**
	 * Return draftable positions available for user to pick out of
	 *
	 * @param		positions		Available positions
	 */
	public void onDraftPositionsAvailable(ArrayList<String> positions) {
		mUserTeam.setPositionsAvailable(positions);
	
		mBus.post(new NflFantasyDraftBusEvent.PositionsAvailable(positions));
	}
	
	/**
	 * Received notice that it is time for a new pick
	 *
	 * @param		seconds					Current time received from server
	 * @param		startTime				Time of the pick
	 */
	public void onDraftTimeForPick(Long seconds, Long startTime) {
		Consts.DEBUG_LOG(TAG, String.format("draft time for pick %d, %d", seconds, startTime));
		DraftStatus currentDraftStatus = mDraftStatus;
		// Any time-for-pick notice puts the draft in progress and in the nomination phase.
		// DraftStarted is posted only on the first move out of PREDRAFT.
		mDraftStatus = DraftStatus.DRAFT;
		mPickStatus = PickStatus.NOMINATE;
		
		mCurrentTime = seconds;
		mCurrentPickTime = startTime;

		mBus.post(new NflFantasyDraftBusEvent.TimeForPick(seconds, startTime));

		if(currentDraftStatus.equals(NflFantasyDraftClient.DraftStatus.PREDRAFT)) {
			mBus.post(new NflFantasyDraftBusEvent.DraftStarted());
		}
	}
	
	/**
	 * Received notice that a player was autopicked (absolute reporting)
	 *
	 * @param		automaticallyPickedPlayer			Player automatically picked (in draft)
	 */
	public void onDraftAutopickPlayer(NflFantasyDraftPlayer automaticallyPickedPlayer) {
		// Needs a pending pick; with no future picks getCurrentPick returns null and this throws
		// NullPointerException.
		NflFantasyDraftActivityPick pick = getCurrentPick();		

		pick.setAutopickPlayer(automaticallyPickedPlayer);

		if(mMockUserId != null) {
			if(pick.getTeam().getId() != mMockUserId) {
				DEBUG_LOG(TAG, "MOCK ERROR autopick message doesn't match logged in team");
			}
		}
		else if (pick.getTeam() != mUserTeam) {					
			DEBUG_LOG(TAG, "ERROR autopick message doesn't match logged in team");
		}
		

		mBus.post(new NflFantasyDraftBusEvent.AutopickPlayer(automaticallyPickedPlayer));
	}
	
	/**
	 * A team bid on the active player
	 *
	 * @param		bidTeam				Team who made the bid
	 * @param		currentBid			Current highest bid for team
	 */
	public void onDraftBidOnPlayer(NflFantasyDraftLeagueTeam bidTeam, Integer currentBid) {
		bidTeam.setCurrentAuctionBid(currentBid);
		
		mCurrentBidTeam = bidTeam;

		NflFantasyDraftBusEvent.BidOnPlayer bidEvent = new NflFantasyDraftBusEvent.BidOnPlayer(bidTeam, currentBid);
		// Newest bid first, so index 0 is always the latest bid.
		mCurrentBids.add(0, bidEvent);
		
		mBus.post(bidEvent);
		
	}

	/**
	 * A player was nominated for draft
	 *
	 * @param		nominatedPlayer			Player nominated for bidding
	 */
	public void onDraftPlayerNominated(NflFantasyDraftPlayer nominatedPlayer) {
		mPlayerNominated = nominatedPlayer;
		mUserTeam.removePlayerFromQueue(nominatedPlayer);

		mPickStatus = PickStatus.BID;
		
		// A new nomination starts with an empty bid history.
		mCurrentBids.clear();
		
		mBus.post(new NflFantasyDraftBusEvent.PlayerNominated(nominatedPlayer));
	}
	
	
	/**
	 * Commisioner pause draft event
	 */
	public void onDraftPause() {
		// Each pause event flips the state, so a second event resumes the draft.
		mDraftPaused = !mDraftPaused;

		Context c = NflFantasyApplication.getApp().getApplicationContext();
		String pausedText = mDraftPaused ? 
				c.getResources().getString(R.string.draft_activity_paused) :
				c.getResources().getString(R.string.draft_activity_unpaused);
				
		NflFantasyDraftActivityLm lmActivity = new NflFantasyDraftActivityLm(pausedText);

		// addLmActivity stores nothing, so pause and resume entries reach listeners only through
		// the bus. Undo entries, by contrast, are added to mLmActivities and mActivities directly.
		addLmActivity(lmActivity);
		
		mBus.post(new NflFantasyDraftBusEvent.Lm(lmActivity));
		mBus.post(new NflFantasyDraftBusEvent.Paused(mDraftPaused));
	}
	
	/**
	 * Undo last pick that was made, reset player properties/lists/etc
	 */
	public void onDraftUndoPick() {
		List<NflFantasyDraftLeagueTeam> teams = mLeague.getDraftTeams();
		NflFantasyDraftActivityPick nextPickInLine = getCurrentPick();
		
        // In an auction during bidding, the undo cancels the nomination rather than a completed
        // pick. It needs a current pick and a nominated player for the message text.
        if(mDraftFormat == DraftFormat.AUCTION && mPickStatus == PickStatus.BID) {
        	// A nomination is being undone; reset bids and the nominated player
        	
            for(NflFantasyDraftLeagueTeam currentTeam : teams) {
                currentTeam.setCurrentAuctionBid(null);
            }

        	NflFantasyDraftPlayer previousPlayerNominated = mPlayerNominated;
            mPlayerNominated = null;

            mPickStatus = PickStatus.NOMINATE;
            // Bid state is reset so the next nomination starts with no leading team.
            mCurrentBidTeam = null;
            mCurrentBids.clear();
            
            String lmText = String.format("The nomination for %s by %s has been undone", previousPlayerNominated.getName(), nextPickInLine.getTeam().getName());           
            
            NflFantasyDraftActivityLm lmActivity = new NflFantasyDraftActivityLm(lmText);
            mLmActivities.add(lmActivity);
            mActivities.add(lmActivity);
            
            mBus.post(new NflFantasyDraftBusEvent.UndoPick());            
        }
		else {							

			// The tail of mPickActivities is always the pick with the highest id, because
			// setPickMade appends only increasing ids.
			NflFantasyDraftActivityPick currentPick = getLastPick();

            if(currentPick != null) {            	
            	
                // The player, team and cost are captured before the pick is cleared, so the steps
                // below still have them.
                NflFantasyDraftPlayer currentPlayer = currentPick.getPlayer();
                NflFantasyDraftLeagueTeam currentTeam = currentPick.getTeam();                
                Integer currentAuctionCost = currentPick.getAuctionCost();
                
                // Reset pick - reset state, remove entries from things
                currentPlayer.setDrafted(false);
                currentPlayer.setDraftPick(null);                
                currentPick.setPlayer(null);
                currentPick.setAuctionCost(null);                
                currentPick.setStatus(NflFantasyDraftActivityPick.PickStatus.NOTPICKED);
                // The player id is read from the captured player because the pick no longer holds
                // one.
                mPicksByPlayerId.remove(currentPlayer.getId());
                
                mPickActivities.remove(currentPick);
                mActivities.remove(currentPick);				

                currentTeam.removePick(currentPick);
                currentTeam.removePlayerFromRoster(currentPlayer);

                // The undone pick goes back to the head of the future list, so it becomes the
                // current pick again.
                mFuturePicks.add(0, currentPick);
                
                mPlayerLists.undoDraftPlayer(currentPlayer);                

                if(mDraftFormat == DraftFormat.AUCTION) {
                    for(NflFantasyDraftLeagueTeam currentBidTeam : teams) {
                        currentBidTeam.setCurrentAuctionBid(null);
                    }

                    // Refunds by reducing with a negative cost: a cost of 12 reduces the budget by
                    // -12, adding 12 back. In auction drafts the pick must carry a non-null cost
                    // for the unboxing.
                    currentTeam.reduceRemainingAuctionBudget(currentAuctionCost * -1);

                    mCurrentBidTeam = null;
                    // After an auction pick is undone, the draft returns to the nomination phase.
                    mPickStatus = PickStatus.NOMINATE;
                    mCurrentBids.clear();
                }
                
                String text2 = String.format("The pick for %s by %s has been undone", currentPlayer.getName(), currentTeam.getName());            	
                NflFantasyDraftActivityLm lmActivity = new NflFantasyDraftActivityLm(text2);
                mLmActivities.add(lmActivity);
                mActivities.add(lmActivity);
                
                mBus.post(new NflFantasyDraftBusEvent.UndoPick());
            }
        }        
	}
	

	/**
	 * Notification that a player in the queue has changed position (or been added)
	 *
	 * @param		player			Player being moved in the queue
	 * @param		position		New position for player
	 */
	public void onQueueChanged(NflFantasyDraftPlayer player, Integer position) {		
		// -1 is a remove
		if(position == -1) {
			mUserTeam.removePlayerFromQueue(player);		
		}
		else {
			mUserTeam.setPlayerQueuePosition(player, position);
		}
		
		mBus.post(new NflFantasyDraftBusEvent.QueueChanged(player, position));
	}

	/**
	 * Connection to draft has been terminated for some reason
	 */	
	public void onDraftConnectionLost() {
		// Cleared first so ticks stop posting and startDraft will accept a new connection.
		mWebSocketConnected = false;
		
		// Sets up listening for network client
		NflFantasyNetworkConnectivity.toggleNetworkBroadcastReceiver(true);
		
		Consts.DEBUG_LOG(TAG, "NETWORK CONNECTIVITY HAS BEEN LOST");
		mBus.post(new NflFantasyDraftBusEvent.ConnectionLost());
	}
	
	/**
	 * Network connection is back; reconnect to the draft unless it is over
	 */	
	public void onNetworkConnectionRegained() {		
		// Reconnects through the existing socket. After endDraft the socket is null, so nothing
		// reconnects, and nothing reconnects once the draft has ended.
		if(mWebSocket != null && getDraftStatus() != DraftStatus.POSTDRAFT) {
			mWebSocket.connect();				
		}		
	}	
	
	/**
	 * Starting to bid on a player for auction draft
	 *
	 * @param		currentTime			Current time (same as server)
	 * @param		endTime				Expected end time for bid on player
	 */
	public void onDraftTimeForBids(Long currentTime, Long endTime) {
		mBus.post(new NflFantasyDraftBusEvent.TimeForBids(currentTime, endTime));		
	}
}
