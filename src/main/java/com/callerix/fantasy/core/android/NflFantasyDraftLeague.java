/*
 * Extends the league with draft data: mock-league detection from the id, teams as draft team
 * handles, and draft server and auth details read from the data access object. It also holds a
 * roster slot map that callers set from outside. getDraftInstance caches one instance per game and
 * league id, and the static getInstance forwards to it. The roster slot methods all read
 * mRosterSlotPositions, which maps a roster slot id to the Integer returned by
 * getRosterSlotNumber.
 */
package com.callerix.fantasy.core.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NflFantasyDraftLeague extends NflFantasyLeague {
    private static String TAG = "NflFantasyDraftLeague";

    private static Map<String,NflFantasyDraftLeague> mInstances = new HashMap<>();
    private boolean mIsMockLeague = false;
    /**
     * Stays null until setRosterSlotPositions is called; getRosterSlotIds handles null, but the
     * other roster slot readers need the map to be set.
     */
    private Map<Integer, Integer> mRosterSlotPositions = null;

    public static NflFantasyLeague getInstance(NflFantasyGame game, String leagueId) {
        return NflFantasyDraftLeague.getDraftInstance(game, leagueId);
    }

    public NflFantasyDraftLeague(NflFantasyGame game, String leagueId) {
        super(game, leagueId);
        // A league id whose first character is "m", such as "m42", marks a mock league; the id
        // needs at least one character for substring to succeed.
        String prefix = leagueId.substring(0,1);
        if (prefix.equals("m")) {
            mIsMockLeague = true;
        }
    }

    public static NflFantasyDraftLeague getDraftInstance(NflFantasyGame game, String leagueId) {
        NflFantasyDraftLeague newLeague;
        // The key joins game id and league id, so game 3 and league "m42" give "3_m42", and the
        // same league id in another game is a separate instance.
        String key = String.format("%d_%s", game.getId(), leagueId);
        if (mInstances.containsKey(key)) {
            newLeague = mInstances.get(key);
        } else {
            newLeague = new NflFantasyDraftLeague(game, leagueId);
            mInstances.put(key, newLeague);
        }
        return newLeague;
    }

    public boolean isMockLeague() {
        return mIsMockLeague;
    }

    /**
     * Builds a handle for each stored team id through getTeam, then sorts ascending by team id, so
     * ids 5, 2, 9 come back as 2, 5, 9.
     */
    public ArrayList<NflFantasyDraftLeagueTeam> getDraftTeams() {
        List<Integer> teamIds = mDa.getLeagueTeamIds(mGame.getId(), getId());
        ArrayList<NflFantasyDraftLeagueTeam> teams = new ArrayList<NflFantasyDraftLeagueTeam>(teamIds.size());
        for (Integer teamId : teamIds) {
            teams.add(getTeam(teamId));
        }
        Collections.sort(teams, new Comparator<NflFantasyDraftLeagueTeam>() {
            @Override
            public int compare(NflFantasyDraftLeagueTeam one, NflFantasyDraftLeagueTeam other) {
                return one.getId().compareTo(other.getId());
            }
        });

        return teams;
    }

    /**
     * Overridden so that callers holding this object as an NflFantasyLeague still get draft team
     * handles.
     */
    @Override
    public NflFantasyDraftLeagueTeam getTeam(Integer teamId) {
        return NflFantasyDraftLeagueTeam.getInstance(this, teamId);
    }

    public String getDraftRules() {
        return mDa.getLeagueDraftRules(mGame.getId(), getId());
    }

    public Map<Integer, Integer> getRosterSlotPositions() {
        return mRosterSlotPositions;
    }

    public void setRosterSlotPositions(Map<Integer, Integer> rosterSlotPositions) {
        mRosterSlotPositions = rosterSlotPositions;
    }

    @Override
    public List<Integer> getRosterSlotIds() {
        // Returns the map's keys in the map's iteration order, or an empty list when no map has
        // been set.
        ArrayList<Integer> rosterSlotIds = new ArrayList<Integer>();
        if (mRosterSlotPositions != null) {
            for (Integer positionId : mRosterSlotPositions.keySet()) {
                if (!rosterSlotIds.contains(positionId)) {
                    rosterSlotIds.add(positionId);
                }
            }
        }
        return rosterSlotIds;
    }

    // Get All roster slot ids except for IR/Bench
    public List<Integer> getRosterSlotFilterPositions() {
        NflFantasyGame game = getGame();
        Integer bench = game.getBenchRosterSlotId();
        Integer injuredReserve = game.getInjuredReserveRosterSlotId();

        List<Integer> rosterSlotIds = new ArrayList<>();
        // Skips null keys and the game's bench and injured reserve ids; with keys 1, 20 and 21,
        // where the game reports 20 as bench and 21 as injured reserve, the result is [1].
        for (Integer positionId : mRosterSlotPositions.keySet()) {
            if (positionId == null ||
                    positionId.equals(bench) ||
                    positionId.equals(injuredReserve)) {
                continue;
            }
            if (rosterSlotIds.contains(positionId)) {
                continue;
            }
            rosterSlotIds.add(positionId);
        }

        return rosterSlotIds;
    }

    @Override
    public Integer getRosterSlotNumber(Integer rosterSlotId) {
        // Returns null for a slot id that is not in the map.
        return mRosterSlotPositions.get(rosterSlotId);
    }

    public String getDraftAuthToken() {
        return mDa.getLeagueDraftAuthToken(mGame.getId(), getId());
    }

    public String getDraftServerHost() {
        return mDa.getLeagueDraftServerHost(mGame.getId(), getId());
    }

    public String getDraftServerWebSocketPort() {
        return mDa.getLeagueDraftServerWebSocketPort(mGame.getId(), getId());
    }

    public List<String> getDraftPositionCategories() {
        return mDa.getLeagueDraftPositionCategories(mGame.getId(), getId());
    }

    @Override
    public List<Integer> getDisplayStats(String positionCategory) {
        return mDa.getDraftLeagueDisplayStats(mGame.getId(), getId(), positionCategory);
    }

    @Override
    public String getPlayerStat(NflFantasyPlayer player, String statType, String statId, Integer season, Integer week) {
        return player.getStat(statType, statId, season, week);
    }

    public ArrayList<String> getPlayerPositionsFromRosterSlotPosition(String position) {
        return null;
    }

    public List<String> getDraftPlayerPositions() {
        return mDa.getLeagueDraftPlayerPositions(mGame.getId(), getId());
    }
}
