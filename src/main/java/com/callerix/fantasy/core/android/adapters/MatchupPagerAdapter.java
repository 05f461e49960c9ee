/*
 * Pages through the matchups of the hosting GameCenterActivity, one GameCenterHeaderFragment per
 * matchup. The page count is read from the activity on each call, and each fragment receives only
 * its position.
 */
package com.callerix.fantasy.core.android.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.callerix.fantasy.core.android.activities.GameCenterActivity;
import com.callerix.fantasy.core.android.fragments.GameCenterHeaderFragment;
import com.callerix.fantasy.core.android.interfaces.RefreshListener;

public class MatchupPagerAdapter extends FragmentStatePagerAdapter {

    GameCenterActivity mActivity;

    public MatchupPagerAdapter(FragmentManager fm, GameCenterActivity activity) {
        super(fm);
        mActivity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return GameCenterHeaderFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return mActivity.getMatchupCount();
    }

    @Override
    public int getItemPosition(Object object) {
        // The pager calls this for each existing page during notifyDataSetChanged; fragments that
        // implement RefreshListener reload their data then, and the default result keeps them in
        // place rather than recreating them.
        if (object instanceof RefreshListener) {
            ((RefreshListener) object).refreshData();
        }
        return super.getItemPosition(object);
    }
}
