/*
 * Edits a team's name together with the logged-in user's timezone, sending both in one web
 * request. onCreate resolves the team from the leagueId and teamId intent extras, fills the name
 * field, and fills a spinner with every timezone id the runtime knows, preselecting the user's
 * current timezone. save disables its button while the request runs. On success it reloads the
 * user's leagues with an immediately expiring cache age and then closes the screen. On failure it
 * shows the error and restores the button.
 */
package com.callerix.fantasy.core.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.callerix.fantasy.core.android.NflFantasyDataLoader;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyLoginUser;
import com.callerix.fantasy.core.android.NflFantasyWebservice;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.interfaces.AdTrackingInterface;
import com.callerix.fantasy.core.android.styles.NflErrorToast;
import com.callerix.fantasy.core.android.styles.NflSpinner;
import com.callerix.fantasy.core.android.util.RecoveryUtil;
import com.callerix.fantasy.core.android.util.UiUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

import org.json.JSONObject;

public class TeamInfoActivity extends ActionBarActivity implements AdTrackingInterface {
    public static final String TRACKING_LEVEL1 = "league",
        TRACKING_LEVEL2 = "editteaminfo";

    public static final String AD_LEVEL1 = null,
        AD_LEVEL2 = null;

    private TextView mTeamName;
    private NflSpinner mTimezone;

    private NflFantasyLeagueTeam mTeam;
    private Boolean mActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!RecoveryUtil.checkRequiredData(this)) {
            finish(); return;
        }

        setContentView(R.layout.activity_team_info);
        UiUtil.setOrientation(this);
        UiUtil.initTitleOnlyActionBar(this, getSupportActionBar(), getString(R.string.edit_team_info), false);

        mTeamName = (TextView) findViewById(R.id.team_name);
        mTimezone = (NflSpinner) findViewById(R.id.timezone);
        // Entries are the runtime's own timezone ids, so the selected item is always one of these
        // strings; the second argument preselects the user's stored timezone.
        mTimezone.setEntries(Arrays.asList(TimeZone.getAvailableIDs()),
            NflFantasyLoginUser.getInstance(this).toNflFantasyUser().getTimezone());

        Intent intent = getIntent();
        NflFantasyLeague league = NflFantasyGame.getDefaultInstance().getLeague(intent.getStringExtra("leagueId"));
        // When the league is not found, mTeam stays null, so save does nothing and no tracking
        // state is sent.
        if (league != null) {
            mTeam = league.getTeam(intent.getIntExtra("teamId", 0));
            mTeamName.setText(mTeam.getName());

            ArrayList<Pair<String, String>> context_data = new ArrayList<Pair<String, String>>();
            context_data.add(new Pair<String, String>("league_id", String.valueOf(league.getId())));
            TrackingHelper.trackState(this, context_data, "form");
        }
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

    /** Called when the user clicks the save button. */
    public void save(View v) {
        // Without a resolved team there is nothing to save, and the button is left untouched.
        if (mTeam == null) {
            return;
        }
        // The clicked view must be the save button itself; it is disabled here so repeated taps
        // cannot send duplicate requests.
        final TextView btn = (TextView)v;
        btn.setEnabled(false);
        btn.setText(R.string.saving);

        // The spinner entries came from a list of String ids, which is why the selected item can
        // be cast to String.
        NflFantasyWebservice.editTeamSettings(this, mTeam.getLeague().getId(), mTeam.getId(),
            mTeamName.getText(), (String)mTimezone.getSelectedItem(), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // AGE_EXPIRES_IMMEDIATELY forces the leagues to be fetched again rather than
                    // served from cache, so screens opened later see the new team name.
                    NflFantasyDataLoader.getInstance().loadUserLeagues(TeamInfoActivity.this,
                        NflFantasyDataLoader.AGE_EXPIRES_IMMEDIATELY, false, new Response.Listener<Boolean>() {
                            @Override
                            public void onResponse(Boolean response) {
                                // The screen closes once the reload finishes.
                                TeamInfoActivity.this.finish();
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // A failed reload still closes the screen, because the settings
                                // themselves were already saved.
                                TeamInfoActivity.this.finish();
                            }
                        });
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError e) {
                    // Shows the request error's message to the user.
                    NflErrorToast.showErrorToast(TeamInfoActivity.this, e.getMessage());
                    // Restoring the label and enabled state lets the user try again.
                    btn.setText(R.string.save);
                    btn.setEnabled(true);
                }
            });
    }

    public AdTrackingData getAdTrackingData() {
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
