/*
 * Builds column layouts for the app's data tables and the matching data requests for the loader.
 * Each column is a TableDataColumn keyed by object type, stat type, stat name, season and an
 * optional week, where a null week asks for a season total. Columns are collected into titled
 * TableDataColumnGroup lists. getPlayersColumns and getPlayerStatParam branch on the same stat
 * categories and the same season and week conditions: one picks the columns, the other the data
 * sets to fetch. Widths of the player layouts are summed per position category and cached per
 * league and category in a static map.
 */
package com.callerix.fantasy.core.android.helpers;

import android.content.Context;

import com.callerix.fantasy.core.android.NflFantasyDataLoader;
import com.callerix.fantasy.core.android.NflFantasyDraftClient;
import com.callerix.fantasy.core.android.NflFantasyDraftLeague;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.util.Consts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All members are static, so the class holds no per-instance state; the width cache is the only
 * thing that persists between calls.
 */
public class TableDataHelper {

    /**
     * Used only as the log tag for the debug traces in the two stat-category methods.
     */
    public static final String TAG = TableDataHelper.class.getSimpleName();

    /**
     * Maps a key of the form "leagueId_statCategory" to the widest player layout for that league
     * and category. Entries are filled lazily by getLeagueMaxWidth, and nothing in this class
     * removes them, so a league whose display stats change keeps its first computed width.
     */
    private static Map<String, Integer> mLeagueMaxWidth = new HashMap<String, Integer>();

