/*
 * Wraps one news item of a game as a list row. Each instance holds only the game and the news id.
 * Headline, body, analysis, source and publish time are read from the shared NflFantasyDa store on
 * every call, and row rendering is handed to NewsHelper. Instances are cached per game and news
 * id.
 */
package com.callerix.fantasy.core.android;

import android.view.View;
import android.view.ViewGroup;

import com.callerix.fantasy.core.android.helpers.NewsHelper;
import com.callerix.fantasy.core.android.interfaces.ListViewInterface;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class NflFantasyNews implements ListViewInterface {
    public static final String TAG = NflFantasyNews.class.getSimpleName();

    private static Map<String, NflFantasyNews> mInstances = new HashMap<String, NflFantasyNews>();

    private NflFantasyGame mGame;
    private NflFantasyDa mDa;

    private Integer mNewsId;

    public static NflFantasyNews getInstance(NflFantasyGame game, Integer newsId) {
        // Both ids format as integers, so game 2 and news 15 give "2_15". The first lookup creates
        // the instance and later ones reuse it.
        String key = String.format("%d_%d", game.getId(), newsId);
        if (!mInstances.containsKey(key)) {
            mInstances.put(key, new NflFantasyNews(game, newsId));
        }
        return mInstances.get(key);
    }

    protected NflFantasyNews(NflFantasyGame game, Integer newsId) {
        mGame = game;
        mNewsId = newsId;
        mDa = NflFantasyDa.getInstance();
    }

    public Integer getId() {
        return mNewsId;
    }

    public Date getPublishedTimestamp() {
        return mDa.getNewsPublishedTimestamp(mGame.getId(), getId());
    }

    public String getHeadline() {
        return mDa.getNewsHeadline(mGame.getId(), getId());
    }

    public String getBody() {
        return mDa.getNewsBody(mGame.getId(), getId());
    }

    public String getAnalysis() {
        return mDa.getNewsAnalysis(mGame.getId(), getId());
    }

    public String getSource() {
        return mDa.getNewsSource(mGame.getId(), getId());
    }

    @Override
    public int getViewType() {
        // Every news item reports the same single row type, 0.
        return 0;
    }

    @Override
    public View getView(View view, ViewGroup container) {
        // Passes this item, the existing view and its container to NewsHelper and returns whatever
        // view it produces as the row.
        return NewsHelper.getView(this, view, container);
    }
}
