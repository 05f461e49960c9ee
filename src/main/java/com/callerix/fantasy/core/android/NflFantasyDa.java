/*
 * Serves as the app's single read and write point for a process-wide key-value store of fantasy
 * data. Server responses go in through loadJsonObject or loadParserData, and most methods then
 * turn their arguments into a colon-separated path and read one typed value back from the store.
 * The store is a static DataHash shared by the whole process, so data loaded by any caller is
 * visible to all, and persistData saves it through the application object. Instance methods can
 * only be reached after getInstance, which creates the singleton and, whenever the store is empty,
 * first reloads previously saved data. A few setters write formatted point totals back into the
 * same store.
 */
package com.callerix.fantasy.core.android;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paths follow a fixed grammar: a top-level area such as games, users, systemConfig, loginUser,
 * nflTeams or nflGames, then alternating collection names and ids, then a field name. For example
 * getLeagueTeamName(3, "L7", 12) reads games:3:leagues:L7:teams:12:name. Integer ids are inserted
 * with %d and string ids such as league, feed-item and matchup ids with %s. String.format turns a
 * null argument into the text null for both conversions, so a null id produces a path containing
 * null rather than an exception.
 */
public class NflFantasyDa {
	@SuppressWarnings("unused")
	private static final String TAG = "NflFantasyDa";

	/**
	 * Created lazily by getInstance and never replaced afterwards. It holds no data of its own,
	 * because every accessor goes through the static mData.
	 */
	private static NflFantasyDa mInstance = null;

	/**
	 * The one store behind every accessor and setter. Because it is static, it outlives any
	 * instance, and the static persistData can save it without calling getInstance. All loads and
	 * reads in the process share this one object.
	 */
	private static final DataHash mData = new DataHash();
	/**
	 * One Jackson factory handed out through getJsonFactory, so callers can create parsers for
	 * loadParserData without building a factory of their own.
	 */
	private static final JsonFactory mJsonFactory = new JsonFactory();

	/**
	 * Private so that instances come only from getInstance.
	 */
	private NflFantasyDa() {
	}
	
	public static NflFantasyDa getInstance() {
		// Creates the singleton on first use. The empty-store check below is not tied to creation
		// and runs on every call, not just the first.
		if (mInstance == null) {
			mInstance = new NflFantasyDa();
		}
		
		// Load data if needed.
		if (mData.isEmpty()) {
			// Read any previously saved state.
			NflFantasyApplication app = NflFantasyApplication.getApp();
			// Refills the store from the application's saved state. If nothing was saved and the
			// store stays empty, the next getInstance call attempts the read again, and this
			// repeats until some data has been loaded.
			mData.readPersistenData(app);
		}
		
		return mInstance;
	}

	// Hack: Only checks for the existence of a couple of fields to determine if some of the required static data has already been loaded.
	public Boolean isRequiredDataLoaded(Integer gameId) {
		// Checks that keys are present and never looks at their values. For gameId 3 the keys are
		// games:3:state:isSeasonStarted, games:3:rosterSlots:1:name and
		// games:3:positionCategories:O:name, plus the game-independent systemConfig:currentGameId.
		List<String> keys = new ArrayList<String>();
		keys.add(String.format("games:%d:state:isSeasonStarted", gameId));
		keys.add(String.format("games:%d:rosterSlots:1:name",  gameId));
		keys.add(String.format("games:%d:positionCategories:O:name",  gameId));
		// This format string has no specifiers, so String.format returns the literal unchanged.
		keys.add(String.format("systemConfig:currentGameId"));
		
		// Returns false at the first absent key. It reaches true only when all four keys are
		// present.
		for (String key : keys) {
			if (!mData.containsKey(key)) {
				return false;
			}
		}

		return true;
	}

	public void loadJsonObject(JSONObject jsonData) {
		// Hands the object to the shared store. Because every accessor reads mData, the new values
		// are visible to all callers at once, whichever instance they hold.
		mData.loadJsonObject(jsonData);
	}
	
	public void loadParserData(JsonParser parser) throws JsonParseException, JSONException, IOException {
		// Streaming counterpart of loadJsonObject. Parse, JSON and I/O failures raised by DataHash
		// go straight to the caller, since nothing is caught here. A parser for this method can be
		// created from the factory returned by getJsonFactory.
		mData.loadParserData(parser);
	}

	/**
	 * Static, so it runs without an instance. It saves the shared store through the same
	 * application object that getInstance reads from.
	 */
	public static void persistData() {
		NflFantasyApplication app = NflFantasyApplication.getApp();
		mData.writePersistentData(app);
	}

	public List<Integer> getUserAutopickIds(Integer gameId, Integer userId){
		// The key puts userId before gameId, although the parameters come in the other order. For
		// example, getUserAutopickIds(2, 9) reads users:9:games:2:autopickIds.
		String key = String.format("users:%d:games:%d:autopickIds", userId, gameId);
		return mData.getIntArray(key);
	}
	
	public String getAutopickTeamName(Integer gameId, Integer autopickTeamId){
		// Autopick team records are stored under the game, at games:g:autopicks:id, not under a
		// user path. The owning user is read back separately through getAutopickTeamOwnerUserId.
		String key = String.format("games:%d:autopicks:%d:name", gameId, autopickTeamId);
		return mData.getString(key);
	}
	
	public Integer getAutopickTeamOwnerUserId(Integer gameId, Integer autopickTeamId){
		String key = String.format("games:%d:autopicks:%d:ownerUserId", gameId, autopickTeamId);
		return mData.getInt(key);
	}
	
	public Boolean getAutopickTeamIsReadyToDraft(Integer gameId, Integer autopickTeamId){
		String key = String.format("games:%d:autopicks:%d:isReadyToDraft", gameId, autopickTeamId);
		return mData.getBoolean(key);
	}

	//
	// Accessors for games.
	//

	public List<JSONObject> getGameCenterpieces(Integer gameId) {
		// Returns the stored array as a list of JSON objects rather than as separate flattened
		// fields, so callers read each entry with the org.json API.
		String key = String.format("games:%d:centerpieces", gameId);
		return mData.getJsonObjectArray(key);
	}

	public List<JSONObject> getGamePromos(Integer gameId) {
		String key = String.format("games:%d:promos", gameId);
		return mData.getJsonObjectArray(key);
	}

	public List<Integer> getGamePlayerIds(Integer gameId) {
		// The id list and each player's fields share the games:g:players prefix. For example,
		// games:3:players holds the ids and games:3:players:42:name holds one player's name.
		String key = String.format("games:%d:players", gameId);
		return mData.getIntArray(key);
	}

	public Integer getGameSeason(Integer gameId) {
		String key = String.format("games:%d:season", gameId);
		return mData.getInt(key);
	}

	public Boolean getGameIsSeasonStarted(Integer gameId) {
		// This is the same key that isRequiredDataLoaded tests first, so once that check passes
		// the key is known to be present.
		String key = String.format("games:%d:state:isSeasonStarted", gameId);
		return mData.getBoolean(key);
	}

	public Boolean getGameIsLiveGames(Integer gameId) {
		String key = String.format("games:%d:state:isLiveGames", gameId);
		return mData.getBoolean(key);
	}

	public Boolean isWeekGamesStarted(Integer gameId) {
		String key = String.format("games:%d:state:isWeekGamesStarted", gameId);
		return mData.getBoolean(key);
	}

	public Date getGameServerTime(Integer gameId) {
		// All state flags and times for a game sit under games:g:state. Turning the stored value
		// into a Date is left to DataHash.getDate.
		String key = String.format("games:%d:state:serverTime", gameId);
		return mData.getDate(key);
	}

	public Date getGameNextGameStartTime(Integer gameId) {
		String key = String.format("games:%d:state:nextGameStartTime", gameId);
		return mData.getDate(key);
	}

	public Integer getGameStatUpdateId(Integer gameId) {
		// An integer from the same state subtree. getGameWeek further down reads the week from
		// there as well.
		String key = String.format("games:%d:state:statUpdateId", gameId);
		return mData.getInt(key);
	}

	public Boolean getGameIsLiveDraftLobbyOpen(Integer gameId) {
		String key = String.format("games:%d:state:isLiveDraftLobbyOpen", gameId);
		return mData.getBoolean(key);
	}

	public Boolean getGameIsRegistrationOpen(Integer gameId) {
		String key = String.format("games:%d:state:isRegistrationOpen", gameId);
		return mData.getBoolean(key);
	}

	public Boolean getGameIsMoreGamesPromoEnabled(Integer gameId) {
		String key = String.format("games:%d:state:isMoreGamesPromoEnabled", gameId);
		return mData.getBoolean(key);
	}

	public Boolean getGameIsPlayoffChallengePromoEnabled(Integer gameId) {
		String key = String.format("games:%d:state:isPlayoffChallengePromoEnabled", gameId);
		return mData.getBoolean(key);
	}
	
	public List<Integer> getGameStats(Integer gameId) {
		// The stat id list sits at games:g:stats and each stat's fields one level deeper. For
		// example, getGameStatAbbr(3, 20) reads games:3:stats:20:abbr.
		String key = String.format("games:%d:stats", gameId);
		return mData.getIntArray(key);
	}

	public String getGameStatAbbr(Integer gameId, Integer statId) {
		String key = String.format("games:%d:stats:%d:abbr", gameId, statId);
		return mData.getString(key);
	}

	public String getGameStatName(Integer gameId, Integer statId) {
		String key = String.format("games:%d:stats:%d:name", gameId, statId);
		return mData.getString(key);
	}

	public String getGameStatShortName(Integer gameId, Integer statId) {
		String key = String.format("games:%d:stats:%d:shortName", gameId, statId);
		return mData.getString(key);
	}

	public String getGameStatGroupName(Integer gameId, Integer statId) {
		String key = String.format("games:%d:stats:%d:groupName", gameId, statId);
		return mData.getString(key);
	}

	public String getGameStatScoringType(Integer gameId, Integer statId) {
		String key = String.format("games:%d:stats:%d:scoringType", gameId, statId);
		return mData.getString(key);
	}

	public Boolean getGameStatIsBonus(Integer gameId, Integer statId) {
		// Read as a Boolean, while the other stat fields in this group come back as text.
		String key = String.format("games:%d:stats:%d:isBonus", gameId, statId);
		return mData.getBoolean(key);
	}

	public Integer getGameWeek(Integer gameId) {
		String key = String.format("games:%d:state:week", gameId);
		return mData.getInt(key);
	}

	public List<Integer> getGameRosterSlotIds(Integer gameId) {
		// Slot ids are integers. The per-slot fields below, including the name of slot 1 that
		// isRequiredDataLoaded checks, sit at games:g:rosterSlots:id.
		String key = String.format("games:%d:rosterSlots", gameId);
		return mData.getIntArray(key);
	}

	public String getGameRosterSlotName(Integer gameId, Integer rosterSlotId) {
		String key = String.format("games:%d:rosterSlots:%d:name", gameId, rosterSlotId);
		return mData.getString(key);
	}

	public String getGameRosterSlotAbbr(Integer gameId, Integer rosterSlotId) {
		String key = String.format("games:%d:rosterSlots:%d:abbr", gameId, rosterSlotId);
		return mData.getString(key);
	}

	public String getGameRosterSlotPositionCategory(Integer gameId, Integer rosterSlotId) {
		String key = String.format("games:%d:rosterSlots:%d:positionCategory", gameId, rosterSlotId);
		return mData.getString(key);
	}

	public List<String> getGameRosterSlotPlayerPositions(Integer gameId, Integer rosterSlotId) {
		String key = String.format("games:%d:rosterSlots:%d:playerPositions", gameId, rosterSlotId);
		// Returns the list of player positions allowed in one slot, as strings.
		return mData.getStringArray(key);
	}

