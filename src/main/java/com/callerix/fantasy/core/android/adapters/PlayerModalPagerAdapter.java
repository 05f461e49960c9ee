/*
 * Pages through player detail fragments, creating a new PlayerModalFragment for each position and
 * taking the page count from the hosting activity's player count.
 */
package com.callerix.fantasy.core.android.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.callerix.fantasy.core.android.activities.MyTeamPlayersActivity;

public class PlayerModalPagerAdapter extends FragmentStatePagerAdapter {

	private MyTeamPlayersActivity mActivity;
	
	public PlayerModalPagerAdapter(FragmentManager fm, FragmentActivity activity) {
		super(fm);
		// The activity must be a MyTeamPlayersActivity; any other type throws ClassCastException
		// here.
		mActivity = ((MyTeamPlayersActivity)activity);
	}

	@Override
	public Fragment getItem(int position) {
		MyTeamPlayersActivity.PlayerModalFragment fragment = MyTeamPlayersActivity.PlayerModalFragment.newInstance(position);
		return fragment;
	}

	@Override
	public int getCount() {
		return mActivity.getNumPlayers();
	}

}
