/*
 * Represents one waiver request made by a league team, identified by game, league, team and
 * request id together. getInstance caches objects under a key built from all four ids. The
 * constructor derives the league and game from the team once, and later lookups use those stored
 * objects. Player, budget and end-date values are fetched from NflFantasyDa on each call.
 */
package com.callerix.fantasy.core.android;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class NflFantasyWaiverRequest {
    public static final String TAG = NflFantasyWaiverRequest.class.getSimpleName();
    private static Map<String, NflFantasyWaiverRequest> mInstances = new HashMap<String, NflFantasyWaiverRequest>();
    private Integer mId;
    private NflFantasyLeague mLeague;
    private NflFantasyLeagueTeam mTeam;
    private NflFantasyGame mGame;
    private NflFantasyDa mDa;
    
    public static NflFantasyWaiverRequest getInstance(NflFantasyLeagueTeam team, Integer waiverRequestId) {
        NflFantasyLeague league = team.getLeague();
        // For game 5, league "L9", team 2 and request 40 the key is "5_L9_2_40". The league id is
        // a string, hence %s.
        String key = String.format("%d_%s_%d_%d",
                            league.getGame().getId(), league.getId(), team.getId(), waiverRequestId);
        if (!mInstances.containsKey(key)) {
            mInstances.put(key, new NflFantasyWaiverRequest(team, waiverRequestId));
        }
        return mInstances.get(key);
    }
    
    protected NflFantasyWaiverRequest(NflFantasyLeagueTeam team, Integer waiverRequestId) {
        mTeam = team;
        mLeague = team.getLeague();
        mGame = mLeague.getGame();
        mId = waiverRequestId;
        mDa = NflFantasyDa.getInstance();
    }

    public Integer getId() {
        return mId;
    }
    
    public NflFantasyLeague getLeague() {
        return mLeague;
    }
    
    public NflFantasyLeagueTeam getTeam() {
        return mTeam;
    }
    
    /**
     * The tradee team id is looked up with the game id, league id and this request id, but not the
     * team id, and is then resolved within the league.
     */
    public NflFantasyLeagueTeam getTradeeTeam() {
        return mLeague.getTeam(mDa.getTradeTradeeTeamId(mGame.getId(), mLeague.getId(), getId()));
    }
    
    public NflFantasyPlayer getAddPlayer() {
        return mGame.getPlayer(mDa.getWaiverRequestAddPlayerId(mGame.getId(), mLeague.getId(), mTeam.getId(), getId()));
    }
    
    public NflFantasyPlayer getDropPlayer() {
        return mGame.getPlayer(mDa.getWaiverRequestDropPlayerId(mGame.getId(), mLeague.getId(), mTeam.getId(), getId()));
    }
    
    public Integer getBudget() {
        return mDa.getWaiverRequestBudget(mGame.getId(), mLeague.getId(), mTeam.getId(), getId());
    }
    
    /**
     * Null or false returns the stored end date. True returns it moved forward one calendar day in
     * the device's default time zone, so a Tuesday 23:00 end becomes Wednesday 23:00, with month
     * ends rolled over by Calendar.
     */
    public Date getEndDate(Boolean incrementByDay) {
        Date time;
        // The null check comes first so that a null Boolean is never unboxed.
        if (incrementByDay != null && incrementByDay) {
            Date endDate = mDa.getWaiverRequestEndDate(mGame.getId(), mLeague.getId(), mTeam.getId(), getId());
            Calendar cal = Calendar.getInstance();
            cal.setTime(endDate);
            cal.add(Calendar.DATE, 1);
            time = cal.getTime();
        }
        else {
            time = mDa.getWaiverRequestEndDate(mGame.getId(), mLeague.getId(), mTeam.getId(), getId());
        }
        return time;
    }

}