	public String getGamePositionCategoryName(Integer gameId, String positionCategory) {
		// The category is inserted with %s, so text codes such as the O that isRequiredDataLoaded
		// checks are valid segments here.
		String key = String.format("games:%d:positionCategories:%s:name", gameId, positionCategory);
		return mData.getString(key);
	}

	public List<String> getGameSettings(Integer gameId) {
		// Settings are identified by string names. Each name then keys its title and its option
		// list in the methods below.
		String key = String.format("games:%d:settings", gameId);
		return mData.getStringArray(key);
	}

	public String getGameSettingTitle(Integer gameId, String setting) {
		String key = String.format("games:%d:settings:%s:title", gameId, setting);
		return mData.getString(key);
	}

	public List<String> getGameSettingOptions(Integer gameId, String setting) {
		String key = String.format("games:%d:settings:%s:options", gameId, setting);
		return mData.getStringArray(key);
	}

	public String getGameSettingOption(Integer gameId, String setting, String option) {
		// Three levels deep: the setting name, then the options subtree, then one option key. For
		// setting S and option A this reads games:3:settings:S:options:A.
		String key = String.format("games:%d:settings:%s:options:%s", gameId, setting, option);
		return mData.getString(key);
	}

	public List<String> getGameApplicationNotifications(Integer gameId, String applicationId) {
		// Notification config has two branches under games:g:notifications.
		// applications:appId:notificationIds lists the ids for one application, and
		// notifications:id holds each id's displayName and description, which the next two getters
		// read.
		String key = String.format("games:%d:notifications:applications:%s:notificationIds", gameId, applicationId);
		return mData.getStringArray(key);
	}

	public String getGameNotificationName(Integer gameId, String notificationId) {
		String key = String.format("games:%d:notifications:notifications:%s:displayName", gameId, notificationId);
		return mData.getString(key);
	}

	public String getGameNotificationDescription(Integer gameId, String notificationId) {
		String key = String.format("games:%d:notifications:notifications:%s:description", gameId, notificationId);
		return mData.getString(key);
	}

	public List<String> getLeagueTeamNotifications(Integer gameId, String leagueId, Integer teamId, String applicationId) {
		// Holds one team's notification choices for a single application, stored in that team's
		// settings within a league.
		String key = String.format("games:%d:leagues:%s:teams:%d:settings:notifications:%s", gameId, leagueId, teamId, applicationId);
		return mData.getStringArray(key);
	}

	public Boolean isLeagueTeamNotificationsAppEnabled(Integer gameId, String leagueId, Integer teamId, String applicationId) {
		String key = String.format("games:%d:leagues:%s:teams:%d:settings:notifications:%s", gameId, leagueId, teamId, applicationId);
		// Reads the same key as getLeagueTeamNotifications but only tests whether a value is
		// stored there. The content is not examined, so any non-null entry counts as enabled.
		return mData.getData(key) != null;
	}

	//
	// Accessors for systemConfig.
	//
	
	public Integer getSystemConfigCurrentGameId() {
		// Every systemConfig key is global rather than tied to a game. None has format specifiers,
		// so String.format simply returns the literal.
		String key = String.format("systemConfig:currentGameId");
		return mData.getInt(key);
	}

	public Integer getSystemConfigPollingIntervalPlayersWeekStats() {
		String key = String.format("systemConfig:pollingIntervalPlayersWeekStats");
		return mData.getInt(key);
	}

	public Integer getSystemConfigPollingIntervalLeagueTeamMatchup() {
		String key = String.format("systemConfig:pollingIntervalLeagueTeamMatchup");
		return mData.getInt(key);
	}

	public Boolean getSystemConfigOverridePollingPlayersWeekStats() {
		String key = String.format("systemConfig:overridePollingPlayersWeekStats");
		return mData.getBoolean(key);
	}

	public Integer getSystemConfigCurrentAppVersion() {
		String key = String.format("systemConfig:currentAppVersion");
		return mData.getInt(key);
	}

	public Integer getSystemConfigMinAppVersion() {
		String key = String.format("systemConfig:minAppVersion");
		return mData.getInt(key);
	}

	public Boolean getSystemConfigMockDraftEnabled() {
		// The method name and the stored key differ. The key uses the isFeature...Enabled form
		// that the next two getters share.
		String key = String.format("systemConfig:isFeatureMockDraftsEnabled");
		return mData.getBoolean(key);
	}

	public Boolean getSystemConfigLiveDraftLobbyEnabled() {
		String key = String.format("systemConfig:isFeatureLiveDraftLobbyEnabled");
		return mData.getBoolean(key);
	}

	public Boolean getSystemConfigLeagueDraftingEnabled() {
		String key = String.format("systemConfig:isFeatureLeagueDraftingEnabled");
		return mData.getBoolean(key);
	}

	public Integer getSystemConfigFeatureMinAppVersion(String feature) {
		// The feature name becomes the last path segment, so feature X reads
		// systemConfig:featuresMinAppVersion:X.
		String key = String.format("systemConfig:featuresMinAppVersion:%s", feature);
		return mData.getInt(key);
	}

	//
	// Accessors for loginUser.
	//
	
	// Clear a user's previous state.
	public void clearLoginUserData() {
		// Passes the bare loginUser root to clearTree. Every login accessor below reads a key
		// under this prefix, split into a fantasyUser branch and an nflUser branch.
		String key = String.format("loginUser");
		mData.clearTree(key);
	}
	
	public Integer getLoginUserFantasyUserId() {
		// The fantasy user id, auth token and push token sit in the fantasyUser branch. The NFL
		// account name and email sit in the nflUser branch.
		String key = String.format("loginUser:fantasyUser:userId");
		return mData.getInt(key);
	}
	
	public String getLoginUserFantasyAuthToken() {
		String key = String.format("loginUser:fantasyUser:authToken");
		return mData.getString(key);
	}
	
	public String getLoginUserPushNotificationToken() {
		String key = String.format("loginUser:fantasyUser:pushNotificationToken");
		return mData.getString(key);
	}
	
	public String getLoginUserNflUserName() {
		String key = String.format("loginUser:nflUser:nflUsername");
		return mData.getString(key);
	}
	
	public String getLoginUserEmailAddress() {
		String key = String.format("loginUser:nflUser:emailAddress");
		return mData.getString(key);
	}
	
	public String getLoginUserNflName() {
		String key = String.format("loginUser:nflUser:name");
		return mData.getString(key);
	}
	
	//
	// Accessors for users.
	//

	public String getUserName(Integer userId) {
		// User records are keyed only by user id, not by game, so these fields are the same for
		// every game.
		String key = String.format("users:%d:name", userId);
		return mData.getString(key);
	}

	public String getUserNflUserName(Integer userId) {
		String key = String.format("users:%d:nflUsername", userId);
		return mData.getString(key);
	}

	public String getUserEmailAddress(Integer userId) {
		String key = String.format("users:%d:emailAddress", userId);
		return mData.getString(key);
	}

	public String getUserTimezone(Integer userId) {
		String key = String.format("users:%d:timezone", userId);
		return mData.getString(key);
	}

	public List<String> getUserLeagueIds(Integer gameId, Integer userId) {
		// As with the autopick ids, userId comes before gameId in the key despite the parameter
		// order. The league ids come back as strings.
		String key = String.format("users:%d:games:%d:leagueIds", userId, gameId);
		return mData.getStringArray(key);
	}

	public List<Integer> getUserGameIds(Integer userId) {
		// The user's game ids sit at users:u:games. The per-game leagueIds and autopickIds keys
		// hang under that same node.
		String key = String.format("users:%d:games", userId);
		return mData.getIntArray(key);
	}

	public Integer getUserTeamId(Integer gameId, Integer userId, String leagueId) {
		// Combines all three ids. For example, getUserTeamId(3, 9, "L7") reads
		// users:9:games:3:leagues:L7:teamId.
		String key = String.format("users:%d:games:%d:leagues:%s:teamId", userId, gameId, leagueId);
		return mData.getInt(key);
	}

	//
	// Accessors for leagues.
	//

	// Determine if league data is loaded for this league.
	public boolean haveLeague(Integer gameId, String leagueId) {
		// Treats the presence of the league's own leagueId field as the marker for the whole
		// league record. No other league field is checked.
		String key = String.format("games:%d:leagues:%s:leagueId", gameId, leagueId);
		return mData.containsKey(key);
	}

	public String getLeagueName(Integer gameId, String leagueId) {
		String key = String.format("games:%d:leagues:%s:name", gameId, leagueId);
		return mData.getString(key);
	}

	public String getLeagueType(Integer gameId, String leagueId) {
		String key = String.format("games:%d:leagues:%s:leagueType", gameId, leagueId);
		return mData.getString(key);
	}

	public Integer getLeagueNumTeams(Integer gameId, String leagueId) {
		String key = String.format("games:%d:leagues:%s:numTeams", gameId, leagueId);
		return mData.getInt(key);
	}

	public String getLeagueDraftServerHost(Integer gameId, String leagueId) {
		// Draft connection details sit in the draftInfo subtree. The port comes back as a string,
		// not a number, so callers parse it themselves if they need a number.
		String key = String.format("games:%d:leagues:%s:draftInfo:draftServerHost", gameId, leagueId);
		return mData.getString(key);
	}

	public String getLeagueDraftServerWebSocketPort(Integer gameId, String leagueId) {
		String key = String.format("games:%d:leagues:%s:draftInfo:draftServerWebSocketPort", gameId, leagueId);
		return mData.getString(key);
	}

	public String getLeagueDraftAuthToken(Integer gameId, String leagueId) {
		String key = String.format("games:%d:leagues:%s:draftInfo:draftAuthToken", gameId, leagueId);
		return mData.getString(key);
	}

	public String getLeagueDraftStatus(Integer gameId, String leagueId) {
		// Draft status, date and type are direct league fields. The rules, read further down, sit
		// in the draftInfo subtree instead.
		String key = String.format("games:%d:leagues:%s:draftStatus", gameId, leagueId);
		return mData.getString(key);
	}

	public Date getLeagueDraftDate(Integer gameId, String leagueId) {
		String key = String.format("games:%d:leagues:%s:draftDateTime", gameId, leagueId);
		return mData.getDate(key);
	}

	public String getLeagueDraftType(Integer gameId, String leagueId) {
		String key = String.format("games:%d:leagues:%s:draftType", gameId, leagueId);
		return mData.getString(key);
	}

	public String getLeagueDraftRules(Integer gameId, String leagueId) {
		String key = String.format("games:%d:leagues:%s:draftInfo:rules", gameId, leagueId);
		return mData.getString(key);
	}

	public List<Integer> getLeagueAcceptedTradeIds(Integer gameId, String leagueId) {
		String key = String.format("games:%d:leagues:%s:acceptedTradeIds", gameId, leagueId);
		return mData.getIntArray(key);
	}

	// Feed items functions.

	public List<String> getLeagueFeedItemIdsFromSearchResults(Integer gameId, String leagueId) {
		// Feed search results are stored under the league's searchResults:leagueFeed node. The
		// string ids listed there key the per-item fields under feedItems:id.
		String key = String.format("games:%d:leagues:%s:searchResults:leagueFeed:feedItemIds", gameId, leagueId);
		return mData.getStringArray(key);
	}

	public Integer getLeagueFeedItemTotalCountFromSearchResults(Integer gameId, String leagueId) {
		// The total count is stored as its own key, separate from the id list, and nothing here
		// ties the two together.
		String key = String.format("games:%d:leagues:%s:searchResults:leagueFeed:totalFeedItemCount", gameId, leagueId);
		return mData.getInt(key);
	}

	public String getLeagueFeedItemEventType(Integer gameId, String leagueId, String feedItemId) {
		String key = String.format("games:%d:leagues:%s:feedItems:%s:eventType", gameId, leagueId, feedItemId);
		return mData.getString(key);
	}

