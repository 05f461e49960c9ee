/*
 * Shows the draft center layout once RecoveryUtil confirms the required data, and finishes at once
 * otherwise; resume and pause are passed to TrackingHelper and recorded in mActive.
 */
package com.callerix.fantasy.core.android.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.util.RecoveryUtil;
import com.callerix.fantasy.core.android.util.UiUtil;

public class DraftCenterActivity extends FragmentActivity {
	@SuppressWarnings("unused")
	private static String TAG = "DraftCenterActivity";
	
    /**
     * True only between onResume and onPause.
     */
    private Boolean mActive = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        if (!RecoveryUtil.checkRequiredData(this)) {
            // Finishing inside onCreate skips onStart, onResume and onPause, so no tracking runs
            // for this instance.
            finish();
        } else {
            setContentView(R.layout.activity_draft_center);
            UiUtil.setOrientation(this);

        }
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
