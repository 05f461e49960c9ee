/*
 * Describes one stat column of a data table and turns a row object into the text for its cell. A
 * column is keyed by stat type, stat id, season and optional week. The constructor resolves the
 * header title and pixel width at once, from resources or from the game's stat abbreviations. Cell
 * values come from the league when one is set, otherwise from the player or team itself, and any
 * missing value shows the default text.
 */
package com.callerix.fantasy.core.android.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyPlayer;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.util.NumberUtil;

public class TableDataColumn {
    private static final String TAG = TableDataColumn.class.getSimpleName();
    private String mStatType;
    private String mStatId;
    private Integer mWeek;
    private Integer mSeason;
    private String mTitle;
    private Integer mWidth;
    /**
     * Chooses which row class getDisplayValue accepts: players, player-week items or team items.
     */
    private ObjectType mObjectType;
    private NflFantasyPlayer mPlayer;
    private Context mContext;
    /**
     * Shown whenever a cell has no value or the row object does not match the object type.
     */
    private String mDefaultValue = "-";
    private NflFantasyLeague mLeague;
    private NflFantasyGame mGame;

    /**
     * Title and width are computed here, so context, stat type and stat id must be non-null.
     * Without a league the column reads stats from the default game.
     */
    public TableDataColumn(Context context, NflFantasyLeague league, ObjectType objectType, String statType, String statId, Integer season, Integer week) {
        mObjectType = objectType;
        mStatId = statId;
        mStatType = statType;
        mSeason = season;
        mWeek = week;
        mContext = context;
        mLeague = league;
        if (mLeague != null) {
            mGame = mLeague.getGame();
        } else {
            mGame = NflFantasyGame.getDefaultInstance();
        }
        generateTitle();
        generateWidth();
    }

    enum ObjectType {
        PLAYER,
        PLAYER_WEEK,
        TEAM
    }

    public String getStatType() {
        return mStatType;
    }

    public String getStatId() {
        return mStatId;
    }

    public Integer getWeek() {
        return mWeek;
    }

    public Integer getSeason() {
        return mSeason;
    }

