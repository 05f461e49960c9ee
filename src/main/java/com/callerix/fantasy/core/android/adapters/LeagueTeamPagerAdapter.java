/*
 * Supplies one LeagueTeamFragment page per league team held by the hosting FantasyHomeActivity.
 * The adapter keeps no list of its own: it reads both the page count and each page's team from the
 * activity whenever the pager asks.
 */
package com.callerix.fantasy.core.android.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.callerix.fantasy.core.android.activities.FantasyHomeActivity;
import com.callerix.fantasy.core.android.fragments.LeagueTeamFragment;

public class LeagueTeamPagerAdapter extends FragmentStatePagerAdapter {

    FantasyHomeActivity mActivity;

    public LeagueTeamPagerAdapter(FragmentManager fm, FantasyHomeActivity activity) {
        super(fm);
        mActivity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return LeagueTeamFragment.newInstance(mActivity.getLeagueTeam(position));
    }

    @Override
    public int getCount() {
        return mActivity.getLeagueTeamCount();
    }
}
