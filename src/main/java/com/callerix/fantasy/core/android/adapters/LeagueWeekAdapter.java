/*
 * Pages through the weeks of a league, one page for each week from its start week to its end week,
 * inclusive. Before setLeague both bounds are 0, so there is a single page titled "Week 0".
 */
package com.callerix.fantasy.core.android.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.fragments.MyTeamWeekSelectorFragment;

public class LeagueWeekAdapter extends FragmentPagerAdapter {

    private Integer mStartWeek = 0;
    private Integer mEndWeek = 0;

    public LeagueWeekAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // With start week 1 and end week 17 this gives 17 pages, at indices 0 to 16.
        return mEndWeek - mStartWeek + 1;
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment receives the page index; getWeek maps an index to its week number.
        return MyTeamWeekSelectorFragment.newInstance(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "Week " + getWeek(position);
    }

    public Integer getWeek(int index) {
        return mStartWeek + index;
    }

    /**
     * Notifying makes the pager read the new count and titles.
     */
    public void setLeague(NflFantasyLeague league) {
        mStartWeek = league.getStartWeek();
        mEndWeek = league.getEndWeek();
        notifyDataSetChanged();
    }
}
