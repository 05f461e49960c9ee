/*
 * Represents one NFL team by id, with its name, city, abbreviation, record, image URL and bye week
 * read from NflFantasyDa on each call. getInstance keeps one object per non-null id in a static
 * map and returns null for a null id, which lets NflGame.getHomeTeam pass a missing team id
 * straight through.
 */
package com.callerix.fantasy.core.android;

import java.util.HashMap;
import java.util.Map;

public class NflTeam {
    public static final String TAG = NflTeam.class.getSimpleName();
    private static Map<Integer,NflTeam> mInstances = new HashMap<Integer, NflTeam>();

    /**
     * Protected, so subclasses and classes in this package can read the id and data-access object
     * directly.
     */
    protected Integer mNflTeamId;
    protected NflFantasyDa mDa;

    protected NflTeam(Integer nflTeamId) {
        mNflTeamId = nflTeamId;
        mDa = NflFantasyDa.getInstance();
    }

    public static NflTeam getInstance(Integer nflTeamId) {
        if (nflTeamId == null) return null;
        if (!mInstances.containsKey(nflTeamId)) {
            mInstances.put(nflTeamId, new NflTeam(nflTeamId));
        }
        return mInstances.get(nflTeamId);
    }

    public Integer getId() {
        return mNflTeamId;
    }
    public String getName() {
        return mDa.getNflTeamNickName(getId());
    }
    public String getCity() {
        return mDa.getNflTeamCity(getId());
    }
    public String getAbbr() {
        return mDa.getNflTeamAbbr(getId());
    }
    public String getRecord() {
        return mDa.getNflTeamRecord(getId());
    }
    public String getImageUrl() {
        return mDa.getNflTeamImageUrl(getId());
    }
    public Integer getByeWeek() {
        return mDa.getNflTeamByeWeek(getId());
    }
}
