/*
 * Shows one fantasy league team's roster for a chosen week, with a team info panel, matchup panel
 * and ad that exist only on tablets. onCreate checks required data and then routes through
 * onNewIntent. onNewIntent works out which team to show from the intent extras, falling back to
 * the user's first team. It then builds the filter lists, sets up the roster fragment and the week
 * selector. Roster data is fetched by loadTeamRoster, which is triggered from onResume, week
 * changes, pull-to-refresh, filter updates and successful activity results. The filter state is
 * held as selected spinner items plus the parsed mStatCategory, mStatSeason and mStatWeek, and
 * updateStatParam must run after these change so that mStatParam matches them before a reload.
 */
package com.callerix.fantasy.core.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.callerix.fantasy.core.android.NflFantasyDataLoader;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyLoginUser;
import com.callerix.fantasy.core.android.NflFantasyPlayer;
import com.callerix.fantasy.core.android.NflFantasyRosterRow;
import com.callerix.fantasy.core.android.NflFantasyWeek;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.adapters.RosterPlayersAdapter;
import com.callerix.fantasy.core.android.adapters.WeekAdapter;
import com.callerix.fantasy.core.android.dialogs.PlayerFilterDialog;
import com.callerix.fantasy.core.android.fragments.AlertsFragments;
import com.callerix.fantasy.core.android.fragments.MyTeamInfoFragment;
import com.callerix.fantasy.core.android.fragments.MyTeamMatchupFragment;
import com.callerix.fantasy.core.android.fragments.RosterListFragment;
import com.callerix.fantasy.core.android.helpers.AdHelper;
import com.callerix.fantasy.core.android.helpers.AlertsHelper;
import com.callerix.fantasy.core.android.helpers.DateHelper;
import com.callerix.fantasy.core.android.helpers.LeagueHelper;
import com.callerix.fantasy.core.android.helpers.PushNotificationHelper;
import com.callerix.fantasy.core.android.helpers.SiteMessagesHelper;
import com.callerix.fantasy.core.android.helpers.TableDataHelper;
import com.callerix.fantasy.core.android.helpers.TeamHelper;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.interfaces.ActiveInterface;
import com.callerix.fantasy.core.android.interfaces.AdTrackingInterface;
import com.callerix.fantasy.core.android.interfaces.PlayerClickListener;
import com.callerix.fantasy.core.android.interfaces.PlayerViewInterface;
import com.callerix.fantasy.core.android.interfaces.RefreshListener;
import com.callerix.fantasy.core.android.interfaces.WeekListener;
import com.callerix.fantasy.core.android.styles.NflDrawer;
import com.callerix.fantasy.core.android.styles.NflSpinnerItem;
import com.callerix.fantasy.core.android.styles.NflTextView;
import com.callerix.fantasy.core.android.util.Consts;
import com.callerix.fantasy.core.android.util.NumberUtil;
import com.callerix.fantasy.core.android.util.RecoveryUtil;
import com.callerix.fantasy.core.android.util.UiUtil;
import com.callerix.fantasy.core.android.views.WeekListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * Serves as the week selector's listener, the player click handler, and the source of league, team
 * and filter state that the interface getters below expose.
 */
