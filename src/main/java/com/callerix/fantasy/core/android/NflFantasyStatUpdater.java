/*
 * Polls a players-week-stats request on a Handler timer while the login user has a post-draft
 * league and games are live, overridden or about to start. It runs each response through a
 * background task that recomputes league points, and posts the per-league point changes on an Otto
 * bus. startUpdater checks shouldPoll, marks the updater running and schedules mRunnable after the
 * configured interval. The runnable calls update with the last stat update id. A successful
 * processing run refreshes that id, schedules the next poll and posts a StatUpdateStatus. A
 * request error, or a failed scheduling check, calls stopUpdater, which drops every pending
 * callback and clears mIsRunning so later responses cannot reschedule.
 */
package com.callerix.fantasy.core.android;

import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.callerix.fantasy.core.android.util.Consts;
import com.callerix.fantasy.core.android.util.NumberUtil;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance is created lazily by getInstance. Its Handler is built with the no-argument
 * constructor, so it uses the looper of the thread that first calls getInstance.
 */
public class NflFantasyStatUpdater {
	public final static String TAG = NflFantasyStatUpdater.class.getSimpleName();

	/**
     * Maximum time in milliseconds since the last update before mLastUpdated is reset.
     */
    public final static Long MAX_UPDATE_INTERVAL = 30 * (60 * 1000L);

	/**
     * Minimum number of milliseconds before game start to begin polling.
     */
    public static final Long INTERVAL_TO_POLL_BEFORE_START = 30 * (60 * 1000L);
    
    /**
     * mInstance
     **/
    private static NflFantasyStatUpdater mInstance;

    /**
     * Bus
     */
    private static Bus mBus = new Bus();

    /**
     * mIsRunning
     */
    private Boolean mIsRunning = false;

    /**
     * mHandler
     */
    private Handler mHandler = new Handler();

    /**
     * mRunnable
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // mStatUpdateId is only assigned after a successful processing run, so the first poll
            // passes null.
            update(mStatUpdateId);
        }
    };

    /**
     * mStatUpdateId
     */
    private Integer mStatUpdateId;

    /**
     * mLastUpdated
     */
    private Date mLastUpdated;

    /**
     * mDa
     */
    private NflFantasyDa mDa;

    /**
     * mGame
     */
    private NflFantasyGame mGame;

    /**
     * mSeason
     */
    private Integer mSeason;

    /**
     * mWeek
     */
    private Integer mWeek;

    /**
     * getInstance
     * @return NflFantasyStatUpdater
     */
    public static NflFantasyStatUpdater getInstance() {
        if (mInstance == null) {
            mInstance = new NflFantasyStatUpdater();
        }
        return mInstance;
    }

    /**
     * NflFantasyStatUpdater
     */
    private NflFantasyStatUpdater() {
        mDa = NflFantasyDa.getInstance();
        mGame = NflFantasyGame.getDefaultInstance();
        // Initial values only; update() reads the game's current season and week for both the
        // request and ProcessStatsTask.
        mSeason = mGame.getSeason();
        mWeek = mGame.getWeek();
    }

    /**
     * startUpdater
     */
    public boolean startUpdater() {
    	// When polling isn't warranted this still calls stopUpdater, so any callback already
    	// queued is cancelled before returning false.
    	boolean started = true;

    	Consts.DEBUG_LOG(TAG, "startUpdater");

    	// Only start polling if necessary.
    	if(!shouldPoll()) {
    		stopUpdater();
    		started = false;
    	}
    	else {
            mIsRunning = true;

            Date currentDate = new Date();
            // MAX_UPDATE_INTERVAL is 30 × 60 × 1000 = 1,800,000 ms. A last-update time 31 minutes
            // old is reset to null, and one 10 minutes old is kept.
            if (mLastUpdated == null || currentDate.getTime() - mLastUpdated.getTime() >= MAX_UPDATE_INTERVAL) {
                mLastUpdated = null;
            }

            // No request goes out immediately: scheduleNextUpdate only posts the runnable with a
            // delay, so the first request waits one full polling interval.
            scheduleNextUpdate();
    	}

    	return started;
    }