	public Integer getLeagueFeedItemTotalCommentCount(Integer gameId, String leagueId, String feedItemId) {
		// Comment ids are integers, which matches the Integer commentId taken by the league
		// comment getters further down. Those getters keep comments under the league, not under
		// the feed item.
		String key = String.format("games:%d:leagues:%s:feedItems:%s:totalCommentCount", gameId, leagueId, feedItemId);
		return mData.getInt(key);
	}

	public List<Integer> getLeagueFeedItemCommentIds(Integer gameId, String leagueId, String feedItemId) {
		String key = String.format("games:%d:leagues:%s:feedItems:%s:commentIds", gameId, leagueId, feedItemId);
		return mData.getIntArray(key);
	}

	public String getLeagueFeedItemType(Integer gameId, String leagueId, String feedItemId) {
		// Reads the item-level type field. getLeagueFeedItemDataType reads a different key: the
		// type inside the item's data subtree.
		String key = String.format("games:%d:leagues:%s:feedItems:%s:type", gameId, leagueId, feedItemId);
		return mData.getString(key);
	}

	public Date getLeagueFeedItemCreatedTs(Integer gameId, String leagueId, String feedItemId) {
		String key = String.format("games:%d:leagues:%s:feedItems:%s:createdTimestamp", gameId, leagueId, feedItemId);
		return mData.getDate(key);
	}

	// Trophy data.

	public Integer getLeagueFeedItemTrophyId(Integer gameId, String leagueId, String feedItemId) {
		// From here on, each getter reads one field from the item's data subtree. None of them
		// checks the item's type first, so asking for a field the item lacks simply passes a
		// missing key to DataHash.
		String key = String.format("games:%d:leagues:%s:feedItems:%s:data:trophyId", gameId, leagueId, feedItemId);
		return mData.getInt(key);
	}

	public String getLeagueFeedItemTrophyName(Integer gameId, String leagueId, String feedItemId) {
		String key = String.format("games:%d:leagues:%s:feedItems:%s:data:trophyName", gameId, leagueId, feedItemId);
		return mData.getString(key);
	}

	public Float getLeagueFeedItemTrophyValue(Integer gameId, String leagueId, String feedItemId) {
		String key = String.format("games:%d:leagues:%s:feedItems:%s:data:trophyValue", gameId, leagueId, feedItemId);
		// The trophy value is read as a float, unlike the integer trophy id above it.
		return mData.getFloat(key);
	}

	// Team data.
	public Integer getLeagueFeedItemTeamId(Integer gameId, String leagueId, String feedItemId) {
		String key = String.format("games:%d:leagues:%s:feedItems:%s:data:teamId", gameId, leagueId, feedItemId);
		return mData.getInt(key);
	}

	public Integer getLeagueFeedItemAwardedTeamId(Integer gameId, String leagueId, String feedItemId) {
		String key = String.format("games:%d:leagues:%s:feedItems:%s:data:awardedTeamId", gameId, leagueId, feedItemId);
		return mData.getInt(key);
	}

	// User data.

	public Integer getLeagueFeedItemUserId(Integer gameId, String leagueId, String feedItemId) {
		String key = String.format("games:%d:leagues:%s:feedItems:%s:data:userId", gameId, leagueId, feedItemId);
		return mData.getInt(key);
	}

	// Game data.

	public Integer getLeagueFeedItemGameId(Integer gameId, String leagueId, String feedItemId) {
		String key = String.format("games:%d:leagues:%s:feedItems:%s:data:gameId", gameId, leagueId, feedItemId);
		return mData.getInt(key);
	}

	// Message data.
	
	public String getLeagueFeedItemDataType(Integer gameId, String leagueId, String feedItemId) {
		// Reads the data:type field, which is separate from the item-level type read by
		// getLeagueFeedItemType. The message type below is a further field in the same subtree.
		String key = String.format("games:%d:leagues:%s:feedItems:%s:data:type", gameId, leagueId, feedItemId);
		return mData.getString(key);
	}

	public String getLeagueFeedItemDataMessageType(Integer gameId, String leagueId, String feedItemId) {
		String key = String.format("games:%d:leagues:%s:feedItems:%s:data:messageType", gameId, leagueId, feedItemId);
		return mData.getString(key);
	}

	public Integer getLeagueFeedItemSeason(Integer gameId, String leagueId, String feedItemId) {
		// Season and week are integers here, not dates.
		String key = String.format("games:%d:leagues:%s:feedItems:%s:data:season", gameId, leagueId, feedItemId);
		return mData.getInt(key);
	}

	public Integer getLeagueFeedItemWeek(Integer gameId, String leagueId, String feedItemId) {
		String key = String.format("games:%d:leagues:%s:feedItems:%s:data:week", gameId, leagueId, feedItemId);
		return mData.getInt(key);
	}

	public Integer getLeagueFeedItemMessageId(Integer gameId, String leagueId, String feedItemId) {
		String key = String.format("games:%d:leagues:%s:feedItems:%s:data:messageId", gameId, leagueId, feedItemId);
		return mData.getInt(key);
	}

	public String getLeagueFeedItemBody(Integer gameId, String leagueId, String feedItemId) {
		String key = String.format("games:%d:leagues:%s:feedItems:%s:data:body", gameId, leagueId, feedItemId);
		return mData.getString(key);
	}

	public String getLeagueFeedItemCategory(Integer gameId, String leagueId, String feedItemId) {
		String key = String.format("games:%d:leagues:%s:feedItems:%s:data:category", gameId, leagueId, feedItemId);
		return mData.getString(key);
	}

	public String getLeagueFeedItemSubCategory(Integer gameId, String leagueId, String feedItemId) {
		String key = String.format("games:%d:leagues:%s:feedItems:%s:data:subCategory", gameId, leagueId, feedItemId);
		return mData.getString(key);
	}

	public Boolean getLeagueFeedItemIsCommishPost(Integer gameId, String leagueId, String feedItemId) {
		String key = String.format("games:%d:leagues:%s:feedItems:%s:data:isCommishPost", gameId, leagueId, feedItemId);
		return mData.getBoolean(key);
	}

	public String getLeagueFeedItemSource(Integer gameId, String leagueId, String feedItemId) {
		String key = String.format("games:%d:leagues:%s:feedItems:%s:data:source", gameId, leagueId, feedItemId);
		return mData.getString(key);
	}

	public Integer getLeagueFeedItemTransactionId(Integer gameId, String leagueId, String feedItemId) {
		// The transaction id is an integer, read from the same data subtree.
		String key = String.format("games:%d:leagues:%s:feedItems:%s:data:transactionId", gameId, leagueId, feedItemId);
		return mData.getInt(key);
	}

	public String getLeagueFeedItemDescription(Integer gameId, String leagueId, String feedItemId) {
		String key = String.format("games:%d:leagues:%s:feedItems:%s:data:description", gameId, leagueId, feedItemId);
		return mData.getString(key);
	}

	public String getLeagueFeedItemTitle(Integer gameId, String leagueId, String feedItemId) {
		String key = String.format("games:%d:leagues:%s:feedItems:%s:data:title", gameId, leagueId, feedItemId);
		return mData.getString(key);
	}

	public String getLeagueFeedItemIconImageUrl(Integer gameId, String leagueId, String feedItemId) {
		String key = String.format("games:%d:leagues:%s:feedItems:%s:data:iconImageUrl", gameId, leagueId, feedItemId);
		return mData.getString(key);
	}

	public String getLeagueFeedItemPromoImageUrl(Integer gameId, String leagueId, String feedItemId) {
		String key = String.format("games:%d:leagues:%s:feedItems:%s:data:promoImageUrl", gameId, leagueId, feedItemId);
		return mData.getString(key);
	}

	public String getLeagueFeedItemLinkUrl(Integer gameId, String leagueId, String feedItemId) {
		String key = String.format("games:%d:leagues:%s:feedItems:%s:data:linkUrl", gameId, leagueId, feedItemId);
		return mData.getString(key);
	}

	public String getLeagueFeedItemFromValue(Integer gameId, String leagueId, String feedItemId) {
		String key = String.format("games:%d:leagues:%s:feedItems:%s:data:fromValue", gameId, leagueId, feedItemId);
		return mData.getString(key);
	}

	public String getLeagueFeedItemToValue(Integer gameId, String leagueId, String feedItemId) {
		String key = String.format("games:%d:leagues:%s:feedItems:%s:data:toValue", gameId, leagueId, feedItemId);
		return mData.getString(key);
	}

	public String getLeagueFeedItemUserType(Integer gameId, String leagueId, String feedItemId) {
		String key = String.format("games:%d:leagues:%s:feedItems:%s:data:userType", gameId, leagueId, feedItemId);
		return mData.getString(key);
	}

	public Integer getLeagueFeedItemAddPlayerId(Integer gameId, String leagueId, String feedItemId) {
		// The ids of the added and dropped players are integers, keyed like the player ids used
		// elsewhere in this class.
		String key = String.format("games:%d:leagues:%s:feedItems:%s:data:addPlayerId", gameId, leagueId, feedItemId);
		return mData.getInt(key);
	}

	public Integer getLeagueFeedItemDropPlayerId(Integer gameId, String leagueId, String feedItemId) {
		String key = String.format("games:%d:leagues:%s:feedItems:%s:data:dropPlayerId", gameId, leagueId, feedItemId);
		return mData.getInt(key);
	}

	public Integer getLeagueFeedItemTraderTeamId(Integer gameId, String leagueId, String feedItemId) {
		// The trader and tradee team ids and player lists below follow the same field names as the
		// trade records under trades:id.
		String key = String.format("games:%d:leagues:%s:feedItems:%s:data:traderTeamId", gameId, leagueId, feedItemId);
		return mData.getInt(key);
	}

	public Integer getLeagueFeedItemTradeeTeamId(Integer gameId, String leagueId, String feedItemId) {
		String key = String.format("games:%d:leagues:%s:feedItems:%s:data:tradeeTeamId", gameId, leagueId, feedItemId);
		return mData.getInt(key);
	}

	public List<Integer> getLeaguefeedItemTraderPlayerIds(Integer gameId, String leagueId, String feedItemId) {
		String key = String.format("games:%d:leagues:%s:feedItems:%s:data:traderPlayerIds", gameId, leagueId, feedItemId);
		return mData.getIntArray(key);
	}

	public List<Integer> getLeaguefeedItemTradeePlayerIds(Integer gameId, String leagueId, String feedItemId) {
		String key = String.format("games:%d:leagues:%s:feedItems:%s:data:tradeePlayerIds", gameId, leagueId, feedItemId);
		return mData.getIntArray(key);
	}

	//
	// Comments functions.
	//

	public Date getLeagueCommentCreatedTs(Integer gameId, String leagueId, Integer commentId) {
		// Comments are stored per league under comments:id, separate from the feed items that list
		// their ids.
		String key = String.format("games:%d:leagues:%s:comments:%d:createdTimestamp", gameId, leagueId, commentId);
		return mData.getDate(key);
	}

	public Integer getLeagueCommentUserId(Integer gameId, String leagueId, Integer commentId) {
		String key = String.format("games:%d:leagues:%s:comments:%d:userId", gameId, leagueId, commentId);
		return mData.getInt(key);
	}

	public Integer getLeagueCommentTeamId(Integer gameId, String leagueId, Integer commentId) {
		String key = String.format("games:%d:leagues:%s:comments:%d:teamId", gameId, leagueId, commentId);
		return mData.getInt(key);
	}

	public String getLeagueCommentSource(Integer gameId, String leagueId, Integer commentId) {
		String key = String.format("games:%d:leagues:%s:comments:%d:source", gameId, leagueId, commentId);
		return mData.getString(key);
	}

