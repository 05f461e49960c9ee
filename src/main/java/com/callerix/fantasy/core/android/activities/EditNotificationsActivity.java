/*
 * Lets the user choose which game notifications a league team receives over one delivery channel,
 * picked by the appId extra. onCreate resolves the channel's header title, looks up the team from
 * the leagueId and teamId extras and records an analytics state. Each onResume calls
 * loadNotifications, which loads the game's notification catalogue, then the team's settings, and
 * rebuilds one checkbox per option while mActive is still true. save sends the checked ids to the
 * webservice and closes on success; enablePushNotifications turns push on for the user and then
 * reloads the list.
 */
package com.callerix.fantasy.core.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.callerix.fantasy.core.android.NflFantasyDataLoader;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyVolley;
import com.callerix.fantasy.core.android.NflFantasyWebservice;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.interfaces.AdTrackingInterface;
import com.callerix.fantasy.core.android.styles.NflCheckBox;
import com.callerix.fantasy.core.android.styles.NflErrorToast;
import com.callerix.fantasy.core.android.util.Consts;
import com.callerix.fantasy.core.android.util.RecoveryUtil;
import com.callerix.fantasy.core.android.util.UiUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * Displays a list of game notifications for EMAIL_APP_ID, PUSH_APP_ID or SMS_APP_ID for the specified team.
 */
public class EditNotificationsActivity extends ActionBarActivity implements AdTrackingInterface {

    /**
     * Channel ids compared against the appId extra; any value other than the push or SMS id is
     * handled as email in both onCreate and getAdTrackingData.
     */
    public static final String EMAIL_APP_ID = "1";
    public static final String PUSH_APP_ID = "1000";
    public static final String SMS_APP_ID = "4";

    /**
     * The appId extra must be present, because onCreate calls equals on it and a missing extra
     * throws NullPointerException.
     */
    public static final String PARAM_APP_ID = "appId";
    public static final String PARAM_PAGE_TITLE = "pageTitle";
    public static final String PARAM_LAYOUT_ID = "layoutId";

    public static final String TAG = EditNotificationsActivity.class.getSimpleName();
    private String mAppId;
    /**
     * Stays null when the league cannot be found, in which case save closes the screen without
     * sending anything.
     */
    private NflFantasyLeagueTeam mTeam;
    /**
     * Checkboxes in display order, replaced on every successful load and read by save to build the
     * enabled list.
     */
    private List<NflCheckBox> mOptions;
    /**
     * Lets asynchronous load callbacks tell whether the screen is still in the foreground before
     * touching views.
     */
    private Boolean mActive = false;

    /**
     * Ad levels are null and are passed through unchanged into AdTrackingData.
     */
    public static final String AD_LEVEL1 = null;
    public static final String TRACKING_LEVEL1 = "league";
    public static final String AD_LEVEL2 = null;
    public static final String TRACKING_LEVEL2_PUSH = "pushsettings";
    public static final String TRACKING_LEVEL2_EMAIL = "emailsettings";
    public static final String TRACKING_LEVEL2_SMS = "smssettings";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Close if we're missing any required data.
        if (!RecoveryUtil.checkRequiredData(this)) {
            finish();
            return;
        }

        setContentView(R.layout.activity_edit_notifications);
        UiUtil.setOrientation(this);

        // Initialize the ActionBar
        UiUtil.initTitleOnlyActionBar(this, getSupportActionBar(),
                getResources().getString(R.string.email_settings), false);

        Intent intent = getIntent();
        mAppId = intent.getStringExtra(PARAM_APP_ID);
        String headerText;
        // Push and SMS ids get their own header strings; every other id, including EMAIL_APP_ID,
        // falls back to the email title.
        if(mAppId.equals(PUSH_APP_ID)) {
            headerText = getResources().getString(R.string.push_notifications);
        }
        else if(mAppId.equals(SMS_APP_ID)) {
            headerText = getResources().getString(R.string.sms_texts);
        }
        else {
            headerText = getResources().getString(R.string.email_settings);
        }
        setContentView(R.layout.activity_edit_notifications);
        UiUtil.setOrientation(this);

        // Initialize the ActionBar
        UiUtil.initTitleOnlyActionBar(this, getSupportActionBar(), headerText, false);