    /**
     * Returns the column groups for a player table in the order they should be shown. A null or
     * "default" category, "stats" and "projectedStats" end with one group per stat group from the
     * league's display stats for the position category. "researchStats" and "ranks" return only
     * fixed groups and ignore the passed season and week. Any other category returns an empty
     * list.
     */
    public static List<TableDataColumnGroup> getPlayersColumns(Context context, NflFantasyLeague league, String statCategory, String positionCategory, Integer season, Integer week) {
        List<TableDataColumnGroup> columnGroups = new ArrayList<TableDataColumnGroup>();

        TableDataColumn column;
        TableDataColumnGroup columnGroup;

        NflFantasyGame game = league.getGame();

        // Defaulting the season here, before statSeason is copied from it, means every later
        // season comparison and column uses the league season when the caller passes null, as
        // generateLeagueMaxWidth does.
        if (season == null) {
           season = league.getSeason();
        }

        Integer statSeason = season;
        Integer statWeek = week;

        Boolean isWeekStarted = false;
        // A null week leaves isWeekStarted false for the current season, so the default layout
        // shows start percentage rather than weekly points.
        if (week != null) {
            isWeekStarted = game.isWeekStarted(week);
        }

        // Weeks of past seasons always count as started
        if (!game.getSeason().equals(season)) {
            isWeekStarted = true;
        }

        Consts.DEBUG_LOG(TAG,
                String.format("getPlayersColumn: statCategory: %s positionCategory: %s season: %d week: %d isWeekStarted: %b",
                        statCategory, positionCategory, season, week, isWeekStarted));

        // The default position category is applied after the log line, so the log still shows the
        // null the caller passed.
        if (positionCategory == null) {
            positionCategory = "O";
        }

        // The default layout has three cases. In a past season, or in a current season that has
        // started, a started week shows weekly points, weekly projection and season points. An
        // unstarted week shows start percentage, projection and season points, with the display
        // stats as season totals. A current season that has not started shows draft rank, season
        // projection and last season's points.
        if (statCategory == null || statCategory.equals("default")) {
            columnGroup = new TableDataColumnGroup("");
            if (!game.getSeason().equals(season) || game.isSeasonStarted()) {
                if (isWeekStarted) {
                    columnGroup.addColumn(new TableDataColumn(context, league, TableDataColumn.ObjectType.PLAYER, "stats", "pts", season, week));
                    columnGroup.addColumn(new TableDataColumn(context, league, TableDataColumn.ObjectType.PLAYER, "projectedStats", "pts", season, week));
                } else {
                    column = new TableDataColumn(context, league, TableDataColumn.ObjectType.PLAYER, "researchStats", "percentStarted", season, week);
                    column.setTitle(context.getResources().getString(R.string.column_header_researchStats_percentStarted_startPercent));
                    columnGroup.addColumn(column);
                    columnGroup.addColumn(new TableDataColumn(context, league, TableDataColumn.ObjectType.PLAYER, "projectedStats", "pts", season, week));
                    // Clearing statWeek makes addLeagueDisplayColumns below build season-total
                    // stat columns, because there are no weekly stats yet for an unstarted week.
                    statWeek = null;
                }
                column = new TableDataColumn(context, league, TableDataColumn.ObjectType.PLAYER, "stats", "pts", statSeason, null);
                context.getResources().getString(R.string.column_header_stats_past_season_pts);
                Integer.valueOf(statSeason % 100);
                // The title format receives only the last two digits of the season, for example
                // 1507 % 100 = 7.
                column.setTitle(String.format(context.getResources().getString(R.string.column_header_stats_past_season_pts), statSeason % 100));
                columnGroup.addColumn(column);
            } else {
                // Before the season starts, the draft rank and projection use the requested
                // season. statSeason is then moved back one season, so the points column and every
                // display-stat column show the previous season's totals.
                statSeason = season;
                columnGroup.addColumn(new TableDataColumn(context, league, TableDataColumn.ObjectType.PLAYER, "ranks", "draftRank", statSeason, null));
                columnGroup.addColumn(new TableDataColumn(context, league, TableDataColumn.ObjectType.PLAYER, "projectedStats", "pts", season, null));
                statWeek = null;
                statSeason = game.getPreviousSeason();
                column = new TableDataColumn(context, league, TableDataColumn.ObjectType.PLAYER, "stats", "pts", statSeason, null);
                column.setTitle(String.format(context.getResources().getString(R.string.column_header_stats_past_season_pts), statSeason % 100));
                columnGroup.addColumn(column);
            }
            columnGroups.add(columnGroup);
            // The display-stat groups are appended after the fixed group, using statSeason and
            // statWeek as adjusted by the branch above rather than the raw arguments.
            addLeagueDisplayColumns(context, columnGroups, league, "stats", positionCategory, statSeason, statWeek);
        } else {
            // In the explicit categories, the rank column comes before the points of the same
            // kind. The display stats use that category's stat type for the requested week, with
            // no season-start checks.
            if (statCategory.equals("stats")) {
                columnGroup = new TableDataColumnGroup("");
                columnGroup.addColumn(new TableDataColumn(context, league, TableDataColumn.ObjectType.PLAYER, "ranks", "rank", season, week));
                columnGroup.addColumn(new TableDataColumn(context, league, TableDataColumn.ObjectType.PLAYER, "stats", "pts", season, week));
                columnGroups.add(columnGroup);
                addLeagueDisplayColumns(context, columnGroups, league, "stats", positionCategory, statSeason, week);
            } else if (statCategory.equals("projectedStats")) {
                columnGroup = new TableDataColumnGroup("");
                columnGroup.addColumn(new TableDataColumn(context, league, TableDataColumn.ObjectType.PLAYER, "ranks", "projectedRank", season, week));
                columnGroup.addColumn(new TableDataColumn(context, league, TableDataColumn.ObjectType.PLAYER, "projectedStats", "pts", season, week));
                columnGroups.add(columnGroup);
                addLeagueDisplayColumns(context, columnGroups, league, "projectedStats", positionCategory, statSeason, week);
            } else if (statCategory.equals("researchStats")) {
                // Research columns always describe the league's current season and week. The
                // transaction counts pass a null week, so they are season totals.
                season = league.getSeason();
                week = league.getWeek();
                columnGroup = new TableDataColumnGroup(context.getResources().getString(R.string.column_header_group_owned));
                columnGroup.addColumn(new TableDataColumn(context, league, TableDataColumn.ObjectType.PLAYER, "researchStats", "percentOwned", season, week));
                columnGroup.addColumn(new TableDataColumn(context, league, TableDataColumn.ObjectType.PLAYER, "researchStats", "percentOwnedChange", season, week));
                columnGroups.add(columnGroup);
                columnGroup = new TableDataColumnGroup(context.getResources().getString(R.string.column_header_group_started));
                columnGroup.addColumn(new TableDataColumn(context, league, TableDataColumn.ObjectType.PLAYER, "researchStats", "percentStarted", season, week));
                columnGroup.addColumn(new TableDataColumn(context, league, TableDataColumn.ObjectType.PLAYER, "researchStats", "percentStartedChange", season, week));
                columnGroups.add(columnGroup);
                columnGroup = new TableDataColumnGroup(context.getResources().getString(R.string.column_header_group_transactions));
                columnGroup.addColumn(new TableDataColumn(context, league, TableDataColumn.ObjectType.PLAYER, "researchStats", "transactionNumAdds", season, null));
                columnGroup.addColumn(new TableDataColumn(context, league, TableDataColumn.ObjectType.PLAYER, "researchStats", "transactionNumDrops", season, null));
                columnGroups.add(columnGroup);
            } else if (statCategory.equals("ranks")) {
                // Rank columns are grouped as editor, actual and projected ranks. Within each
                // group, a column with the league's week is a weekly rank and one with a null week
                // is a season rank; custom titles tell apart the pairs that share a stat name.
                season = league.getSeason();
                week = league.getWeek();
                columnGroup = new TableDataColumnGroup(context.getResources().getString(R.string.column_header_group_editor_rank));

                column = new TableDataColumn(context, league, TableDataColumn.ObjectType.PLAYER, "ranks", "editorRank", season, week);
                column.setTitle(context.getResources().getString(R.string.column_header_ranks_editorRank_week));
                columnGroup.addColumn(column);

                column = new TableDataColumn(context, league, TableDataColumn.ObjectType.PLAYER, "ranks", "editorRank", season, null);
                column.setTitle(context.getResources().getString(R.string.column_header_ranks_editorRank_season));
                columnGroup.addColumn(column);

                column = new TableDataColumn(context, league, TableDataColumn.ObjectType.PLAYER, "ranks", "draftRank", season, null);
                column.setTitle(context.getResources().getString(R.string.column_header_ranks_draftRank_draft));
                columnGroup.addColumn(column);

                columnGroups.add(columnGroup);

                columnGroup = new TableDataColumnGroup(context.getResources().getString(R.string.column_header_group_actual_rank));
                columnGroup.addColumn(new TableDataColumn(context, league, TableDataColumn.ObjectType.PLAYER, "ranks", "lastWeekRank", season, null));
                columnGroup.addColumn(new TableDataColumn(context, league, TableDataColumn.ObjectType.PLAYER, "ranks", "lastFourWeeksRank", season, null));

                column = new TableDataColumn(context, league, TableDataColumn.ObjectType.PLAYER, "ranks", "rank", season, null);
                column.setTitle(context.getResources().getString(R.string.column_header_ranks_rank_season));
                columnGroup.addColumn(column);
                columnGroups.add(columnGroup);

                columnGroup = new TableDataColumnGroup(context.getResources().getString(R.string.column_header_group_projected_rank));

                column = new TableDataColumn(context, league, TableDataColumn.ObjectType.PLAYER, "ranks", "projectedRank", season, week);
                column.setTitle(context.getResources().getString(R.string.column_header_ranks_projectedRank_week));
                columnGroup.addColumn(column);

                column = new TableDataColumn(context, league, TableDataColumn.ObjectType.PLAYER, "ranks", "projectedRank", season, null);
                column.setTitle(context.getResources().getString(R.string.column_header_ranks_projectedRank_season));
                columnGroup.addColumn(column);
                columnGroups.add(columnGroup);
            }
        }
        return columnGroups;
    }