    /**
     * shouldPoll
     * @return boolean
     */
    public boolean shouldPoll() {
    	// Three outcomes: without a post-draft league, false; with no live games and no override,
    	// true only near the next start; otherwise, which means live games or the override, true.
    	boolean poll = false;
    	NflFantasyLoginUser user = NflFantasyLoginUser.getInstance(NflFantasyApplication.getApp());
        if(!user.hasPostDraftLeague(mGame)) {
            Consts.DEBUG_LOG(TAG, "Not polling: user has no post draft leagues");
        }
        else if(!mGame.isLiveGames() && !mGame.isOverridePollingPlayersWeekStats()) {
            // A next game 20 minutes away (1,200,000 ms) is under the 1,800,000 ms limit and
            // starts polling, while one 45 minutes away does not.
            if(mGame.timeToNextGameStart() < NflFantasyStatUpdater.INTERVAL_TO_POLL_BEFORE_START) {
                poll = true;
            }
            else {
                Consts.DEBUG_LOG(TAG, "Not polling: not live, override, or close to start");
                poll = false;
            }
    	}
        else {
        	poll = true;
        }

        return poll;
    }

    /**
     * stopUpdater
     */
    public void stopUpdater() {
    	Consts.DEBUG_LOG(TAG, "stopUpdater");

    	// Stop all updating regardless of who started.
        mHandler.removeCallbacksAndMessages(null);
        // scheduleNextUpdate requires mIsRunning, so clearing it here stops a response that
        // arrives later from queuing another poll.
        mIsRunning = false;
    }

    /**
     * getEventBus
     * @return Bus
     */
    public Bus getEventBus() {
        // Subscribers register on this bus to receive the StatUpdateStatus posted after each
        // successful processing run.
        return mBus;
    }

    /**
     * getPollingInterval
     */
    public Long getPollingInterval() {
    	// The configured interval is in seconds and is taken as a whole number with intValue().
    	// For example, 15 gives 15 × 1000 = 15,000 ms, and the 1000L literal keeps the product a
    	// long.
    	return mDa.getSystemConfigPollingIntervalPlayersWeekStats().intValue() * 1000L;
    }

