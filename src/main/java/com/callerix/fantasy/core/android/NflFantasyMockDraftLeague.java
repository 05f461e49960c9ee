/*
 * Represents a mock draft league as a game id plus a league id. It holds no data of its own and
 * reads every attribute on demand from the shared NflFantasyDa store. Instances are cached per
 * game and league, so repeated lookups return the same object. getLeaguesByFormat asks the store
 * for all mock league ids of a game and filters them through those cached instances.
 */
package com.callerix.fantasy.core.android;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * NflFantasyMockDraftLeague
 * This class is an abstraction of a mock draft league.
 */
public class NflFantasyMockDraftLeague {
    private static String TAG = "NflFantasyMockDraftLeague";

    public static enum DraftFormat {
        STANDARD, AUCTION
    }

    // In-memory cache of NflFantasyMockDraftLeague object instances by game id and league id
    static private Map<String, NflFantasyMockDraftLeague> mInstances = new HashMap<String, NflFantasyMockDraftLeague>();

    private String mLeagueId;
    private NflFantasyGame mGame;
    private NflFantasyDa mDa;

    private NflFantasyMockDraftLeague(NflFantasyGame game, String leagueId) {
        mLeagueId = leagueId;
        mGame = game;
        mDa = NflFantasyDa.getInstance();
    }

    public static NflFantasyMockDraftLeague getInstance(NflFantasyGame game, String leagueId) {
        // The key joins the game id and the league id. For example, game 7 and league "abc" give
        // "7_abc". An instance is created only on the first lookup and is reused afterwards.
        String key = String.format("%d_%s", game.getId(), leagueId);
        if (!mInstances.containsKey(key)) {
            mInstances.put(key, new NflFantasyMockDraftLeague(game, leagueId));
        }
        return mInstances.get(key);
    }

    public static List<NflFantasyMockDraftLeague> getLeaguesByFormat(NflFantasyGame game, DraftFormat format) {
        NflFantasyDa da = NflFantasyDa.getInstance();
        List<String> leagueIds = da.getMockDraftLeagueIds(game.getId());
        List<NflFantasyMockDraftLeague> mockLeagues = new ArrayList<NflFantasyMockDraftLeague>();
        for (String leagueId : leagueIds) {
            // Compares the enum name with the stored format ignoring case, so STANDARD matches
            // "standard". A league whose stored format is null never matches. Both getInstance
            // calls return the same cached object.
            if (format.name().equalsIgnoreCase(getInstance(game, leagueId).getDraftFormat())) {
                mockLeagues.add(getInstance(game, leagueId));
            }
        }
        return mockLeagues;
    }

    public String getId() {
        return mLeagueId;
    }

    public NflFantasyGame getGame() {
        return mGame;
    }

    public String getDraftFormat() {
        return mDa.getMockDraftLeagueDraftFormat(mGame.getId(), getId());
    }

    public String getRosterSettingType() {
        return mDa.getMockDraftLeagueRosterSettingType(mGame.getId(), getId());
    }

    public String getScoringSettingType() {
        return mDa.getMockDraftLeagueScoringSettingType(mGame.getId(), getId());
    }

    public Integer getNumTeams() {
        return mDa.getMockDraftLeagueNumTeams(mGame.getId(), getId());
    }

    public Integer getMaxTeams() {
        return mDa.getMockDraftLeagueMaxTeams(mGame.getId(), getId());
    }

    public Date getDraftDateTime() {
        Date draftDate;
        try {
            // NflFantasyWebservice.getDate parses the stored date string. A ParseException is
            // printed and becomes a null date instead of propagating.
            draftDate = NflFantasyWebservice.getDate(mDa.getMockDraftLeagueDateTime(mGame.getId(), getId()));
        } catch (ParseException exception) {
            exception.printStackTrace();
            draftDate = null;
        }
        return draftDate;
    }

    public String getTeamUserName(int position) {
        try {
            // Position indexes the team list returned by the store for this league. A
            // JSONException while reading the owner name yields null.
            return mDa.getMockDraftLeagueTeams(mGame.getId(), getId())
                    .get(position)
                    .getString("ownerNflUsername");
        } catch (JSONException exception) {
            return null;
        }
    }
}
