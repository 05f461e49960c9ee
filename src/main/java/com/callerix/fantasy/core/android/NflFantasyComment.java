/*
 * Represents one league comment as a lightweight handle that holds only the league and the comment
 * id. Every getter asks the shared data access object for the current value, keyed by game id,
 * league id and comment id, so no comment data is stored at creation. getInstance reuses one
 * handle for each league and comment pair.
 */
package com.callerix.fantasy.core.android;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class NflFantasyComment {
    public static final String TAG = "NflFantasyComment";

    /**
     * Shared across all leagues; the key is the league id and comment id joined by an underscore,
     * so league "L9" and comment 7 give "L9_7".
     */
    private static Map<String,NflFantasyComment> mInstances = new HashMap<>();
    protected NflFantasyDa mDa;
    protected NflFantasyLeague mLeague;
    protected Integer mCommentId;

    public static NflFantasyComment getInstance(NflFantasyLeague league, Integer commentId) {
        NflFantasyComment newComment;
        String key = String.format("%s_%d", league.getId(), commentId);
        if (mInstances.containsKey(key)) {
            newComment = mInstances.get(key);
        } else {
            newComment = new NflFantasyComment(league, commentId);
            mInstances.put(key, newComment);
        }
        return newComment;
    }

    private NflFantasyComment(NflFantasyLeague league, Integer commentId) {
        mLeague = league;
        mCommentId = commentId;
        mDa = NflFantasyDa.getInstance();
    }

    public Integer getId() {
        return mCommentId;
    }

    public Date getCreatedTs() {
        return mDa.getLeagueCommentCreatedTs(mLeague.getGame().getId(), mLeague.getId(), getId());
    }

    public NflFantasyUser getUser() {
        NflFantasyGame game = mLeague.getGame();
        Integer userId = mDa.getLeagueCommentUserId(game.getId(), mLeague.getId(), getId());
        return NflFantasyUser.getInstance(userId);
    }

    /**
     * Resolves the stored team id through the same league, so the returned team handle belongs to
     * this comment's league.
     */
    public NflFantasyLeagueTeam getTeam() {
        Integer teamId = mDa.getLeagueCommentTeamId(mLeague.getGame().getId(), mLeague.getId(), getId());
        return mLeague.getTeam(teamId);
    }

    public String getSource() {
        return mDa.getLeagueCommentSource(mLeague.getGame().getId(), mLeague.getId(), getId());
    }

    public String getBody() {
        return mDa.getLeagueCommentBody(mLeague.getGame().getId(), mLeague.getId(), getId());
    }

    public NflFantasyLeague getLeague() {
        return mLeague;
    }
}
