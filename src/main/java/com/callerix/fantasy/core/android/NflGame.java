/*
 * Represents one real NFL game by id and reads schedule, score, clock and possession data from
 * NflFantasyDa on each call. getInstance caches one object per id and returns null for a null id.
 * getNflGames turns the schedule ids for a season and week into these cached objects. Per-team
 * values such as scores pass the home or away team id to the same stat lookup, and isPregame and
 * isOver interpret the status string.
 */
package com.callerix.fantasy.core.android;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NflGame {
    public static final String TAG = NflGame.class.getSimpleName();
    private static Map<Integer,NflGame> mInstances = new HashMap<Integer,NflGame>();
    private Integer mId;
    private NflFantasyDa mDa;
    
    public static NflGame getInstance(Integer NflGameId) {
        // A null id returns null and is never cached.
        if (NflGameId == null) return null;
        if (!mInstances.containsKey(NflGameId)) {
            mInstances.put(NflGameId, new NflGame(NflGameId));
        }
        return mInstances.get(NflGameId);
    }

    protected NflGame(Integer nflGameId) {
        mId = nflGameId;
        mDa = NflFantasyDa.getInstance();
    }
    
    static public List<NflGame> getNflGames(Integer season, Integer week) {
        List<NflGame> nflGames = new ArrayList<NflGame>();
        NflFantasyDa da = NflFantasyDa.getInstance();
        List<Integer> nflGameIds = da.getNflSchedule(season, week);
        for (Integer nflGameId : nflGameIds) {
            NflGame nflGame = NflGame.getInstance(nflGameId);
            // getInstance returns null only for a null id, so this drops null entries from the
            // schedule.
            if (nflGame != null) {
                nflGames.add(nflGame);
            }
        }
        return nflGames;
    }

    public Integer getId() {
        return mId;
    }
    
    public String getNflGameCenterUrl() {
        // Game-wide stats pass null as the third argument, where getHomePts and getAwayPts pass a
        // team id.
        return mDa.getNflGameStat(getId(), "nflGameCenterUrl", null);
    }
    public Date getGameDate() {
        return mDa.getNflGameDateTime(getId());
    }
    public String getGameStatus() {
        return mDa.getNflGameStat(getId(), "gameStatus", null);
    }
    public String getGameClock() {
        return mDa.getNflGameStat(getId(), "gameClock", null);
    }
    public String getPlayStatusDisplay() {
        return mDa.getNflGameStat(getId(), "playStatusDisplay", null);
    }
    public String getNetwork() {
        return mDa.getNflGameStat(getId(), "network", null);
    }
    public Boolean isOffenseInRedZone() {
        return mDa.getNflGameIsRedZone(getId());
    }
    public Integer getHomeTeamId() {
        return mDa.getNflGameHomeTeamId(getId());
    }
    public Integer getAwayTeamId() {
        return mDa.getNflGameAwayTeamId(getId());
    }

    public NflTeam getHomeTeam() {
        // This is null when the home team id is null, because NflTeam.getInstance returns null for
        // a null id.
        return NflTeam.getInstance(getHomeTeamId());
    }

    public NflTeam getAwayTeam() {
        return NflTeam.getInstance(getAwayTeamId());
    }

    public String getHomePts() {
        return mDa.getNflGameStat(getId(), "score", getHomeTeamId());
    }
    
    public String getAwayPts() {
        return mDa.getNflGameStat(getId(), "score", getAwayTeamId());
    }
    
    public Boolean homeTeamHasPossession() {
        return mDa.getNflTeamHasPossession(getId(), getHomeTeamId());
    }
    
    public Boolean awayTeamHasPossession() {
        return mDa.getNflTeamHasPossession(getId(), getAwayTeamId());
    }

    public boolean isPregame() {
        String status = getGameStatus();
        // A missing status counts as not pregame, and only the exact string "pre_game" matches.
        return (status == null) ? false : status.equals("pre_game");
    }

    public boolean isOver() {
        String status = getGameStatus();
        // Only two status strings count as finished; anything else, including null, means the game
        // is not over.
        return (status != null && (status.equals("post_game") || 
                                   status.equals("game_closed")));
    }

}
