/*
 * Represents one fantasy user per id and reads all of its profile data from the shared
 * NflFantasyDa on each call instead of storing it. getInstance caches one object per user id in a
 * static map, so repeat calls for the same id return the same object. The league methods all start
 * from getLeagues, which turns the data-access league ids for a game into league objects through
 * that game. getLeagueTeams, getTeams, getMatchups, hasDraftedLeagues and belongsToLeague build on
 * it, so each of them queries the data-access layer again.
 */
package com.callerix.fantasy.core.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class NflFantasyUser extends NflUser {
    private static String TAG = "NflFantasyUser";
    /**
     * getInstance only adds entries and nothing here removes them, so a user object lasts as long
     * as the class is loaded.
     */
    private static Map<Integer,NflFantasyUser> mInstances = new HashMap<Integer,NflFantasyUser>();
    private Integer mUserId;
    /**
     * Per-game team lists keyed by game id, filled only through setLeagueTeams.
     */
    private Map<Integer, ArrayList<NflFantasyLeagueTeam>> mLeagueTeams = new HashMap<Integer, ArrayList<NflFantasyLeagueTeam>>();
    private NflFantasyDa mDa;
    
    private NflFantasyUser(Integer userId) {
        mUserId = userId;
        mDa = NflFantasyDa.getInstance();
    }

    /**
     * A null id is cached like any other key, because HashMap accepts null keys.
     */
    public static NflFantasyUser getInstance(Integer userId) {
        if (!mInstances.containsKey(userId)) {
            mInstances.put(userId, new NflFantasyUser(userId));
        }
        return mInstances.get(userId);
    }
    
    public Integer getId() {
        return mUserId;
    }

    @Override
    public String getNflUserName() {
        return mDa.getUserNflUserName(getId());
    }
    @Override
    public String getName() {
        return mDa.getUserName(getId());
    }
    @Override
    public String getEmailAddress() {
        return mDa.getUserEmailAddress(getId());
    }
    public String getTimezone() {
        return mDa.getUserTimezone(getId());
    }

    public List<NflFantasyGame> getGames() {
        List<NflFantasyGame> games = new ArrayList<NflFantasyGame>();
        for (Integer gameId : mDa.getUserGameIds(mUserId)) {
            games.add(NflFantasyGame.getInstance(gameId));
        }
        return games;
    }

    public List<NflFantasyLeague> getLeagues(NflFantasyGame game) {
        // League ids come back as strings while game and user ids are integers. Each id is
        // resolved through game.getLeague, in the order the data-access layer returns them.
        List<String> leagueIds = mDa.getUserLeagueIds(game.getId(), mUserId);
        List<NflFantasyLeague> leagues = new ArrayList<NflFantasyLeague>(leagueIds.size());
        for (String leagueId : leagueIds) {
            leagues.add(game.getLeague(leagueId));
        }
        return leagues;
    }
    
    /**
     * Matches by equal id rather than by reference, so any league object from the published
     * league's game with the same string id counts.
     */
    public boolean belongsToLeague(NflFantasyPublishedLeague league) {
        for (NflFantasyLeague l : getLeagues(league.getGame())) {
            if (l.getId().equals(league.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns leagues from the user's other games that this user owns and whose id is not already
     * in the default game. For example, if the default game holds league "A" and an older owned
     * game holds "A" and "B", only "B" is returned.
     */
    public List<NflFantasyLeague> getLeaguesToActivate() {
        List<NflFantasyLeague> leagues = new ArrayList<NflFantasyLeague>();
        NflFantasyGame currentGame = NflFantasyGame.getDefaultInstance();
        HashSet<String> currentLeagueIds = new HashSet<String>();
        for (NflFantasyLeague league : getLeagues(currentGame)) {
            currentLeagueIds.add(league.getId());
        }
        for(NflFantasyGame game : getGames()) {
            // This is a reference comparison, so the default game is skipped only when getGames
            // yields the very object that getDefaultInstance returned.
            if(game != currentGame) {
                for (NflFantasyLeague league : getLeagues(game)) {
                    if (!currentLeagueIds.contains(league.getId()) && 
                         getId().equals(league.getOwner().getId())) {
                        // Recording the id here keeps a league that appears in several older games
                        // from being returned twice.
                        currentLeagueIds.add(league.getId());
                        leagues.add(league);
                    }
                }
            }
        }
        return leagues;
    }
    
    public List<NflFantasyLeagueTeam> getLeagueTeams(NflFantasyGame game) {
        List<NflFantasyLeague> leagues = getLeagues(game);
        List<NflFantasyLeagueTeam> leagueTeams = new ArrayList<NflFantasyLeagueTeam>(leagues.size());
        for (NflFantasyLeague league : leagues) {
            leagueTeams.add(getLeagueTeam(league));
        }
        return leagueTeams;
    }
    
    public List<NflFantasyAutopickTeam> getAutopickTeams(NflFantasyGame game) {
        List<Integer> autopickIds = mDa.getUserAutopickIds(game.getId(), getId());
        List<NflFantasyAutopickTeam> autopickTeams = new ArrayList<NflFantasyAutopickTeam>(autopickIds.size());
        for (Integer autopickId : autopickIds) {
            autopickTeams.add(game.getAutopickTeam(autopickId));
        }
        return autopickTeams;
    }
    
    /**
     * League teams come first, then autopick teams, both for the same game.
     */
    public List<NflFantasyTeam> getTeams(NflFantasyGame game) {
        List<NflFantasyTeam> teams = new ArrayList<NflFantasyTeam>();
        teams.addAll(getLeagueTeams(game));
        teams.addAll(getAutopickTeams(game));
        return teams;
    }
    
    public void setLeagueTeams(NflFantasyGame game, ArrayList<NflFantasyLeagueTeam> leagueTeams) {
        mLeagueTeams.put(game.getId(), leagueTeams);
    }
    
    public NflFantasyLeagueTeam getLeagueTeam(NflFantasyLeague league) {
        // A null league yields null instead of failing on league.getGame().
        if (league == null) return null;
        Integer teamId = mDa.getUserTeamId(league.getGame().getId(), mUserId, league.getId());
        return league.getTeam(teamId);
    }

    public boolean hasDraftedLeagues(NflFantasyGame game) {
        List<NflFantasyLeague> leagues = getLeagues(game);
        for(NflFantasyLeague league : leagues) {
            if (league.isDrafted()) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Leagues whose team has no matchup for the week are left out, so the result can be shorter
     * than the league list.
     */
    public List<NflFantasyMatchup> getMatchups(NflFantasyGame game, Integer week) {
        List<NflFantasyMatchup> matchups = new ArrayList<NflFantasyMatchup>();
        for (NflFantasyLeagueTeam team : getLeagueTeams(game)) {
            NflFantasyMatchup matchup = team.getMatchup(week);
            if (matchup != null) {
                matchups.add(matchup);
            }
        }
        return matchups;
    }
    
}