    /**
     * Shortcut for the data behind the default layout at the league's current season and week.
     */
    public static NflFantasyDataLoader.StatParam getPlayerDefaultStatParam(NflFantasyLeague league) {
        return getPlayerStatParam(league, "default", league.getSeason(), league.getWeek());
    }

    /**
     * Lists the stat sets the loader must fetch for a player table in the given category; each
     * addStat call names a stat type, a season and an optional week. A null league yields an empty
     * StatParam. The branches mirror getPlayersColumns, although here the research and rank
     * requests use the passed season and week rather than the league's.
     */
    public static NflFantasyDataLoader.StatParam getPlayerStatParam(NflFantasyLeague league, String statCategory, Integer season, Integer week) {
        NflFantasyDataLoader.StatParam statParam = new NflFantasyDataLoader.StatParam();
        if (league != null) {
            NflFantasyGame game = league.getGame();

            Boolean isWeekStarted = false;
            // Unlike getPlayersColumns, this asks the game about the week even when the week is
            // null. Any season other than the game's current one counts as started.
            if (!game.getSeason().equals(season) || game.isWeekStarted(week)) {
                isWeekStarted = true;
            }

            Consts.DEBUG_LOG(TAG,
                    String.format("getPlayerStatParam: statCategory: %s season: %d week: %d isWeekStarted: %b",
                            statCategory, season, week, isWeekStarted));

            // Game schedule data is always requested, for the given week or, when none is given,
            // the game's current season and week.
            if (week != null) {
                statParam.addStat("nflGames", season, week);
            } else {
                statParam.addStat("nflGames", game.getSeason(), game.getWeek());
            }

            // In a started or past season both branches fetch season and weekly stats plus weekly
            // projections. An unstarted week also fetches research stats for the start percentage
            // column. Before the season starts, only last season's totals, ranks and season
            // projections are needed.
            if (statCategory == null || statCategory.equals("default")) {
                if (!game.getSeason().equals(season) || game.isSeasonStarted()) {
                    if (isWeekStarted) {
                        statParam.addStat("stats", season, null);
                        statParam.addStat("stats", season, week);
                        statParam.addStat("projectedStats", season, week);
                    } else {
                        statParam.addStat("stats", season, null);
                        statParam.addStat("stats", season, week);
                        statParam.addStat("researchStats", season, week);
                        statParam.addStat("projectedStats", season, week);
                    }
                } else {
                    statParam.addStat("stats", game.getPreviousSeason(), null);
                    statParam.addStat("ranks", season, null);
                    statParam.addStat("projectedStats", season, null);
                }
            } else {
                if (statCategory.equals("stats")) {
                    statParam.addStat("stats", season, week);
                    statParam.addStat("ranks", season, week);
                } else if (statCategory.equals("projectedStats")) {
                    statParam.addStat("ranks", season, week);
                    statParam.addStat("projectedStats", season, week);
                } else if (statCategory.equals("researchStats")) {
                    // Research and rank data are fetched both for the week and as season totals
                    // (null week), matching the mix of weekly and season columns in those layouts.
                    statParam.addStat("researchStats", season, week);
                    statParam.addStat("researchStats", season, null);
                } else if (statCategory.equals("ranks")) {
                    statParam.addStat("ranks", season, week);
                    statParam.addStat("ranks", season, null);
                }
            }
        }


        return statParam;
    }

