/*
 * Shows the outcome after a league has been joined, created or activated, with its content driven
 * by the intent extras leagueId, teamId, leagueCreated and teamCreated. onCreate adds a
 * LeagueTeamFragment for the matching team from the login user. When a league id is present, it
 * also relabels the go-back button and loads the league settings, then reveals the invite option
 * for created leagues. When anything was created, it records a "detail" state with league, draft
 * and team details. goBack sends the user to the league home when a league id exists, or to the
 * fantasy home otherwise.
 */
package com.callerix.fantasy.core.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.callerix.fantasy.core.android.NflFantasyDataLoader;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyLoginUser;
import com.callerix.fantasy.core.android.NflFantasyTeam;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.fragments.LeagueTeamFragment;
import com.callerix.fantasy.core.android.helpers.DateHelper;
import com.callerix.fantasy.core.android.helpers.LeagueHelper;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.interfaces.AdTrackingInterface;
import com.callerix.fantasy.core.android.util.RecoveryUtil;
import com.callerix.fantasy.core.android.util.UiUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Confirmation screen shown after a league has been joined, created or activated.
 */
public class JoinLeagueConfirmationActivity
    extends ActionBarActivity
    implements AdTrackingInterface {
    
    /**
     * Both ad levels are passed on as null in getAdTrackingData.
     */
    public static final String          AD_LEVEL1                   = null;
    public static final String          AD_LEVEL2                   = null;

    /**
     * The second tracking level is teamcreated when mTeamCreated is set and leaguecreated
     * otherwise.
     */
    public static final String TRACKING_LEVEL1 = "leagueActions";
    public static final String TRACKING_LEVEL2_LEAGUE_CREATED = "leaguecreated";
    public static final String TRACKING_LEVEL2_TEAM_CREATED = "teamcreated";

    /**
     * Read by goBack to choose the destination; it is null for autopick confirmations.
     */
    private String                      mLeagueId;
    /**
     * Set only when a league id is present; inviteFriends passes it on as is.
     */
    private NflFantasyLeague                mLeague;
    /**
     * Comes from the leagueCreated extra (default false). It controls the title, the invite option
     * and the manager buttons.
     */
    private boolean                     mLeagueCreated;
    /**
     * Starts from the teamCreated extra, but onCreate forces it true whenever a team id or league
     * id is present.
     */
    private boolean                     mTeamCreated;
    private Boolean                     mActive = false;
    
    
    @SuppressWarnings( "deprecation" )
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if (!RecoveryUtil.checkRequiredData(this)) {
            finish();
            return;
        }
        
        setContentView(R.layout.activity_join_league_confirmation);
        UiUtil.setOrientation(this);

        final Intent intent = getIntent();
        final Bundle data = intent.getExtras();
        final NflFantasyGame game = NflFantasyGame.getDefaultInstance();
        // With no extras at all, onCreate stops after setting the layout. The action bar title,
        // team fragment and tracking are then skipped, and the fields keep their defaults.
        if (data == null) {
            return;
        }

        // extract fields
        final String leagueId = data.getString("leagueId");
        mLeagueId = leagueId;
        // getInt returns 0 when the extra is absent, as after a league activation, which passes
        // only leagueId.
        final int teamId = data.getInt("teamId");
        mLeagueCreated = data.getBoolean("leagueCreated", false);
        mTeamCreated = data.getBoolean("teamCreated", false);

        // initialize the ActionBar
        final String title = getResources().getString(mLeagueCreated ? R.string.create_a_league : R.string.join_a_league);
        UiUtil.initTitleOnlyActionBar(this, getSupportActionBar(), title, false);
        // Clearing DISPLAY_HOME_AS_UP hides the up arrow, so the go-back button is the way onward.
        getSupportActionBar().setDisplayOptions(0, ActionBar.DISPLAY_HOME_AS_UP);

        // set the team if created after joining league
        if (teamId > 0 || leagueId != null) {
            mTeamCreated = true;
            final NflFantasyLoginUser user = NflFantasyLoginUser.getInstance(this);
            for (final NflFantasyTeam team : user.getTeams(NflFantasyGame.getDefaultInstance())) {
                final NflFantasyLeague teamLeague = team.getLeague();
                // Ids must match, and the league must agree. With a null leagueId, only a team
                // without a league matches, because equals(null) is false. With a league id, the
                // team's league must exist and have that id. Only the first match is shown.
                if (team.getId() == teamId && (teamLeague != null || leagueId == null) && (teamLeague == null || teamLeague.getId().equals(leagueId))) {
                    final FragmentManager fragmentManager = getSupportFragmentManager();
                    fragmentManager.beginTransaction().add(R.id.league_info, LeagueTeamFragment.newInstance(team)).commit();
                    break;
                }
            }
        }
        
        // With a league, the go-back button reads "go to my league", matching goBack's move to
        // LeagueHomeActivity.
        if (leagueId != null) {
            final TextView goBack = (TextView)findViewById(R.id.go_back);
            goBack.setText(R.string.go_to_my_league);

            // show the invite friends option
            mLeague = game.getLeague(mLeagueId);
            final NflFantasyDataLoader loader = NflFantasyDataLoader.getInstance();
            // Settings are loaded with the default age for league settings, and no error listener
            // is given. The success callback does not check the Boolean; it shows the invite
            // option only for created leagues.
            loader.loadLeagueSettings(this, NflFantasyDataLoader.DEFAULT_AGE_LEAGUE_SETTINGS, mLeague, new Response.Listener<Boolean>() {
                @Override
                public void onResponse(final Boolean success) {
                    if (mLeagueCreated) findViewById(R.id.invite).setVisibility(View.VISIBLE);
                }
            }, null);
        }

        // quick menu
        if (mLeagueCreated) findViewById(R.id.lm_buttons).setVisibility(View.VISIBLE);

        // Set up tracking data
        if (mLeagueCreated || mTeamCreated) {
            // The league is looked up again, possibly with a null id. When it is not found, no
            // league or draft details are tracked.
            final NflFantasyLeague league = game.getLeague(leagueId);
            final ArrayList<Pair<String, String>> trackActionValues = new ArrayList<Pair<String, String>>();
            String draftType = null;
            if (league != null) {
                trackActionValues.add(new Pair<String, String>("league_name", league.getName()));
                trackActionValues.add(new Pair<String, String>("league_size", String.valueOf(league.getTeams().size())));
                // draftType is assigned inline, so the draft date branch below runs only when the
                // league was found and reports a type.
                trackActionValues.add(new Pair<String, String>("draft_type", draftType = league.getDraftType()));
                trackActionValues.add(new Pair<String, String>("draft_format", league.getDraftFormatString()));
            }
            if (draftType != null) {
                if (draftType.equals("live")) {
                    // Exceptions while reading or formatting a live draft's date are swallowed,
                    // leaving the date texts unset and the pairs missing.
                    try {
                        final Date dt = league.getDraftDate();
                        final TextView dateText = (TextView)findViewById(R.id.draft_date);
                        dateText.setText(DateHelper.FORMAT_DATE_DISPLAY.format(dt));
                        final TextView timeText = (TextView)findViewById(R.id.draft_time);
                        timeText.setText(DateHelper.FORMAT_TIME_DISPLAY.format(dt));
                        trackActionValues.add(new Pair<String, String>("draft_date",
                            new SimpleDateFormat("yyyyMMdd", Locale.US).format(dt)));
                        // Unlike the fixed yyyyMMdd date, the tracked draft time uses
                        // DateHelper.FORMAT_TIME_VALUE.
                        trackActionValues.add(new Pair<String, String>("draft_time", DateHelper.FORMAT_TIME_VALUE.format(dt)));
                    } catch (final Exception e) {
                    }
                } else if (draftType.equals("auto")) {
                    trackActionValues.add(new Pair<String, String>("draft_date", "auto"));
                }
            }
            // The team name is tracked only when both the league and a positive team id are known
            // and the league lists that team.
            if (league != null && teamId > 0) {
                final NflFantasyLeagueTeam team = league.getTeam(teamId);
                if (team != null) {
                    trackActionValues.add(new Pair<String, String>("team_name", team.getName()));
                }
            }
            // Records a "detail" state carrying the collected pairs; a league that was not found
            // still gives a call with a shorter list.
            TrackingHelper.trackState(this, trackActionValues, "detail");
        }
    }


    /**
     * Builds an intent to the league home (with leagueId) or to the fantasy home. Adding CLEAR_TOP
     * removes screens above an existing instance of that destination, and finishing drops this
     * confirmation.
     */
    @SuppressWarnings ("javadoc")
    public void goBack(final View view) {
        // navigate to correct activity
        final Intent intent = new Intent(this, (mLeagueId == null) ? FantasyHomeActivity.class : LeagueHomeActivity.class);
   
        if (mLeagueId != null) {
            final Bundle b = new Bundle();
            b.putString("leagueId", mLeagueId);
            intent.putExtras(b);
        }
        // Clear the back stack
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @SuppressWarnings ("javadoc")
    public void inviteFriends(final View view) {
        // Invites friends for mLeague, which is null when no league id was passed.
        LeagueHelper.inviteFriends(this, mLeague);
    }

    @SuppressWarnings ("javadoc")
    public void editSettings(final View view) {
    }

    @Override
    public AdTrackingData getAdTrackingData() {
        // Reports teamcreated whenever mTeamCreated is set, which onCreate forces for any league
        // id or team id.
        final String level2 = mTeamCreated ? TRACKING_LEVEL2_TEAM_CREATED : TRACKING_LEVEL2_LEAGUE_CREATED;
        return new AdTrackingInterface.AdTrackingData(TRACKING_LEVEL1, level2, AD_LEVEL1, AD_LEVEL2);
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