	public String getLeagueCommentBody(Integer gameId, String leagueId, Integer commentId) {
		String key = String.format("games:%d:leagues:%s:comments:%d:body", gameId, leagueId, commentId);
		return mData.getString(key);
	}

	//
	// Accessors relating to sorting players.
	//
	public List<Integer> getLeaguePlayerIdsFromSearchResults(Integer gameId, String leagueId) {
		// League player search results are kept under searchResults:leaguePlayers. That node holds
		// the id list, the total count and the params of the search that produced them.
		String key = String.format("games:%d:leagues:%s:searchResults:leaguePlayers:playerIds",  gameId, leagueId);
		return mData.getIntArray(key);
	}

	public Integer getLeaguePlayerOwnerTeamId(Integer gameId, String leagueId, Integer playerId) {
		// This is the same key isLeaguePlayerOwnershipLoaded tests for presence, so callers can
		// tell whether ownership has been loaded before reading it.
		String key = String.format("games:%d:leagues:%s:players:%d:ownerTeamId", gameId, leagueId, playerId);
		return mData.getInt(key);
	}

	public Integer getLeaguePlayerTotalCountFromSearchResults(Integer gameId, String leagueId) {
		String key = String.format("games:%d:leagues:%s:searchResults:leaguePlayers:totalPlayerCount", gameId, leagueId);
		return mData.getInt(key);
	}

	public String getLeaguePlayerQueryFromSearchResults(Integer gameId, String leagueId) {
		// Reads back the query text recorded alongside the current results. The player status and
		// position params below are read the same way.
		String key = String.format("games:%d:leagues:%s:searchResults:leaguePlayers:params:query", gameId, leagueId);
		return mData.getString(key);
	}

	public String getLeaguePlayerStatusFromSearchResults(Integer gameId, String leagueId) {
		String key = String.format("games:%d:leagues:%s:searchResults:leaguePlayers:params:playerStatus", gameId, leagueId);
		return mData.getString(key);
	}

	public String getLeaguePlayerPositionFromSearchResults(Integer gameId, String leagueId) {
		String key = String.format("games:%d:leagues:%s:searchResults:leaguePlayers:params:position", gameId, leagueId);
		return mData.getString(key);
	}

	public Date getLeaguePlayerWaiverEndDate(Integer gameId, String leagueId, Integer playerId) {
		// A player's waiver end date within one league, turned into a Date by DataHash.getDate.
		String key = String.format("games:%d:leagues:%s:players:%d:waiverEndDate", gameId, leagueId, playerId);
		return mData.getDate(key);
	}

	//
	// Accessors for league settings.
	//
	public Integer getLeagueOwnerUserId(Integer gameId, String leagueId) {
		// The owner is a direct league field, while the league settings that follow sit in the
		// settings subtree.
		String key = String.format("games:%d:leagues:%s:ownerUserId", gameId, leagueId);
		return mData.getInt(key);
	}

	public String getLeaguePasword(Integer gameId, String leagueId) {
		String key = String.format("games:%d:leagues:%s:settings:password", gameId, leagueId);
		return mData.getString(key);
	}

	public String getLeagueDraftFormat(Integer gameId, String leagueId) {
		String key = String.format("games:%d:leagues:%s:settings:draftFormat", gameId, leagueId);
		// Prefers the value stored in settings. Only when that read yields null does it try
		// draftInfo:draftFormat, so a present settings value always wins.
		String format = mData.getString(key);
		if (format == null) {
			key = String.format("games:%d:leagues:%s:draftInfo:draftFormat", gameId, leagueId);
			format = mData.getString(key);
		}
		return format;
	}

	public String getLeagueDraftOrder(Integer gameId, String leagueId) {
		// The stored key is draftOrderType, although the method speaks of draft order.
		String key = String.format("games:%d:leagues:%s:settings:draftOrderType", gameId, leagueId);
		return mData.getString(key);
	}

	public Integer getLeagueNumDivisions(Integer gameId, String leagueId) {
		String key = String.format("games:%d:leagues:%s:settings:numDivisions", gameId, leagueId);
		return mData.getInt(key);
	}

	public String getLeaguePlayoffSegmentSize(Integer gameId, String leagueId) {
		String key = String.format("games:%d:leagues:%s:settings:playoffSegmentSize", gameId, leagueId);
		return mData.getString(key);
	}

	public String getLeaguePlayoffs(Integer gameId, String leagueId) {
		String key = String.format("games:%d:leagues:%s:settings:playoffs", gameId, leagueId);
		return mData.getString(key);
	}

	public String getLeaguePlayoffsTwo(Integer gameId, String leagueId) {
		String key = String.format("games:%d:leagues:%s:settings:playoffsTwo", gameId, leagueId);
		return mData.getString(key);
	}

	public String getLeaguePlayoffsTwoChampionship(Integer gameId, String leagueId) {
		String key = String.format("games:%d:leagues:%s:settings:playoffsTwoChampionship", gameId, leagueId);
		return mData.getString(key);
	}

	public String getLeagueMaxAddsPerSeason(Integer gameId, String leagueId) {
		// The limits and trade settings in this group come back as raw strings. Any numeric
		// parsing is left to the caller.
		String key = String.format("games:%d:leagues:%s:settings:maxPlayerAddsSeason", gameId, leagueId);
		return mData.getString(key);
	}

	public String getLeagueMaxAddsPerWeek(Integer gameId, String leagueId) {
		String key = String.format("games:%d:leagues:%s:settings:maxPlayerAddsWeek", gameId, leagueId);
		return mData.getString(key);
	}

	public String getLeagueMaxTradesPerSeason(Integer gameId, String leagueId) {
		String key = String.format("games:%d:leagues:%s:settings:maxPlayerTradesSeason", gameId, leagueId);
		return mData.getString(key);
	}

	public String getLeagueTradeReviewType(Integer gameId, String leagueId) {
		String key = String.format("games:%d:leagues:%s:settings:tradeReviewType", gameId, leagueId);
		return mData.getString(key);
	}

	public String getLeagueTradeRejectTime(Integer gameId, String leagueId) {
		// The method name and the key differ: the value is the number of trade review days,
		// returned as text.
		String key = String.format("games:%d:leagues:%s:settings:numTradeReviewDays", gameId, leagueId);
		return mData.getString(key);
	}

	public String getLeagueTradeDeadline(Integer gameId, String leagueId) {
		String key = String.format("games:%d:leagues:%s:settings:tradeDeadlineDate", gameId, leagueId);
		return mData.getString(key);
	}

	public Integer getLeagueNumWaiverDays(Integer gameId, String leagueId) {
		String key = String.format("games:%d:leagues:%s:settings:numWaiverDays", gameId, leagueId);
		return mData.getInt(key);
	}

	public String getLeagueWaiverType(Integer gameId, String leagueId) {
		String key = String.format("games:%d:leagues:%s:settings:waiverType", gameId, leagueId);
		return mData.getString(key);
	}

	public String getLeaguePostDraftWaivers(Integer gameId, String leagueId) {
		String key = String.format("games:%d:leagues:%s:settings:postDraftWaivers", gameId, leagueId);
		return mData.getString(key);
	}

	public String getLeagueFreeAgentLockType(Integer gameId, String leagueId) {
		// The free-agent lock is read from the waiverLock key.
		String key = String.format("games:%d:leagues:%s:settings:waiverLock", gameId, leagueId);
		return mData.getString(key);
	}

	public String getLeagueRosterLockType(Integer gameId, String leagueId) {
		String key = String.format("games:%d:leagues:%s:settings:rosterLockType", gameId, leagueId);
		return mData.getString(key);
	}

	public String getLeagueStartOfSeason(Integer gameId, String leagueId) {
		String key = String.format("games:%d:leagues:%s:settings:startWeek", gameId, leagueId);
		return mData.getString(key);
	}

	public Boolean getLeagueIsPublicScoring(Integer gameId, String leagueId) {
		// Public scoring is read as a Boolean, unlike the string-valued settings around it.
		String key = String.format("games:%d:leagues:%s:settings:isPublicScoring", gameId, leagueId);
		return mData.getBoolean(key);
	}

	public String getLeagueAllowRosterOptions(Integer gameId, String leagueId) {
		// Roster options and matchup ties both come back as strings, even though the ties key is
		// named weeklyTiesAllowed.
		String key = String.format("games:%d:leagues:%s:settings:rosterOptions", gameId, leagueId);
		return mData.getString(key);
	}

	public String getLeagueAllowMatchupTies(Integer gameId, String leagueId) {
		String key = String.format("games:%d:leagues:%s:settings:weeklyTiesAllowed", gameId, leagueId);
		return mData.getString(key);
	}

	public String getLeagueStandingsTiebreaker(Integer gameId, String leagueId) {
		String key = String.format("games:%d:leagues:%s:settings:standingsTiebreaker", gameId, leagueId);
		return mData.getString(key);
	}

	public Boolean getLeagueUndroppableList(Integer gameId, String leagueId) {
		String key = String.format("games:%d:leagues:%s:settings:undroppableList", gameId, leagueId);
		// The undroppable-list setting is read as a Boolean flag.
		return mData.getBoolean(key);
	}

	// Reads the same key as getLeagueStartOfSeason(), as a number.
	public Integer getLeagueStartWeek(Integer gameId, String leagueId) {
		String key = String.format("games:%d:leagues:%s:settings:startWeek", gameId, leagueId);
		return mData.getInt(key);
	}

	public Integer getLeagueEndWeek(Integer gameId, String leagueId) {
		String key = String.format("games:%d:leagues:%s:settings:endWeek", gameId, leagueId);
		// The end week is an integer, like getLeagueStartWeek above it.
		return mData.getInt(key);
	}

	public List<String> getLeaguePositionCategories(Integer gameId, String leagueId) {
		// Returns the league's category codes as strings. Each code can be passed as the
		// positionCategory argument of getLeagueDisplayStats.
		String key = String.format("games:%d:leagues:%s:settings:positionCategories", gameId, leagueId);
		return mData.getStringArray(key);
	}

	public List<Integer> getLeagueDisplayStats(Integer gameId, String leagueId, String positionCategory) {
		// Here the display stat ids for a category come from the settings.
		// getDraftLeagueDisplayStats instead reads the draft info's positionCategoryToStatIds map
		// for the same category.
		String key = String.format("games:%d:leagues:%s:settings:displayStats:%s", gameId, leagueId, positionCategory);
		return mData.getIntArray(key);
	}

	public List<Integer> getDraftLeagueDisplayStats(Integer gameId, String leagueId, String positionCategory) {
		String key = String.format("games:%d:leagues:%s:draftInfo:positionCategoryToStatIds:%s", gameId, leagueId, positionCategory);
		return mData.getIntArray(key);
	}

	public List<Integer> getLeagueRosterSlotIds(Integer gameId, String leagueId) {
		// The league's roster slot ids. The num, min and max getters below take one of these ids.
		String key = String.format("games:%d:leagues:%s:settings:rosterSlotIds", gameId, leagueId);
		return mData.getIntArray(key);
	}

	public List<Integer> getLeagueManagerUserIds(Integer gameId, String leagueId) {
		String key = String.format("games:%d:leagues:%s:settings:leagueManagerUserIds", gameId, leagueId);
		return mData.getIntArray(key);
	}

	public Integer getLeagueRosterSlotNumber(Integer gameId, String leagueId, Integer rosterSlotId) {
		// The slot count and its bounds for one roster slot id in this league's settings. For
		// example, slot 1 in league L7 of game 3 reads
		// games:3:leagues:L7:settings:rosterSlots:1:num.
		String key = String.format("games:%d:leagues:%s:settings:rosterSlots:%d:num", gameId, leagueId, rosterSlotId);
		return mData.getInt(key);
	}

