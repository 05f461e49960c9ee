package com.callerix.fantasy.core.android;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * NflFantasyMatchup
 * The NflFantasyMatchup object is a simple abstraction of a fantasy matchup which is the representation of the game day matchup between
 * two teams and can be considered to be the contest between two teams.
 */
public class NflFantasyMatchup {
    public static final String TAG = "NflFantasyMatchup";

    // Static map of instances
    private static Map<String, NflFantasyMatchup> mInstances = new HashMap<String,NflFantasyMatchup>();

    private NflFantasyLeague mLeague;
    private NflFantasyGame mGame;
    private String mMatchupId;
    private NflFantasyDa mDa;

    public static NflFantasyMatchup getInstance(NflFantasyLeague league, String matchupId) {
        if (league == null || matchupId == null) {
            return null;
        }

        String key = String.format("%d_%s_%s", league.getGame().getId(), league.getId(), matchupId);
        if (!mInstances.containsKey(key)) {
            mInstances.put(key, new NflFantasyMatchup(league, matchupId));
        }
        return mInstances.get(key);
    }

    protected NflFantasyMatchup(NflFantasyLeague league, String matchupId) {
        mLeague = league;
        mGame = mLeague.getGame();
        mMatchupId = matchupId;
        mDa = NflFantasyDa.getInstance();
    }

    /**
     * Gets the matchup position for a team
     *
     * @param matchupList
     * @param team
     * @return Returns the index of the team's matchup, or null if none
     */
    public static Integer getTeamMatchupPosition(
            List<NflFantasyMatchup> matchupList, NflFantasyLeagueTeam team) {
        for (int index = 0; index < matchupList.size(); index++) {
            NflFantasyMatchup matchup = matchupList.get(index);
            if ((matchup.getHomeTeam() == team) || (matchup.getAwayTeam() == team)) {
                return index;
            }
        }

        return null;
    }

    /**
     * Gets matchup id
     *
     * @return Returns String
     */
    public String getId() {
        return mMatchupId;
    }

    /**
     * Gets matchup league
     *
     * @return Returns NflFantasyLeague
     */
    public NflFantasyLeague getLeague() {
        return mLeague;
    }

    /**
     * Gets matchup season
     *
     * @return Returns Integer
     */
    public Integer getSeason() {
        return mLeague.getSeason();
    }

    /**
     * Gets matchup week
     *
     * @return Returns Integer
     */
    public Integer getWeek() {
        return mDa.getMatchupWeek(mGame.getId(), mLeague.getId(), getId());
    }

    /**
     * Gets matchup's home team
     *
     * @return Returns NflFantasyLeagueTeam
     */
    public NflFantasyLeagueTeam getHomeTeam() {
        Integer teamId = mDa.getMatchupHomeTeamId(mGame.getId(), mLeague.getId(), getId());
        return mLeague.getTeam(teamId);
    }

    /**
     * Gets away team
     *
     * @return Returns NflFantasyLeagueTeam
     */
    public NflFantasyLeagueTeam getAwayTeam() {
        Integer teamId = mDa.getMatchupAwayTeamId(mGame.getId(), mLeague.getId(), getId());
        return mLeague.getTeam(teamId);
    }

    /**
     * Gets home team points
     *
     * @return Returns String
     */
    public String getHomePts() {
        NflFantasyLeagueTeam team = getHomeTeam();
        return ((team == null) ? null : team.getWeekPts(getSeason(), getWeek()));
    }

    /**
     * Gets away team points
     *
     * @return Returns String
     */
    public String getAwayPts() {
        NflFantasyLeagueTeam team = getAwayTeam();
        return ((team == null) ? null : team.getWeekPts(getSeason(), getWeek()));
    }

    /**
     * Get home team projected points
     *
     * @return Returns String
     */
    public String getHomeProjectedPts() {
        NflFantasyLeagueTeam team = getHomeTeam();
        return ((team == null) ? null : team.getStat("projectedStats", "pts", getSeason(), getWeek()));
    }

    /**
     * Get away team projected points
     *
     * @return Returns String
     */
    public String getAwayProjectedPts() {
        NflFantasyLeagueTeam team = getAwayTeam();
        return ((team == null) ? null : team.getStat("projectedStats", "pts", getSeason(), getWeek()));
    }

    /**
     * Get home team outcome
     *
     * @return Returns string outcome
     */
    public String getHomeOutcome() {
        return mDa.getMatchupHomeTeamOutcome(mGame.getId(), mLeague.getId(), getId());
    }

    /**
     * Get away team outcome
     *
     * @return Returns string outcome
     */
    public String getAwayOutcome() {
        return mDa.getMatchupAwayTeamOutcome(mGame.getId(), mLeague.getId(), getId());
    }

    /**
     * Get bracket type
     *
     * @return Returns bracket type string
     */
    public String getBracketType() {
        return mDa.getMatchupBracketType(mGame.getId(), mLeague.getId(), getId());
    }
}
