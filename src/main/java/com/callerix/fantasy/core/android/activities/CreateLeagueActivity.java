/*
 * Collects league settings from a form, offers draft dates and times loaded for registration, and
 * submits a create-league request. onResume marks the activity active and starts the draft time
 * load, whose callback rebuilds the live and autopick date lists and fills the date spinner. The
 * format spinner chooses which date list is used and which spinners show, and picking a date
 * filters the live times down to that day. createLeague checks the names, records a tracking
 * action and calls the web service. On success it refreshes the user's leagues, then opens the
 * confirmation screen and finishes; mActive keeps late callbacks from acting after onPause.
 */
package com.callerix.fantasy.core.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.callerix.fantasy.core.android.NflFantasyDataLoader;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyWebservice;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.helpers.DateHelper;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.interfaces.AdTrackingInterface;
import com.callerix.fantasy.core.android.styles.NflEditText;
import com.callerix.fantasy.core.android.styles.NflErrorToast;
import com.callerix.fantasy.core.android.styles.NflSpinner;
import com.callerix.fantasy.core.android.util.NumberUtil;
import com.callerix.fantasy.core.android.util.RecoveryUtil;
import com.callerix.fantasy.core.android.util.UiUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateLeagueActivity extends ActionBarActivity implements AdTrackingInterface {

    /**
     * Ad tag for this Activity
     */
    public static final String AD_LEVEL1 = null;
    public static final String AD_LEVEL2 = null;
    public static final String TRACKING_LEVEL1 = "leagueActions";
    public static final String TRACKING_LEVEL2 = "createleague";

    // We will keep all of our available draft times
    private List<Date> mLiveDraftTimes = new ArrayList<Date>();
    /**
     * One entry for each distinct day taken from mLiveDraftTimes, used for formats at spinner
     * positions below 3. mAutopickDraftDates holds one entry per autopick time and is used for the
     * higher positions.
     */
    private List<DisplayDate> mLiveDraftDates = new ArrayList<DisplayDate>();
    private List<DisplayDate> mAutopickDraftDates = new ArrayList<DisplayDate>();

    private Spinner mDraftFormat;
    private NflSpinner mDraftDate;
    private NflSpinner mDraftTime;

    private NflFantasyDataLoader mDataLoader = NflFantasyDataLoader.getInstance();

    /**
     * True only between onResume and onPause; the asynchronous callbacks check it before filling
     * spinners or starting an activity.
     */
    private Boolean mActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!RecoveryUtil.checkRequiredData(this)) {

            finish();

        } else {

            setContentView(R.layout.activity_create_league);

            mDraftFormat = (Spinner) findViewById(R.id.draft_format);
            mDraftDate = (NflSpinner) findViewById(R.id.draft_date);
            mDraftTime = (NflSpinner) findViewById(R.id.draft_time);

            UiUtil.setOrientation(this);
            UiUtil.initTitleOnlyActionBar(this, getSupportActionBar(), null, false);
            TrackingHelper.trackState(this, "form");

            // Format position 0 hides the date spinner, positions 1 and 2 show the time spinner,
            // and each change swaps the date spinner's list through setDraftDates.
            mDraftFormat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                           int position, long id) {
                    mDraftDate.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                    mDraftTime.setVisibility((position == 1 || position == 2) ?
                            View.VISIBLE : View.GONE);
                    setDraftDates();
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                    // Do Nothing
                }

            });

            mDraftDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                           int position, long id) {
                    // Repeats the format-based visibility, then keeps the live times whose date
                    // string equals that of the selected entry and shows them in the time format.
                    // A day with three live slots fills the time spinner with those three.
                    mDraftTime.setVisibility(
                            (mDraftFormat.getSelectedItemPosition() == 1
                                    || mDraftFormat.getSelectedItemPosition() == 2)
                                    ? View.VISIBLE : View.GONE);
                    List<DisplayDate> times = new ArrayList<DisplayDate>();
                    for (Date time : mLiveDraftTimes) {
                        if (DateHelper.FORMAT_DATE_VALUE.format(time)
                                .equals(DateHelper.FORMAT_DATE_VALUE.format(
                                        ((DisplayDate) mDraftDate.getItemAtPosition(position)).getDate()))) {
                            times.add(new DisplayDate(time, DateHelper.FORMAT_TIME_DISPLAY));
                        }
                    }
                    mDraftTime.setEntries(times, null);
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                    // Do Nothing
                }
            });
        }
    }

    /**
     * Pairs a date with its text in a given format. The spinner shows toString, so the same Date
     * can appear as a day label or as a time label depending on the format passed in.
     */
    public class DisplayDate {

        private Date mDate;
        private String mDisplay;

        public DisplayDate(Date date, SimpleDateFormat format) {
            mDate = date;
            mDisplay = format.format(date);
        }

        public Date getDate() {
            return mDate;
        }

        @Override
        public String toString() {
            return mDisplay;
        }

    }

    /**
     * The listener ignores a failed load and any response that arrives after onPause; no error
     * listener is passed.
     */
    public void loadRegistrationDraftTimes() {

        mDataLoader.loadRegistrationDraftTimes(this,
                NflFantasyDataLoader.DEFAULT_AGE_REGISTRATION_DRAFT_TIMES,
                new Response.Listener<Boolean>() {

                    @Override
                    public void onResponse(Boolean result) {
                        if (!result || !mActive) {
                            return;
                        }

                        NflFantasyGame game = NflFantasyGame.getDefaultInstance();
                        mLiveDraftTimes = game.getAvailableDraftTimes(true);
                        // Rebuild the date lists so repeated loads do not add duplicates
                        mLiveDraftDates.clear();
                        mAutopickDraftDates.clear();
                        String lastDate = null;
                        // Only consecutive times with the same date string collapse into one, so
                        // the day list has one entry per day when the times are in order. Times on
                        // days A, A, B give two entries, each holding the first time of its day.
                        for (Date date : mLiveDraftTimes) {
                            String thisDate = DateHelper.FORMAT_DATE_VALUE.format(date);
                            if (!thisDate.equals(lastDate)) {
                                mLiveDraftDates.add(new DisplayDate(date,
                                        DateHelper.FORMAT_DATE_DISPLAY));
                                lastDate = thisDate;
                            }
                        }

                        for (Date date : game.getAvailableDraftTimes(false)) {
                            mAutopickDraftDates.add(new DisplayDate(date,
                                    DateHelper.FORMAT_DATE_DISPLAY));
                        }

                        setDraftDates();
                    }

                },
                null);

    }

    /**
     * Positions 0 to 2 use the day list built from the live times, and any higher position uses
     * the autopick list.
     */
    private void setDraftDates() {
        mDraftDate.setEntries(
                mDraftFormat.getSelectedItemPosition() < 3
                        ? mLiveDraftDates
                        : mAutopickDraftDates,
                null);
    }

    public void createLeague(View view) {
        final NflEditText leagueNameField = (NflEditText) findViewById(R.id.league_name);
        final NflEditText teamNameField = (NflEditText) findViewById(R.id.team_name);
        String leagueName = leagueNameField.getText().toString();
        String teamName = teamNameField.getText().toString();

        /* Some values need to be prepared for parameter submission */
        String[] draftFormat = mDraftFormat.getSelectedItem().toString().toLowerCase().split(" ");
        // Live drafts take the exact time from the time spinner, and other formats take the date
        // spinner's entry. The value is null when the chosen spinner has no selection, and
        // "autopick" is renamed "auto" only after this choice is made.
        DisplayDate draftTime = (DisplayDate) (draftFormat[0].equals("live") ?
                mDraftTime : mDraftDate).getSelectedItem();
        if (draftFormat[0].equals("autopick")) {
            draftFormat[0] = "auto";
        }

        // Handle validation of inputs.

        if (leagueName.length() == 0) {
            NflErrorToast.showErrorToast(this, "Provide a league name.", leagueNameField);
            leagueNameField.setErrorBackground();
        }
        // Both name checks run, so an empty league name and an empty team name are flagged
        // together.
        if (teamName.length() == 0) {
            NflErrorToast.showErrorToast(this, "Provide a team name.", teamNameField);
            teamNameField.setErrorBackground();
        }

        if (leagueName.length() > 0 && teamName.length() > 0) {

            // Link to the view so we can reset the view's state.
            final TextView btn = (TextView) view;
            // The button is disabled and relabelled while the request runs. The error paths
            // restore it; success leaves it as it is, because the activity then finishes.
            btn.setText(R.string.creating);
            btn.setClickable(false);
            setProgressBarIndeterminateVisibility(true);

            final CheckBox optInCheckBox = (CheckBox) findViewById(R.id.opt_in);

            int leagueSize = NumberUtil.parseInt(
                    ((Spinner) findViewById(R.id.num_teams)).getSelectedItem().toString());

            // Offline drafts and a missing selection send no date. Only live drafts send a time,
            // so an autopick draft sends a date with a null time.
            final String paramDraftDate = draftFormat[0].equals("offline") || draftTime == null
                    ? null : DateHelper.FORMAT_DATE_VALUE.format(draftTime.getDate());

            final String paramDraftTime = draftFormat[0].equals("live") && draftTime != null
                    ? DateHelper.FORMAT_TIME_VALUE.format(draftTime.getDate()) : null;

            // The tracking values mirror the request parameters, with the opt-in box sent as
            // "selected" or "unselected" and the league size sent as text.
            ArrayList<Pair<String, String>> additionalActionValues =
                    new ArrayList<Pair<String, String>>();
            additionalActionValues.add(new Pair("notify_me",
                    optInCheckBox.isChecked() ? "selected" : "unselected"));
            additionalActionValues.add(new Pair("league_name", leagueName));
            additionalActionValues.add(new Pair("team_name", teamName));
            additionalActionValues.add(new Pair("draft_format", draftFormat[0]));
            additionalActionValues.add(new Pair("league_size", String.valueOf(leagueSize)));
            additionalActionValues.add(new Pair("league_type", draftFormat[1]));
            additionalActionValues.add(new Pair("draft_date", paramDraftDate));
            additionalActionValues.add(new Pair("draft_time", paramDraftTime));
            TrackingHelper.trackAction(this, "create_league",
                    additionalActionValues, TRACKING_LEVEL1, TRACKING_LEVEL2);

            // The league type reaches the service as a boolean that is true only for "standard",
            // and the team count is parsed again from the same spinner.
            NflFantasyWebservice.createLeague(this,
                    leagueName,
                    ((TextView) findViewById(R.id.league_password)).getText().toString(),
                    NumberUtil.parseInt(
                            ((Spinner) findViewById(R.id.num_teams)).getSelectedItem().toString()),
                    teamName,
                    draftFormat[0],
                    draftFormat[1].equals("standard"),
                    paramDraftDate,
                    paramDraftTime,
                    optInCheckBox.isChecked(),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            try {
                                final Intent confirmation = new Intent(
                                        CreateLeagueActivity.this,
                                        JoinLeagueConfirmationActivity.class);

                                // The new league and team ids come from results.data in the
                                // response and become the confirmation's leagueId and teamId
                                // extras. A missing key throws JSONException and ends up in the
                                // catch block.
                                JSONObject jsonObject = response.getJSONObject("results")
                                        .getJSONObject("data");
                                confirmation.putExtra("leagueId",
                                        jsonObject.getString("leagueId"));
                                confirmation.putExtra("teamId", jsonObject.getInt("teamId"));
                                confirmation.putExtra("leagueCreated", true);

                                // Both preload outcomes behave the same way: the confirmation
                                // starts only while the activity is active, and the activity
                                // finishes either way, so a failed refresh still leads to the
                                // confirmation.
                                mDataLoader.preloadUserLeagues(CreateLeagueActivity.this,
                                        NflFantasyDataLoader.AGE_EXPIRES_IMMEDIATELY,
                                        new Response.Listener<Boolean>() {

                                            @Override
                                            public void onResponse(Boolean response) {
                                                if (mActive) {
                                                    startActivity(confirmation);
                                                }
                                                finish();
                                            }

                                        },
                                        new Response.ErrorListener() {

                                            @Override
                                            public void onErrorResponse(VolleyError volleyError) {
                                                if (mActive) {
                                                    startActivity(confirmation);
                                                }
                                                finish();
                                            }

                                        });

                            } catch (JSONException e) {

                                // Restores the button and the progress indicator so the user can
                                // try again.
                                btn.setClickable(true);
                                btn.setText(R.string.create_league);
                                setProgressBarIndeterminateVisibility(false);
                                NflErrorToast.showErrorToast(CreateLeagueActivity.this,
                                        "Error creating league. Please try again.");
                                e.printStackTrace();

                            }
                        }
                    },
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Shows the network error message and re-enables the button for
                            // another attempt.
                            NflErrorToast.showErrorToast(CreateLeagueActivity.this,
                                    error.getMessage());
                            btn.setText(R.string.create_league);
                            btn.setClickable(true);
                            setProgressBarIndeterminateVisibility(false);
                        }
                    });

        }
    }

    @Override
    public AdTrackingData getAdTrackingData() {
        return new AdTrackingData(TRACKING_LEVEL1, TRACKING_LEVEL2, AD_LEVEL1, AD_LEVEL2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before loading so that the load callback, which checks mActive, fills the lists; the
        // load runs on every resume.
        mActive = true;
        TrackingHelper.onResume(this);
        loadRegistrationDraftTimes();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mActive = false;
        TrackingHelper.onPause(this);
    }

}