	public Integer getLeagueRosterSlotMin(Integer gameId, String leagueId, Integer rosterSlotId) {
		String key = String.format("games:%d:leagues:%s:settings:rosterSlots:%d:min", gameId, leagueId, rosterSlotId);
		return mData.getInt(key);
	}

	public Integer getLeagueRosterSlotMax(Integer gameId, String leagueId, Integer rosterSlotId) {
		String key = String.format("games:%d:leagues:%s:settings:rosterSlots:%d:max", gameId, leagueId, rosterSlotId);
		return mData.getInt(key);
	}

	public List<String> getLeagueDraftPositionCategories(Integer gameId, String leagueId) {
		// The draft info carries its own category and position lists, separate from the league
		// settings.
		String key = String.format("games:%d:leagues:%s:draftInfo:positionCategories", gameId, leagueId);
		return mData.getStringArray(key);
	}

	public List<String> getLeagueDraftPlayerPositions(Integer gameId, String leagueId) {
		String key = String.format("games:%d:leagues:%s:draftInfo:playerPositions", gameId, leagueId);
		return mData.getStringArray(key);
	}

	public List<Integer> getLeagueTeamIds(Integer gameId, String leagueId) {
		// The current team ids and the final-standings team ids are two separate lists.
		String key = String.format("games:%d:leagues:%s:teamIds", gameId, leagueId);
		return mData.getIntArray(key);
	}

	public List<Integer> getLeagueFinalStandingsTeamIds(Integer gameId, String leagueId) {
		String key = String.format("games:%d:leagues:%s:finalStandingsTeamIds", gameId, leagueId);
		return mData.getIntArray(key);
	}

	public List<Integer> getLeagueDivisionIds(Integer gameId, String leagueId) {
		// Divisions are keyed by integer id under divisions:id. Each division holds its own team
		// id list and name.
		String key = String.format("games:%d:leagues:%s:divisionIds", gameId, leagueId);
		return mData.getIntArray(key);
	}

	public List<Integer> getLeagueDivisionTeamIds(Integer gameId, String leagueId, Integer divisionId) {
		String key = String.format("games:%d:leagues:%s:divisions:%d:teamIds", gameId, leagueId, divisionId);
		return mData.getIntArray(key);
	}

	public String getLeagueDivisionName(Integer gameId, String leagueId, Integer divisionId) {
		String key = String.format("games:%d:leagues:%s:divisions:%d:name",  gameId, leagueId, divisionId);
		return mData.getString(key);
	}

	public String getLeagueTeamName(Integer gameId, String leagueId, Integer teamId) {
		String key = String.format("games:%d:leagues:%s:teams:%d:name",  gameId, leagueId, teamId);
		return mData.getString(key);
	}

	public Integer getLeagueTeamOwnerUserId(Integer gameId, String leagueId, Integer teamId) {
		String key = String.format("games:%d:leagues:%s:teams:%d:ownerUserId", gameId, leagueId, teamId);
		return mData.getInt(key);
	}

	public Integer getLeagueTeamCoManagerUserId(Integer gameId, String leagueId, Integer teamId) {
		String key = String.format("games:%d:leagues:%s:teams:%d:coManagerUserId", gameId, leagueId, teamId);
		return mData.getInt(key);
	}

	public String getLeagueTeamImageUrl(Integer gameId, String leagueId, Integer teamId) {
		String key = String.format("games:%d:leagues:%s:teams:%d:imageUrl", gameId, leagueId, teamId);
		return mData.getString(key);
	}

	public String getLeagueTeamImageUrlLarge(Integer gameId, String leagueId, Integer teamId) {
		String key = String.format("games:%d:leagues:%s:teams:%d:imageUrlLarge", gameId, leagueId, teamId);
		return mData.getString(key);
	}

	public Integer getLeagueTeamDivisionId(Integer gameId, String leagueId, Integer teamId) {
		String key = String.format("games:%d:leagues:%s:teams:%d:divisionId",  gameId, leagueId, teamId);
		return mData.getInt(key);
	}

	public List<Integer> getLeagueTeamPlayerIds(Integer gameId, String leagueId, Integer teamId, Integer week) {
		// Roster ids are keyed by week. For example, games:3:leagues:L7:teams:12:rosters:5 holds
		// team 12's player ids for week 5.
		String key = String.format("games:%d:leagues:%s:teams:%d:rosters:%d", gameId, leagueId, teamId, week);
		return mData.getIntArray(key);
	}

	public List<Integer> getLeagueTeamProposedTradeIds(Integer gameId, String leagueId, Integer teamId) {
		// Trade details for these ids are read from the league's trades subtree. Waiver request
		// details, by contrast, stay under the team.
		String key = String.format("games:%d:leagues:%s:teams:%s:proposedTradeIds",  gameId, leagueId, teamId);
		return mData.getIntArray(key);
	}

	public List<Integer> getLeagueTeamWaiverRequestIds(Integer gameId, String leagueId, Integer teamId) {
		String key = String.format("games:%d:leagues:%s:teams:%s:waiverRequestIds",  gameId, leagueId, teamId);
		return mData.getIntArray(key);
	}

	public List<JSONObject> getLeagueTeamRosterArray(Integer gameId, String leagueId, Integer teamId, Integer week, String positionCategory) {
		// The same week node also holds per-category arrays of JSON objects, with the category
		// code as the final segment.
		String key = String.format("games:%d:leagues:%s:teams:%d:rosters:%d:%s", gameId, leagueId, teamId, week, positionCategory);
		return mData.getJsonObjectArray(key);
	}

	public Integer getLeagueTeamPlayerRosterSlotId(Integer gameId, String leagueId, Integer teamId, Integer playerId, Integer week) {
		// The key puts week before playerId, the reverse of the parameter order. Player 42 on team
		// 12 in week 5 reads ...teams:12:rosters:5:42:rosterSlotId.
		String key = String.format("games:%d:leagues:%s:teams:%d:rosters:%d:%d:rosterSlotId", gameId, leagueId, teamId, week, playerId);
		return mData.getInt(key);
	}

	public Boolean isLeagueSeasonOver(Integer gameId, String leagueId) {
		// A league-level flag, read directly under the league rather than from its state or
		// settings.
		String key = String.format("games:%d:leagues:%s:isSeasonOver", gameId, leagueId);
		return mData.getBoolean(key);
	}

	// Determine if we're loaded player week stats yet.
	public Boolean isLeaguePlayerWeekPtsSet(Integer gameId, String leagueId, Integer playerId, Integer season, Integer week) {
		// A presence test on the same key that getLeaguePlayerWeekPts reads and that
		// setLeaguePlayerWeekPts writes when given the statType stats. For season S and week W
		// that key is games:3:leagues:L7:players:42:stats:week:S:W:pts.
		String key = String.format("games:%d:leagues:%s:players:%d:stats:week:%d:%d:pts", gameId, leagueId, playerId, season, week);
		return mData.containsKey(key);
	}

	public Boolean isLeaguePlayerLocked(Integer gameId, String leagueId, Integer playerId) {
		// A league-scoped lock flag, separate from the per-roster-entry editable flag read below.
		String key = String.format("games:%d:leagues:%s:players:%d:isLocked", gameId, leagueId, playerId);
		return mData.getBoolean(key);
	}

	public Boolean isLeagueTeamPlayerEditable(Integer gameId, String leagueId, Integer teamId, Integer playerId, Integer week) {
		// The editable flag for one roster entry. Like the roster slot id above, its key puts week
		// before playerId.
		String key = String.format("games:%d:leagues:%s:teams:%d:rosters:%d:%d:isEditable", gameId, leagueId, teamId, week, playerId);
		return mData.getBoolean(key);
	}

	public String getLeagueTeamMatchupId(Integer gameId, String leagueId, Integer teamId, Integer week) {
		// Matchup ids are strings stored per team and week. They key the matchup accessors below
		// under matchups:id.
		String key = String.format("games:%d:leagues:%s:teams:%d:matchups:%d", gameId, leagueId, teamId, week);
		return mData.getString(key);
	}

	//
	// Accessors for matchups.
	//

	public List<String> getLeagueMatchupIds(Integer gameId, String leagueId, Integer week) {
		// The league-wide list of matchup ids for one week, as opposed to the single id stored per
		// team above.
		String key = String.format("games:%d:leagues:%s:matchupIds:%d", gameId, leagueId, week);
		return mData.getStringArray(key);
	}

	public Integer getMatchupWeek(Integer gameId, String leagueId, String matchupId) {
		String key = String.format("games:%d:leagues:%s:matchups:%s:week", gameId, leagueId, matchupId);
		return mData.getInt(key);
	}

	public Integer getMatchupHomeTeamId(Integer gameId, String leagueId, String matchupId) {
		// The home and away sides each have a subtree holding teamId, pts and outcome. Points are
		// read as floats and the outcome as text.
		String key = String.format("games:%d:leagues:%s:matchups:%s:homeTeam:teamId", gameId, leagueId, matchupId);
		return mData.getInt(key);
	}

	public Float getMatchupHomeTeamPts(Integer gameId, String leagueId, String matchupId) {
		String key = String.format("games:%d:leagues:%s:matchups:%s:homeTeam:pts", gameId, leagueId, matchupId);
		return mData.getFloat(key);
	}

	public String getMatchupHomeTeamOutcome(Integer gameId, String leagueId, String matchupId) {
		String key = String.format("games:%d:leagues:%s:matchups:%s:homeTeam:outcome", gameId, leagueId, matchupId);
		return mData.getString(key);
	}

	public Integer getMatchupAwayTeamId(Integer gameId, String leagueId, String matchupId) {
		String key = String.format("games:%d:leagues:%s:matchups:%s:awayTeam:teamId", gameId, leagueId, matchupId);
		return mData.getInt(key);
	}

	public Float getMatchupAwayTeamPts(Integer gameId, String leagueId, String matchupId) {
		String key = String.format("games:%d:leagues:%s:matchups:%s:awayTeam:pts", gameId, leagueId, matchupId);
		return mData.getFloat(key);
	}

	public String getMatchupAwayTeamOutcome(Integer gameId, String leagueId, String matchupId) {
		String key = String.format("games:%d:leagues:%s:matchups:%s:awayTeam:outcome", gameId, leagueId, matchupId);
		return mData.getString(key);
	}

	public String getMatchupBracketType(Integer gameId, String leagueId, String matchupId) {
		String key = String.format("games:%d:leagues:%s:matchups:%s:bracketType", gameId, leagueId, matchupId);
		return mData.getString(key);
	}

	//
	// Accessors for players.
	//

	public String getPlayerName(Integer gameId, Integer playerId) {
		// Player fields are scoped to the game, so the same player id under another game reads a
		// different record.
		String key = String.format("games:%d:players:%d:name", gameId, playerId);
		return mData.getString(key);
	}

	public String getPlayerPosition(Integer gameId, Integer playerId) {
		String key = String.format("games:%d:players:%d:position", gameId, playerId);
		return mData.getString(key);
	}
	
	public String getPlayerNflTeamAbbr(Integer gameId, Integer playerId) {
		String key = String.format("games:%d:players:%d:nflTeamAbbr", gameId, playerId);
		return mData.getString(key);
	}
	
	public Integer getPlayerNflTeamId(Integer gameId, Integer playerId) {
		String key = String.format("games:%d:players:%d:nflTeamId", gameId, playerId);
		return mData.getInt(key);
	}
	
	public String getPlayerInjuryGameStatus(Integer gameId, Integer playerId) {
		String key = String.format("games:%d:players:%d:injuryGameStatus", gameId, playerId);
		return mData.getString(key);
	}
	
