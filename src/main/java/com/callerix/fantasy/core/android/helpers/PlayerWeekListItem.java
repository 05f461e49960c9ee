/*
 * Pairs a player with one week to form a list row, and builds the per-week rows for a player in a
 * league. The row's view type is 0 for the week-0 item and 1 for every other item, including the
 * null week.
 */
package com.callerix.fantasy.core.android.helpers;

import android.view.View;
import android.view.ViewGroup;

import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyPlayer;
import com.callerix.fantasy.core.android.interfaces.ListViewInterface;

import java.util.ArrayList;
import java.util.List;

public class PlayerWeekListItem implements ListViewInterface {
    private Integer         mWeek;
    private NflFantasyPlayer mPlayer;

    public PlayerWeekListItem(Integer week, NflFantasyPlayer player) {
        mWeek = week;
        mPlayer = player;
    }

    // TODO cache this thing
    public static List<PlayerWeekListItem> getPlayerWeekList(
            NflFantasyLeague league,
            NflFantasyPlayer player) {
        player.getGame();

        // a leading separator item (week 0) and a trailing "all weeks" item (null)
        List<PlayerWeekListItem> playerWeekList = new ArrayList<PlayerWeekListItem>();
        // The inserts act on the list returned by getWeeks. For example, weeks [1, 2, 3] become
        // [0, 1, 2, 3, null], which gives five items that all share the same player.
        List<Integer> weeks = league.getWeeks();
        weeks.add(0, Integer.valueOf(0));
        weeks.add(null);
        for (Integer week : weeks) {
            playerWeekList.add(new PlayerWeekListItem(week, player));
        }
        return playerWeekList;
    }
    public Integer getWeek() {
        return mWeek;
    }
    public NflFantasyPlayer getPlayer() {
        return mPlayer;
    }
    @Override
    public int getViewType() {
        // The null check comes before intValue, so the trailing null-week item is typed 1 instead
        // of failing on unboxing.
        if (mWeek != null && mWeek.intValue() == 0) {
            return 0;
        }
        return 1;
    }
    @Override
    public View getView(View convertView, ViewGroup parent) {
        // TODO Implement !
        return null;
    }
}
