/*
 * Represents an autopick team within one game, handed out through a static cache so that each game
 * id and autopick id pair gets a single shared instance. Each getter reads live values from the
 * NflFantasyDa singleton, keyed by those two ids, so the object itself holds only the ids and
 * references.
 */
package com.callerix.fantasy.core.android;

import java.util.HashMap;
import java.util.Map;

public class NflFantasyAutopickTeam implements NflFantasyTeam {
    public static final String TAG = "NflFantasyAutopickTeam";

    /**
     * Cache keyed by "gameId_autopickId"; entries are added on first lookup and never removed.
     */
    private static Map<String, NflFantasyAutopickTeam> mInstances =
            new HashMap<String, NflFantasyAutopickTeam>();

    private Integer mAutopickId;
    private NflFantasyGame mGame;
    private NflFantasyDa mDa;

    /**
     * Don't let just anyone instantiate this class.
     */
    private NflFantasyAutopickTeam(NflFantasyGame game, Integer autopickId) {
        mAutopickId = autopickId;
        mGame = game;
        mDa = NflFantasyDa.getInstance();
    }

    /**
     * Retrieve the autopick team from the cache.
     * 
     * @param game
     * @param autopickId
     * @return
     */
    public static NflFantasyAutopickTeam getInstance(NflFantasyGame game, Integer autopickId) {
        // For game 12 and autopick 3 the key is "12_3", so equal autopick ids in different games
        // get separate instances.
        String cacheIndex = String.format("%d_%d", game.getId(), autopickId);

        if (!mInstances.containsKey(cacheIndex)) {
            mInstances.put(cacheIndex, new NflFantasyAutopickTeam(game, autopickId));
        }

        return mInstances.get(cacheIndex);
    }

    @Override
    public Integer getId() {
        return mAutopickId;
    }

    public String getName() {
        return mDa.getAutopickTeamName(mGame.getId(), getId());
    }

    public NflFantasyUser getOwner() {
        Integer userId = mDa.getAutopickTeamOwnerUserId(mGame.getId(), getId());
        return NflFantasyUser.getInstance(userId);
    }

    /**
     * Check if the autopick team is ready to draft.
     * 
     * @return
     */
    public Boolean isReadyToDraft() {
        Boolean isReady = mDa.getAutopickTeamIsReadyToDraft(mGame.getId(), getId());
        return isReady;
    }

    @Override
    public NflFantasyLeague getLeague() {
        // Autopick teams report no league, so callers must handle null here.
        return null;
    }
}