        // Load the specified team from the selected league.
        NflFantasyGame game = NflFantasyGame.getDefaultInstance();
        // getLeague can return null for an unknown or missing id; both the team lookup and the
        // analytics state are then skipped.
        NflFantasyLeague league = game.getLeague(intent.getStringExtra("leagueId"));
        if (league != null) {
            // A missing teamId extra defaults to 0.
            int teamId = intent.getIntExtra("teamId", 0);
            mTeam = league.getTeam(teamId);
        }

        if (league != null) {
            // Add state information for analytics
            ArrayList<Pair<String, String>> params = new ArrayList<>();
            params.add(new Pair<String, String>("league_id", String.valueOf(league.getId())));
            // Records the screen as a "form" state carrying the league id as its only parameter.
            TrackingHelper.trackState(this, params, "form");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean rc;
        switch (item.getItemId()) {
            // The home button closes this activity and returns to whatever screen opened it.
            case android.R.id.home:
                // Clicked home button
                finish();
                rc = true;
                break;
            default:
                rc = super.onOptionsItemSelected(item);
                break;
        }
        return rc;
    }

    /**
     * Runs a two-step chain: the game's notification catalogue, allowed to be as old as the
     * default age, then the team's settings with an age that expires immediately, so they are
     * fetched again on every call. The UI is rebuilt only when both steps report success and the
     * activity is still active; both steps pass null as their error listener.
     */
    public void loadNotifications() {
        final NflFantasyDataLoader loader = NflFantasyDataLoader.getInstance();
        loader.loadGameNotifications(
                this, NflFantasyDataLoader.DEFAULT_AGE_GAME_NOTIFICATIONS,
                // success
                new Response.Listener<Boolean>() {
                    @Override
                    public void onResponse(Boolean success) {
                        if (success) {
                            loader.loadLeagueTeamSettings(
                                    EditNotificationsActivity.this, NflFantasyDataLoader.AGE_EXPIRES_IMMEDIATELY, mTeam,
                                    // success
                                    new Response.Listener<Boolean>() {
                                        @Override
                                        public void onResponse(Boolean success) {
                                            if (success) {
                                                // The response can arrive after onPause, so views
                                                // are left alone and the skip is only logged.
                                                if (mActive) {
                                                    NflFantasyGame game = NflFantasyGame.getDefaultInstance();

                                                    // Enabled before the push check below, which may
                                                    // disable it again.
                                                    findViewById(R.id.save).setEnabled(true); // game loaded successfully and ready to save

                                                    LayoutInflater layoutInflater = LayoutInflater.from(EditNotificationsActivity.this);
                                                    ViewGroup group = (ViewGroup) findViewById(R.id.notifications);
                                                    // Ids of the options the team currently has switched
                                                    // on for this channel; each checkbox is checked by
                                                    // membership in this set.
                                                    Set<String> enabledIds = mTeam.getNotificationsEnabled(mAppId);

                                                    mOptions = new ArrayList<>();

                                                    // Clearing first keeps repeated loads, on each
                                                    // resume or after push is enabled, from stacking
                                                    // duplicate rows.
                                                    group.removeAllViews();

                                                    for (NflFantasyGame.Notification option : game.getNotifications(mAppId)) {
                                                        // In autopick leagues the option named exactly
                                                        // "League Activity - LM Change" is left out, so it
                                                        // is neither shown nor added to mOptions and save
                                                        // never sends it.
                                                        if( mTeam.getLeague().isAutopick() && option.name.equals("League Activity - LM Change")) {
                                                            // Skip this one for autopick leagues
                                                            continue;
                                                        }

                                                        View view = layoutInflater.inflate(R.layout.checkbox, null);
                                                        NflCheckBox checkbox = (NflCheckBox) view.findViewById(R.id.checkbox);
                                                        // The tag keeps the Notification on the checkbox so
                                                        // save can read back its id.
                                                        checkbox.setTag(option);
                                                        checkbox.setText(option.name);
                                                        checkbox.setChecked(enabledIds.contains(option.id));

                                                        mOptions.add(checkbox);

                                                        group.addView(view);
                                                    }

                                                    // On the push channel, when the team does not have
                                                    // push enabled, the enable prompt is shown and save
                                                    // stays disabled until enablePushNotifications
                                                    // succeeds.
                                                    if (mAppId.equals(PUSH_APP_ID) && !mTeam.isNotificationsAppEnabled(PUSH_APP_ID)) {
                                                        findViewById(R.id.enable_push_notifications_container).setVisibility(View.VISIBLE);
                                                        findViewById(R.id.save).setEnabled(false); // yes, they can't save until they turn push notifications on
                                                    }
                                                } else {
                                                    Log.w(TAG, "loadNotifications: onResponse: Not updating since activity is no longer active");
                                                }
                                            }
                                        }
                                    }, null);
                        }
                    }
                },
                // error
                null);
    }

