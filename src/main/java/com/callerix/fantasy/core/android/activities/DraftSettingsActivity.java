/*
 * Builds the draft settings screen. onCreate first closes the activity when RecoveryUtil reports
 * required data missing; otherwise it inflates the settings layout, applies the orientation, and
 * looks up each button by id to attach its own click listener. onResume and onPause keep mActive
 * in step with the foreground state and report both transitions to TrackingHelper.
 */
package com.callerix.fantasy.core.android.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.util.RecoveryUtil;
import com.callerix.fantasy.core.android.util.UiUtil;

public class DraftSettingsActivity extends Activity {

    // UI Elements
    private Button mbtnPauseDraft;
    /**
     * Button fields are assigned only in onCreate, after the layout is inflated, so they stay null
     * if the activity closed early.
     */
    private Button mbtnPickForCurrentTeam;
    private Button mbtnUndoPick;

    private Button mbtnLeagueRules;
    private Button mbtnHelpTutorial;
    private CheckBox mcbAutoPick;
    private CheckBox mcbSound;

    /**
     * True only between onResume and onPause.
     */
    private Boolean mActive = false;

    //============================================================================================
    // Inherited Overrides
    //============================================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Close if we're missing any required data.
        if(!RecoveryUtil.checkRequiredData(this)) {
            // Without this return, the code below would inflate and wire a layout on an activity
            // that is finishing.
            finish();
            return;
        }

        // The layout has to be set before any findViewById call, or the lookups return null and
        // setOnClickListener throws.
        setContentView(R.layout.activity_settings);
        UiUtil.setOrientation(this);

        // The cast assumes the layout declares a Button under this id; a different view type
        // throws ClassCastException here.
        mbtnPauseDraft = (Button) findViewById(R.id.btn_pause_draft);
        mbtnPauseDraft.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // TODO Stubbed out.

                    }
                });

        mbtnPickForCurrentTeam = (Button) findViewById(R.id.btn_pick_cur_team);
        mbtnPickForCurrentTeam.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // TODO Stubbed out.

                    }
                });

        mbtnUndoPick = (Button) findViewById(R.id.btn_undo_pick);
        mbtnUndoPick.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // TODO Stubbed out.

                    }
                });

        mbtnLeagueRules = (Button) findViewById(R.id.btn_league_rules);
        mbtnLeagueRules.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // TODO Stubbed out.

                    }
                });

        mbtnHelpTutorial = (Button) findViewById(R.id.btn_pause_draft);
        mbtnHelpTutorial.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // TODO Stubbed out.

                    }
                });

    }

    @Override
    protected void onResume() {
        // The super call must come first in each lifecycle override, since Android throws if it is
        // skipped.
        super.onResume();
        mActive = true;
        TrackingHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared before the tracking call so the flag reflects the paused state at once.
        mActive = false;
        TrackingHelper.onPause(this);
    }

}