    /**
     * Builds the draft-room player table. A null league returns an empty list. Columns are draft
     * rank, bye week, an average draft value that depends on the draft format, then last season's
     * points, the season projection and the display stats. None of them uses a week, and the week
     * argument is never read.
     */
    public static List<TableDataColumnGroup> getDraftPlayersColumns(Context context, NflFantasyDraftLeague league, String positionCategory, Integer season, Integer week) {
        List<TableDataColumnGroup> columnGroups = new ArrayList<TableDataColumnGroup>();

        TableDataColumn column;
        TableDataColumnGroup columnGroup;

        if (league != null) {
            NflFantasyGame game = league.getGame();
            Integer previousStatSeason = game.getPreviousSeason();
            if (positionCategory == null) {
                positionCategory = "O";
            }

            columnGroup = new TableDataColumnGroup("");

            columnGroup.addColumn(new TableDataColumn(context, league, TableDataColumn.ObjectType.PLAYER, "ranks", "draftRank", season, null));
            columnGroup.addColumn(new TableDataColumn(context, league, TableDataColumn.ObjectType.PLAYER, "other", "byeWeek", season, null));
            // Auction drafts show the average auction cost; every other format shows the average
            // draft position.
            if (league.getDraftFormat() == NflFantasyDraftClient.DraftFormat.AUCTION) {
                columnGroup.addColumn(new TableDataColumn(context, league, TableDataColumn.ObjectType.PLAYER, "researchStats", "averageDraftAuctionCost", season, null));
            } else {
                columnGroup.addColumn(new TableDataColumn(context, league, TableDataColumn.ObjectType.PLAYER, "researchStats", "averageDraftPosition", season, null));
            }
            columnGroups.add(columnGroup);

            columnGroup = new TableDataColumnGroup("");
            column = new TableDataColumn(context, league, TableDataColumn.ObjectType.PLAYER, "stats", "pts", previousStatSeason, null);
            column.setTitle(String.format(context.getResources().getString(R.string.column_header_stats_past_season_pts), previousStatSeason % 100));
            columnGroup.addColumn(column);
            columnGroup.addColumn(new TableDataColumn(context, league, TableDataColumn.ObjectType.PLAYER, "projectedStats", "pts", season, null));
            columnGroups.add(columnGroup);
            // The display stats in the draft table are always the previous season's totals,
            // because the current season has no stats yet during a draft.
            addLeagueDisplayColumns(context, columnGroups, league, "stats", positionCategory, previousStatSeason, null);

        }
        return columnGroups;
    }