    /**
     * update
     * @param statUpdateId
     **/
    public void update(Integer statUpdateId) {
        Consts.DEBUG_LOG(TAG, "update: making request");

        // Season and week are read once, so the request and ProcessStatsTask use the same pair
        // even if the game's values change in between.
        final Integer season = mGame.getSeason();
        final Integer week = mGame.getWeek();

        NflFantasyDataLoader.getInstance().loadPlayersWeekStats(
                NflFantasyApplication.getApp(),
                NflFantasyDataLoader.AGE_EXPIRES_IMMEDIATELY,
                season,
                week,
                statUpdateId,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject responseJson) {
                        Consts.DEBUG_LOG(TAG, String.format("update: onResponse from api starting"));

                        // Do processing in background.
                        new ProcessStatsTask().execute(
                                mGame,
                                season,
                                week,
                                responseJson,
                                new Response.Listener<Map<String, List<PlayerStatUpdate>>>() { // Success listener
                                    @Override
                                    public void onResponse(Map<String, List<PlayerStatUpdate>> playerStatUpdatesByLeague) {
                                        // The next id is read back from the data access, which
                                        // ProcessStatsTask filled from this response through
                                        // loadJsonObject. It is then sent with the next request.
                                        mStatUpdateId = mDa.getGameStatUpdateId(mGame.getId());

                                        // Rescheduling happens only after successful processing,
                                        // and scheduleNextUpdate re-checks shouldPoll and
                                        // mIsRunning, so a stopped updater stays stopped.
                                        scheduleNextUpdate();

                                        Consts.DEBUG_LOG(TAG, String.format("update: onResponse.  mStatUpdateId: %d", mStatUpdateId));

                                        // Broadcast to observers the status update.
                                        mBus.post(new StatUpdateStatus(mStatUpdateId, playerStatUpdatesByLeague));
                                    }
                                },
                                null // Error listener
                        );
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Consts.DEBUG_LOG(TAG, String.format("Error Response: stopping: %s", error.getMessage()));

                        // A failed request ends polling, and it resumes only when startUpdater is
                        // called again.
                        stopUpdater();
                    }
                }
        );
    }

    /**
     * scheduleNextUpdate
     */
    public void scheduleNextUpdate() {
        // Removing pending callbacks before posting keeps at most one run queued, even when
        // startUpdater and a response both schedule.
        if (shouldPoll() && mIsRunning) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(mRunnable, getPollingInterval());
        } else {
        	Consts.DEBUG_LOG(TAG, String.format("scheduleNextUpdate: stopping due to state isLiveGames: %b isRunning: %b", mGame.isLiveGames(), mIsRunning));
            stopUpdater();
        }
    }

    //
    // Stat Updater Classes
    //

    public static class PlayerStatUpdate {
    	
    	private NflFantasyPlayer mPlayer;
    	/**
    	 * Deltas are keyed by stat name, and a repeated name overwrites the earlier delta.
    	 * ProcessStatsTask only ever adds "pts".
    	 */
    	private Map<String, Float> mStatsDelta = new HashMap<String, Float>();

    	public PlayerStatUpdate(NflFantasyPlayer player) {
    		mPlayer = player;
    	}

    	public NflFantasyPlayer getPlayer() {
    		return mPlayer;
    	}

    	public Map<String, Float> getStatsDelta() {
    		// This returns the live map, so changes a caller makes show up in this update.
    		return mStatsDelta;
    	}

    	public void addStatDelta(String stat, Float delta) {
    		mStatsDelta.put(stat, delta);
    	}
    }

    /**
     * In the background it records each affected player's league points, loads the response into
     * the data access and recomputes points. It then collects the nonzero differences per league,
     * and onPostExecute hands the result or error to the listeners on the main thread.
     */
    private static class ProcessStatsTask extends AsyncTask<Object, Void, ProcessStatsTask.ResponseObject> {

        /**
         * Carries the listeners from execute's arguments through to onPostExecute, together with
         * either the result map or the error. isSuccess starts false, so every early return
         * reports an error.
         */
        private class ResponseObject {
        	Boolean isSuccess = false;
            Response.Listener<Map<String, List<PlayerStatUpdate>>> successListener;
            Response.ErrorListener errorListener;
            
            VolleyError error;
            Map<String, List<PlayerStatUpdate>> playerStatUpdatesByLeague;
            
            public ResponseObject(Response.Listener<Map<String, List<PlayerStatUpdate>>> successListener, Response.ErrorListener errorListener) {
                super();
                this.successListener = successListener;
                this.errorListener = errorListener;
            }
        }

        @Override
        protected ResponseObject doInBackground(Object... params) {
        	Consts.DEBUG_LOG(TAG, "ProcessStatsTask doInBackground starting");
        	
            // Arguments must arrive in this order: game, season, week, response JSON, success
            // listener and error listener. Any other order fails with a ClassCastException.
            NflFantasyGame game = (NflFantasyGame) params[0];
            Integer season = (Integer) params[1];
            Integer week = (Integer) params[2];
            JSONObject responseJson = (JSONObject) params[3];

            ResponseObject responseObject = new ResponseObject(
                (Response.Listener<Map<String, List<PlayerStatUpdate>>>) params[4],
                (Response.ErrorListener) params[5]
            );

            NflFantasyDa da = NflFantasyDa.getInstance();
        	NflFantasyLoginUser user = NflFantasyLoginUser.getInstance(NflFantasyApplication.getApp());
            List<NflFantasyPlayer> players = new ArrayList<NflFantasyPlayer>();
            Map<String, Float> playerBeforeStats = new HashMap<String, Float>();
            Map<String, List<PlayerStatUpdate>> playerStatUpdatesByLeague = new HashMap<String, List<PlayerStatUpdate>>();

            // Get current stats for players updating.
            List<NflFantasyLeague> leagues = user.getLeagues(game);

            if (leagues != null) {
                // Get affected players and league week stats.
                try {
                    // This expects responseJson.games.<gameId>. If either key is missing a
                    // JSONException is returned as an error, and nothing is cleared or loaded.
                    JSONObject gameJson = responseJson.getJSONObject("games").getJSONObject(String.format("%d", game.getId()));
                    // A missing "players" object is not an error. No player is cleared, the
                    // response is still loaded and every league gets an empty list.
                    JSONObject playersJson = gameJson.optJSONObject("players");
                    if (playersJson != null) {
                        Iterator<?> keys = playersJson.keys();

                        while (keys.hasNext()) {
                            Integer playerId = NumberUtil.parseInt((String) keys.next());
                            // Ids with no matching player in this game are skipped.
                            NflFantasyPlayer player = game.getPlayer(playerId);
                            Boolean shouldUpdateStats = false;

                            if (player != null) {

                                for (NflFantasyLeague league : leagues) {
                                    if (league.shouldUpdatePlayerPts(player, season, week)) {
                                        shouldUpdateStats = true;
                                        // The key has the form leagueId_playerId_pts, so league
                                        // "L1" and player 42 give "L1_42_pts". The second loop
                                        // rebuilds the same key to find the before value.
                                        String leaguePlayerStatKey = String.format("%s_%d_%s", league.getId(), player.getId(), "pts");
                                        Float pts = league.getPlayerWeekPts(player, "stats", season, week);
                                        playerBeforeStats.put(leaguePlayerStatKey, pts);
                                    }
                                }

                                if (shouldUpdateStats) {
                                    // Keep list of only players that are updated and clear stats for leagues that will be updated.
                                	players.add(player);
                                    // Each player is cleared once, after every league has read its
                                    // before-points, because reading them after clearing would
                                    // lose the old values.
                                    player.clearWeekStats(season, week);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG, String.format("update: error getting players: %s", e.getMessage()));
                    responseObject.error = new VolleyError(e);
                    return responseObject;
                } catch (NumberFormatException e) {
                    Log.e(TAG, String.format("update: error parsing player ids: %s", e.getMessage()));
                    responseObject.error = new VolleyError(e);
                    return responseObject;
                }

                // Load the returned stats.
                da.loadJsonObject(responseJson);

                // Get new calculated stats for players updated.
                for (NflFantasyLeague league : leagues) {
                	List<PlayerStatUpdate> playerStatUpdates = new ArrayList<PlayerStatUpdate>();
                	PlayerStatUpdate statUpdate;

                	for (NflFantasyPlayer player : players) {
                        // Players are re-checked per league, so a player tracked by one league is
                        // not recalculated in another league that doesn't track it.
                        if (league.shouldUpdatePlayerPts(player, season, week)) {
                            league.calculatePlayerWeekPts(player, "stats", season, week);

                            Float pts = league.getPlayerWeekPts(player, "stats", season, week);
                            if (pts == null) {
                                // A missing result counts as zero points.
                                pts = 0f;
                            }

                            String key = String.format("%s_%d_%s", league.getId(), player.getId(), "pts");
                            Float playerBeforePts = playerBeforeStats.get(key);
                            if (playerBeforePts == null) {
                                // A player with no recorded before value counts from zero, so a
                                // first score of 6.0 yields a delta of 6.0.
                                playerBeforePts = 0f;
                            }

                            // For example, 12.5 points before and 18.0 after give a delta of 5.5.
                            Float delta = pts - playerBeforePts;

                            // Players whose points didn't change are left out, so a league's list
                            // may be empty.
                            if (delta != 0f) {
                            	statUpdate = new PlayerStatUpdate(player);
                                statUpdate.addStatDelta("pts", delta);
                                playerStatUpdates.add(statUpdate);
                            }
                        }
                    }

                    // Every league processed here gets an entry, even an empty list, so
                    // getPlayerStatUpdates returns an empty list for it rather than null.
                    playerStatUpdatesByLeague.put(league.getId(), playerStatUpdates);

                	// Team totals are recomputed only for leagues where at least one player's
                	// points changed.
                	if (playerStatUpdates.size() > 0) {
                		// Calculate team totals after stat update.
                		league.calculateTeamWeekPts(season, week);
                	}
                }

        		responseObject.playerStatUpdatesByLeague = playerStatUpdatesByLeague;
        		responseObject.isSuccess = true;
            } else {
                // Null leagues fail the whole run before anything is cleared or loaded.
                Log.e(TAG, String.format("update: user leagues is null"));
                responseObject.error = new VolleyError(new Exception("user leagues is null"));
            }

            return responseObject;
        }

        @Override
        protected void onPostExecute(ResponseObject responseObject) {
        	Consts.DEBUG_LOG(TAG, String.format("ProcessStatsTask: onPostExecute"));

        	// This runs on the main thread. A null listener drops the outcome, and update passes
        	// null for the error listener, so a processing failure notifies no one and schedules
        	// nothing.
        	if(responseObject.isSuccess) {
        		if(responseObject.successListener != null) {
        			responseObject.successListener.onResponse(responseObject.playerStatUpdatesByLeague);
        		}
        	}
        	else {
        		if(responseObject.errorListener != null) {
        			responseObject.errorListener.onErrorResponse(responseObject.error);
        		}
        	}
        }
    }

    /**
     * StatUpdateStatus
     */
    public class StatUpdateStatus {

    	private Integer mStatUpdateId;
    	private Map<String, List<PlayerStatUpdate>> mPlayerStatUpdatesByLeague;

        public StatUpdateStatus(Integer statUpdateId, Map<String, List<PlayerStatUpdate>> playerStatUpdatesByLeague) {
            mStatUpdateId = statUpdateId;
            mPlayerStatUpdatesByLeague = playerStatUpdatesByLeague;
        }

        public Integer getStatUpdateId() {
            return mStatUpdateId;
        }

        /**
         * Returns null for a league that had no entry when the task ran.
         */
        public List<PlayerStatUpdate> getPlayerStatUpdates(NflFantasyLeague league) {
            return mPlayerStatUpdatesByLeague.get(league.getId());
        }
    }
}
