/*
 * Works as a hub for one team's settings: it shows the logged-in user's email and opens the edit
 * screens. onCreate saves the leagueId and teamId extras, and each button handler forwards them
 * under the same keys. The three notification handlers all open EditNotificationsActivity and
 * differ only in the appId string they add. Tracking reports this screen as "details".
 */
package com.callerix.fantasy.core.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.callerix.fantasy.core.android.NflFantasyLoginUser;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.interfaces.AdTrackingInterface;
import com.callerix.fantasy.core.android.util.RecoveryUtil;
import com.callerix.fantasy.core.android.util.UiUtil;

import java.util.ArrayList;

public class TeamSettingsActivity extends ActionBarActivity implements AdTrackingInterface {
    public static final String TRACKING_LEVEL1 = "league",
        TRACKING_LEVEL2 = "teamsettings";

    public static final String AD_LEVEL1 = null,
        AD_LEVEL2 = null;

    private String mLeagueId;
    private int mTeamId;

    private Boolean mActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!RecoveryUtil.checkRequiredData(this)) {
            finish(); return;
        }

        setContentView(R.layout.activity_team_settings);
        UiUtil.setOrientation(this);
        UiUtil.initTitleOnlyActionBar(this, getSupportActionBar(), null, false);

        // These are kept in fields so each button handler can pass them on; a missing team id
        // becomes 0.
        mLeagueId = getIntent().getStringExtra("leagueId");
        mTeamId = getIntent().getIntExtra("teamId", 0);

        ((TextView) findViewById(R.id.email)).setText(NflFantasyLoginUser.getInstance(this).getUserEmail());


        ArrayList<Pair<String, String>> context_data = new ArrayList<Pair<String, String>>();
        // If the league id extra is missing, String.valueOf yields the text "null" rather than
        // throwing.
        context_data.add(new Pair<String, String>("league_id", String.valueOf(mLeagueId)));
        TrackingHelper.trackState(this, context_data, "details");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish(); returnValue = true;
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;
    }

    /**
     * TeamInfoActivity reads the same "leagueId" and "teamId" keys to find the team it edits.
     */
    public void editTeamInfo(View v) {
        Intent intent = new Intent(this, TeamInfoActivity.class);
        intent.putExtra("leagueId", mLeagueId);
        intent.putExtra("teamId", mTeamId);
        startActivity(intent);
    }

    /**
     * Opens the notification editor with appId "1".
     */
    public void emailNotifications(View v) {
        Intent intent = new Intent(this, EditNotificationsActivity.class);
        intent.putExtra("leagueId", mLeagueId);
        intent.putExtra("teamId", mTeamId);
        intent.putExtra("appId", "1");
        startActivity(intent);
    }

    /**
     * Same screen as emailNotifications, but with appId "1000".
     */
    public void pushNotifications(View v) {
        Intent intent = new Intent(this, EditNotificationsActivity.class);
        intent.putExtra("leagueId", mLeagueId);
        intent.putExtra("teamId", mTeamId);
        intent.putExtra("appId", "1000");
        startActivity(intent);
    }

    /**
     * Same screen again, with appId "4".
     */
    public void smsTexts(View v) {
        Intent intent = new Intent(this, EditNotificationsActivity.class);
        intent.putExtra("leagueId", mLeagueId);
        intent.putExtra("teamId", mTeamId);
        intent.putExtra("appId", "4");
        startActivity(intent);
    }

    public AdTrackingData getAdTrackingData() {
        return new AdTrackingData(TRACKING_LEVEL1, TRACKING_LEVEL2, AD_LEVEL1, AD_LEVEL2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mActive is set true on resume and false on pause; no code in this class reads it.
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