    /**
     * Builds the per-week table on a player card, one row per week (PLAYER_WEEK). The schedule
     * columns are created with no league; only the points column gets the league. The position's
     * stat columns follow, and an unknown position adds none.
     */
    public static List<TableDataColumnGroup> getPlayerCardColumns(Context context, NflFantasyLeague league, String position, Integer season) {
        List<TableDataColumnGroup> columnGroups = new ArrayList<TableDataColumnGroup>();
        TableDataColumnGroup columnGroup = new TableDataColumnGroup("");
        columnGroup.addColumn(new TableDataColumn(context, null, TableDataColumn.ObjectType.PLAYER_WEEK, "nflGames", "week", season, null));
        columnGroup.addColumn(new TableDataColumn(context, null, TableDataColumn.ObjectType.PLAYER_WEEK, "nflGames", "opponentAbbr", season, null));
        columnGroup.addColumn(new TableDataColumn(context, null, TableDataColumn.ObjectType.PLAYER_WEEK, "nflGames", "gameStatus", season, null));
        columnGroups.add(columnGroup);
        columnGroup = new TableDataColumnGroup("");
        columnGroup.addColumn(new TableDataColumn(context, league, TableDataColumn.ObjectType.PLAYER_WEEK, "stats", "pts", season, null));
        columnGroups.add(columnGroup);
        addPositionDisplayColumns(context, columnGroups, position, season);
        return columnGroups;
    }