	public Boolean getPlayerIsReserveStatus(Integer gameId, Integer playerId) {
		String key = String.format("games:%d:players:%d:isReserveStatus", gameId, playerId);
		return mData.getBoolean(key);
	}
	
	public String getPlayerImageUrl(Integer gameId, Integer playerId) {
		String key = String.format("games:%d:players:%d:imageUrl", gameId, playerId);
		return mData.getString(key);
	}
	
	public String getPlayerNflPlayerId(Integer gameId, Integer playerId) {
		// The NFL player id is read as text, unlike the integer player id used in every key.
		String key = String.format("games:%d:players:%d:nflPlayerId", gameId, playerId);
		return mData.getString(key);
	}

	public String getPlayerFirstName(Integer gameId, Integer playerId) {
		String key = String.format("games:%d:players:%d:firstName", gameId, playerId);
		return mData.getString(key);
	}
	
	public String getPlayerLastName(Integer gameId, Integer playerId) {
		String key = String.format("games:%d:players:%d:lastName", gameId, playerId);
		return mData.getString(key);
	}
	
	public String getPlayerJerseyNumber(Integer gameId, Integer playerId) {
		String key = String.format("games:%d:players:%d:jerseyNumber", gameId, playerId);
		return mData.getString(key);
	}
	
	public String getPlayerNflTeamName(Integer gameId, Integer playerId) {
		String key = String.format("games:%d:players:%d:nflTeamName", gameId, playerId);
		return mData.getString(key);
	}
	
	public String getPlayerInjuryNote(Integer gameId, Integer playerId) {
		String key = String.format("games:%d:players:%d:injuryNote", gameId, playerId);
		return mData.getString(key);
	}
	
	public Integer getPlayerByeWeek(Integer gameId, Integer playerId) {
		String key = String.format("games:%d:players:%d:byeWeek", gameId, playerId);
		return mData.getInt(key);
	}
	
	public Boolean getPlayerIsUndroppable(Integer gameId, Integer playerId) {
		String key = String.format("games:%d:players:%d:isUndroppable", gameId, playerId);
		return mData.getBoolean(key);
	}

	public Float getPlayerAvgDraftPosition(Integer gameId, Integer playerId, Integer season) {
		// The average draft position comes from the researchStats subtree, while the three ranks
		// below come from ranks. All of them are keyed by season.
		String key = String.format("games:%d:players:%d:researchStats:season:%d:averageDraftPosition", gameId, playerId, season);
		return mData.getFloat(key);
	}

	public Integer getPlayerDraftRank(Integer gameId, Integer playerId, Integer season) {
		String key = String.format("games:%d:players:%d:ranks:season:%d:draftRank", gameId, playerId, season);
		return mData.getInt(key);
	}
	
	public Integer getPlayerRank(Integer gameId, Integer playerId, Integer season) {
		String key = String.format("games:%d:players:%d:ranks:season:%d:rank", gameId, playerId, season);
		return mData.getInt(key);
	}

	public Integer getPlayerEditorRank(Integer gameId, Integer playerId, Integer season) {
		String key = String.format("games:%d:players:%d:ranks:season:%d:editorRank", gameId, playerId, season);
		return mData.getInt(key);
	}

	public Float getPlayerPercentOwned(Integer gameId, Integer playerId, Integer season, Integer week) {
		// Ownership figures are stored per season and week under researchStats:week and read as
		// floats.
		String key = String.format("games:%d:players:%d:researchStats:week:%d:%d:percentOwned", gameId, playerId, season, week);
		return mData.getFloat(key);
	}
	
	public Float getPlayerPercentOwnedChange(Integer gameId, Integer playerId, Integer season, Integer week) {
		String key = String.format("games:%d:players:%d:researchStats:week:%d:%d:percentOwnedChange", gameId, playerId, season, week);
		return mData.getFloat(key);
	}

	//
	// Accessors for NFL teams.
	//

	public String getNflTeamNickName(Integer nflTeamId) {
		// NFL team data is global, keyed only by team id under nflTeams rather than per game.
		String key = String.format("nflTeams:%d:nickName", nflTeamId);
		return mData.getString(key);
	}

	public String getNflTeamCity(Integer nflTeamId) {
		String key = String.format("nflTeams:%d:city", nflTeamId);
		return mData.getString(key);
	}
	
	public String getNflTeamAbbr(Integer nflTeamId) {
		String key = String.format("nflTeams:%d:abbr", nflTeamId);
		return mData.getString(key);
	}
	
	public String getNflTeamRecord(Integer nflTeamId) {
		String key = String.format("nflTeams:%d:record", nflTeamId);
		return mData.getString(key);
	}
	
	public String getNflTeamImageUrl(Integer nflTeamId) {
		String key = String.format("nflTeams:%d:imageUrl", nflTeamId);
		return mData.getString(key);
	}
	
	public Integer getNflTeamByeWeek(Integer nflTeamId) {
		String key = String.format("nflTeams:%d:byeWeek", nflTeamId);
		return mData.getInt(key);
	}
	
	//
	// Accessors for NFL Games.
	//

	public List<Integer> getNflSchedule(Integer season, Integer week) {
		// The schedule is keyed by season and then week, as in nflSchedule:S:W. It returns the
		// integers stored for that pair.
		String key = String.format("nflSchedule:%d:%d", season, week);
		return mData.getIntArray(key);
	}

	public String getNflGameStatus(Integer nflGameId) {
		// NFL game records are global, stored under nflGames:id.
		String key = String.format("nflGames:%d:gameStatus", nflGameId);
		return mData.getString(key);
	}

	public Date getNflGameDateTime(Integer nflGameId) {
		String key = String.format("nflGames:%d:gameDateAndTime", nflGameId);
		return mData.getDate(key);
	}

	public String getNflTeamOpponentAbbr(Integer nflGameId, Integer nflTeamId) {
		// opponentAbbr is one of the side-specific stats, so the lookup first works out whether
		// the team is the home or the away side. It yields null when the team plays on neither
		// side.
		return getNflGameStat(nflGameId, "opponentAbbr", nflTeamId);
	}

	public Boolean getNflGameIsRedZone(Integer nflGameId) {
		// A game-level flag that is not tied to either side.
		String key = String.format("nflGames:%d:isOffenseInRedZone", nflGameId);
		return mData.getBoolean(key);
	}

	public Boolean getPlayerIsEditable(Integer gameId, Integer playerId) {
		// A player-level editable flag for the game. It is distinct from the per-roster-entry
		// isEditable read by isLeagueTeamPlayerEditable.
		String key = String.format("games:%d:players:%d:isEditable", gameId, playerId);
		return mData.getBoolean(key);
	}

	public Integer getPlayerNflGameId(Integer gameId, Integer playerId, Integer season, Integer week) {
		// The NFL game a player plays in for one season and week. The integer returned has the
		// form the nflGames accessors take.
		String key = String.format("games:%d:players:%d:nflGames:week:%d:%d:nflGameId", gameId, playerId, season, week);
		return mData.getInt(key);
	}

	// Compares team ids by value; null matches only null.
	private static boolean isSameTeamId(Integer first, Integer second) {
		// Compares with equals rather than ==, because == on Integer compares references. That
		// comparison can fail for values outside the small cached range, such as two separately
		// boxed 200s.
		return first == null ? second == null : first.equals(second);
	}

	public Boolean getNflTeamHasPossession(Integer nflGameId, Integer nflTeamId) {
		String key;
		
		// The home side is checked first, so if the team id matches both sides the home flag is
		// returned. Each check reads that side's team id from the store.
		if (isSameTeamId(getNflGameHomeTeamId(nflGameId), nflTeamId)) {
			key = String.format("nflGames:%d:homeTeam:hasPossession", nflGameId);
			
			return mData.getBoolean(key);
		} else if (isSameTeamId(getNflGameAwayTeamId(nflGameId), nflTeamId)) {
			key = String.format("nflGames:%d:awayTeam:hasPossession", nflGameId);
			
			return mData.getBoolean(key);
		}

		// The team plays in neither side of this game.
		return false;
	}

	public Integer getNflGameHomeTeamId(Integer nflGameId) {
		// These home and away team ids feed the side matching in getNflTeamHasPossession and
		// getNflGameStat.
		String key = String.format("nflGames:%d:homeTeam:nflTeamId", nflGameId);
		return mData.getInt(key);
	}

	public Integer getNflGameAwayTeamId(Integer nflGameId) {
		String key = String.format("nflGames:%d:awayTeam:nflTeamId", nflGameId);
		return mData.getInt(key);
	}

	// Team-specific stats are read from the home or away side of the game; all others from the game itself.
	public String getNflGameStat(Integer nflGameId, String statId, Integer nflTeamId) {
		String key;
		
		// These four stats are stored per side. statId must not be null, because equals is called
		// on it. For game 55 with home team 7, getNflGameStat(55, "score", 7) reads
		// nflGames:55:homeTeam:score.
		if (statId.equals("opponentAbbr") || statId.equals("score") || statId.equals("hasPossession") || statId.equals("gameScoreDisplay")) {
			if (isSameTeamId(getNflGameHomeTeamId(nflGameId), nflTeamId)) {
				key = String.format("nflGames:%d:homeTeam:%s", nflGameId, statId);
			} else if (isSameTeamId(getNflGameAwayTeamId(nflGameId), nflTeamId)) {
				key = String.format("nflGames:%d:awayTeam:%s", nflGameId, statId);
			} else {
				// A side-specific stat for a team on neither side has no key to read, so null is
				// returned without touching the store.
				return null;
			}
		} else {
			// Any other stat is a game-level field, and the team id is ignored. For example,
			// "quarter" reads nflGames:55:quarter.
			key = String.format("nflGames:%d:%s", nflGameId, statId);
		}
		
		String value = mData.getString(key);
		return value;
	}

	public Integer getPlayerDepthChart(Integer gameId, Integer playerId) {
		String key = String.format("games:%d:players:%d:depthChart", gameId, playerId);
		return mData.getInt(key);
	}

	//
	// Accessors for stats relating to players.
	//

	public Float getPlayerSeasonStat(Integer gameId, Integer playerId, Integer season, Integer statId) {
		// Reads a season stat for one stat id under stats:seasonStat:season:statId. The pts
		// segment replaces the stat id to get the season's points.
		String key = String.format("games:%d:players:%d:stats:seasonStat:%d:%d", gameId, playerId, season, statId);
		return mData.getFloat(key);
	}

	public Float getPlayerSeasonPts(Integer gameId, Integer playerId, Integer season) {
		String key = String.format("games:%d:players:%d:stats:seasonStat:%d:pts", gameId, playerId, season);
		return mData.getFloat(key);
	}
	
	public Float getPlayerWeekStat(Integer gameId, Integer playerId, Integer season, Integer week, Integer statId) {
		// Week stats add the week after the season, as in stats:weekStat:season:week:statId. The
		// pts segment gives the week's points.
		String key = String.format("games:%d:players:%d:stats:weekStat:%d:%d:%d", gameId, playerId, season, week, statId);
		return mData.getFloat(key);
	}
	
	public Float getPlayerWeekPts(Integer gameId, Integer playerId, Integer season, Integer week) {
		String key = String.format("games:%d:players:%d:stats:weekStat:%d:%d:pts", gameId, playerId, season, week);
		return mData.getFloat(key);
	}

	// Remove week stats.
	public void clearPlayerWeekStats(Integer gameId, Integer playerId, Integer season, Integer week) {
		// Passes the prefix stats:week:season:week to clearTree. It is scoped to the player within
		// the game, with no league in the path.
		String key = String.format("games:%d:players:%d:stats:week:%d:%d",  gameId, playerId, season, week);
		mData.clearTree(key);
	}

	// Projections.
	
