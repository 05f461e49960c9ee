/*
 * Decides whether each kind of remote data needs fetching, fetches it through Volley and remembers
 * when each piece was last refreshed. Every load method turns its arguments into a string tag and
 * a request parameter Bundle and hands both to loadData. loadData compares the tag's last-update
 * time in mLastUpdated with the caller's acceptable age in seconds. When a request is needed,
 * callers asking for the same tag share one request through mTagResponseListeners. Batch loaders
 * group several stale services into one BatchServices call keyed by a batch tag, and mark every
 * covered tag as updated once it succeeds; successful single and batch responses are passed to
 * mDa.loadJsonObject before any listener is told.
 */
package com.callerix.fantasy.core.android;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.callerix.fantasy.core.android.util.Md5Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Controls loading of data
 * Keeps track of which data has been loaded
 *
 */
public class NflFantasyDataLoader {

	/**
	 * Log tag shared by every Log call in this class.
	 */
	public static final String TAG = "NflFantasyDataLoader";
	
	/**
	 * Ages are in seconds; getLoadStatus multiplies them by 1000 to compare with millisecond
	 * timestamps, and this value -1 is special-cased there to mean stored data is always current.
	 */
	public static final Long AGE_EXPIRES_NEVER = Long.valueOf(-1);
	/**
	 * Zero seconds: data counts as stale as soon as at least one millisecond has passed since the
	 * last update.
	 */
	public static final Long AGE_EXPIRES_IMMEDIATELY = Long.valueOf(0); // 0 seconds old
	public static final Long AGE_EXPIRES_SHORT = Long.valueOf(1 * 60); // 1 minute
	public static final Long AGE_EXPIRES_MEDIUM = Long.valueOf(5 * 60); // 5 minutes
	public static final Long AGE_EXPIRES_LONG = Long.valueOf(10 * 60); // 10 minutes
	public static final Long AGE_EXPIRES_REALLY_LONG = Long.valueOf(720 * 60); // 720 minutes
	
	/**
	 * Presets for the acceptableDataAge argument of the load methods, one per kind of data, each
	 * chosen from the AGE_EXPIRES values above.
	 */
	public static final Long DEFAULT_AGE_GAME_CENTERPIECES = AGE_EXPIRES_LONG;
	public static final Long DEFAULT_AGE_GAME_NOTIFICATIONS = AGE_EXPIRES_SHORT;
	public static final Long DEFAULT_AGE_GAME_PROMOS = AGE_EXPIRES_REALLY_LONG;
	public static final Long DEFAULT_AGE_GAME_ROSTERSLOTS = AGE_EXPIRES_REALLY_LONG;
	public static final Long DEFAULT_AGE_GAME_STATE = AGE_EXPIRES_SHORT;
	public static final Long DEFAULT_AGE_GAME_STATS = AGE_EXPIRES_REALLY_LONG;
	public static final Long DEFAULT_AGE_LEADERBOARD = AGE_EXPIRES_REALLY_LONG;
	public static final Long DEFAULT_AGE_LEAGUE_DIRECTORY = AGE_EXPIRES_IMMEDIATELY;
	public static final Long DEFAULT_AGE_GAME_DRAFT_DATES = AGE_EXPIRES_SHORT;
	public static final Long DEFAULT_AGE_LEAGUE_DRAFT_INFO = AGE_EXPIRES_MEDIUM;
	public static final Long DEFAULT_AGE_LEAGUE_FEED = AGE_EXPIRES_SHORT;
	public static final Long DEFAULT_AGE_LEAGUE_FEED_ITEM_COMMENTS = AGE_EXPIRES_IMMEDIATELY;
	public static final Long DEFAULT_AGE_LEAGUE_PLAYERS = AGE_EXPIRES_SHORT;
	public static final Long DEFAULT_AGE_LEAGUE_PLAYER_OWNERSHIP = AGE_EXPIRES_MEDIUM;
	public static final Long DEFAULT_AGE_LEAGUE_PLAYERS_SEARCH = AGE_EXPIRES_IMMEDIATELY;
	public static final Long DEFAULT_AGE_LEAGUE_MATCHUPS = AGE_EXPIRES_SHORT;
	public static final Long DEFAULT_AGE_LEAGUE_SCHEDULE = AGE_EXPIRES_LONG;
	public static final Long DEFAULT_AGE_LEAGUE_SETTINGS = AGE_EXPIRES_LONG;
	public static final Long DEFAULT_AGE_LEAGUE_STANDINGS = AGE_EXPIRES_SHORT;
	public static final Long DEFAULT_AGE_LEAGUE_TEAM_MATCHUP = AGE_EXPIRES_SHORT;
	public static final Long DEFAULT_AGE_LEAGUE_TEAM_ROSTER = AGE_EXPIRES_SHORT;
	public static final Long DEFAULT_AGE_LEAGUE_TEAM_SCHEDULE = AGE_EXPIRES_MEDIUM;
	public static final Long DEFAULT_AGE_NFL_SCORES = AGE_EXPIRES_SHORT;
	public static final Long DEFAULT_AGE_PLAYER_DETAILS = AGE_EXPIRES_SHORT;
	public static final Long DEFAULT_AGE_PLAYERS_DRAFT_CLIENT = AGE_EXPIRES_MEDIUM;
	public static final Long DEFAULT_AGE_REGISTRATION_DRAFT_TIMES = AGE_EXPIRES_SHORT;
	public static final Long DEFAULT_AGE_USER_LEAGUES = AGE_EXPIRES_REALLY_LONG;
	public static final Long DEFAULT_AGE_MOCK_DRAFT_LEAGUES = AGE_EXPIRES_IMMEDIATELY;
	public static final Long DEFAULT_AGE_NFL_SCHEDULE = AGE_EXPIRES_SHORT;
	
	
	/**
	 * Lazily created by getInstance; there is no locking, so creation and the two maps below
	 * depend on callers not racing each other.
	 */
	private static NflFantasyDataLoader mInstance;
	
	/**
	 * Tag to System.currentTimeMillis() of its last successful load. It is a sorted TreeMap so
	 * clearTagsByPrefix can remove a prefix range with subMap.
	 */
	private SortedMap<String, Long> mLastUpdated;
	/**
	 * Tag to the callers waiting on a request. A key exists only while that request is in flight;
	 * the success and error handlers remove it after notifying everyone.
	 */
	private Map<String, List<ResponseListeners>> mTagResponseListeners; 
	/**
	 * Receives every successful JSON response, single or batch, through loadJsonObject.
	 */
	private NflFantasyDa mDa;
	
	
	
	//////////////////////  nested classes //////////////////
	private class ResponseListeners {
		/**
		 * Either listener may be null; the handlers check each one before calling it.
		 */
		public Response.Listener<Boolean> listener;
		public ErrorListener errorListener;
		
		/**
		 * Pairs the success and error callbacks of one caller so both can be stored in a single
		 * list entry per waiting caller.
		 */
		public ResponseListeners(Response.Listener<Boolean> listener, ErrorListener errorListener) {
			this.listener = listener;
			this.errorListener = errorListener;
		}
		
	}
	
	
	/**
	 * Builds the JSON object sent as the "sort" request parameter and folded into the
	 * leaguePlayers tag.
	 */
	public static class SortParam {
		/**
		 * Built once in the constructor; toString returns it as text for both the Bundle and the
		 * tag.
		 */
		private JSONObject mSortParams;
		
		
		/**
		 * statId must be non-null because startsWith is called on it; a null season leaves the key
		 * out, since org.json's put removes a mapping when given null.
		 */
		public SortParam(String type, String statId, Integer season, Integer week) {
			mSortParams = new JSONObject();
			
			
			try {
				// A "stat_" prefix is stripped, so "stat_14" is sent as "14", while an id without
				// the prefix is sent unchanged.
				String s = statId;
				
				if(statId.startsWith("stat_")) {
					s = statId.substring(5);
				}
				
				mSortParams.put("type", type);
				mSortParams.put("statId", s);
				mSortParams.put("season", season);
				
				// Week is optional; without it the object carries only type, statId and season.
				if(week != null) {
					mSortParams.put("week", week);
				}
				
			} catch (JSONException e) {
				// A JSONException is only printed, leaving whatever keys were already put in
				// place.
				e.printStackTrace();
			}
			
		}
		