    /**
     * Builds the team standings table. The waiver priority and waiver budget columns are added
     * only when the league uses them, so the first group has two to four columns.
     */
    public static List<TableDataColumnGroup> getLeagueStandingsColumns(Context context, NflFantasyLeague league, Integer season) {
        List<TableDataColumnGroup> columnGroups = new ArrayList<TableDataColumnGroup>();
        TableDataColumnGroup columnGroup = new TableDataColumnGroup("");
        columnGroup.addColumn(new TableDataColumn(context, league, TableDataColumn.ObjectType.TEAM, "stats", "record", season, null));
        columnGroup.addColumn(new TableDataColumn(context, league, TableDataColumn.ObjectType.TEAM, "stats", "streak", season, null));
        if (league.useWaivers()) {
            columnGroup.addColumn(new TableDataColumn(context, league, TableDataColumn.ObjectType.TEAM, "stats", "waiverPriority", season, null));
        }
        if (league.isWaiverBudget()) {
            columnGroup.addColumn(new TableDataColumn(context, league, TableDataColumn.ObjectType.TEAM, "stats", "waiverBudgetRemaining", season, null));
        }
        columnGroups.add(columnGroup);

        // This group title is a literal string rather than a resource, unlike the other group
        // titles in this class.
        columnGroup = new TableDataColumnGroup("Points");
        TableDataColumn column = new TableDataColumn(context, league, TableDataColumn.ObjectType.TEAM, "stats", "pts", season, null);
        column.setTitle(context.getResources().getString(R.string.column_header_stats_standingsPts));
        columnGroup.addColumn(column);
        columnGroup.addColumn(new TableDataColumn(context, league, TableDataColumn.ObjectType.TEAM, "stats", "ptsAgainst", season, null));
        columnGroups.add(columnGroup);
        return columnGroups;
    }


    /**
     * Appends one group per stat group name to columnGroups, in the order each name first appears
     * in the league's display stats. The map only finds an existing group, while the list keeps
     * the order. For example, ids a, b, c in groups X, Y, X give group X with columns a and c,
     * then group Y with b. An empty stat list adds nothing.
     */
    private static void addLeagueDisplayColumns(Context context, List<TableDataColumnGroup> columnGroups, NflFantasyLeague league, String statType, String positionCategory, Integer statSeason, Integer week) {
        NflFantasyGame game = league.getGame();
        List<Integer> statIds = league.getDisplayStats(positionCategory);
        Map<String, TableDataColumnGroup> groupMap = new HashMap<String, TableDataColumnGroup>();

        for (Integer statId : statIds) {
            String groupName = game.getStatGroupName(statId);
            if (!groupMap.containsKey(groupName)) {
                TableDataColumnGroup columnGroup = new TableDataColumnGroup(groupName);
                columnGroups.add(columnGroup);
                groupMap.put(groupName, columnGroup);
            }
            // The column's stat name is "stat_" followed by the numeric id, and all columns share
            // the stat type, season and week passed in.
            groupMap.get(groupName).addColumn(new TableDataColumn(context, league, TableDataColumn.ObjectType.PLAYER, statType, "stat_" + statId, statSeason, week));
        }
    }

    /**
     * Same grouping as addLeagueDisplayColumns, but the stat ids come from the fixed per-position
     * lists below. Group names are looked up on the default game instance, and the columns get no
     * league and a null week.
     */
    private static void addPositionDisplayColumns(Context context, List<TableDataColumnGroup> columnGroups, String position, Integer season) {
        NflFantasyGame game = NflFantasyGame.getDefaultInstance();
        List<Integer> statIds = getPositionDisplayStats(position);
        Map<String, TableDataColumnGroup> groupMap = new HashMap<String, TableDataColumnGroup>();

        for (Integer statId : statIds) {
            String groupName = game.getStatGroupName(statId);
            if (!groupMap.containsKey(groupName)) {
                TableDataColumnGroup columnGroup = new TableDataColumnGroup(groupName);
                columnGroups.add(columnGroup);
                groupMap.put(groupName, columnGroup);
            }
            groupMap.get(groupName).addColumn(new TableDataColumn(context, null, TableDataColumn.ObjectType.PLAYER_WEEK, "stats", "stat_" + statId, season, null));
        }
    }