	public Float getPlayerProjectedSeasonStat(Integer gameId, Integer playerId, Integer season, Integer statId) {
		// Projected season stats are read from stats:projectedSeasonStat:season:statId. The
		// projected season points below come from projectedStats:season:pts.
		String key = String.format("games:%d:players:%d:stats:projectedSeasonStat:%d:%d", gameId, playerId, season, statId);
		return mData.getFloat(key);
	}

	public Float getPlayerProjectedSeasonPts(Integer gameId, Integer playerId, Integer season) {
		String key = String.format("games:%d:players:%d:projectedStats:season:%d:pts",  gameId, playerId, season);
		return mData.getFloat(key);
	}

	public Float getPlayerProjectedWeekStat(Integer gameId, Integer playerId, Integer season, Integer week, Integer statId) {
		// Projected week stats and points both come from stats:projectedWeekStat:season:week, with
		// pts as the last segment for points.
		String key = String.format("games:%d:players:%d:stats:projectedWeekStat:%d:%d:%d", gameId, playerId, season, week, statId);
		return mData.getFloat(key);
	}
	
	public Float getPlayerProjectedWeekPts(Integer gameId, Integer playerId, Integer season, Integer week) {
		String key = String.format("games:%d:players:%d:stats:projectedWeekStat:%d:%d:pts", gameId, playerId, season, week);
		return mData.getFloat(key);
	}

	// Videos and News.

	public List<Integer> getPlayerVideoIds(Integer gameId, Integer playerId) {
		// Video and news ids are integers that key the games:g:videos:id and games:g:news:id
		// records read further down.
		String key = String.format("games:%d:players:%d:videos",  gameId, playerId);
		return mData.getIntArray(key);
	}

	public List<Integer> getPlayerNewsIds(Integer gameId, Integer playerId) {
		String key = String.format("games:%d:players:%d:news",  gameId, playerId);
		return mData.getIntArray(key);
	}

	//
	// Accessors relating to published leagues.
	//

	public List<String> getPublishedLeagueIdsFromSearchResults(Integer gameId) {
		// The published-league directory stores string league ids. The details for each are keyed
		// by those ids under publishedLeagues.
		String key = String.format("games:%d:searchResults:registrationLeagueDirectory:publishedLeagueIds",  gameId);
		return mData.getStringArray(key);
	}

	public Integer getPublishedLeagueTotalCountFromSearchResults(Integer gameId) {
		String key = String.format("games:%d:searchResults:registrationLeagueDirectory:totalPublishLeagueCount",  gameId);
		return mData.getInt(key);
	}

	public String getPublishedLeagueName(Integer gameId, String leagueId) {
		String key = String.format("games:%d:publishedLeagues:%s:name",  gameId, leagueId);
		return mData.getString(key);
	}

	public String getPublishedLeagueNote(Integer gameId, String leagueId) {
		String key = String.format("games:%d:publishedLeagues:%s:note",  gameId, leagueId);
		return mData.getString(key);
	}

	public String getPublishedLeagueScoring(Integer gameId, String leagueId) {
		String key = String.format("games:%d:publishedLeagues:%s:scoring",  gameId, leagueId);
		return mData.getString(key);
	}

	public String getPublishedLeaguePositions(Integer gameId, String leagueId) {
		String key = String.format("games:%d:publishedLeagues:%s:positions",  gameId, leagueId);
		return mData.getString(key);
	}

	public Integer getPublishedLeagueNumTeams(Integer gameId, String leagueId) {
		String key = String.format("games:%d:publishedLeagues:%s:numTeams",  gameId, leagueId);
		return mData.getInt(key);
	}

	public Integer getPublishedLeagueMaxTeams(Integer gameId, String leagueId) {
		String key = String.format("games:%d:publishedLeagues:%s:maxTeams",  gameId, leagueId);
		return mData.getInt(key);
	}

	public String getPublishedLeagueDraftType(Integer gameId, String leagueId) {
		String key = String.format("games:%d:publishedLeagues:%s:draftType",  gameId, leagueId);
		return mData.getString(key);
	}

	public String getPublishedLeagueDraftFormat(Integer gameId, String leagueId) {
		String key = String.format("games:%d:publishedLeagues:%s:draftFormat",  gameId, leagueId);
		return mData.getString(key);
	}

	public String getPublishedLeagueDraftDateTime(Integer gameId, String leagueId) {
		// The draft time comes back as stored text; unlike getLeagueDraftDate, it is not turned
		// into a Date.
		String key = String.format("games:%d:publishedLeagues:%s:draftDateTime",  gameId, leagueId);
		return mData.getString(key);
	}

	public List<String> getPublishedLeaguesDraftDates(Integer gameId) {
		String key = String.format("games:%d:publishedLeaguesDraftDates", gameId);
		return mData.getStringArray(key);
	}

	public List<String> getAvailableDraftTimes(Integer gameId, boolean live) {
		// Built with StringBuilder instead of String.format. The live flag picks the final
		// segment, so gameId 3 reads games:3:draftTimes:live or games:3:draftTimes:auto.
		String key = new StringBuilder("games:").append(gameId).append(":draftTimes:").append(live ? "live" : "auto").toString();
		return mData.getStringArray(key);
	}

	//
	// Accessors relating to mock draft leagues.
	//

	public List<String> getMockDraftLeagueIds(Integer gameId){
		// Mock draft league ids are strings, and they key the mockDraftLeagues fields below.
		String key = String.format("games:%d:mockDraftLeagueIds", gameId);
		return mData.getStringArray(key);
	}

	public String getMockDraftLeagueDraftFormat(Integer gameId, String leagueId) {
		String key = String.format("games:%d:mockDraftLeagues:%s:draftFormat", gameId, leagueId);
		return mData.getString(key);
	}

	public String getMockDraftLeagueRosterSettingType(Integer gameId, String leagueId) {
		String key = String.format("games:%d:mockDraftLeagues:%s:rosterSettingsType", gameId, leagueId);
		return mData.getString(key);
	}

	public String getMockDraftLeagueScoringSettingType(Integer gameId, String leagueId) {
		String key = String.format("games:%d:mockDraftLeagues:%s:scoringSettingsType", gameId, leagueId);
		return mData.getString(key);
	}

	public Integer getMockDraftLeagueNumTeams(Integer gameId, String leagueId) {
		String key = String.format("games:%d:mockDraftLeagues:%s:numTeams", gameId, leagueId);
		return mData.getInt(key);
	}

	public Integer getMockDraftLeagueMaxTeams(Integer gameId, String leagueId) {
		String key = String.format("games:%d:mockDraftLeagues:%s:maxTeams", gameId, leagueId);
		return mData.getInt(key);
	}
	
	public String getMockDraftLeagueDateTime(Integer gameId, String leagueId) {
		// The mock draft time comes back as text, like the published-league draft time.
		String key = String.format("games:%d:mockDraftLeagues:%s:draftDateTime", gameId, leagueId);
		return mData.getString(key);
	}
	
	public List<JSONObject> getMockDraftLeagueTeams(Integer gameId, String leagueId){
		String key = String.format("games:%d:mockDraftLeagues:%s:teams", gameId, leagueId);
		// The mock draft's teams come back as JSON objects rather than as id lists.
		return mData.getJsonObjectArray(key);
	}

	//
	// Accessors relating to videos.
	//

	public String getVideoPlaybackUrl(Integer gameId, Integer videoId) {
		// Video fields are scoped to the game and keyed by integer video id.
		String key = String.format("games:%d:videos:%d:playbackUrl", gameId, videoId);
		return mData.getString(key);
	}

	public String getVideoSmallPhotoUrl(Integer gameId, Integer videoId) {
		String key = String.format("games:%d:videos:%d:smallPhotoUrl", gameId, videoId);
		return mData.getString(key);
	}

	public String getVideoMediumPhotoUrl(Integer gameId, Integer videoId) {
		String key = String.format("games:%d:videos:%d:mediumPhotoUrl", gameId, videoId);
		return mData.getString(key);
	}
	
	public String getVideoTitle(Integer gameId, Integer videoId) {
		String key = String.format("games:%d:videos:%d:title", gameId, videoId);
		return mData.getString(key);
	}

	public String getVideoDescription(Integer gameId, Integer videoId) {
		String key = String.format("games:%d:videos:%d:description", gameId, videoId);
		return mData.getString(key);
	}

	public Date getVideoModifiedTimestamp(Integer gameId, Integer videoId) {
		String key = String.format("games:%d:videos:%d:modifiedTimestamp", gameId, videoId);
		return mData.getDate(key);
	}

	public Date getVideoPublishedTimestamp(Integer gameId, Integer videoId) {
		String key = String.format("games:%d:videos:%d:publishedTimestamp", gameId, videoId);
		return mData.getDate(key);
	}

	public Date getVideoPlayTimeOfDay(Integer gameId, Integer videoId) {
		// The time of day is read through getDate, like the two timestamps above it.
		String key = String.format("games:%d:videos:%d:playTimeOfDay", gameId, videoId);
		return mData.getDate(key);
	}

	public String getVideoGameDescription(Integer gameId, Integer videoId) {
		String key = String.format("games:%d:videos:%d:gameDescription", gameId, videoId);
		return mData.getString(key);
	}

	public String getVideoGameClock(Integer gameId, Integer videoId) {
		String key = String.format("games:%d:videos:%d:gameClock", gameId, videoId);
		return mData.getString(key);
	}

	public Integer getVideoLength(Integer gameId, Integer videoId) {
		// The video length is read as an integer.
		String key = String.format("games:%d:videos:%d:length", gameId, videoId);
		return mData.getInt(key);
	}

	//
	// Accessors relating to news.
	//

	public Date getNewsPublishedTimestamp(Integer gameId, Integer newsId) {
		// News fields are scoped to the game and keyed by integer news id.
		String key = String.format("games:%d:news:%d:publishedTimestamp", gameId, newsId);
		return mData.getDate(key);
	}

	public String getNewsHeadline(Integer gameId, Integer newsId) {
		String key = String.format("games:%d:news:%d:headline", gameId, newsId);
		return mData.getString(key);
	}

	public String getNewsBody(Integer gameId, Integer newsId) {
		String key = String.format("games:%d:news:%d:body", gameId, newsId);
		return mData.getString(key);
	}

	public String getNewsAnalysis(Integer gameId, Integer newsId) {
		String key = String.format("games:%d:news:%d:analysis", gameId, newsId);
		return mData.getString(key);
	}

	public String getNewsSource(Integer gameId, Integer newsId) {
		String key = String.format("games:%d:news:%d:source", gameId, newsId);
		return mData.getString(key);
	}
	
	//
	// Accessors related to league players, teams and matchups.
	//

	public String getPlayerSeasonStat(final Integer gameId, final Integer playerId, final String statType, final String statId, final Integer season) {
		// A generic season lookup in which the caller supplies the stat type segment and the stat
		// id. For example, getPlayerSeasonStat(3, 42, "stats", "pts", S) reads
		// games:3:players:42:stats:season:S:pts. It overloads the Float version above by parameter
		// types and returns the raw text.
		String key = String.format("games:%d:players:%d:%s:season:%d:%s", gameId, playerId, statType, season, statId);
		String result = mData.getString(key);
		return result;
	}
	
	public String getPlayerWeekStat(final Integer gameId, final Integer playerId, final String statType, final String statId, final Integer season, final Integer week) {
		// The week form inserts the week after the season:
		// players:id:type:week:season:week:statId.
		String key = String.format("games:%d:players:%d:%s:week:%d:%d:%s", gameId, playerId, statType, season, week, statId);
		String result = mData.getString(key);
		return result;
	}
	
	public String getLeaguePlayerSeasonStat(final Integer gameId, final String leagueId, final Integer playerId, final String statType, final String statId, final Integer season) {
		// The league-scoped versions insert leagues:id between the game and the player, so one
		// player can hold different values in different leagues.
		String key = String.format("games:%d:leagues:%s:players:%d:%s:season:%d:%s", gameId, leagueId, playerId, statType, season, statId);
		String result = mData.getString(key);
		return result;
	}
	