		/**
		 * JSONObject does not promise key order, so the text form depends on org.json's own
		 * ordering.
		 */
		public String toString() {
			return mSortParams.toString();
		}
		
	}
	
	
	/**
	 * Collects stat requests into a JSON array, sent as the "stats" parameter and copied into
	 * roster and player tags.
	 */
	public static class StatParam {
		private JSONArray mStatParams;
		
		public StatParam() {
			mStatParams = new JSONArray();
		}
		
		
		/**
		 * Each call appends one object in call order, so the same stats added in a different order
		 * give a different string and therefore a different tag.
		 */
		public void addStat(String type, Integer season, Integer week) {
			
			try {
				JSONObject statObject = new JSONObject();
				statObject.put("type", type);
				statObject.put("season", season);
				if(week != null) {
					statObject.put("week", week);
				}
				// Appended only after all fields are set; if a put throws, this object is dropped
				// and the array is unchanged.
				mStatParams.put(statObject);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * This string is both the request value and part of the cache tag, so two StatParams
		 * compare equal for caching only when their text is identical.
		 */
		public String toString() {
			return mStatParams.toString();
		}
		
	}
	////////////////////////////////////////////////////////////

	
	private NflFantasyDataLoader() {
		// Both maps start empty, so every tag first reports INITIAL_LOAD.
		mLastUpdated = new TreeMap<String, Long>();
		mTagResponseListeners = new HashMap<String, List<ResponseListeners>>();
		mDa = NflFantasyDa.getInstance();
	}
	
	/**
	 * Returns the one shared loader so every screen sees the same freshness times and in-flight
	 * requests.
	 */
	public static NflFantasyDataLoader getInstance() {
		if(mInstance == null) {
			mInstance = new NflFantasyDataLoader();
		}
		return mInstance;
	}
	
	/**
	 * An unknown tag is INITIAL_LOAD. A known tag is CURRENT if the age is NEVER or if its last
	 * update is no older than the age, and REFRESHING otherwise. Example with age 60 and last
	 * update at 1,000,000 ms: at 1,070,000 the cutoff is 1,010,000, which is later than the
	 * update, so REFRESHING; at 1,050,000 the cutoff is 990,000, so CURRENT.
	 */
	public DataLoadStatus getLoadStatus(final String tag, final Long acceptableDataAge) {
		Log.d(TAG, String.format("getLoadStatus tag:%s acceptableDataAge: %d", tag, acceptableDataAge));
		DataLoadStatus status = DataLoadStatus.INITIAL_LOAD;
		
		if(!mLastUpdated.containsKey(tag)) {
			Log.d(TAG, String.format("getLoadStatus tag:%s not found returning initial load", tag));
			status = DataLoadStatus.INITIAL_LOAD;
		} else {
			// Checked before the arithmetic below, because with -1 the cutoff would be one second
			// in the future and the data would always look stale.
			if(acceptableDataAge == AGE_EXPIRES_NEVER) {
				Log.d(TAG, String.format("getLoadStatus tag:%s never expires returning current", tag));
				status = DataLoadStatus.CURRENT;
			} else {
				Long currentTime = System.currentTimeMillis();
				// Strictly greater: with age 0 and an update in the same millisecond, the data
				// still counts as CURRENT.
				if((currentTime - (acceptableDataAge * 1000)) > mLastUpdated.get(tag)) {
					Log.d(TAG, String.format("getLoadStatus tag:%s expired tag returning refreshing", tag));
					status = DataLoadStatus.REFRESHING;
				} else {
					Log.d(TAG, String.format("getLoadStatus tag:%s returning current", tag));
					status = DataLoadStatus.CURRENT;
				}
			}
		}
		
		return status;
	}
	
	/**
	 * Called on success for single loads and for each tag covered by a batch, so later
	 * getLoadStatus calls measure age from this moment.
	 */
	public void setLastUpdated(final String tag) {
		Log.d(TAG, "Setting last updated for tag: " + tag);
		mLastUpdated.put(tag, System.currentTimeMillis());
	}
	
	/**
	 * Forces the next load of this tag to report INITIAL_LOAD and make a request; any request
	 * already in flight is left alone.
	 */
	public void clearTag(final String tag) {
		mLastUpdated.remove(tag);
	}
	
	/**
	 * Only freshness is cleared; in-flight listener lists in mTagResponseListeners stay as they
	 * are.
	 */
	public void clearAllTags() {
		mLastUpdated.clear();
	}
	
	/**
	 * Removes every tag that starts with prefix by clearing a TreeMap range. Because both load
	 * methods build tags beginning "leagueFeed_", clearing that prefix also drops feed-item
	 * comment tags.
	 */
	public void clearTagsByPrefix(final String prefix) {
		// An empty prefix is ignored rather than clearing everything.
		if(prefix.length() > 0) {
			// The exclusive upper bound is the prefix with its last character raised by one. For
			// "leagueFeed_" the '_' becomes '`', so the range ["leagueFeed_", "leagueFeed`")
			// covers every key starting with "leagueFeed_".
			char ch = prefix.charAt(prefix.length() - 1);
			ch++;
			String suffix = prefix.substring(0, prefix.length() - 1) + ch;
			// subMap returns a live view, so clearing it removes those entries from mLastUpdated
			// itself.
			mLastUpdated.subMap(prefix, suffix).clear();
		}
	}
	
	/**
	 * Success path for loadData requests: marks the tag fresh, hands the JSON to mDa, notifies
	 * every waiting caller with true, then removes the waiting list.
	 */
	public void handleGenericResponse(final String tag, final JSONObject response) {
	    // Set before any listener runs, so a listener that immediately calls loadData for this tag
	    // gets CURRENT and no second request.
	    setLastUpdated(tag);
	    mDa.loadJsonObject(response);
	    
	    // May be null if the list was already removed; then nobody is notified, but the data is
	    // still stored.
	    List<ResponseListeners> responseListeners = mTagResponseListeners.get(tag);
	    if(responseListeners != null) {
	    	for(ResponseListeners responseListener : responseListeners) {
	    		if(responseListener.listener != null) {
	    			responseListener.listener.onResponse(true);
	    		}
	    	}
	    }
	    
	    // Removing the entry ends the in-flight state, so the next stale load for this tag starts
	    // a new request instead of joining this one.
	    mTagResponseListeners.remove(tag);
		
	}
	
	/**
	 * Error path shared by single and batch requests. It forwards the error to every caller that
	 * gave an error listener and logs it only if none did. Freshness is not touched, so the tag
	 * keeps its earlier state.
	 */
	public void handleGenericErrorResponse(final String tag, final VolleyError error) {
		List<ResponseListeners> responseListeners = mTagResponseListeners.get(tag);
		// Becomes false as soon as one caller handles the error, which turns off the local logging
		// below.
		Boolean handleResponseHere = true;
	    if(responseListeners != null) {
	    	for(ResponseListeners responseListener : responseListeners) {
	    		if(responseListener.errorListener != null) {
	    			responseListener.errorListener.onErrorResponse(error);
	    			handleResponseHere = false;
	    		}
	    	}
	    }
		
	    // Reached when no waiting caller had an error listener, or none was waiting; a null error
	    // gets an error-level log line instead of its message.
	    if(handleResponseHere){
	    	Log.d(TAG, String.format("Received VolleyError. Tag: %s", tag));
	    	if(error != null) {
	    		String errorMsg = error.getMessage();
	    		
	    		if(errorMsg != null) {
	    			Log.d(TAG, errorMsg);
	    		}
	    	} else {
	    		Log.e(TAG, String.format("Error message isn't set! Tag: %s", tag));
	    	}
	    }
	    // Clearing the waiting list lets a retry start a fresh request.
	    mTagResponseListeners.remove(tag);
	}
	
	/**
	 * The tag "gameCenterpieces_1" matches what getServiceTag builds for "gameCenterpieces", so
	 * this single load and preloadGameData share one freshness record.
	 */
	public DataLoadStatus loadGameCenterpieces(final Context context, final Long acceptableDataAge, final Response.Listener<Boolean> listener, final ErrorListener errorListener) {
		Bundle params = new Bundle();
		params.putString(NflFantasyWebservice.GameCenterpieces.PARAM_REQUIRED_MOBILE_ONLY, "1");
		return loadData(context, String.format("gameCenterpieces_%d", 1), acceptableDataAge, new NflFantasyWebservice.GameCenterpieces(), params, listener, errorListener);
	}
	
	/**
	 * Tags with no variable part, such as "gameNotifications", are shared by every caller, so
	 * concurrent calls share one request.
	 */
	public DataLoadStatus loadGameNotifications(final Context context, final Long acceptableDataAge, final Response.Listener<Boolean> listener, final ErrorListener errorListener) {
		return loadData(context, "gameNotifications", acceptableDataAge, new NflFantasyWebservice.GameNotifications(), null, listener, errorListener);
	}
	
	public DataLoadStatus loadGamePromos(final Context context, final Long acceptableDataAge, final Response.Listener<Boolean> listener, final ErrorListener errorListener) {
		return loadData(context, "gamePromos", acceptableDataAge, new NflFantasyWebservice.GamePromos(), null, listener, errorListener);
	}
	
	public DataLoadStatus loadGameSettings(final Context context, final Long acceptableDataAge, final Response.Listener<Boolean> listener, final ErrorListener errorListener) {
		return loadData(context, "gameSettings", acceptableDataAge, new NflFantasyWebservice.GameSettings(), null, listener, errorListener);
	}
	
	public DataLoadStatus loadGameState(final Context context, final Long acceptableDataAge, final Response.Listener<Boolean> listener, final ErrorListener errorListener) {
		return loadData(context, "gameState", acceptableDataAge, new NflFantasyWebservice.GameState(), null, listener, errorListener);
	}
	
	public DataLoadStatus loadGameStats(final Context context, final Long acceptableDataAge, final Response.Listener<Boolean> listener, final ErrorListener errorListener) {
		return loadData(context, "gameStats", acceptableDataAge, new NflFantasyWebservice.GameStats(), null, listener, errorListener);
	}
	
	/**
	 * Null arguments are left out of the request, but %d formats null as "null" in the tag; siteId
	 * 3, count 25 and no offset give "leaderboard_3_25_null".
	 */
	public DataLoadStatus loadLeaderboard(final Context context, final Long acceptableDataAge, final Integer siteId, final Integer count, final Integer offset, final Response.Listener<Boolean> listener, final ErrorListener errorListener) {
		Bundle params = new Bundle();
		if(siteId != null) {
			params.putInt("siteId", siteId);
		}
		
		if(count != null) {
			params.putInt("count", count);
		}
		
		if(offset != null) {
			params.putInt("offset", offset);
		}
		
		return loadData(context, String.format("leaderboard_%d_%d_%d", siteId, count, offset), acceptableDataAge, new NflFantasyWebservice.Leaderboard(), params, listener, errorListener);
	}
	
	/**
	 * The tag matches getServiceTag("leagueAcceptedTrades"), so loadLeagueTeamBatchInfo and this
	 * method see the same freshness for a league.
	 */
	public DataLoadStatus loadLeagueAcceptedTrades(final Context context, final Long acceptableDataAge, final NflFantasyLeague league, final Response.Listener<Boolean> listener, final ErrorListener errorListener) {
		Bundle params = new Bundle();
		params.putString("leagueId", league.getId());
		return loadData(context, String.format("leagueAcceptedTrades_%s", league.getId()), acceptableDataAge, new NflFantasyWebservice.LeagueAcceptedTrades(), params, listener, errorListener);
	}	
	
	/**
	 * Takes a bare league id rather than a league object; the tag is "leagueDraftInfo_" plus that
	 * id.
	 */
	public DataLoadStatus loadLeagueDraftInfo(final Context context, final Long acceptableDataAge, final String leagueId, final Response.Listener<Boolean> listener, final ErrorListener errorListener) {
		Bundle params = new Bundle();
		params.putString("leagueId", leagueId);
		return loadData(context, String.format("leagueDraftInfo_%s", leagueId), acceptableDataAge, new NflFantasyWebservice.LeagueDraftInfo(), params, listener, errorListener);
	}
	
	/**
	 * Each distinct feed type, page size and offset gets its own tag, so each page ages
	 * separately; null values appear as "null" in the tag and are left out of the request.
	 */
	public DataLoadStatus loadLeagueFeed(final Context context, final Long acceptableDataAge, final NflFantasyLeague league, final String feedType, final Integer count, final Integer offset, final Response.Listener<Boolean> listener, final ErrorListener errorListener) {
		Bundle params = new Bundle();
		params.putString("leagueId", league.getId());
		
		if(feedType != null) {
			params.putString("feedType", feedType);
		}
		
		if(count != null) {
			params.putInt("count", count);
		}
		
		if(offset != null) {
			params.putInt("offset", offset);
		}
		return loadData(context, String.format("leagueFeed_%s_%s_%d_%d", league.getId(), feedType, count, offset), acceptableDataAge, new NflFantasyWebservice.LeagueFeed(), params, listener, errorListener);
	}
	
	/**
	 * Its tag also starts with "leagueFeed_", formed from league id and feed item id, so it sits
	 * in the same prefix range as the feed pages.
	 */
	public DataLoadStatus loadLeagueFeedItemComments(final Context context, final Long acceptableDataAge, final NflFantasyLeague league, final String feedItem, final Response.Listener<Boolean> listener, final ErrorListener errorListener) {
		Bundle params = new Bundle();
		params.putString("leagueId", league.getId());
		params.putString("feedItemId", feedItem);
		
		return loadData(context, String.format("leagueFeed_%s_%s", league.getId(), feedItem), acceptableDataAge, new NflFantasyWebservice.LeagueFeedItemComments(), params, listener, errorListener);
	}
	
	/**
	 * week must be non-null, because putInt unboxes it.
	 */
	public DataLoadStatus loadLeagueMatchups(final Context context, final Long acceptableDataAge, final NflFantasyLeague league, final Integer week, final Response.Listener<Boolean> listener, final ErrorListener errorListener) {
		Bundle params = new Bundle();
		params.putString("leagueId", league.getId());
		params.putInt("week", week);
		
		return loadData(context, String.format("leagueMatchups_%s_%d", league.getId(), week), acceptableDataAge, new NflFantasyWebservice.LeagueMatchups(), params, listener, errorListener);
	}
	
	/**
	 * Every filter, including the stats and sort JSON text, goes into the tag, so each distinct
	 * search is cached and shared on its own.
	 */
	public DataLoadStatus loadLeaguePlayers(final Context context, final Long acceptableDataAge, final NflFantasyLeague league, final String query, final String playerStatus, final String rosterSlotId, final StatParam stats, final SortParam sort, final Integer count, final Integer offset, final Response.Listener<Boolean> listener, final ErrorListener errorListener) {
		Bundle params = new Bundle();
		params.putString("leagueId", league.getId());
		
		// An empty string rather than null when no stats are given, so the tag carries an empty
		// segment.
		String statsParam = "";
		if(stats != null) {
			statsParam = stats.toString();
			params.putString("stats", statsParam);
		}
		
		if(query != null) {
			params.putString("query", query);
		}
		
		if(playerStatus != null) {
			params.putString("playerStatus", playerStatus);
		}
		
		if(rosterSlotId != null) {
			// The roster slot id is sent under the request key "position".
			params.putString("position", rosterSlotId);
		}
		
		if(count !=null) {
			params.putInt("count", count);
		}
		
		if(offset != null) {
			params.putInt("offset", offset);
		}
		
		String sortParam = "";
		if(sort != null) {
			sortParam = sort.toString();
			params.putString("sort", sortParam);
		}
		// Example: league "7" with no query or other filters gives
		// "leaguePlayers_7_null_null_null___null_null", since null strings print as "null" and
		// absent stats and sort give empty segments.
		return loadData(context, String.format("leaguePlayers_%s_%s_%s_%s_%s_%s_%d_%d", league.getId(), query, playerStatus, rosterSlotId, statsParam, sortParam, count, offset), acceptableDataAge, new NflFantasyWebservice.LeaguePlayers(), params, listener, errorListener);
	}
	
	/**
	 * Keyed by league and player, so ownership of one player is tracked separately in each league.
	 */
	public DataLoadStatus loadLeaguePlayerOwnership(final Context context, final Long acceptableDataAge, final NflFantasyLeague league, final NflFantasyPlayer player, final Response.Listener<Boolean> listener, final ErrorListener errorListener) {
		Bundle params = new Bundle();
		params.putString("leagueId", league.getId());
		params.putInt("playerId", player.getId());
		
		return loadData(context, String.format("leaguePlayerOwnership_%s_%d", league.getId(), player.getId()), acceptableDataAge, new NflFantasyWebservice.LeaguePlayerOwnership(), params, listener, errorListener);
	}
	
	/**
	 * The tag uses the week argument; getServiceTag builds its leagueSchedule tag from the
	 * league's own getWeek(), so the two match only when those weeks are equal.
	 */
	public DataLoadStatus loadLeagueSchedule(final Context context, final Long acceptableDataAge, final NflFantasyLeague league, final Integer week, final Response.Listener<Boolean> listener, final ErrorListener errorListener) {
		Bundle params = new Bundle();
		params.putString("leagueId", league.getId());
		
		if(week != null) {
			params.putInt("week", week);
		}
		
		return loadData(context, String.format("leagueSchedule_%s_%d", league.getId(), week), acceptableDataAge, new NflFantasyWebservice.LeagueSchedule(), params, listener, errorListener);
	}
	
	public DataLoadStatus loadLeagueSettings(final Context context, final Long acceptableDataAge, final NflFantasyLeague league, final Response.Listener<Boolean> listener, final ErrorListener errorListener) {
		Bundle params = new Bundle();
		params.putString("leagueId", league.getId());
		return loadData(context, String.format("leagueSettings_%s", league.getId()), acceptableDataAge, new NflFantasyWebservice.LeagueSettings(), params, listener, errorListener);
	}
	
	public DataLoadStatus loadLeagueStandings(final Context context, final Long acceptableDataAge, final NflFantasyLeague league, final Response.Listener<Boolean> listener, final ErrorListener errorListener) {
		Bundle params = new Bundle();
		params.putString("leagueId", league.getId());
		return loadData(context, String.format("leagueStandings_%s", league.getId()), acceptableDataAge, new NflFantasyWebservice.LeagueStandings(), params, listener, errorListener);
	}
	
	/**
	 * The league is taken from the team, so the team must have one; a null week is left out of the
	 * request and shows as "null" in the tag.
	 */
	public DataLoadStatus loadLeagueTeamMatchup(final Context context, final Long acceptableDataAge, final NflFantasyLeagueTeam team, final Integer week, final Response.Listener<Boolean> listener, final ErrorListener errorListener) {
		NflFantasyLeague league = team.getLeague();
		Bundle params = new Bundle();
		params.putString("leagueId", league.getId());
		params.putInt("teamId", team.getId());
		if(week != null) {
			params.putInt("week", week);
		}
		
		return loadData(context, String.format("leagueTeamMatchup_%s_%d_%d", league.getId(), team.getId(), week), acceptableDataAge, new NflFantasyWebservice.LeagueTeamMatchup(), params, listener, errorListener);
	}
	
	/**
	 * The tag matches getServiceTag("leagueTeamProposedTrades"), which lets the team batch load
	 * count this data as fresh.
	 */
	public DataLoadStatus loadLeagueTeamProposedTrades(final Context context, final Long acceptableDataAge, final NflFantasyLeagueTeam team, final Response.Listener<Boolean> listener, final ErrorListener errorListener) {
		NflFantasyLeague league = team.getLeague();
		Bundle params = new Bundle();
		params.putString("leagueId", league.getId());
		params.putInt("teamId", team.getId());
		
		return loadData(context, String.format("leagueTeamProposedTrades_%s_%d", league.getId(), team.getId()), acceptableDataAge, new NflFantasyWebservice.LeagueTeamProposedTrades(), params, listener, errorListener);
	}
	
	/**
	 * Same tag scheme as getServiceTag("leagueTeamWaiverRequests"), shared with
	 * loadLeagueTeamBatchInfo.
	 */
	public DataLoadStatus loadLeagueTeamWaiverRequests(final Context context, final Long acceptableDataAge, final NflFantasyLeagueTeam team, final Response.Listener<Boolean> listener, final ErrorListener errorListener) {
		NflFantasyLeague league = team.getLeague();
		Bundle params = new Bundle();
		params.putString("leagueId", league.getId());
		params.putInt("teamId", team.getId());
		
		return loadData(context, String.format("leagueTeamWaiverRequests_%s_%d", league.getId(), team.getId()), acceptableDataAge, new NflFantasyWebservice.LeagueTeamWaiverRequests(), params, listener, errorListener);
	}
	
	
	/**
	 * The stats segment of the tag is StatParam text, or empty when stats is null.
	 */
	public DataLoadStatus loadLeagueTeamRoster(final Context context, final Long acceptableDataAge, final NflFantasyLeagueTeam team, final Integer week, final StatParam stats, final Response.Listener<Boolean> listener, final ErrorListener errorListener) {
		NflFantasyLeague league = team.getLeague();
		Bundle params = new Bundle();
		params.putString("leagueId", league.getId());
		params.putInt("teamId", team.getId());
		if(week != null) {
			params.putInt("week", week);
		}
		
		String statsParam = "";
		if(stats != null) {
			statsParam = stats.toString();
			params.putString("stats", statsParam);
		}
		
		// Example: league "7", team 3, week 5, no stats gives "leagueTeamRoster_7_3_5_".
		return loadData(context, String.format("leagueTeamRoster_%s_%d_%d_%s", league.getId(), team.getId(), week, statsParam), acceptableDataAge, new NflFantasyWebservice.LeagueTeamRoster(), params, listener, errorListener);
	}
	
	public DataLoadStatus loadLeagueTeamSchedule(final Context context, final Long acceptableDataAge, final NflFantasyLeagueTeam team, final Response.Listener<Boolean> listener, final ErrorListener errorListener) {
		NflFantasyLeague league = team.getLeague();
		Bundle params = new Bundle();
		params.putString("leagueId", league.getId());
		params.putInt("teamId", team.getId());
		
		return loadData(context, String.format("leagueTeamSchedule_%s_%d", league.getId(), team.getId()), acceptableDataAge, new NflFantasyWebservice.LeagueTeamSchedule(), params, listener, errorListener);
	}
	
	/**
	 * Keyed by league and team; the request has only those two parameters.
	 */
	public DataLoadStatus loadLeagueTeamSettings(final Context context, final Long acceptableDataAge, final NflFantasyLeagueTeam team, final Response.Listener<Boolean> listener, final ErrorListener errorListener) {
		NflFantasyLeague league = team.getLeague();
		Bundle params = new Bundle();
		params.putString("leagueId", league.getId());
		params.putInt("teamId", team.getId());
		
		return loadData(context, String.format("leagueTeamSettings_%s_%d", league.getId(), team.getId()), acceptableDataAge, new NflFantasyWebservice.LeagueTeamSettings(), params, listener, errorListener);
	}
	
	/**
	 * A null week fetches without a week parameter under the tag "nflSchedule_null".
	 */
	public DataLoadStatus loadNflSchedule(final Context context, final Long acceptableDataAge, final Integer week, final Response.Listener<Boolean> listener, final ErrorListener errorListener) {
		Bundle params = new Bundle();
		if(week != null) {
			params.putInt("week", week);
		}
		
		return loadData(context, String.format("nflSchedule_%d", week), acceptableDataAge, new NflFantasyWebservice.NflSchedule(), params, listener, errorListener);
	}
	
	/**
	 * One tag per player id, so details for each player age separately.
	 */
	public DataLoadStatus loadPlayerDetails(final Context context, final Long acceptableDataAge, final NflFantasyPlayer player, final Response.Listener<Boolean> listener, final ErrorListener errorListener) {
		Bundle params = new Bundle();
		params.putInt("playerId", player.getId());
		
		return loadData(context, String.format("playerDetails_%d", player.getId()), acceptableDataAge, new NflFantasyWebservice.PlayerDetails(), params, listener, errorListener);
	}

	/**
	 * Sends the league's draft position categories joined with commas, e.g. ["QB","RB"] becomes
	 * "QB,RB". The tag uses only the league id, so a change to those categories still hits the
	 * earlier freshness.
	 */
	public DataLoadStatus loadPlayersDraftClient(final Context context, final Long acceptableDataAge, final NflFantasyDraftLeague league, final Response.Listener<Boolean> listener, final ErrorListener errorListener) {
		Bundle params = new Bundle();
		params.putString("positionCategories", TextUtils.join(",", league.getDraftPositionCategories()));
		
		return loadData(context, String.format("playerDraftClient_%s", league.getId()), acceptableDataAge, new NflFantasyWebservice.PlayersDraftClient(), params, listener, errorListener);
	}
	
	/**
	 * Goes around the tag cache: it always makes a request, never records freshness, never joins
	 * in-flight requests, hands the raw JSON to the listener without passing it to mDa, and
	 * returns INITIAL_LOAD. season and week must be non-null, because putInt unboxes them.
	 */
	public DataLoadStatus loadPlayersWeekStats(final Context context, final Long acceptableDataAge, final Integer season, final Integer week, final Integer statUpdateId, final Response.Listener<JSONObject> listener, final ErrorListener errorListener) {
		
		Bundle params = new Bundle();
		params.putInt("season", season);
		params.putInt("week", week);
		
		if(statUpdateId !=null) {
			params.putInt("statUpdateId", statUpdateId);
		}
		
		// The listener is called without a null check, so callers must supply one.
		NflFantasyWebservice.makeRequest(context, NflFantasyVolley.getRequestQueue(context), new NflFantasyWebservice.PlayersWeekStats(), params == null ? new Bundle() : params, new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				Log.d(TAG, "loadPlayersWeekStats: onResponse.");
				listener.onResponse(response);
			}
			
		}, 	new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Mirrors handleGenericErrorResponse for a single caller: forward if an error
				// listener exists, otherwise log.
				if(errorListener != null) {
					errorListener.onErrorResponse(error);
				} else {
					Log.d(TAG, String.format("Received VolleyError. loadPlayersWeekStats"));
			    	if(error != null) {
			    		String errorMsg = error.getMessage();
			    		
			    		if(errorMsg != null) {
			    			Log.d(TAG, errorMsg);
			    		}
			    	} else {
			    		Log.e(TAG, String.format("Error message isn't set! loadPlayersWeekStats"));
			    	}
				}
			}
		});
		
		
		return DataLoadStatus.INITIAL_LOAD;
	}
	
	/**
	 * Fixed tag "registrationDraftTimes", so all callers share one freshness record and one
	 * in-flight request.
	 */
	public DataLoadStatus loadRegistrationDraftTimes(final Context context, final Long acceptableDataAge, final Response.Listener<Boolean> listener, final ErrorListener errorListener) {
		return loadData(context, "registrationDraftTimes", acceptableDataAge, new NflFantasyWebservice.RegistrationDraftTimes(), null, listener, errorListener);
	}

	/**
	 * filterSettings must be non-null. count and offset are written into the caller's own Bundle,
	 * so they stay there after the call and become part of the tag.
	 */
	public DataLoadStatus loadLeagueDirectory(final Context context, final Long acceptableDataAge, final Bundle filterSettings, final Integer count, final Integer offset, final Response.Listener<Boolean> listener, final ErrorListener errorListener) {
		
		if(count != null) {
			filterSettings.putInt("count", count);
		}
		
		if(offset != null) {
			filterSettings.putInt("offset", offset);
		}
		
		// The tag is Md5Util.md5 of the Bundle's string form, so the tag changes whenever that
		// string changes.
		return loadData(context, String.format("leagueDirectory_%s", Md5Util.md5(filterSettings.toString())), acceptableDataAge, new NflFantasyWebservice.RegistrationLeagueDirectory(), filterSettings, listener, errorListener);
	}
	
	public DataLoadStatus loadLeagueDirectoryDraftDates(final Context context, final Long acceptableDataAge, final String leagueType, final Response.Listener<Boolean> listener, final ErrorListener errorListener) {
		Bundle params = new Bundle();
		if(leagueType != null) {
			params.putString("leagueType", leagueType);
		}
		
		// A null leagueType is not sent and appears as "null" in the tag.
		return loadData(context, String.format("leagueDirectoryDraftDates_%s", leagueType), acceptableDataAge, new NflFantasyWebservice.RegistrationLeagueDirectoryDraftDates(), params, listener, errorListener);
	}
	
	/**
	 * includeAllGames must be non-null because it is unboxed; the tag is "userLeagues_true" or
	 * "userLeagues_false", formatted by %b.
	 */
	public DataLoadStatus loadUserLeagues(final Context context, final Long acceptableDataAge, final Boolean includeAllGames, final Response.Listener<Boolean> listener, final ErrorListener errorListener) {
		Bundle params = new Bundle();
		
		if(includeAllGames) {
			params.putInt("allGames", 1);
		}
		
		return loadData(context, String.format("userLeagues_%b", includeAllGames), acceptableDataAge, new NflFantasyWebservice.UserLeagues(), params, listener, errorListener);
	}
	
	public DataLoadStatus loadUserLeaguesMatchups(final Context context, final Long acceptableDataAge, final Integer week, final Boolean includeRosters, final Response.Listener<Boolean> listener, final ErrorListener errorListener) {
		Bundle params = new Bundle();
		
		if(week != null) {
			params.putInt("week", week);
		}
		
		// includeRosters is unboxed here, so it must be non-null.
		if(includeRosters) {
			params.putInt("includeRosters", 1);
		}
		
		
		return loadData(context, String.format("userLeaguesMatchups_%d_%b", week, includeRosters), acceptableDataAge, new NflFantasyWebservice.UserLeaguesMatchups(), params, listener, errorListener);
	}
	
	/**
	 * draftFormat goes into the request and into a tag spelled "mockDraftLeages_", which is how
	 * clearTagsByPrefix must spell it to clear these.
	 */
	public DataLoadStatus loadMockDraftLeagues(final Context context, final Long acceptableDataAge, final String draftFormat, final Response.Listener<Boolean> listener, final ErrorListener errorListener) {
		Bundle params = new Bundle();
		
		params.putString("draftFormat", draftFormat);
			
		return loadData(context, String.format("mockDraftLeages_%s", draftFormat), acceptableDataAge, new NflFantasyWebservice.MockDraftLeagues(), params, listener, errorListener);
	}
	
	/**
	 * Central single-service loader. The returned status is what the caller should expect: CURRENT
	 * means the listener has already been called before the method returns; INITIAL_LOAD or
	 * REFRESHING means a request is running or was already running, and the caller is notified
	 * when it ends.
	 */
	public DataLoadStatus loadData(final Context context, final String tag, final Long acceptableDataAge, final NflFantasyWebservice.WebserviceRequest request,final Bundle params, final Response.Listener<Boolean> listener, final ErrorListener errorListener) {

		// REFRESHING and INITIAL_LOAD lead to the same request; the difference lets the caller
		// decide whether older data can be shown while waiting.
		DataLoadStatus loadStatus = getLoadStatus(tag, acceptableDataAge);
		
		// A fresh tag makes no request and leaves the error listener unused.
		if(loadStatus == DataLoadStatus.CURRENT) {
			Log.d(TAG, "Returning current data. Not calling service. tag: " + tag);
			if(listener != null) {
				listener.onResponse(true);
			}
		} else {
			
			// A key here means a request for this tag is already running, so this caller joins it
			// instead of sending a duplicate.
			if(mTagResponseListeners.containsKey(tag)) {
				Log.d(TAG, "Request is in progress.  Just add to list of listeners");
				mTagResponseListeners.get(tag).add(new ResponseListeners(listener, errorListener));
			} else {
				Log.d(TAG, "New request.  build listener list. benchmark");
				// The list is registered before makeRequest is called, so any loadData call for
				// the same tag made before the response arrives finds it and joins.
				List<ResponseListeners> newList = new ArrayList<ResponseListeners>();
				newList.add(new ResponseListeners(listener, errorListener));
				mTagResponseListeners.put(tag, newList);
			
				// A null params becomes an empty Bundle, so services without arguments can pass
				// null.
				NflFantasyWebservice.makeRequest(context, NflFantasyVolley.getRequestQueue(context), request, params == null ? new Bundle() : params, new Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log.d(TAG, "loadData: onResponse. benchmark");
						
						// tag is a final parameter captured by the callbacks, so the response is
						// matched to the right waiting list.
						handleGenericResponse(tag, response);
					}
					
				}, 	new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						handleGenericErrorResponse(tag, error);
					}
				});
			}
		}
		
		return loadStatus;
				
	}
	
	
	/**
	 * Make a batch web request.
	 * Once the calls have completed the listener provided will be used.
	 * The allTags will include all tags that are included in the request.
	 * 
	 * @param context is the context used for making a volley request.
	 * @param batchTag identifies the batch request so that concurrent identical requests share one call.
	 * @param allTags should be a list of tags for all the services requested in the batch request.
	 * @param serviceParams JSON array describing the services to call.
	 * @param listener the completion listener to be called for the batch request.
	 * @param errorListener the error listener to be called for the batch request.
	 */
	public void makeBatchRequest(final Context context, final String batchTag, final List<String> allTags, final String serviceParams, final String generalParams, final boolean isAuthTokenRequired, final Response.Listener<Boolean> listener, final ErrorListener errorListener) {
	
		// Same sharing scheme as loadData, but keyed by batchTag; the individual tags are not put
		// in mTagResponseListeners, so a loadData call for one of them during a batch sends its
		// own request.
		List<ResponseListeners> newList = mTagResponseListeners.get(batchTag);
		if(newList != null) {
			Log.d(TAG, "Batch request is in progress.  Just add to list of listeners");
			mTagResponseListeners.get(batchTag).add(new ResponseListeners(listener, errorListener));
		} else {
			Log.d(TAG, "New batch request.  build listener list. benchmark");
			newList = new ArrayList<ResponseListeners>();
			newList.add(new ResponseListeners (listener, errorListener));
			mTagResponseListeners.put(batchTag, newList);
		
			// Authentication is set per call: the user preloads and team loads pass true, while
			// preloadGameData passes false.
			NflFantasyWebservice.BatchServices request = new NflFantasyWebservice.BatchServices();
			request.setIsAuthTokenRequired(isAuthTokenRequired);
			
			Bundle params = new Bundle();
			// serviceParams is a JSON array of one-key objects, each mapping a service name to its
			// query string, e.g.
			// [{"leagueSettings":"leagueId=7"},{"leagueStandings":"leagueId=7"}].
			params.putString("services", serviceParams);
			
			// generalParams holds shared parameters such as "authToken=..." and is left out when
			// null.
			if(generalParams != null) {
				params.putString("generalParams", generalParams);
			}
			
			NflFantasyWebservice.makeRequest(context, NflFantasyVolley.getRequestQueue(context), request, params, 
					new Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							Log.d(TAG, "makeBatchRequest: onResponse. benchmark");
							// All covered tags are marked fresh before the data is stored or
							// listeners run, so listeners that check status see CURRENT.
							for(String tag : allTags) {
								setLastUpdated(tag);
							}
							
							// The whole batch response goes to mDa in one call, so no split by
							// service happens here.
							mDa.loadJsonObject(response);
							
							Log.d(TAG, "makeBatchRequest: onResponse done parsing. benchmark");
							
							// Iterated without a null check; it relies on the entry put in place
							// when this request started still being present.
							List<ResponseListeners> responseListeners = mTagResponseListeners.get(batchTag);
						    for(ResponseListeners responseListener : responseListeners) {
						    	if(responseListener.listener != null) {
						    		responseListener.listener.onResponse(true);
						    	}
						    }
							
							
							// Ends the in-flight state, so an identical later batch sends a new
							// request.
							mTagResponseListeners.remove(batchTag);
						}
					}, 
					new ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// On failure no covered tag is marked fresh, so every service in the
							// batch stays stale.
							handleGenericErrorResponse(batchTag, error);
							mTagResponseListeners.remove(batchTag);
						}
					});
		}
	}
	
	
	/**
	 * Two-stage preload: first the user's leagues across all games, then one batch of settings,
	 * schedule and standings for each of the user's teams in the default game. The returned status
	 * is that of the first stage only.
	 */
	public DataLoadStatus preloadUserLeagues(final Context context, final Long acceptableDataAge, final Response.Listener<Boolean> listener, final ErrorListener errorListener) {
		
		
		// The stage-one listener is replaced by this callback, so the caller's listener runs only
		// after the batch, or directly when nothing needs loading. A stage-one error goes straight
		// to errorListener.
		DataLoadStatus loadStatus = loadUserLeagues(context, acceptableDataAge, true, new Response.Listener<Boolean>() {

			@Override
			public void onResponse(Boolean response) {
				
				// Runs after the league list has been stored, so the user's teams reflect the
				// newly loaded leagues.
				NflFantasyLoginUser user = NflFantasyLoginUser.getInstance(context);
				NflFantasyGame game = NflFantasyGame.getDefaultInstance();
				
				// A null or empty team list skips the batch and just reports success.
				List<NflFantasyLeagueTeam> userTeams = user.getLeagueTeams(game);
				
				if(userTeams != null && userTeams.size() != 0)
				{
    				// Stale services are added to a comma-separated list of JSON objects, which is
    				// wrapped in brackets below.
    				String serviceParams = "";
    				List<String> allTags = new ArrayList<String>();
    				List<String> services = new ArrayList<String>();
    				services.add("leagueSettings");
    				services.add("leagueSchedule");
    				services.add("leagueStandings");
    				
    				for(NflFantasyLeagueTeam team : userTeams) {
    					for(String service : services) {
    						// getServiceTag and getServiceParams use the same service names, so
    						// the tag checked here is the one the batch marks fresh on success.
    						String tag = getServiceTag(service, team);
    						DataLoadStatus loadStatus = getLoadStatus(tag, acceptableDataAge);
    						if(loadStatus != DataLoadStatus.CURRENT) {
    							// A comma goes before every entry except the first.
    							if(!serviceParams.equals("")) {
	        						serviceParams = serviceParams + ",";
	        					}
    							serviceParams = serviceParams + getServiceParams(service, team, user);
    							allTags.add(tag);
    						}
    					}
    				}
    				
    				if(!serviceParams.equals("")) {
	    				// Example: one team in league "7" with stale settings and standings gives
	    				// [{"leagueSettings":"leagueId=7"},{"leagueStandings":"leagueId=7"}].
	    				serviceParams = "[" + serviceParams + "]";
						Log.d(TAG, String.format("preloadUserLeagues: serviceParams: %s", serviceParams));
    							  
    					// The auth token is sent once in the batch-wide parameters rather than in
    					// each service entry.
    					String generalParams = "authToken=" + user.getAuthToken();
    					
    					// The batch tag contains the full service list, so only an identical list
    					// in the same order shares an in-flight batch.
    					String batchTag = String.format("preloadUserLeagues_%s", serviceParams);
    					NflFantasyDataLoader.this.makeBatchRequest(context, batchTag, allTags, serviceParams, generalParams, true, listener, errorListener);
    				} else {
    					// Everything was already fresh, so success is reported without a request.
    					if(listener != null) {
    						listener.onResponse(true);
    					}
    				}
				} else {
					//did not preload any leagues so just acknowledge response
					if(listener != null) {
						listener.onResponse(true);
					}
				}
				
				
				
			}
		}, errorListener);
		
		
		
		return loadStatus;
	}
	
	/**
	 * Loads one team's roster, proposed trades, waiver requests and the league's accepted trades
	 * in one batch, skipping any that are fresh. listener must be non-null, because it is called
	 * directly when nothing is stale.
	 */
	public DataLoadStatus loadLeagueTeamBatchInfo(final Context context, final Long acceptableDataAge, final NflFantasyLeagueTeam team, final Integer week, final StatParam stats, final Response.Listener<Boolean> listener, final ErrorListener errorListener) {
		
		DataLoadStatus loadStatus;
		
		String serviceParams = "";
		List<String> allTags = new ArrayList<String>();
		NflFantasyLeague league = team.getLeague();
		NflFantasyLoginUser user = NflFantasyLoginUser.getInstance(context);
		
		List<String> services = new ArrayList<String>();
		services.add("leagueTeamRoster");
		services.add("leagueTeamProposedTrades");
		services.add("leagueTeamWaiverRequests");
		services.add("leagueAcceptedTrades");
		
		
		for(String serviceName :services) {
			
			String tag;
			// The roster needs week and stats, which getServiceTag does not handle, so its tag is
			// built here.
			if(serviceName.equals("leagueTeamRoster")) {
				// %s calls the StatParam's toString, so a non-null stats gives the same JSON text
				// that loadLeagueTeamRoster uses in its tag.
				tag = String.format("leagueTeamRoster_%s_%d_%d_%s", league.getId(), team.getId(), week, stats);
			} else {
				tag = getServiceTag(serviceName, team);
			}
			DataLoadStatus status = getLoadStatus(tag, acceptableDataAge);
			if(status != DataLoadStatus.CURRENT) {
				if(!serviceParams.equals("")) {
				serviceParams = serviceParams + ",";
				}
				
				// The roster entry is built from a Bundle by the private getServiceParams so that
				// optional week and stats are left out when null and values are URL-encoded.
				if(serviceName.equals("leagueTeamRoster")) {
					Bundle params = new Bundle();
					params.putString("leagueId", league.getId());
					params.putInt("teamId", team.getId());
					if(week != null) {
						params.putInt("week", week);
					}
					
					if(stats != null) {
						String statsParam = stats.toString();
						params.putString("stats", statsParam);
					}
					// Example: league "7", team 3, week 5, no stats gives
					// {"leagueTeamRoster":"leagueId=7&teamId=3&week=5"}, with keys in the Bundle's
					// iteration order.
					serviceParams = serviceParams + getServiceParams(serviceName, params);
				} else {
					serviceParams = serviceParams + getServiceParams(serviceName, team, user);
				}
				
				allTags.add(tag);
			}
		}

		// No stale service means no request and an immediate CURRENT.
		if(serviceParams.equals("")) {
			listener.onResponse(true);
			loadStatus = DataLoadStatus.CURRENT;
		} else {
			serviceParams = "[" + serviceParams + "]";
			Log.d(TAG, String.format("loadLeagueTeamBatchInfo: serviceParams: %s", serviceParams));
						  
			String generalParams = "authToken=" + user.getAuthToken();
			
			// Identical stale service lists share one batch through this tag.
			String batchTag = String.format("loadLeagueTeamBatchInfo_%s", serviceParams);
			
			// Returns INITIAL_LOAD even if some of the services were merely stale rather than
			// never loaded.
			makeBatchRequest(context, batchTag, allTags, serviceParams, generalParams, true, listener, errorListener);
			loadStatus = DataLoadStatus.INITIAL_LOAD;
		}
		
		return loadStatus;	
		
	}
	
	
	/**
	 * Same roster batching as loadLeagueTeamBatchInfo, but for several teams, with one roster
	 * entry per stale team; listener must be non-null for the all-fresh case.
	 */
	public DataLoadStatus loadLeagueTeamsRosters(final Context context, final Long acceptableDataAge, final List<NflFantasyLeagueTeam> teams, final Integer week, final StatParam stats, final Response.Listener<Boolean> listener, final ErrorListener errorListener) {
		
		DataLoadStatus loadStatus;
		
		String serviceParams = "";
		List<String> allTags = new ArrayList<String>();
		
		String service = "leagueTeamRoster";
		// Teams may come from different leagues, since each team supplies its own league id for
		// its tag and parameters.
		for(NflFantasyLeagueTeam team : teams) {
			NflFantasyLeague league = team.getLeague();
			// The tag follows loadLeagueTeamBatchInfo's scheme, so freshness from either batch
			// counts for the other.
			String tag = String.format("leagueTeamRoster_%s_%d_%d_%s", league.getId(), team.getId(), week, stats);
			DataLoadStatus status = getLoadStatus(tag, acceptableDataAge);
			if(status != DataLoadStatus.CURRENT) {
				if(!serviceParams.equals("")) {
				serviceParams = serviceParams + ",";
				}
				
				Bundle params = new Bundle();
				params.putString("leagueId", league.getId());
				params.putInt("teamId", team.getId());
				if(week != null) {
					params.putInt("week", week);
				}
				
				if(stats != null) {
					String statsParam = stats.toString();
					params.putString("stats", statsParam);
				}
				serviceParams = serviceParams + getServiceParams(service, params);
				
				
				allTags.add(tag);
			}
		} 
			

		// An empty or fully fresh team list gives CURRENT without a request.
		if(serviceParams.equals("")) {
			listener.onResponse(true);
			loadStatus = DataLoadStatus.CURRENT;
		} else {
			serviceParams = "[" + serviceParams + "]";
			Log.d(TAG, String.format("loadLeagueTeamsRosters: serviceParams: %s", serviceParams));
						  
			NflFantasyLoginUser user = NflFantasyLoginUser.getInstance(context);
			String generalParams = "authToken=" + user.getAuthToken();
			
			String batchTag = String.format("loadLeagueTeamsRosters_%s", serviceParams);
			
			makeBatchRequest(context, batchTag, allTags, serviceParams, generalParams, true, listener, errorListener);
			loadStatus = DataLoadStatus.INITIAL_LOAD;
		}
		
		return loadStatus;	
		
	}
	
	
	/**
	 * Batches six game-wide services without authentication. When all are fresh it returns CURRENT
	 * without a request and without calling the listener, so callers must check the returned
	 * status.
	 */
	public DataLoadStatus preloadGameData(final Context context, final Long acceptableDataAge, final Response.Listener<Boolean> listener, final ErrorListener errorListener) {
		
		String serviceParams = "";
		List<String> allTags = new ArrayList<String>();
		
		List<String> services = new ArrayList<String>();
		services.add("gameStats");
		services.add("gameState");
		services.add("gameCenterpieces");
		services.add("gamePromos");
		services.add("gameSettings");
		services.add("gameRosterSlots");
		
		for(String service : services) {
			// Passing a null team works because none of these six names reaches a branch of
			// getServiceTag that uses the team; most tags are just the service name, and
			// centerpieces becomes "gameCenterpieces_1".
			String tag = getServiceTag(service, null);
			DataLoadStatus loadStatus = getLoadStatus(tag, acceptableDataAge);
			if(loadStatus != DataLoadStatus.CURRENT) {
				if(!serviceParams.equals("")) {
					serviceParams = serviceParams + ",";
				}
				// Null team and user are also not used for these names: centerpieces gets
				// {"gameCenterpieces":"mobileOnly=1"} and the others an empty query such as
				// {"gameStats":""}.
				serviceParams = serviceParams + getServiceParams(service, null, null);
				allTags.add(tag);
			}
		}
		
		DataLoadStatus loadStatus;
		if(serviceParams.equals("")) {
			loadStatus = DataLoadStatus.CURRENT;
		} else {
			serviceParams = "[" + serviceParams + "]";
			String batchTag = String.format("preloadGameData_%s", serviceParams);
			
			// No general parameters and no auth token, matching the false flag.
			makeBatchRequest(context, batchTag, allTags, serviceParams, null, false, listener, errorListener);
			loadStatus = DataLoadStatus.INITIAL_LOAD;
		}
		return loadStatus;
	}
	
	
	/**
	 * Builds the freshness tag for a batchable service in the same format as its single-service
	 * load method; unknown names, such as game-wide ones, are used as the tag unchanged. team must
	 * be non-null for every league-based name.
	 */
	public String getServiceTag(final String serviceName, final NflFantasyLeagueTeam team) {
		String tag = serviceName;
		
		// The if/else chain stops at the first match; names not listed here keep the default tag.
		if(serviceName.equals("leagueSettings")) {
			tag = String.format("leagueSettings_%s", team.getLeague().getId());
		} else if(serviceName.equals("leagueSchedule")) {
			tag = String.format("leagueSchedule_%s_%d", team.getLeague().getId(), team.getLeague().getWeek());
		} else if(serviceName.equals("leagueStandings")) {
			tag = String.format("leagueStandings_%s", team.getLeague().getId());
		} else if(serviceName.equals("gameCenterpieces")) {
			// Fixed id 1 matches both loadGameCenterpieces and the mobileOnly=1 parameter below.
			tag = String.format("gameCenterpieces_%d", 1);
		} else if(serviceName.equals("leagueAcceptedTrades")) {
			tag = String.format("leagueAcceptedTrades_%s", team.getLeague().getId());
		} else if(serviceName.equals("leagueTeamProposedTrades")) {
			tag = String.format("leagueTeamProposedTrades_%s_%d", team.getLeague().getId(), team.getId());
		} else if(serviceName.equals("leagueTeamWaiverRequests")) {
			tag = String.format("leagueTeamWaiverRequests_%s_%d", team.getLeague().getId(), team.getId());
		}
		
		return tag;
	}
	
	
	/**
	 * Produces one batch entry as a JSON object string mapping the service name to a query string
	 * built from the team's league and team ids; user does not appear in any branch. team must be
	 * non-null for the league-based names.
	 */
	public String getServiceParams(final String serviceName, final NflFantasyLeagueTeam team, final NflFantasyLoginUser user) {
		String serviceParams =null;
		
		if(serviceName.equals("leagueSettings")) {
			serviceParams = String.format("{\"leagueSettings\":\"leagueId=%s\"}", team.getLeague().getId());
		} else if(serviceName.equals("leagueSchedule")) {
			serviceParams = String.format("{\"leagueSchedule\":\"leagueId=%s&week=%d\"}", team.getLeague().getId(), team.getLeague().getWeek());
		} else if(serviceName.equals("leagueStandings")) {
			serviceParams = String.format("{\"leagueStandings\":\"leagueId=%s\"}", team.getLeague().getId());
		} else if(serviceName.equals("gameCenterpieces")) {
			serviceParams = String.format("{\"gameCenterpieces\":\"mobileOnly=%d\"}", 1);
		} else if(serviceName.equals("leagueAcceptedTrades")) {
			serviceParams = String.format("{\"leagueAcceptedTrades\":\"leagueId=%s\"}", team.getLeague().getId());
		} else if(serviceName.equals("leagueTeamProposedTrades")) {
			serviceParams = String.format("{\"leagueTeamProposedTrades\":\"leagueId=%s&teamId=%d\"}", team.getLeague().getId(), team.getId());
		} else if(serviceName.equals("leagueTeamWaiverRequests")) {
			serviceParams = String.format("{\"leagueTeamWaiverRequests\":\"leagueId=%s&teamId=%d\"}", team.getLeague().getId(), team.getId());
		} else {
			// Any other service, such as the game-wide ones, is requested with an empty query
			// string.
			serviceParams = String.format("{\"%s\":\"\"}", serviceName);
		}
		
		
		return serviceParams;
	}
	
	
	/**
	 * Builds a batch entry from arbitrary Bundle parameters: each non-null value becomes
	 * key=value, URL-encoded and joined with '&', inside {"name":"..."}.
	 */
	private String getServiceParams(final String serviceName, final Bundle params) {
		// The opening brace, quoted name, colon and quote are written first; the closing quote and
		// brace are added after the loop.
		String paramString = String.format("{\"%s\":\"", serviceName);
		
		Boolean first = true;
		// Entry order follows the Bundle's key iteration, which is not the order the keys were put
		// in.
		for(String key : params.keySet()) {
			Object value = params.get(key);
			// Null values are skipped entirely, and the '&' logic only counts keys that were
			// actually added.
			if(value != null) {
				if(!first) {
					paramString = paramString + "&";
				}
				first = false;
				try {
					// URL-encoding turns quotes in values, such as StatParam JSON, into %22, so
					// the value cannot end the surrounding JSON string early.
					paramString = paramString  + String.format("%s=%s", URLEncoder.encode(key, "UTF-8"), URLEncoder.encode(value.toString(), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					// UTF-8 is a charset every Java platform must support, so this branch is not
					// expected to run.
					e.printStackTrace();
				}
				
			}
		}
		
		// Closes the quoted query string and the one-key object, e.g.
		// {"leagueTeamRoster":"leagueId=7&teamId=3"}.
		paramString = paramString + "\"}";
		Log.d(TAG, String.format("getServiceParams: string: %s", paramString));
		return paramString;
		
	
	}
}
