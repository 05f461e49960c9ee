/*
 * Offers two ways to join a league: joinLiveDraft opens LeagueDirectoryActivity to browse
 * published leagues, and joinAutopick opens JoinLeagueActivity directly without extras. Both
 * handlers take a View, the signature Android requires for click handlers named in a layout. The
 * activity reports its tracking levels through getAdTrackingData and forwards resume and pause to
 * TrackingHelper.
 */
package com.callerix.fantasy.core.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.interfaces.AdTrackingInterface;
import com.callerix.fantasy.core.android.util.RecoveryUtil;
import com.callerix.fantasy.core.android.util.UiUtil;

public class JoinLeagueTypeActivity extends ActionBarActivity implements AdTrackingInterface {
    public static final String AD_LEVEL1 = null;
    public static final String AD_LEVEL2 = null;

    private Boolean mActive = false;

    public static final String TRACKING_LEVEL1 = "leagueActions";
    public static final String TRACKING_LEVEL2 = "drafttype";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the required-data check fails, the activity finishes and returns before
        // setContentView, so no layout or action bar is set up.
        if (!RecoveryUtil.checkRequiredData(this)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_join_league_type);
        UiUtil.setOrientation(this);
        UiUtil.initTitleOnlyActionBar(this, getSupportActionBar(), null, false);
        TrackingHelper.trackState(this, "detail");
    }

    public void joinLiveDraft(View view) {
        Intent intent = new Intent(this, LeagueDirectoryActivity.class);
        startActivity(intent);
    }

    public void joinAutopick(View view) {
        // No extras are attached here, whereas the directory passes a leagueId when it opens the
        // same activity.
        Intent intent = new Intent(this, JoinLeagueActivity.class);
        startActivity(intent);
    }

    @Override
    public AdTrackingData getAdTrackingData() {
        // The ad levels passed here are the null constants declared above.
        return new AdTrackingData(TRACKING_LEVEL1, TRACKING_LEVEL2, AD_LEVEL1, AD_LEVEL2);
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