	public String getLeaguePlayerWeekStat(final Integer gameId, final String leagueId, final Integer playerId, final String statType, final String statId, final Integer season, final Integer week) {
		String key = String.format("games:%d:leagues:%s:players:%d:%s:week:%d:%d:%s", gameId, leagueId, playerId, statType, season, week, statId);
		String result = mData.getString(key);
		return result;
	}

	public Float getLeaguePlayerWeekPts(final Integer gameId, final String leagueId, final Integer playerId, final Integer season, final Integer week) {
		// Reads with the statType fixed to stats, which matches the key the setter below writes
		// when it is given stats.
		String key = String.format("games:%d:leagues:%s:players:%d:stats:week:%d:%d:pts", gameId, leagueId, playerId, season, week);
		return mData.getFloat(key);
	}

	public void setLeaguePlayerWeekPts(final Integer gameId, final String leagueId, final Integer playerId, final String statType, final Integer season, final Integer week, final Float fantasyPts) {
		String key = String.format("games:%d:leagues:%s:players:%d:%s:week:%d:%d:pts", gameId, leagueId, playerId, statType, season, week);
		// Formats the total with grouping and two decimals in the default locale, so 1234.5
		// becomes "1,234.50" under an English locale. A null total is passed to putData as null.
		String s = fantasyPts == null ? null : String.format("%,.2f", fantasyPts);
		mData.putData(key, s);
	}

	public void setLeaguePlayerSeasonPts(final Integer gameId, final String leagueId, final Integer playerId, final String statType, final Integer season, final Float fantasyPts) {
		// The season form uses the same formatting, with season:S:pts in place of the week
		// segments.
		String key = String.format("games:%d:leagues:%s:players:%d:%s:season:%d:pts", gameId, leagueId, playerId, statType, season);
		String s = fantasyPts == null ? null : String.format("%,.2f", fantasyPts);
		mData.putData(key, s);
	}

	public Integer getLeagueTeamWaiverBudgetRemaining(Integer gameId, String leagueId, Integer teamId) {
		String key = String.format("games:%d:leagues:%s:teams:%d:waiverBudgetRemaining", gameId, leagueId, teamId);
		// The remaining waiver budget for a team is read as an integer.
		return mData.getInt(key);
	}

	public String getLeagueTeamSeasonStat(Integer gameId, String leagueId, Integer teamId, String statType, String statId, Integer season) {
		String key = String.format("games:%d:leagues:%s:teams:%d:%s:season:%d:%s", gameId, leagueId, teamId, statType, season, statId);
		String result = mData.getString(key);
		return result;
	}

	public String getLiveDraftLobbyLeagueId() {
		// A top-level results key that is scoped by neither game nor league.
		String key = "results:data:leagueId";
		return mData.getString(key);
	}

	public String getLeagueTeamWeekStat(final Integer gameId, final String leagueId, final Integer teamId, final String statType, final String statId, final Integer season, final Integer week) {
		String key;

		// Follows the same layout as the league player week stat, with teams:id in place of
		// players:id.
		key = String.format("games:%d:leagues:%s:teams:%d:%s:week:%d:%d:%s", gameId, leagueId, teamId, statType, season, week, statId);
		
		String result = mData.getString(key);
		return result;
	}

	public String getLeagueTeamWeekPts(final Integer gameId, final String leagueId, final Integer teamId, final Integer season, final Integer week) {
		// Reads the key that setLeagueTeamWeekPts writes and returns the stored text instead of a
		// Float.
		String key = String.format("games:%d:leagues:%s:teams:%d:stats:week:%d:%d:pts", gameId, leagueId, teamId, season, week);
		String result = mData.getString(key);
		return result;
	}

	public void setLeagueTeamWeekPts(final Integer gameId, final String leagueId, final Integer teamId, final Integer season, final Integer week, final Float fantasyPts) {
		// Uses the same formatting as setLeaguePlayerWeekPts, but with the statType fixed to
		// stats.
		String key = String.format("games:%d:leagues:%s:teams:%d:stats:week:%d:%d:pts", gameId, leagueId, teamId, season, week);
		mData.putData(key, fantasyPts == null ? null : String.format("%,.2f", fantasyPts));
	}

	//
	// Handy stuff.
	//

	public JsonFactory getJsonFactory() {
		// Returns the shared factory instead of creating a new one on each call.
		return (mJsonFactory);
	}

	// 
	// Accessors related to waiver requests.
	//

	public Integer getWaiverRequestAddPlayerId(Integer gameId, String leagueId, Integer teamId, Integer waiverRequestId) {
		// Waiver request details sit under the team, keyed by integer request id.
		String key = String.format("games:%d:leagues:%s:teams:%d:waiverRequests:%d:addPlayerId", gameId, leagueId, teamId, waiverRequestId);
		return mData.getInt(key);
	}
	
	public Integer getWaiverRequestDropPlayerId(Integer gameId, String leagueId, Integer teamId, Integer waiverRequestId) {
		String key = String.format("games:%d:leagues:%s:teams:%d:waiverRequests:%d:dropPlayerId", gameId, leagueId, teamId, waiverRequestId);
		return mData.getInt(key);
	}

	public Integer getWaiverRequestBudget(Integer gameId, String leagueId, Integer teamId, Integer waiverRequestId) {
		String key = String.format("games:%d:leagues:%s:teams:%d:waiverRequests:%d:budget", gameId, leagueId, teamId, waiverRequestId);
		// The budget is an integer and the end date is parsed by getDate, both in the same request
		// subtree.
		return mData.getInt(key);
	}
	
	public Date getWaiverRequestEndDate(Integer gameId, String leagueId, Integer teamId, Integer waiverRequestId) {
		String key = String.format("games:%d:leagues:%s:teams:%d:waiverRequests:%d:endDate", gameId, leagueId, teamId, waiverRequestId);
		return mData.getDate(key);
	}

	// 
	// Accessors related to trades.
	//

	public String getTradeStatus(Integer gameId, String leagueId, Integer tradeId) {
		// Trade records sit under the league, keyed by integer trade ids such as those returned by
		// getLeagueAcceptedTradeIds and getLeagueTeamProposedTradeIds.
		String key = String.format("games:%d:leagues:%s:trades:%d:status", gameId, leagueId, tradeId);
		return mData.getString(key);
	}

	public Date getTradeReviewEndDate(Integer gameId, String leagueId, Integer tradeId) {
		String key = String.format("games:%d:leagues:%s:trades:%d:reviewEndDate", gameId, leagueId, tradeId);
		return mData.getDate(key);
	}

	public Integer getTradeTraderTeamId(Integer gameId, String leagueId, Integer tradeId) {
		String key = String.format("games:%d:leagues:%s:trades:%d:traderTeamId", gameId, leagueId, tradeId);
		return mData.getInt(key);
	}

	public Integer getTradeTradeeTeamId(Integer gameId, String leagueId, Integer tradeId) {
		String key = String.format("games:%d:leagues:%s:trades:%d:tradeeTeamId", gameId, leagueId, tradeId);
		return mData.getInt(key);
	}

	public List<Integer> getTradeTraderPlayerIds(Integer gameId, String leagueId, Integer tradeId) {
		// The player lists for both sides come back as integer id lists, and so do the drop lists
		// below them.
		String key = String.format("games:%d:leagues:%s:trades:%d:traderPlayerIds", gameId, leagueId, tradeId);
		return mData.getIntArray(key);
	}

	public List<Integer> getTradeTradeePlayerIds(Integer gameId, String leagueId, Integer tradeId) {
		String key = String.format("games:%d:leagues:%s:trades:%d:tradeePlayerIds", gameId, leagueId, tradeId);
		return mData.getIntArray(key);
	}

	public List<Integer> getTradeTraderDropPlayerIds(Integer gameId, String leagueId, Integer tradeId) {
		String key = String.format("games:%d:leagues:%s:trades:%d:traderDropPlayerIds", gameId, leagueId, tradeId);
		return mData.getIntArray(key);
	}

	public List<Integer> getTradeTradeeDropPlayerIds(Integer gameId, String leagueId, Integer tradeId) {
		String key = String.format("games:%d:leagues:%s:trades:%d:tradeeDropPlayerIds", gameId, leagueId, tradeId);
		return mData.getIntArray(key);
	}

	public String getTradeTraderComments(Integer gameId, String leagueId, Integer tradeId) {
		String key = String.format("games:%d:leagues:%s:trades:%d:traderComments", gameId, leagueId, tradeId);
		return mData.getString(key);
	}

	public String getTradeTradeeComments(Integer gameId, String leagueId, Integer tradeId) {
		String key = String.format("games:%d:leagues:%s:trades:%d:tradeeComments", gameId, leagueId, tradeId);
		return mData.getString(key);
	}

	//
	// Other league related data and state.
	//

	public Boolean getLeagueScoringIsNegativePts(Integer gameId, String leagueId) {
		// The scoring flags sit under settings:scoring, next to the stat id list.
		String key = String.format("games:%d:leagues:%s:settings:scoring:negativePts", gameId, leagueId);
		return mData.getBoolean(key);
	}

	public Boolean getLeagueScoringIsFractionalPts(Integer gameId, String leagueId) {
		String key = String.format("games:%d:leagues:%s:settings:scoring:fractionalPts", gameId, leagueId);
		return mData.getBoolean(key);
	}

	public List<Integer> getLeagueScoringStatIds(Integer gameId, String leagueId) {
		// The scoring stat id list and each stat's modifier share the settings:scoring:stats
		// prefix. .../stats holds the ids and .../stats:20 holds the modifier for stat 20.
		String key = String.format("games:%d:leagues:%s:settings:scoring:stats", gameId, leagueId);
		return mData.getIntArray(key);
	}

	public Float getLeagueScoringStatModifier(Integer gameId, String leagueId, Integer statId) {
		String key = String.format("games:%d:leagues:%s:settings:scoring:stats:%d", gameId, leagueId, statId);
		return mData.getFloat(key);
	}

	public Boolean getLeagueIsClientLiveScoringRequired(Integer gameId, String leagueId) {
		// A league state flag, stored under the league's state rather than its settings.
		String key = String.format("games:%d:leagues:%s:state:isClientLiveScoringRequired", gameId, leagueId);
		return mData.getBoolean(key);
	}

	// 
	// Accessors related to site messages.
	//

	public List<JSONObject> getSiteMessages(Integer gameId, String section) {
		// Site messages are stored per platform. The android segment is fixed here, and the
		// section name picks the list.
		String key = String.format("games:%d:siteMessages:android:%s", gameId, section);
		return mData.getJsonObjectArray(key);
	}

	public String getSiteMessage(Integer gameId, String section, Integer messageId) {
		// A single message's text is keyed by section and integer message id within the android
		// branch.
		String key = String.format("games:%d:siteMessages:android:%s:%d:text", gameId, section, messageId);
		return mData.getString(key);
	}

	public boolean isLeaguePlayerOwnershipLoaded(Integer gameId, String leagueId, Integer playerId) {
		String key = String.format("games:%d:leagues:%s:players:%d:ownerTeamId", gameId, leagueId, playerId);
		// A presence test on the key that getLeaguePlayerOwnerTeamId reads.
		boolean result = mData.containsKey(key);
		return result;
	}
	
	public boolean isLeaguePreActivate(Integer gameId, String leagueId) {
		// Returns a primitive, so the Boolean returned by getBoolean is unboxed here.
		String key = String.format("games:%d:leagues:%s:settings:isPreActivate", gameId, leagueId);
		return mData.getBoolean(key);
	}
}