public class MyTeamActivity extends ActionBarActivity implements WeekListener,
        PlayerClickListener, AdTrackingInterface, RefreshListener, ActiveInterface, 
        AlertsFragments.LeagueTeamInterface, PlayerViewInterface {

    public static final String TAG = MyTeamActivity.class.getSimpleName();

    public static final String PARAM_LEAGUE_ID = "leagueId";
    public static final String PARAM_TEAM_ID = "teamId";
    public static final String PARAM_WEEK = "week";
    public static final String PARAM_SEASON = "season";

    private NflFantasyGame mGame = null;
    private NflFantasyLeague mLeague;
    private NflFantasyLeagueTeam mLeagueTeam;
    /**
     * Decides whether the screen gets the navigation drawer, the alert button and the push promo,
     * or only a back-style action bar; onNewIntent recomputes it for each intent.
     */
    public boolean mUserIsTeamOwner = true;
    /**
     * True between onResume and onPause; the loadTeamRoster callback checks it so that views are
     * only updated while the activity is in the foreground.
     */
    public Boolean mActive = false;
    private MyTeamInfoFragment mMyTeamInfoFragment;
    private MyTeamMatchupFragment mMyTeamMatchupFragment;
    private RosterListFragment mRosterListFragment;
    private PublisherAdView mAdView;
    /**
     * Week the roster is shown for; onNewIntent sets it to 0 to mean "not given", which is later
     * replaced by the league's current week.
     */
    private Integer mRosterWeek;

    /**
     * Passed to the ad helper as the tracking hierarchy; TRACKING_LEVEL1 and TRACKING_LEVEL2 carry
     * the same two values for getAdTrackingData.
     */
    public static final String[] TRACKING_LEVELS = {"league", "team"};
    public static final String TRACKING_LEVEL1 = "league";
    public static final String TRACKING_LEVEL2 = "team";
    public static final String AD_LEVEL1 = "team";
    public static final String AD_LEVEL2 = null;


    private List<NflSpinnerItem> mPositions;
    /**
     * First entry is "Full Season" with an empty value, followed by one entry per week from the
     * league's start week to its end week.
     */
    private List<NflSpinnerItem> mWeeks;
    private List<NflSpinnerItem> mSeasons;
    private List<NflSpinnerItem> mStatCategories;
    private List<NflSpinnerItem> mStatuses;

    /**
     * mStatWeek and mStatSeason are parsed from the selected week and season items by their
     * setters, so they should only be changed through those setters.
     */
    private Integer mStatWeek;
    private String mStatCategory;
    private Integer mStatSeason;

    /**
     * Built by updateStatParam from the category, season and week, and passed to the team batch
     * load in loadTeamRoster.
     */
    private NflFantasyDataLoader.StatParam mStatParam;

    /**
     * Current filter selections, returned by getWeekItem, getSeasonItem and getStatCategory and
     * replaced by setFilter.
     */
    private NflSpinnerItem mSelectedWeekItem;
    private NflSpinnerItem mSelectedSeasonItem;
    private NflSpinnerItem mSelectedStatCategory;

    private NflTextView mFilterButton;
    private NflDrawer mDrawer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When required data is missing, the activity finishes without inflating a layout or
        // reading the intent.
        if (!RecoveryUtil.checkRequiredData(this)) {
            finish();
        }  else {
            setContentView(R.layout.activity_my_team);
            Consts.DEBUG_LOG(TAG, "ON CREATE");

            UiUtil.setOrientation(this);

            // Filter button
            mFilterButton = (NflTextView)findViewById(R.id.filter_button);
            // Not every layout has a filter button, so each use of it is null-checked.
            if (mFilterButton!=null) {
                mFilterButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        filter(v);
                    }
                });
            }

            // A fresh launch and a relaunch with new extras both go through the same setup path.
            onNewIntent(getIntent());

            // Runs after setContentView because it inserts the pull-to-refresh layout into the
            // inflated content view.
            attachPullToRefreshListener();
        }


    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

        Log.d(TAG,"onNewIntent");

        mGame = NflFantasyGame.getDefaultInstance();
        NflFantasyLoginUser user = NflFantasyLoginUser.getInstance(this);

        NflFantasyLeagueTeam leagueTeam = null;
        // Reset for every intent so that a week or season from an earlier intent is not carried
        // over; 0 is filled in from league defaults further down.
        mRosterWeek = 0;
        mStatSeason = 0;

        if (intent != null && user != null) {
            if (intent.hasExtra(PARAM_LEAGUE_ID)) {
                NflFantasyLeague league = mGame.getLeague(intent.getStringExtra(PARAM_LEAGUE_ID));

                NflFantasyLeagueTeam userLeagueTeam = user.getLeagueTeam(league);

                if (intent.hasExtra(PARAM_TEAM_ID)) {
                    // viewing a specific team
                    leagueTeam = league.getTeam(intent.getIntExtra(PARAM_TEAM_ID, 0));
                } else {
                    // viewing the user's team
                    leagueTeam = userLeagueTeam;
                }

                // The viewer owns the team only when the requested team equals the user's own team
                // in that league. Without a league id the user's own team is shown, so the flag is
                // set to true in the fallback below.
                mUserIsTeamOwner = (leagueTeam != null && leagueTeam.equals(userLeagueTeam));
            }
            // Fall back to the user's first league team
            if (leagueTeam == null) {
                // No team: close the activity
                if ((user.getLeagueTeams(mGame)).size() <= 0) {
                    // With no league team to show there is nothing to display, so the method
                    // returns before any field is changed.
                    finish();
                    return;
                }

                // Fallback when no league id was given or no team was found: show the user's first
                // team for the default game.
                leagueTeam = user.getLeagueTeams(mGame).get(0);
                mUserIsTeamOwner = true;
            }

            // Week and season extras are only read when both the intent and the user exist.
            if (intent.hasExtra(PARAM_WEEK)) {
                mRosterWeek = intent.getIntExtra(PARAM_WEEK, 0);
            }
            if (intent.hasExtra(PARAM_SEASON)) {
                mStatSeason = intent.getIntExtra(PARAM_SEASON, 0);
            }
        }

        // When there is no user or no intent, no team is chosen and the screen is left unset.
        if (leagueTeam!=null) {
    
            mLeagueTeam = leagueTeam;
            mLeague = mLeagueTeam.getLeague();

            // Records the last viewed league and team ids, so they are attached to crash reports.
            Crashlytics.setString("last_league_id", mLeague.getId());
            Crashlytics.setInt("last_league_team_id", mLeagueTeam.getId());

            // Create navigation drawer (if user is team owner)
            if (mUserIsTeamOwner) {
                // Owners get the drawer action bar; other viewers get a subtitle bar whose home
                // button finishes the activity (see onOptionsItemSelected).
                UiUtil.initDrawerActionBar(this, getSupportActionBar(),
                        getString(R.string.myteam_actionbar_title), mLeagueTeam.getName());
                mDrawer = new NflDrawer(this, mLeague.getId());
            } else {
                UiUtil.initSubtitleActionBar(this, getSupportActionBar(),
                        getString(R.string.myteam_actionbar_title), mLeagueTeam.getName());
            }

            // Alert notifications elements (only for user team)
            if (mUserIsTeamOwner) {
                AlertsHelper.activateActionBarAlertButton(this, mLeagueTeam);
            }

            Integer leagueWeek = mLeague.getWeek();
            // Example: league week 5 and no week extra gives mRosterWeek 5; a week extra of 3
            // keeps it at 3.
            if (mRosterWeek == 0) {
                mRosterWeek = leagueWeek;
            }
            if (mStatSeason == 0) {
                mStatSeason = mLeague.getGame().getSeason();
            }

            // The info and matchup fragments exist only in the tablet layout, so on phones
            // mMyTeamInfoFragment stays null, and loadTeamRoster checks for that.
            if (UiUtil.isTablet(this)) {

                // Team info fragment
                mMyTeamInfoFragment = (MyTeamInfoFragment)getSupportFragmentManager()
                        .findFragmentById(R.id.fragment_myteam_info);
                mMyTeamInfoFragment.setTeam(mLeagueTeam);

                // Team matchup fragment
                mMyTeamMatchupFragment = (MyTeamMatchupFragment)getSupportFragmentManager()
                        .findFragmentById(R.id.fragment_myteam_matchup);

                mMyTeamMatchupFragment.updateData();

                // Load ad - do not load multiple ads in same activity
                if (mAdView == null) {
                    mAdView = AdHelper.loadAdView(
                            this,
                            (LinearLayout)findViewById(R.id.ad_layout),
                            TrackingHelper.getFullHierarchy(TRACKING_LEVELS),
                            AD_LEVEL1,
                            AD_LEVEL2
                            );
                } else {
                    mAdView.loadAd( (PublisherAdRequest)mAdView.getTag() );
                }
            }

            // Values are passed to setStatCategory; the labels are what getViewDescription
            // compares and shows.
            mStatCategories = new ArrayList<NflSpinnerItem>( Arrays.asList(new NflSpinnerItem[] {
                    new NflSpinnerItem("default", "Overview"),
                    new NflSpinnerItem("stats", "Stats"),
                    new NflSpinnerItem("projectedStats", "Projections"),
                    new NflSpinnerItem("researchStats", "Research"),
                    new NflSpinnerItem("ranks", "Ranks")
            }) );

            // Viewing the league's current week defaults to Overview with the filter button
            // visible. Any other week defaults to Stats and hides the button. Example: league week
            // 5 and roster week 3 gives "stats" with the button gone.
            String defaultCategory = "stats";
            NflSpinnerItem defaultItem = new NflSpinnerItem("stats", "Stats");
            if (mRosterWeek.equals(leagueWeek)) {
                defaultCategory = "default";
                defaultItem = new NflSpinnerItem("default", "Overview");
                if (mFilterButton!=null) {
                    mFilterButton.setVisibility(View.VISIBLE);
                }
            } else {
                if (mFilterButton!=null) {
                    mFilterButton.setVisibility(View.GONE);
                }
            }
            // The "default" category calls resetPeriod, which reads mLeague and mRosterWeek, so
            // both must already be set here.
            setStatCategory(defaultCategory);
            mSelectedStatCategory = defaultItem;

            mSeasons = new ArrayList<NflSpinnerItem>();
            // Counts down from the game season to 2009; for example, season 2014 gives six
            // entries, 2014 through 2009.
            for (Integer i=mGame.getSeason();i>=2009;i--) {
                mSeasons.add(new NflSpinnerItem(i.toString(), i.toString()));
            }
            // Also sets mStatSeason by parsing the item value; the week item set below does the
            // same for mStatWeek.
            setSelectedSeasonItem(new NflSpinnerItem(mStatSeason.toString(), mStatSeason.toString()));

            mWeeks = new ArrayList<NflSpinnerItem>();
            mWeeks.add(new NflSpinnerItem("", "Full Season"));
            for (Integer i = mLeague.getStartWeek(); i <= mLeague.getEndWeek(); i++) {
                mWeeks.add( new NflSpinnerItem( i.toString(), String.format("Week %d",i) ) );
            }
            setSelectedWeekItem(new NflSpinnerItem( mRosterWeek.toString(), String.format("Week %d",mRosterWeek) ));
            // Must follow the item setters so that mStatParam and the filter button text reflect
            // the selections just made.
            updateStatParam();

            // Roster fragment
            mRosterListFragment = (RosterListFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_roster_list);

            // Only sets the list up with the current state; roster rows arrive later from
            // loadTeamRoster, which onResume triggers.
            mRosterListFragment.initList(RosterPlayersAdapter.ListType.TEAM_ROSTER, mLeague, 
                    mLeagueTeam, mRosterWeek, mStatCategory, mStatSeason, mStatWeek);

            // Week spinner
            ArrayList<NflFantasyWeek> weeks = mLeague.getFantasyWeeks();
            WeekAdapter weekAdapter = new WeekAdapter(this, weeks);

            // Highlights mRosterWeek in the selector; picking another week calls back into
            // setWeek.
            NflFantasyWeek currentWeek = LeagueHelper.getWeekObj(weeks, mRosterWeek);
            weekAdapter.setCurrentWeek(currentWeek);
            WeekListView weekListView = (WeekListView)findViewById(R.id.myteam_week_selector);
            weekListView.setAdapter(weekAdapter);
            weekListView.setListener(this);
            weekListView.positionToCurrentWeek();

            setPredraftTeaser();

            // track page view
            trackState(this);

            if (mUserIsTeamOwner) {
                final NflFantasyLoginUser finalUser = user;
                // Shows the push notification promo one second later, and only for the team owner.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        PushNotificationHelper.showMyTeamPushNotificationPromo(
                                MyTeamActivity.this, finalUser, mLeagueTeam);
                    }
                }, 1000);
            }
        }
    }

    /**
     * Loads in two steps. First the league settings, so that stat rules are present, then the
     * team's batch info for mStatParam and mRosterWeek. Only when the second step reports true and
     * the activity is active does it refresh the teaser, the roster list, the info panel, the
     * alert count and site messages. A false response leaves the screen unchanged.
     */
    public void loadTeamRoster() {
        // make sure league has stat rules information first
        NflFantasyDataLoader dataLoader = NflFantasyDataLoader.getInstance();
        dataLoader.loadLeagueSettings(this, NflFantasyDataLoader.DEFAULT_AGE_LEAGUE_SETTINGS, mLeague, new Response.Listener<Boolean>() {
			
			@Override
			public void onResponse(Boolean response) {
				TeamHelper.loadLeagueTeamBatchInfo(MyTeamActivity.this, mLeagueTeam, mStatParam, 
		                mRosterWeek, new Response.Listener<Boolean>() {
		                    public void onResponse(Boolean response) {
		                        // mActive is false after onPause, so a response that arrives while
		                        // the activity is in the background leaves the views alone.
		                        if (response && mActive) {
		                            setPredraftTeaser();

		                            // The roster is read back from the team object after the batch
		                            // load, for the week currently shown.
		                            List<NflFantasyRosterRow> roster = mLeagueTeam.getRoster(
		                            		mRosterWeek, true, true, true);
		                            if (mRosterListFragment != null) {
		                            mRosterListFragment.loadRoster(roster,
		                            		mRosterWeek, mStatCategory, mStatSeason, mStatWeek);
		                            }

		                            if (mMyTeamInfoFragment!=null)
		                                mMyTeamInfoFragment.refreshData();

		                            // update the alert count after loading teams from server
		                            AlertsHelper.updateAlertCount(MyTeamActivity.this, mLeagueTeam);

		                            SiteMessagesHelper.showSiteMessages(MyTeamActivity.this, mGame,
		                                    "myTeam");
		                        }
		                    }
		                }, null, null);
			}
		}, null);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The drawer exists only for team owners, so other viewers skip the sync.
        if (mDrawer != null) {
            mDrawer.syncState();
        }
    }

    /*
     * Called when a menu item is selected.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // For non-owners the home button closes the screen; for owners the drawer gets the first
        // chance to handle the item.
        if (!mUserIsTeamOwner) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    finish();
                    return true;
            }
        } else if (mDrawer != null) {
            if (mDrawer.onOptionsItemSelected(item)) {
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hides the teaser once the league has drafted. Otherwise it shows the countdown, or the
     * unscheduled message when the time-remaining string is empty.
     */
    public void setPredraftTeaser() {
        if (mLeague.isDrafted()) {
            findViewById(R.id.predraft_teaser).setVisibility(View.GONE);
        } else {
            findViewById(R.id.predraft_teaser).setVisibility(View.VISIBLE);
            String timeRemaining = DateHelper.getTimeRemainingString(mLeague.getDraftDate());
            if (timeRemaining.equals("")) {
                findViewById(R.id.time_to_draft).setVisibility(View.GONE);
                ( (TextView)findViewById(R.id.teaser_message) )
                        .setText( getString(R.string.myteam_teaser_message_unscheduled) );
            } else {
                ( (TextView)findViewById(R.id.time_to_draft) ).setText(timeRemaining);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown.
        return false;
    }

    /**
     * Opens the game center for this league, team and roster week, and marks it as embedded from
     * My Team.
     */
    public void viewMatchup() {
    	Intent intent = new Intent(this, GameCenterActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString(PARAM_LEAGUE_ID, mLeague.getId());
        bundle.putInt(PARAM_TEAM_ID, mLeagueTeam.getId());
        bundle.putInt(PARAM_WEEK, mRosterWeek);
        bundle.putString("embeded", "myteam");

        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Does nothing when the week is unchanged. A past week switches to Stats for that week in the
     * league season and hides the filter button; the current or a future week goes back to
     * Overview. The filter state is updated before updateStatParam, and both come before the list
     * is set up again and reloaded. Example: league week 5, choosing 3 gives Stats Week 3, and
     * choosing 7 gives Overview.
     */
    @Override
    public void setWeek(final Integer week) {

        if (!mRosterWeek.equals(week)) {

            // Set week
            mRosterWeek = week;

            // Toggle to correct stat category and filter button visibility
            // If this is a past week:
            if (mRosterWeek < mLeague.getWeek()) {
                setStatCategory("stats");
                mSelectedStatCategory = new NflSpinnerItem("stats", "Stats");
                Integer statSeason = mLeague.getSeason();
                setSelectedSeasonItem(new NflSpinnerItem(statSeason.toString(), statSeason.toString()));
                setSelectedWeekItem(new NflSpinnerItem(week.toString(), String.format("Week %d", week)));
                if (mFilterButton!=null) {
                    mFilterButton.setVisibility(View.GONE);
                }
            } else {
                setStatCategory("default");
                mSelectedStatCategory = new NflSpinnerItem("default", "Overview");
                Integer statSeason = mLeague.getSeason();
                setSelectedSeasonItem(new NflSpinnerItem(statSeason.toString(), statSeason.toString()));
                setSelectedWeekItem(new NflSpinnerItem(mRosterWeek.toString(), String.format("Week %d", mRosterWeek)));
                if (mFilterButton!=null) {
                    mFilterButton.setVisibility(View.VISIBLE);
                }
            }
            updateStatParam();

            // Only tablets have an ad view, so the ad is refreshed only there.
            if (UiUtil.isTablet(this)) {
                AdHelper.refreshAdView(mAdView, TrackingHelper.getFullHierarchy(TRACKING_LEVELS), AD_LEVEL1, AD_LEVEL2);

            }

            // Looked up by id and null-checked because the matchup fragment is absent from the
            // phone layout.
            final MyTeamMatchupFragment myTeamMatchupFragment = (MyTeamMatchupFragment)getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_myteam_matchup);
            if (myTeamMatchupFragment != null) {
                myTeamMatchupFragment.setWeek(mRosterWeek);
            }

            mRosterListFragment.initList(RosterPlayersAdapter.ListType.TEAM_ROSTER, mLeague, 
                    mLeagueTeam, mRosterWeek, mStatCategory, mStatSeason, mStatWeek);

            loadTeamRoster();

            // track team week 
            trackState(this);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        if (mAdView!=null) {
            mAdView.resume();
        }
        // Set before loadTeamRoster so that its callback is allowed to update the views; each
        // resume reloads the roster.
        mActive = true;

        TrackingHelper.onResume(this);

        loadTeamRoster();
        
    }

    @Override
    public void onPause() {
        if (mAdView!=null) {
            mAdView.pause();
        }
        super.onPause();

        // Cleared after the pause so that pending load callbacks skip their UI updates.
        mActive = false;

        TrackingHelper.onPause(this);
    }

    @Override
    public void onDestroy() {
        if (mAdView!=null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    public NflFantasyLeagueTeam getTeam() {
        return mLeagueTeam;
    }
    public Integer getRosterWeek() {
        return mRosterWeek;
    }

    /**
     * Sends the week, league and team with the page view; for example, week 5 is sent as "Week5",
     * with no space.
     */
    private void trackState(Context context) {
        ArrayList<Pair<String, String>> additionalStateValues = new ArrayList<Pair<String, String>>();
        additionalStateValues.add(new Pair<String, String>("week_num", String.format("Week%d", getRosterWeek())));
        additionalStateValues.add(new Pair<String, String>("league_id", String.valueOf(mLeague.getId())));
        additionalStateValues.add(new Pair<String, String>("team_id", String.valueOf(mLeagueTeam.getId())));
        TrackingHelper.trackState(context, additionalStateValues, "details");
    }

    @Override
    public AdTrackingData getAdTrackingData() {
        // Supplies the same tracking and ad levels that the ad view was loaded with.
        return new AdTrackingData(TRACKING_LEVEL1, TRACKING_LEVEL2, AD_LEVEL1, AD_LEVEL2);
    }

    @Override
    public void onPlayerClick(final NflFantasyPlayer player, Boolean hideActionButtons) {
        Intent intent = new Intent(this, PlayerCardActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("leagueId", mLeague.getId());
        bundle.putInt("playerId", player.getId());
        bundle.putBoolean("hideActionButtons", hideActionButtons);

        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void refreshData() {
        Log.d(TAG, "refreshData: loading team roster");
        loadTeamRoster();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        // Any returned activity that reports RESULT_OK causes a roster reload, whatever the
        // request code.
        if (resultCode==RESULT_OK) {
            refreshData();
        }
    }

    /**
     * A pull waits one second, then ends the refresh indicator and starts loadTeamRoster, so the
     * indicator stops before the data has actually arrived.
     */
    protected void attachPullToRefreshListener() {
        final PullToRefreshLayout ptrLayout = new PullToRefreshLayout(this);
        final OnRefreshListener ptrRefreshListener = new OnRefreshListener() {
            public void onRefreshStarted(View view) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        ptrLayout.setRefreshComplete();
                        refreshData();
                    }
                }, 1000);
            }
        };

        ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);

        ActionBarPullToRefresh
            .from(this)
            // We need to insert the PullToRefreshLayout into the Activity's ViewGroup
            .insertLayoutInto(rootView)
            // Mark the team info and the player list as pullable
            .theseChildrenArePullable(new int[] { R.id.myteam_info_container, R.id.player_listview } )
            .options(UiUtil.getPullToRefreshOptions(this))
            .listener(ptrRefreshListener)
            .setup(ptrLayout);
    }

    @Override
    public Boolean isActive() {
        return mActive;
    }

	@Override
	public NflFantasyLeagueTeam getLeagueTeam() {
		return mLeagueTeam;
	}

	@Override
	public NflFantasyLeague getLeague() {
		return mLeague;
	}

	/**
	 * This screen offers no status or position filters, so these four getters return null.
	 */
	@Override
	public List<NflSpinnerItem> getPlayerStatuses() {
        return null;
	}

	@Override
	public List<NflSpinnerItem> getPlayerPositions() {
        return null;
	}

	@Override
	public List<NflSpinnerItem> getWeeks() {
		return mWeeks;
	}

	@Override
	public List<NflSpinnerItem> getSeasons() {
		return mSeasons;
	}

	@Override
	public List<NflSpinnerItem> getStatCategories() {
		return mStatCategories;
	}

	@Override
	public NflSpinnerItem getPlayerStatus() {
        return null;
	}

	@Override
	public NflSpinnerItem getPlayerPosition() {
        return null;
	}

	@Override
	public NflSpinnerItem getWeekItem() {
		return mSelectedWeekItem;
	}

	@Override
	public NflSpinnerItem getSeasonItem() {
		return mSelectedSeasonItem;
	}

	@Override
	public NflSpinnerItem getStatCategory() {
		return mSelectedStatCategory;
	}

	/**
	 * Applies only when the chosen item differs from the current one, and returns whether anything
	 * changed. It does not rebuild mStatParam; updateView does that. Choosing a season other than
	 * the game season also resets the week to Full Season; for example, game season 2014 with 2012
	 * chosen.
	 */
	@Override
	public boolean setFilter(String filterName, NflSpinnerItem selectedItem) {
		boolean doUpdate = false;

		if (filterName!=null && selectedItem!=null) {

            Consts.DEBUG_LOG(TAG,String.format("setFilter: filterName: %s selectedItem: %s", filterName, selectedItem.text));

            // If selected item has changed, update the view
	    if (filterName.equals("statCategory") && !selectedItem.equals(mSelectedStatCategory)) {
			mSelectedStatCategory = selectedItem;
			setStatCategory(selectedItem.value);
			doUpdate = true;
		} else if (filterName.equals("season") && !selectedItem.equals(mSelectedSeasonItem)) {
            		setSelectedSeasonItem(selectedItem);
			if (!NumberUtil.parseInt(selectedItem.value).equals(mGame.getSeason())) { 
			    setSelectedWeekItem(new NflSpinnerItem("","Full Season"));
			}
			doUpdate = true;
		} else if (filterName.equals("week") && !selectedItem.equals(mSelectedWeekItem)) {
			setSelectedWeekItem(selectedItem);
			doUpdate = true;
		}
	    }

	    return doUpdate;
	}

	@Override
	public void updateView() {
		// Rebuilds the stat parameter from the new selections before reloading, so the load uses
		// them.
		updateStatParam();

        refreshData();
	}

	/**
	 * A null category is treated as "default". The filter button is marked selected for any
	 * category other than Overview. Stats and Projections keep the chosen season and week; every
	 * other category resets them to the league season and roster week.
	 */
	public void setStatCategory(String statCategory) {
        if (statCategory==null) statCategory = "default";

		mStatCategory = statCategory;

        if (mFilterButton != null) {
            if (statCategory.equals("default")) {
                mFilterButton.setSelected(false);
            } else {
                mFilterButton.setSelected(true);
            }
        }

		if (statCategory.equals("stats") || statCategory.equals("projectedStats")) {

		} else if (statCategory.equals("researchStats")) {
            resetPeriod();
		} else if (statCategory.equals("ranks")) {
            resetPeriod();
		} else {
            resetPeriod();
		}

	}

    /**
     * Points the season and week filters back at the league season and the roster week being
     * viewed.
     */
    public void resetPeriod() {
        Integer statSeason = mLeague.getSeason();
        setSelectedSeasonItem(new NflSpinnerItem(statSeason.toString(), statSeason.toString()));
        setSelectedWeekItem(new NflSpinnerItem(mRosterWeek.toString(), String.format("Week %d", mRosterWeek)));
    }

	public void setSelectedSeasonItem(NflSpinnerItem selectedSeasonItem) {
		mSelectedSeasonItem = selectedSeasonItem;
		mStatSeason = NumberUtil.parseInt(mSelectedSeasonItem.value);
	}

	public void setSelectedWeekItem(NflSpinnerItem selectedWeekItem) {
		mSelectedWeekItem = selectedWeekItem;
		mStatWeek = NumberUtil.parseInt(mSelectedWeekItem.value);
	}

	public void updateStatParam() {

        if (mFilterButton!=null) {
            mFilterButton.setText(getViewDescription());
        }

		// Also refreshes the filter button text first, so the button describes the parameter built
		// here.
		mStatParam = TableDataHelper.getPlayerStatParam(mLeague, mStatCategory, mStatSeason, mStatWeek);
	}

	public String getViewDescription() {
		// Compares labels, not values. Stats and Projections add the season and week, for example
		// "Stats 2014 Week 3"; other categories show only their label.
		String description = getStatCategory().text;
        if (description.equals("Stats") || description.equals("Projections")) {
            description += String.format(" %s %s",
                getSeasonItem().text, getWeekItem().text);
        }
		return description;
	}



    public void filter(View v) {
        // Opens the filter dialog; changes made there come back through setFilter and updateView.
        new PlayerFilterDialog().show(getSupportFragmentManager(), "PlayerFilterDialog");
    }

    @Override
    public Integer getCurrentSeason() {
        // Reports the league season rather than the season selected in the filter.
        return mLeague.getSeason();
    }

    @Override
    public Integer getCurrentWeek() {
        return mRosterWeek;
    }

}
