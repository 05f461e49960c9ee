/*
 * Builds the navigation drawer for an activity. It puts a HamburgerMenuFragment into the
 * activity's fragment container, hands that fragment this drawer and the league id, and links a
 * drawer toggle to the activity's DrawerLayout. A mask view is shown while the drawer is open and
 * hidden once it closes. Any touch on the mask closes the drawer. The activity forwards
 * option-item clicks and state syncing through the small delegate methods at the end.
 */
package com.callerix.fantasy.core.android.styles;

import android.graphics.Color;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.fragments.HamburgerMenuFragment;

public class NflDrawer {
	private ActionBarActivity mActivity;
	private DrawerLayout mDrawerLayout;
	private String mLeagueId;
	private ActionBarDrawerToggle mDrawerToggle;
	private HamburgerMenuFragment mDrawerFragment;
	private View mMaskView;
	
	public NflDrawer(ActionBarActivity activity, String leagueId) {
		mActivity = activity;
		mLeagueId = leagueId;
		// The activity's layout must already be set and must contain the mask, drawer_layout and
		// fragment_container views. A missing mask fails when its touch listener is attached
		// below.
		mMaskView = mActivity.findViewById(R.id.mask);
		
		//Setup drawer 
		FragmentManager fragManager = mActivity.getSupportFragmentManager();

		mDrawerFragment = new HamburgerMenuFragment();
		mDrawerFragment.setDrawer(NflDrawer.this, mLeagueId);
		mDrawerFragment.setArguments(mActivity.getIntent().getExtras());
		FragmentTransaction ft = fragManager.beginTransaction();
		ft.replace(R.id.fragment_container, mDrawerFragment).commit();

		mDrawerLayout = (DrawerLayout)mActivity.findViewById(R.id.drawer_layout);
		// A fully transparent scrim leaves the content undimmed, so the mask view is what blocks
		// touches instead.
		mDrawerLayout.setScrimColor(Color.parseColor("#00000000"));
		
		mDrawerToggle = new ActionBarDrawerToggle(mActivity, mDrawerLayout, R.drawable.ic_navigation_drawer, R.string.hm_drawer_open, R.string.hm_drawer_close) {
			@Override
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
				//Remove mask
				mMaskView.setVisibility(View.GONE);
			}
			
			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				//Add mask to prevent caller from doing anything here on touch
				mMaskView.setVisibility(View.VISIBLE);
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		
		mMaskView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Returning true consumes every touch event, not just taps, so nothing reaches the
				// content under the mask while the drawer closes.
				closeDrawer();
				return true;
			}
		});
	}

	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// True when the toggle handled the item, which is the drawer icon. Otherwise the caller
		// falls back to its own handling.
		return mDrawerToggle.onOptionsItemSelected(item);
	}
	
	public void syncState(){mDrawerToggle.syncState();}
	public HamburgerMenuFragment getFragment(){return mDrawerFragment;}
	public void closeDrawer(){mDrawerLayout.closeDrawers();}

	
	
}