    /**
     * Disables the button and shows the saving text to block repeat submits, then joins the ids of
     * checked boxes in display order with commas: with ids "3" and "7" checked the value is "3,7",
     * and with none checked it is an empty string. On success the activity closes; on error the
     * button text and enabled state are restored so the user can retry. A null team just closes
     * the screen.
     */
    public void save(View v) {
        if (mTeam != null) {
            final TextView btn = (TextView) v;
            btn.setEnabled(false);
            btn.setText(R.string.saving);

            List<String> values = new ArrayList<>();
            // mOptions is assigned only by a successful load, the same step that enables the save
            // button.
            for (NflCheckBox option : mOptions) {
                if (option.isChecked()) {
                    values.add(((NflFantasyGame.Notification) option.getTag()).id);
                }
            }

            NflFantasyWebservice.editTeamAlerts(this, mTeam.getLeague().getId(), mTeam.getId(), mAppId, TextUtils.join(",", values),
                    // Complete event listener
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            // Saved, so we're done here
                            finish();
                        }
                    },
                    // Error event listener
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Shows the request's error message, then restores the button.
                            NflErrorToast.showErrorToast(EditNotificationsActivity.this, error.getMessage());
                            btn.setText(R.string.save);
                            btn.setEnabled(true);
                        }
                    });
        } else {
            finish();
        }
    }

    /**
     * Maps the channel to its second-level tracking label the same way onCreate picks the header,
     * with email as the fallback.
     */
    public @Override
    AdTrackingData getAdTrackingData() {
        String tracking_level2;
        if (mAppId.equals(PUSH_APP_ID)) {
            tracking_level2 = TRACKING_LEVEL2_PUSH;
        } else if (mAppId.equals(SMS_APP_ID)) {
            tracking_level2 = TRACKING_LEVEL2_SMS;
        } else {
            tracking_level2 = TRACKING_LEVEL2_EMAIL;
        }

        return new AdTrackingData(TRACKING_LEVEL1, tracking_level2, AD_LEVEL1, AD_LEVEL2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mActive = true;
        TrackingHelper.onResume(this);

        // Convenient place to do this
        loadNotifications();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mActive = false;
        TrackingHelper.onPause(this);
    }

    /**
     * Checking and then disabling the view blocks a second activation request while one is
     * pending. On success the enable prompt is hidden, save is enabled, the list is reloaded so
     * the team's push flag and checkboxes refresh, and a toast confirms. On error the button is
     * re-enabled, a generic error is shown, and save stays disabled.
     */
    public void enablePushNotifications(final View view) {
        if (view.isEnabled()) {
            view.setEnabled(false);

            Consts.DEBUG_LOG(TAG, "Enabling push notifications");

            // Captured so the Toast inside the listener gets the activity as its context, since
            // this there refers to the anonymous listener.
            final EditNotificationsActivity activity = this;
            NflFantasyWebservice.userActivatePushNotifications(
                    this, NflFantasyVolley.getRequestQueue(this),
                    // success
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            view.setEnabled(true);
                            findViewById(R.id.enable_push_notifications_container).setVisibility(View.GONE);

                            findViewById(R.id.save).setEnabled(true); // push notifications enabled and ready to save
                            loadNotifications();

                            Toast.makeText(activity, activity.getResources().getString(R.string.enable_push_notifications_error_success), Toast.LENGTH_LONG).show();
                        }
                    },
                    // error
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            view.setEnabled(true);
                            NflErrorToast.showErrorToast(EditNotificationsActivity.this, R.string.enable_push_notifications_error_generic);
                        }
                    });
        }
    }
}
