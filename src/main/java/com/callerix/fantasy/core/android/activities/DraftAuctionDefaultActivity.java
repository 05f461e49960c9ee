package com.callerix.fantasy.core.android.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;

import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.fragments.DraftPlayersFragment;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.util.RecoveryUtil;
import com.callerix.fantasy.core.android.util.UiUtil;

/**
 * Shows a DraftPlayersFragment in fragment_container under a fixed title and subtitle. It closes
 * at once when required data is missing.
 */
public class DraftAuctionDefaultActivity extends ActionBarActivity {

    /**
     * True only between onResume and onPause.
     */
    private Boolean mActive = false;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        if (!RecoveryUtil.checkRequiredData(this)) {
            finish();
        } else {
            setContentView(R.layout.activity_draft_auction_default);
            UiUtil.setOrientation(this);

            // Set the title and subtitle of the action bar
            ActionBar actionBar = getSupportActionBar();
            actionBar.setSubtitle("Fantasy League 1");
            actionBar.setTitle("Players");

            // Create a new Fragment to be placed in the activity layout
            Fragment playersFragment = new DraftPlayersFragment();
            
            //Get Fragment Manager
            FragmentManager fragmentManager = getSupportFragmentManager();
            
            //Begin Fragment Transaction
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            
            //Add Fragment to Transaction
            if (savedInstanceState == null) {
                fragmentTransaction.add(R.id.fragment_container, playersFragment);
            }
            
            //Commit Fragment Transaction
            fragmentTransaction.commit();
        }

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		mActive = true;
		TrackingHelper.onResume(this);
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    mActive = false;
	    TrackingHelper.onPause(this);
	}
	
}