    /**
     * An id of the form "stat_N" takes the game's abbreviation for stat N; for example "stat_14"
     * parses "14" and asks for abbreviation 14. Any other id looks up a string resource named
     * column_header_<type>_<id>; if none exists, the error is logged and the title is left
     * unchanged, which is null for a new column.
     */
    public void generateTitle() {
        if (mStatId.startsWith("stat_")) {
            Integer id = NumberUtil.parseInt(mStatId.substring(5));
            mTitle = mGame.getStatAbbr(id);
        } else {
            String resourceName = String.format("column_header_%s_%s", mStatType, mStatId);
            int resourceId = mContext.getResources().getIdentifier(resourceName, "string", "com.callerix.fantasy.core.android");

            if (resourceId != 0) {
                mTitle = mContext.getString(resourceId);
            } else {
                Log.e(TAG, String.format("setTitle: no resource found for %s", resourceName));
            }
        }
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Uses the same column_header_<type>_<id> name as a dimen resource and falls back to the
     * default player stat cell width; the pixel offset is the dimension truncated to an int.
     */
    public void generateWidth() {
        String resourceName = String.format("column_header_%s_%s", mStatType, mStatId);
        Resources res = mContext.getResources();
        int resourceId = res.getIdentifier(resourceName, "dimen", "com.callerix.fantasy.core.android");

        if (resourceId == 0) {
            resourceId = R.dimen.player_stat_cell_width;
        }

        mWidth = res.getDimensionPixelOffset(resourceId);
    }

    public void setWidth(Integer width) {
        mWidth = width;
    }

    public Integer getWidth() {
        return mWidth;
    }

    /**
     * The row class must match the column's object type. A mismatch is logged and yields the
     * default value, as does a null from the lookup.
     */
    public String getDisplayValue(Object object) {
        String displayValue = null;
        if (mObjectType == ObjectType.PLAYER && (object instanceof NflFantasyPlayer)) {
            displayValue = getPlayerValue((NflFantasyPlayer) object);
        } else if (mObjectType == ObjectType.PLAYER_WEEK && (object instanceof PlayerWeekListItem)) {
            displayValue = getPlayerWeekValue((PlayerWeekListItem) object);
        } else if (mObjectType == ObjectType.TEAM && (object instanceof TeamListItem)) {
            displayValue = getTeamValue(((TeamListItem) object).getTeam());
        } else {
            Log.e(TAG, String.format("getDisplayValue: Unhandled stat.  StatType: %s StatId: %s", mStatType, mStatId));
        }

        if (displayValue == null) {
            displayValue = mDefaultValue;
        }
        return displayValue;
    }

    /**
     * Season and week pass straight through, so a null week is left to the team's stat lookup to
     * handle.
     */
    public String getTeamValue(NflFantasyLeagueTeam team) {
        return team.getStat(mStatType, mStatId, mSeason, mWeek);
    }

    public String getPlayerValue(NflFantasyPlayer player) {
        String displayValue = null;
        // For the "other" type only "byeWeek" is handled. Other ids, and a player with no bye
        // week, return null, which getDisplayValue turns into the default.
        if (mStatType.equals("other")) {
            if ("byeWeek".equals(mStatId)) {
                Integer byeWeek = player.getByeWeek();
                if (byeWeek != null) {
                    displayValue = byeWeek.toString();
                }
            }
        } else {
            if (mLeague != null) {
                displayValue = mLeague.getPlayerStat(player, mStatType, mStatId, mSeason, mWeek);
            } else {
                displayValue = player.getStat(mStatType, mStatId, mSeason, mWeek);
            }
        }
        return displayValue;
    }

    /**
     * The week comes from the row, not the column, so one column can show a different week on each
     * row. With no week, the week, game status and opponent columns show an empty cell rather than
     * the default; other stats are still looked up with a null week.
     */
    public String getPlayerWeekValue(PlayerWeekListItem playerWeek) {
        String displayValue = null;
        Integer week = playerWeek.getWeek();

        if (week == null &&
            (mStatId.equals("week") || mStatId.equals("gameStatus") || mStatId.equals("opponentAbbr"))) {
            displayValue = "";
        } else if (mStatId.equals("week")) {
            // Reached only with a non-null week, since a null week with this id was caught above.
            displayValue = week.toString();
        } else {
            NflFantasyPlayer player = playerWeek.getPlayer();

            if (mStatId.equals("gameStatus")) {
                displayValue = PlayerHelper.getGameStatus(mContext, player, mSeason, week);
            } else if (mLeague != null) {
                displayValue = mLeague.getPlayerStat(player, mStatType, mStatId, mSeason, week);
            } else {
                displayValue = player.getStat(mStatType, mStatId, mSeason, week);
            }
        }

        return displayValue;
    }

    public void setPlayer(NflFantasyPlayer player) {
        mPlayer = player;
    }

    public NflFantasyPlayer getPlayer() {
        return mPlayer;
    }

    public void setDefaultValue(String defaultValue) {
        mDefaultValue = defaultValue;
    }
    // Is equal means the same player stats, not the same player
    public boolean equals(TableDataColumn compareColumn) {
        // This overloads equals(Object) rather than overriding it, so collections and callers
        // holding an Object do not use it. Season must be non-null on this column, and weeks match
        // when both are null or equal; title, width, object type and league are not compared.
        return (compareColumn != null &&
                mStatType.equals(compareColumn.mStatType) &&
                mStatId.equals(compareColumn.mStatId) &&
                mSeason.equals(compareColumn.mSeason) &&
                ((mWeek == null && compareColumn.mWeek == null) ||
                 (mWeek != null && mWeek.equals(compareColumn.mWeek))));
    }
}