    /**
     * Returns a fixed, ordered list of stat ids for a position; the order is the column order on
     * the player card. WR and TE share one list, and so do DL, DB and LB. A null or unlisted
     * position gives an empty list.
     */
    private static List<Integer> getPositionDisplayStats(String position) {
        List<Integer> statIds = new ArrayList<Integer>();

        if (position != null) {
            if (position.equals("QB")) {
                statIds.add(5);
                statIds.add(6);
                statIds.add(7);
                statIds.add(14);
                statIds.add(15);
                statIds.add(30);
                statIds.add(29);
                statIds.add(32);
                statIds.add(21);
                statIds.add(22);
            } else if (position.equals("RB")) {
                statIds.add(14);
                statIds.add(15);
                statIds.add(21);
                statIds.add(22);
                statIds.add(30);
                statIds.add(29);
                statIds.add(32);
                statIds.add(5);
                statIds.add(6);
                statIds.add(7);
            } else if (position.equals("WR") || position.equals("TE")) {
                statIds.add(21);
                statIds.add(22);
                statIds.add(14);
                statIds.add(15);
                statIds.add(30);
                statIds.add(29);
                statIds.add(32);
                statIds.add(5);
                statIds.add(6);
                statIds.add(7);
            } else if (position.equals("K")) {
                statIds.add(33);
                statIds.add(35);
                statIds.add(36);
                statIds.add(37);
                statIds.add(38);
                statIds.add(39);
            } else if (position.equals("DEF")) {
                statIds.add(45);
                statIds.add(46);
                statIds.add(47);
                statIds.add(49);
                statIds.add(50);
                statIds.add(53);
                statIds.add(54);
            } else if (position.equals("DL") || position.equals("DB") || position.equals("LB")) {
                statIds.add(70);
                statIds.add(71);
                statIds.add(72);
                statIds.add(73);
                statIds.add(74);
                statIds.add(75);
                statIds.add(76);
                statIds.add(77);
                statIds.add(78);
                statIds.add(80);
                statIds.add(79);
                statIds.add(81);
            }
        }

        return statIds;
    }

    /**
     * Returns the widest player layout for the league and category, computing it only on the first
     * request for a key. Because String.format writes a null category as "null", a null category
     * still gets its own key.
     */
    public static Integer getLeagueMaxWidth(Context context, NflFantasyLeague league, String statCategory) {
        String key = String.format("%s_%s", league.getId(), statCategory);
        if (!mLeagueMaxWidth.containsKey(key)) {
            mLeagueMaxWidth.put(key, generateLeagueMaxWidth(context, league, statCategory));
        }
        return mLeagueMaxWidth.get(key);
    }

    /**
     * Builds the player layout for every position category of the league at the default season and
     * week, then keeps the largest total. For example, groups with column widths 3 and 4, and 5,
     * give 1+3+4 + 1+5 = 14. A league with no position categories gives 0.
     */
    private static Integer generateLeagueMaxWidth(Context context, NflFantasyLeague league, String statCategory) {
        Integer maxWidth = 0;
        Integer categoryWidth;

        // Each column group adds one unit of width on top of its columns' widths
        for (String positionCategory : league.getPositionCategories()) {
            // Passing null season and week makes getPlayersColumns use the league season and treat
            // the week as not started, unless the league season differs from the game's season.
            List<TableDataColumnGroup> categoryGroups = getPlayersColumns(context, league, statCategory, positionCategory, null, null);
            categoryWidth = 0;
            for (TableDataColumnGroup columnGroup : categoryGroups) {
                categoryWidth += 1;
                for (TableDataColumn column : columnGroup.getColumns()) {
                    categoryWidth += column.getWidth();
                }
            }
            if (categoryWidth > maxWidth) maxWidth = categoryWidth;
        }

        return maxWidth;
    }
}
