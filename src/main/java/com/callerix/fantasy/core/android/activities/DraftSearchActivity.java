/*
 * Shows the draft search screen: onCreate closes the activity early when RecoveryUtil reports
 * required data missing, otherwise inflates the search layout and applies the orientation, while
 * onResume and onPause keep mActive in step with the foreground state and forward both transitions
 * to TrackingHelper.
 */
package com.callerix.fantasy.core.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.util.RecoveryUtil;
import com.callerix.fantasy.core.android.util.UiUtil;

/**
 * This class controls searching during the draft.
 */
public class DraftSearchActivity extends Activity {

    /**
     * True only between onResume and onPause.
     */
    private Boolean mActive = false;

    //============================================================================================
    // Superclass Override Methods
    //============================================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Close if we're missing any required data.
        if(!RecoveryUtil.checkRequiredData(this)) {
            // Returning right after finish keeps the layout from being inflated on an activity
            // that is already closing.
            finish();
            return;
        }
        setContentView(R.layout.activity_draft_search);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        UiUtil.setOrientation(this);
    }

    @Override
    protected void onResume() {
        // Android requires the super call in each lifecycle override and throws if it is skipped.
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
