/*
 * Shows the join form for either an autopick league or a specific published league, chosen by the
 * leagueId intent extra. With no id, or an empty one, onCreate shows the autopick title and
 * records draft_date "auto". With an id, it looks up the NflFantasyPublishedLeague and shows its
 * draft date, time, format, type and scoring. Those values also fill mTrackActionValues.
 * joinLeague checks the team name, refreshes the per-attempt tracking pairs, and calls
 * NflFantasyWebservice.joinLeague. It then reads the new team id from the response, records the
 * action, reloads the user's leagues, and opens JoinLeagueConfirmationActivity.
 */
package com.callerix.fantasy.core.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.callerix.fantasy.core.android.NflFantasyDataLoader;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyPublishedLeague;
import com.callerix.fantasy.core.android.NflFantasyWebservice;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.helpers.DateHelper;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.interfaces.AdTrackingInterface;
import com.callerix.fantasy.core.android.styles.NflEditText;
import com.callerix.fantasy.core.android.styles.NflErrorToast;
import com.callerix.fantasy.core.android.util.RecoveryUtil;
import com.callerix.fantasy.core.android.util.UiUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinLeagueActivity
    extends ActionBarActivity
    implements AdTrackingInterface {

    public static final String        AD_LEVEL1                = null;
    public static final String        AD_LEVEL2                = null;

    /**
     * Intent extra key for the league id; a missing value selects the autopick form.
     */
    public static final String        PARAM_LEAGUE_ID          = "leagueId";

    /**
     * Tracking levels: the second level is createautopick for autopick joins and createlive for a
     * specific league, both here and in ad tracking.
     */
    public static final String TRACKING_LEVEL1 = "draft";
    public static final String TRACKING_LEVEL2_AUTOPICK = "createautopick";
    public static final String TRACKING_LEVEL2_CREATELIVE = "createlive";

    /**
     * Key/value pairs sent with tracking. onCreate fills them with league details, and each
     * joinLeague call replaces the notify_me and team_name entries.
     */
    protected ArrayList<Pair<String, String>>       mTrackActionValues;

    /**
     * True between onResume and onPause.
     */
    private Boolean                   mActive         = false;
    private String                    mLeagueId       = null;

    @SuppressWarnings( "deprecation" )
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!RecoveryUtil.checkRequiredData(this)) {
            finish();
            return;
        }

        setContentView(R.layout.activity_join_league);
        UiUtil.setOrientation(this);
        UiUtil.initTitleOnlyActionBar(this, getSupportActionBar(), null, false);

        final Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, and that is what selects autopick
        // mode below.
        mLeagueId = intent.getStringExtra(PARAM_LEAGUE_ID);
        mTrackActionValues = new ArrayList<Pair<String, String>>();

        // Autopick league
        if (mLeagueId == null || mLeagueId.isEmpty()) {
            final TextView title = (TextView)findViewById(R.id.join_league);
            title.setText(R.string.join_autopick_league);
            mTrackActionValues.add(new Pair<String, String>("draft_date", "auto"));
        }

        // Draft day info
        else {
            // The league is looked up in the default game by the id from the intent.
            final NflFantasyPublishedLeague league = NflFantasyPublishedLeague.getInstance(NflFantasyGame.getDefaultInstance(),
                mLeagueId);
            Date draftDateTime = null;
            // Any exception while reading or formatting the draft date is swallowed. The date and
            // time texts then stay unset and no draft_date or draft_time pairs are added, but
            // setup continues.
            try {
                draftDateTime = league.getDraftDateTime();
                final TextView dateText = (TextView)findViewById(R.id.draft_date);
                dateText.setText(DateHelper.FORMAT_DATE_DISPLAY.format(draftDateTime));
                final TextView timeText = (TextView)findViewById(R.id.draft_time);
                timeText.setText(DateHelper.FORMAT_TIME_DISPLAY.format(draftDateTime));
                // Tracked date and time use fixed US-locale patterns (yyyyMMdd and HH:mm:ss),
                // independent of the display formats from DateHelper.
                mTrackActionValues.add(new Pair<String, String>("draft_date",
                    new SimpleDateFormat("yyyyMMdd", Locale.US).format(draftDateTime)));
                mTrackActionValues.add(new Pair<String, String>("draft_time",
                    new SimpleDateFormat("HH:mm:ss", Locale.US).format(draftDateTime)));
            } catch (final Exception e) {
            }

            // Format, type and scoring are shown capitalized but tracked as the league returns
            // them.
            final String draftFormat = league.getDraftFormat();
            final TextView draftFormatText = (TextView)findViewById(R.id.draft_format);
            draftFormatText.setText(UiUtil.capitalize(draftFormat));
            mTrackActionValues.add(new Pair<String, String>("draft_format", draftFormat));

            final String draftType =  league.getDraftType();
            final TextView draftTypeText = (TextView) findViewById(R.id.draft_type);
            draftTypeText.setText(UiUtil.capitalize(draftType));
            mTrackActionValues.add(new Pair<String, String>("draft_type", draftType));

            final String scoringType =  league.getScoring();
            final TextView scoringTypeText = (TextView) findViewById(R.id.scoring);
            scoringTypeText.setText(UiUtil.capitalize(scoringType));
            mTrackActionValues.add(new Pair<String, String>("scoring", scoringType));

            // For a specific league the settings block is shown and the autopick draft format
            // spinner is hidden, since the league already fixes its format.
            findViewById(R.id.league_settings).setVisibility(View.VISIBLE);
            findViewById(R.id.autopick_draft_format).setVisibility(View.GONE);
        }

        TrackingHelper.trackState(this, "form");
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
    	// Home is handled only when a league id is set: it goes to LeagueDirectoryActivity with
    	// CLEAR_TOP. In autopick mode, and for other items, the method returns false without
    	// calling the superclass.
    	if (item.getItemId() == android.R.id.home) {
    		if (mLeagueId != null) {
				final Intent upIntent = new Intent(this, LeagueDirectoryActivity.class);
			    upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(upIntent);
	    		return true;
    		}
		}
		return false;
	}

    public void joinLeague(final View view) {
        final NflEditText teamName = (NflEditText)findViewById(R.id.team_name);
        final String teamNameStr = teamName.getText().toString();
        // Only an empty name is rejected; a name made only of spaces has a length above zero and
        // passes.
        if (teamNameStr.length() == 0) {
            NflErrorToast.showErrorToast(this, "Provide a team name.", teamName);
            teamName.setErrorBackground();
            return;
        }

        // The tapped view is used as the button: its label changes to "joining" and it is disabled
        // so the request cannot be sent twice.
        final TextView btn = (TextView)view;
        btn.setText(R.string.joining);
        btn.setClickable(false);

        final CheckBox checkBox = (CheckBox)findViewById(R.id.opt_in);
        // Walking backwards keeps the remaining indices valid while removing items. Example: after
        // a failed attempt the list ends [..., notify_me, team_name]; both old pairs are removed
        // before the new ones are added, so retries do not pile up duplicates.
        for (int i = mTrackActionValues.size() - 1; i >= 0; i--) {
            final String key = mTrackActionValues.get(i).first;
            if ("notify_me".equals(key) || "team_name".equals(key)) {
                mTrackActionValues.remove(i);
            }
        }
        mTrackActionValues.add(new Pair<String, String>("notify_me", checkBox.isChecked() ? "selected" : "unselected"));
        mTrackActionValues.add(new Pair<String, String>("team_name", teamNameStr));
        final Spinner draftFormatSpinner = (Spinner)findViewById(R.id.autopick_draft_format);
        // The spinner's selected text must equal "Standard Draft" exactly to count as standard;
        // any other choice yields false. The spinner is read even when onCreate hid it for a
        // specific league.
        final boolean standardDraft = draftFormatSpinner.getSelectedItem().toString().equals("Standard Draft");
        NflFantasyWebservice.joinLeague(this, mLeagueId, teamNameStr, checkBox.isChecked(), standardDraft, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                try {
                    // Goto league confirmation
                    final Intent confirmation = new Intent(JoinLeagueActivity.this, JoinLeagueConfirmationActivity.class);
                    confirmation.putExtra("leagueId", mLeagueId);
                    // The response carries the new id under results.data, named autopickId for
                    // autopick joins and teamId otherwise. A missing object or field throws
                    // JSONException, which the catch below handles.
                    final String teamIdField = (mLeagueId == null ? "autopickId" : "teamId");
                    final int teamId = response.getJSONObject("results").getJSONObject("data").getInt(teamIdField);
                    confirmation.putExtra("teamId", teamId);
                    // teamCreated is passed only for a specific league; in autopick mode the
                    // confirmation screen reads it as false.
                    if (mLeagueId != null) {
                        confirmation.putExtra("teamCreated", true);
                    }
                    // Action name and second tracking level follow the mode: create_autopick with
                    // createautopick, or join_league with createlive.
                    TrackingHelper.trackAction(JoinLeagueActivity.this, (mLeagueId == null ? "create_autopick" : "join_league"),
                        mTrackActionValues, TRACKING_LEVEL1, (mLeagueId == null ? TRACKING_LEVEL2_AUTOPICK : TRACKING_LEVEL2_CREATELIVE));

                    // Reload league list
                    NflFantasyDataLoader.getInstance().preloadUserLeagues(JoinLeagueActivity.this, NflFantasyDataLoader.AGE_EXPIRES_IMMEDIATELY,
                        new Response.Listener<Boolean>() {
                            @Override
                            public void onResponse(Boolean response) {
                                // Success and failure of the forced league reload both open the
                                // confirmation and finish this form, since the join has already
                                // succeeded.
                                startActivity(confirmation);
                                finish();
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                startActivity(confirmation);
                                finish();
                            }
                        });
                }

                catch (final JSONException e) {
                    // A malformed response restores the button's mode-specific label and
                    // clickability, hides the indeterminate progress indicator, and shows a
                    // generic error.
                    btn.setText((mLeagueId == null) ? R.string.join_autopick_league : R.string.join_league);
                    btn.setClickable(true);
                    setProgressBarIndeterminateVisibility(false);
                    NflErrorToast.showErrorToast(JoinLeagueActivity.this, "Error joining league. Please try again.");
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request shows the Volley error message and restores the button so the
                // user can try again.
                NflErrorToast.showErrorToast(JoinLeagueActivity.this, error.getMessage());
                btn.setText((mLeagueId == null) ? R.string.join_autopick_league : R.string.join_league);
                btn.setClickable(true);
            }
        });
    }

    @Override
    public AdTrackingInterface.AdTrackingData getAdTrackingData() {
        // Ad tracking picks the second level from whether a league id is present.
        return new AdTrackingInterface.AdTrackingData(TRACKING_LEVEL1, (mLeagueId != null ? TRACKING_LEVEL2_CREATELIVE : TRACKING_LEVEL2_AUTOPICK), AD_LEVEL1, AD_LEVEL2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True between onResume and onPause.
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
