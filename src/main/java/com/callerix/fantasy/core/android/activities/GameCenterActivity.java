/*
 * Shows one fantasy league week in a game center: the launch intent supplies the league id, team
 * id, week and an embedded flag, and the league and team are then resolved from the default game
 * instance. The week's matchups are loaded through the data loader, the team's own matchup is
 * picked, and that matchup is handed to a detail fragment. On phones, a header pager with a circle
 * indicator lets the user swipe between matchups, and an action-bar spinner switches weeks; on
 * tablets, a side matchups fragment and a bottom ad are shown instead. mActive, set in onResume
 * and cleared in onPause, gates asynchronous callbacks and activity launches. The stat updater
 * runs only between resume and pause, and its event bus delivers onStatsUpdated. onCreate must
 * call onNewIntent before onResume runs, because onResume's loads read the mLeague and mWeek that
 * onNewIntent sets.
 */
package com.callerix.fantasy.core.android.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.callerix.fantasy.core.android.NflFantasyDataLoader;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyMatchup;
import com.callerix.fantasy.core.android.NflFantasyPlayer;
import com.callerix.fantasy.core.android.NflFantasyStatUpdater;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.adapters.MatchupPagerAdapter;
import com.callerix.fantasy.core.android.fragments.GameCenterFragment;
import com.callerix.fantasy.core.android.fragments.LeagueWeekMatchupsFragment;
import com.callerix.fantasy.core.android.helpers.AdHelper;
import com.callerix.fantasy.core.android.helpers.DateHelper;
import com.callerix.fantasy.core.android.helpers.DeepLinkHelper;
import com.callerix.fantasy.core.android.helpers.GameCenterHelper;
import com.callerix.fantasy.core.android.helpers.SiteMessagesHelper;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.interfaces.AdTrackingInterface;
import com.callerix.fantasy.core.android.interfaces.PlayerClickListener;
import com.callerix.fantasy.core.android.interfaces.WebViewLinkClickListener;
import com.callerix.fantasy.core.android.interfaces.WeekListener;
import com.callerix.fantasy.core.android.styles.NflDrawer;
import com.callerix.fantasy.core.android.styles.NflTextView;
import com.callerix.fantasy.core.android.util.Consts;
import com.callerix.fantasy.core.android.util.RecoveryUtil;
import com.callerix.fantasy.core.android.util.UiUtil;
import com.squareup.otto.Subscribe;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives matchup picks from the tablet matchups list, week changes, player clicks and web link
 * clicks from its fragments, and reports its own tracking and ad levels.
 */
public class GameCenterActivity extends ActionBarActivity implements LeagueWeekMatchupsFragment.OnMatchupSelectedListener, WeekListener, PlayerClickListener, WebViewLinkClickListener, AdTrackingInterface {
	private static final String TAG = "GameCenterActivity";

	/**
	 * Intent extra keys read by onNewIntent; for PARAM_EMBEDED only its presence matters, its
	 * value is ignored.
	 */
	public static final String PARAM_LEAGUE_ID = "leagueId";
	public static final String PARAM_TEAM_ID = "teamId";
	public static final String PARAM_WEEK = "week";
	public static final String PARAM_EMBEDED = "embeded";
	public static final String TRACKING_LEVEL1="league";
	public static final String TRACKING_LEVEL2="gamecenter";
	public static final String AD_LEVEL1=TRACKING_LEVEL2;
	public static final String AD_LEVEL2="teammatchup";
	/**
	 * Joined by TrackingHelper.getFullHierarchy into the hierarchy passed when the ad is loaded
	 * and refreshed.
	 */
	public static final String [] TRACKING_LEVELS = new String [] {TRACKING_LEVEL1, TRACKING_LEVEL2};
    public static final String PARAM_EMBEDED_TYPE_LEAGUE = "league";
    public static final String PARAM_EMBEDED_TYPE_MYTEAM = "myteam";

    private NflFantasyGame mGame;
	private NflFantasyStatUpdater mStatUpdater;
	private NflFantasyLeague mLeague;
	private NflFantasyLeagueTeam mTeam;
	/**
	 * Zero means no week was requested; onNewIntent resets it to 0 and then replaces it with the
	 * league's current week when it is 0 or outside the league's week range.
	 */
	private Integer mWeek = 0;
    /**
     * Chooses between a subtitle action bar whose home button closes the activity, and a drawer
     * action bar with navigation.
     */
    private Boolean mIsEmbedded;
    private NflFantasyMatchup mCurrentMatchup = null;
    private GameCenterFragment mGameCenterFragment;
    private LeagueWeekMatchupsFragment mLeagueWeekMatchupsFragment;
    private NflDrawer mDrawer;
	/**
	 * True only between onResume and onPause; late loader callbacks and click handlers check it
	 * before touching the UI or starting activities.
	 */
	private Boolean mActive = false;
	/**
	 * Holds what startUpdater returned on resume, and is forced back to false on pause.
	 */
	private boolean mIsPolling = false;
	private PublisherAdView mAdView;

    // Horizontal swipe stuff
    private GameCenterViewPagerListener mViewPagerListener;
    private GameCenterPagerAdapter mGameCenterAdapter;
    private ViewPager mGameCenterPager;
    /**
     * Matchups for mWeek, replaced on each successful load response; the header pager listener,
     * the lookup helpers and getMatchupCount all read this list.
     */
    private List<NflFantasyMatchup> mMatchups;

    // Matchup header pager (phones only)
    private ViewPager mPager;
    MatchupPagerAdapter mHeaderAdapter;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When required data cannot be recovered, the activity ends before any layout is set, so
		// none of the view lookups below run.
		if (!RecoveryUtil.checkRequiredData(this)) {
			finish();
			return;
		} else {
			setContentView(R.layout.activity_game_center);
		}
		UiUtil.setOrientation(this);
		// Setup ViewPager widget (phones only) 
		if (!UiUtil.isTablet(this) && mPager == null) {
			mHeaderAdapter = new MatchupPagerAdapter(getSupportFragmentManager(), this);
			// Instantiate a ViewPager and a PagerAdapter.
	        mPager = (ViewPager) findViewById(R.id.game_center_header_pager);
	        mPager.setAdapter(mHeaderAdapter);

	        // Set up the circle indicator
	        CirclePageIndicator pagerIndicator = (CirclePageIndicator) findViewById(R.id.game_center_pager_indicator);
	        pagerIndicator.setViewPager(mPager);
	        // We want to know if the user slides the team matchups
	        mViewPagerListener = new GameCenterViewPagerListener();
	        // Selecting a page through the indicator switches the detail fragment to that page's
	        // matchup.
	        pagerIndicator.setOnPageChangeListener(mViewPagerListener);
	        
		} else {
	        mAdView = AdHelper.loadAdView(this, (LinearLayout) findViewById(R.id.ad_layout), TrackingHelper.getFullHierarchy(TRACKING_LEVELS), AD_LEVEL1, AD_LEVEL2);
		}
		

		mStatUpdater = NflFantasyStatUpdater.getInstance();
		// The detail fragment is created once per activity instance; later intents reuse it and
		// only change its matchup.
		mGameCenterFragment = new GameCenterFragment();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.game_center_details_container, mGameCenterFragment);
		ft.commit(); 
		// Sends the launch intent through the same parsing as a relaunch, so first start and later
		// intents set up league, week and views the same way.
		onNewIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
        Consts.DEBUG_LOG(TAG, "ON NEW INTENT");
		String leagueId = null;
		Integer teamId = 0;
        // Reset before parsing, so a flag or week from a previous intent does not carry over into
        // this one.
        mIsEmbedded = false;
        mWeek = 0;
        
		if (intent != null) {
			if (intent.hasExtra(PARAM_LEAGUE_ID)) {
				leagueId = intent.getStringExtra(PARAM_LEAGUE_ID);
			}

            if (intent.hasExtra(PARAM_TEAM_ID)) {
                teamId = intent.getIntExtra(PARAM_TEAM_ID, teamId);
            }

			if (intent.hasExtra(PARAM_WEEK)) {
				mWeek = intent.getIntExtra(PARAM_WEEK, 0);
			}

            if (intent.hasExtra(PARAM_EMBEDED)) {
                Log.d(TAG, "Is embeded is set");
                mIsEmbedded = true;
            }
		}

		// A missing league id or a team id left at 0 ends the activity; the overlay button below
		// is still activated for the finishing activity.
		if (leagueId == null || teamId == 0) {
            Log.d(TAG, "no league or team id");
			finish();
            return;
		} else {

            mGame = NflFantasyGame.getDefaultInstance();
            mLeague = mGame.getLeague(leagueId);
            mTeam = mLeague.getTeam(teamId);
            Crashlytics.setString("last_league_id", leagueId);
            Crashlytics.setInt("last_league_team_id", teamId);

            // Fall back to the league's current week if the week param is missing or out of range
            if (mWeek == 0 || mWeek < mLeague.getStartWeek() || mWeek > mLeague.getEndWeek()) {
                mWeek = mLeague.getWeek();
            }

            if (mIsEmbedded) {
                UiUtil.initSubtitleActionBar(this, getSupportActionBar(), getString(R.string.game_center_all_caps), "Week " + mWeek.toString());
            } else {
                UiUtil.initDrawerActionBar(this, getSupportActionBar(), getString(R.string.game_center_all_caps), "Week " + mWeek.toString());
                // Load the navigation drawer
                mDrawer = new NflDrawer(this, mLeague.getId());
            }
            // Stores the accepted intent, so later getIntent calls see the latest league and team
            // rather than the launch values.
            setIntent(intent);

            // Matchups
            if (UiUtil.isTablet(this)) {
                // On a relaunch, the previous matchups fragment is removed first, so the container
                // never holds two lists.
                if (mLeagueWeekMatchupsFragment != null) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.remove(mLeagueWeekMatchupsFragment).commit();
                    mLeagueWeekMatchupsFragment = null;
                }
                mLeagueWeekMatchupsFragment = new LeagueWeekMatchupsFragment();
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.tablet_week_matchup_info, mLeagueWeekMatchupsFragment).commit();
            }
            if (!UiUtil.isTablet(this)) {
                // Phones swap the static subtitle for a week spinner; the subtitle text set just
                // above is then no longer shown.
                activateWeekTitleSelector();
            }
        }
        GameCenterHelper.activateOverlayButton(this);

    }

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// mDrawer is null in embedded mode or when onNewIntent finished early, so nothing needs
		// syncing.
		if (mDrawer != null) {
			mDrawer.syncState();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        // In embedded mode, home closes the activity and every other item goes to the default
        // handling; otherwise the drawer toggle gets first pick.
        if (mIsEmbedded) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    if (mIsEmbedded)
                        finish();
                    return true;
            }
        } else {
           if (mDrawer != null) {
                // Let the drawer toggle handle the home icon
                if (mDrawer.onOptionsItemSelected(item)) {
                    return true;
                }
            }
        }
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onMatchupSelected(String leagueId, NflFantasyMatchup matchup) {
		loadTeamMatchup(matchup);
	}

    /*
     * Handles the loaded matchups of a league's week and selects the team's matchup.
     */

    public void loadLeagueMatchupsResponse(Boolean response) {
        // A false response does nothing; a true response is applied only while active, because
        // onResume triggers a fresh load anyway.
        if (response) {
            if (!mActive) {
                Log.w(TAG, "loadLeagueMatchups: onResponse: Not updating since activity is no longer active");
                return;
            }
            Consts.DEBUG_LOG(TAG, "loadLeagueMatchups: "+mLeague.getId());

            // Reads the cached matchups for the selected week from the league, after the loader
            // has filled them.
            mMatchups = mLeague.getMatchups(mWeek);
            Integer numMatchups = mMatchups == null ? 0 : mMatchups.size();
            NflFantasyMatchup m = null;

            if (numMatchups == 0) {
                m = null;
            } else {
                Consts.DEBUG_LOG(TAG, "loadLeagueMatchups IN HERE: "+mLeague.getId());
                Integer teamMatchupIndex = NflFantasyMatchup.getTeamMatchupPosition(mMatchups, mTeam);
                // When the team has no matchup this week, the first matchup in the list is used
                // instead.
                teamMatchupIndex = teamMatchupIndex != null ? teamMatchupIndex : 0;
                m = mMatchups.get(teamMatchupIndex);

                if (mPager != null) {
                    // The pager is notified before moving, so its page count already includes the
                    // new matchups; example: the team at index 3 of 6 makes the pager show page 3
                    // and the tablet list highlight row 3.
                    mPager.getAdapter().notifyDataSetChanged();
                    mPager.setCurrentItem(teamMatchupIndex);
                }

                if (UiUtil.isTablet(this)) {
                    if (mLeagueWeekMatchupsFragment != null) {
                        mLeagueWeekMatchupsFragment.highlightSelectedMatchup(teamMatchupIndex);
                    }
                }
            }
            // Set the current matchup
            // If it wasn't found, we will load the first one in the list
            loadTeamMatchup(m);
        }
    }

    public void loadLeagueMatchups() {
        NflFantasyDataLoader dataLoader = NflFantasyDataLoader.getInstance();
        // Tablets refresh full league matchups, but only while games are live; phones and quiet
        // periods use the lighter schedule load. Both paths finish in loadLeagueMatchupsResponse,
        // and errors are not handled here.
        if (UiUtil.isTablet(this) && mGame.isLiveGames()) {
            dataLoader.loadLeagueMatchups(
                    this,
                    NflFantasyDataLoader.DEFAULT_AGE_LEAGUE_MATCHUPS,
                    mLeague,
                    mWeek,
                    new Response.Listener<Boolean>() {
                        @Override
                        public void onResponse(Boolean response) {
                            loadLeagueMatchupsResponse(response);
                        }
                    }, null);
        } else {
            dataLoader.loadLeagueSchedule(
                    this,
                    NflFantasyDataLoader.DEFAULT_AGE_LEAGUE_SCHEDULE,
                    mLeague,
                    mWeek,
                    new Response.Listener<Boolean>() {
                        @Override
                        public void onResponse(Boolean response) {
                            loadLeagueMatchupsResponse(response);
                        }
                    }, null);
        }
    }

    public void loadTeamMatchup(NflFantasyMatchup matchup) {
        // Load the specified matchup in the game center
        setCurrentMatchup(matchup);

        // Load matchup week team matchup
        if (mLeague.isDrafted() && mCurrentMatchup != null) {
            NflFantasyDataLoader dataLoader = NflFantasyDataLoader.getInstance();
            dataLoader.loadLeagueTeamMatchup(this, NflFantasyDataLoader.DEFAULT_AGE_LEAGUE_TEAM_MATCHUP, matchup.getHomeTeam(), mWeek, new Response.Listener<Boolean>() {
                @Override
                public void onResponse(Boolean response) {
                    // Reads mCurrentMatchup when the response arrives rather than the captured
                    // argument, so a newer selection made during the load is the one displayed.
                    replaceGameCenterFragment(mCurrentMatchup);
                    // Show site messages
                    SiteMessagesHelper.showSiteMessages(GameCenterActivity.this, mGame, "gameCenter");
                }
            }, null);
        } else {
            replaceGameCenterFragment(mCurrentMatchup);
        }
    }

    public void replaceGameCenterFragment(NflFantasyMatchup matchup) {
        // Skipped while paused; the load started by the next onResume sets the matchup again.
        if (!mActive) {
            Log.w(TAG, "replaceGameCenterFragment: Not updating since activity is no longer active");
            return;
        }

        if (mGameCenterFragment != null) {
            mGameCenterFragment.setMatchup(matchup);
        }

        // Refreshes the phone header pages so they redraw the newly selected matchup; the adapter
        // is null on tablets.
        if (mHeaderAdapter != null) {
            mHeaderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the first matchup in which either side has the given team id, or null when the list
     * is unloaded or no side matches.
     */
    public NflFantasyMatchup getMatchupByTeamId(Integer teamId) {
        if (mMatchups != null) {
            for (int i = 0; i < mMatchups.size(); i++) {
                NflFantasyMatchup matchup = mMatchups.get(i);
                if (matchup.getAwayTeam().getId() == teamId || matchup.getHomeTeam().getId() == teamId)
                    return matchup;
            }
        } else {
            return null;
        }
        return null;
    }

    public NflFantasyMatchup getMatchupByPosition(Integer position) {
        // Returns null both before matchups have loaded and for a position at or past the end of
        // the list.
        if (mMatchups != null  && position < mMatchups.size() ) {
            return mMatchups.get(position);
        }
        return null;
    }

    public void setCurrentMatchup(NflFantasyMatchup matchup) {
        mCurrentMatchup = matchup;
    }

    public NflFantasyMatchup getCurrentMatchup() {
        return mCurrentMatchup;
    }

    public int getMatchupCount() {
        return mMatchups != null ? mMatchups.size() : 0;
    }

    /**
     * After the draft, both teaser views are hidden; before it, an empty remaining-time string
     * shows the unscheduled message with no countdown, and any other string shows the countdown
     * beside the teaser.
     */
    public void setPredraftTeaser() {
        if (mLeague.isDrafted()) {
            findViewById(R.id.time_to_draft).setVisibility(View.GONE);
            findViewById(R.id.teaser_message).setVisibility(View.GONE);
        } else {
            String timeRemaining = DateHelper.getTimeRemainingString(mLeague.getDraftDate());
            if (timeRemaining.equals("")) {
                findViewById(R.id.time_to_draft).setVisibility(View.GONE);
                findViewById(R.id.teaser_message).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.teaser_message)).setText(getString(R.string.gamecenter_teaser_message_unscheduled));
            } else {
                findViewById(R.id.time_to_draft).setVisibility(View.VISIBLE);
                findViewById(R.id.teaser_message).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.time_to_draft)).setText(timeRemaining);
            }
        }
    }
    @Override
    public void setWeek(Integer week) {
       // Called by the week spinner; it stores the week, reloads that week's matchups, and
       // refreshes the ad so its tracking values use the new week.
       mWeek = week;
        // Load the matchups for that week
       loadLeagueMatchups();
        //refresh the ad at the bottom with new week in tracking
        AdHelper.refreshAdView(mAdView, TrackingHelper.getFullHierarchy(TRACKING_LEVELS), AD_LEVEL1, AD_LEVEL2);
    }

    /**
     * Sends league, week and, when one is selected, matchup values; example: week 5 with home team
     * 3 against away team 7 gives "Week5" and "team3-team7".
     */
    public void trackState(Context context) {
		ArrayList<Pair<String, String>> additionalStateValues = new ArrayList<Pair<String, String>>();
		
		// set league id
		additionalStateValues.add(new Pair<String, String>(
				"league_id",
				String.valueOf(mLeague.getId())));

		// set week num
		additionalStateValues.add(new Pair<String, String>(
				"week_num",
				String.format("Week%d",mWeek)));

		// set matchup
		if (mCurrentMatchup != null) {
			additionalStateValues.add(new Pair<String, String>(
					"team_matchup",
					String.format("team%d-team%d", 
							mCurrentMatchup.getHomeTeam().getId(),
							mCurrentMatchup.getAwayTeam().getId())));
		}
		TrackingHelper.trackState(context, additionalStateValues, "details");
    }

    @Subscribe
    public void onStatsUpdated(NflFantasyStatUpdater.StatUpdateStatus statUpdateStatus) {
        Log.d(TAG, String.format("onStatsUpdated: statUpdateId: %d", statUpdateStatus.getStatUpdateId()));

        if (mGameCenterFragment != null) {
            mGameCenterFragment.updateStats(statUpdateStatus);
        }
        if (mLeagueWeekMatchupsFragment != null) {
            mLeagueWeekMatchupsFragment.refreshData();
        }
        if (mHeaderAdapter != null) {
            mHeaderAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public AdTrackingData getAdTrackingData() {
        // Supplies the same tracking and ad levels that this activity uses for its own ad view.
        return new AdTrackingData(TRACKING_LEVEL1, TRACKING_LEVEL2, AD_LEVEL1, AD_LEVEL2);
    }

    public int getWeek() {
        return mWeek;
    }

    @Override
	protected void onResume() {
		super.onResume();
		// Marked active before any load starts, so the callbacks from the loads below are not
		// dropped.
		mActive = true;
        Consts.DEBUG_LOG(TAG, "ON RESUME");
		TrackingHelper.onResume(this);
        if(mAdView != null) {
            mAdView.resume();
        }

        // Polling starts before registering on the event bus, and onPause undoes both, so updates
        // arrive only while the screen is in the foreground.
        mIsPolling = mStatUpdater.startUpdater();
        mStatUpdater.getEventBus().register(this);

        // If is predraft teaser, show text
       setPredraftTeaser();

       // Reloads the matchups on every resume, which also refreshes whatever a paused callback
       // skipped.
       loadLeagueMatchups();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared first, so responses arriving during or after the pause are ignored.
        mActive = false;

        if (mAdView != null) {
            mAdView.pause();
        }
        TrackingHelper.onPause(this);

        mStatUpdater.getEventBus().unregister(this);
        mIsPolling = false;
        Log.d(TAG, "onPause: stopping stat updater");
        // The updater is a shared instance, so stopping it here ends polling for it as a whole,
        // not only for this screen.
        mStatUpdater.stopUpdater();
    }

    
    @Override 
    public void onDestroy() {  
        // The ad view is released before the activity tears down its views.
        if (mAdView != null) {
        	mAdView.destroy();
        }
    	super.onDestroy();
    } 

    @Override
    public void onPlayerClick(NflFantasyPlayer player, Boolean hideActionButtons) {
        // Ignored while paused; the player card gets the league id, the player id and whether to
        // hide its action buttons.
        if (player != null && mActive) {
            // Display the player card page straight away
            Intent i = new Intent(this, PlayerCardActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("leagueId", mLeague.getId());
            bundle.putInt("playerId", player.getId());
            bundle.putBoolean("hideActionButtons", hideActionButtons);
            i.putExtras(bundle);
            startActivity(i);
        }
    }

    @Override
    public void onWebViewLinkClick(String url) {
        // Dont want to launch activity after we have been told to stop
        if(url != null && mActive) {
            // Links containing "nflff" are turned into in-app intents by DeepLinkHelper; all other
            // URLs open in the in-app web view.
            if (url.contains("nflff")) {
                Uri uri = Uri.parse(url);
                Intent intent = DeepLinkHelper.getIntent(this, uri);
                startActivity(intent);
            } else {
                Intent i = new Intent(this, WebViewActivity.class);
                i.putExtra("url", url);
                startActivity(i);
            }
        }
    }

	// PHONE SPECIFIC STUFF
	/*
	 * This listener captures when the user has scrolled page in the pager
	 * and redirects us to that team matchup.
	 */
	private class GameCenterViewPagerListener extends ViewPager.SimpleOnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			// Indexes mMatchups directly, so page positions must stay in step with the list the
			// header adapter shows.
			loadTeamMatchup(mMatchups.get(position));
		}
	}

	/**
	 * PagerAdapter for the matchups
	 */
	private class GameCenterPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Reads the activity's matchup list directly, so its page count follows each reload of
		 * mMatchups.
		 */
		GameCenterActivity mActivity;
		public GameCenterPagerAdapter(FragmentManager fm, GameCenterActivity activity) {
			super(fm);
			mActivity = activity;
		}

		@Override
		public Fragment getItem(int position) {
			NflFantasyMatchup matchup = mActivity.mMatchups.get(position);
			return null;
		}

		@Override
		public int getCount() {
			return mActivity.mMatchups.size();
		}

	}
	
	public boolean isPolling() {
		// Reports whether the stat updater said it started on the last resume; it is false again
		// after onPause.
		return mIsPolling;
	}

	public boolean isLiveGames() {
		// Delegates to the game, and is the same live-games test that loadLeagueMatchups uses to
		// choose its endpoint.
		return mGame.isLiveGames();
	}

	protected void activateWeekTitleSelector() {
		// Create the spinner for the week selector
		Spinner weekSpinner = new Spinner(this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Margins differ on releases newer than KitKat, so that the spinner lines up with the
		// title there.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			lp.leftMargin = UiUtil.getDimensionInPx(this, -14);
			lp.topMargin = UiUtil.getDimensionInPx(this, 5);
			lp.bottomMargin = UiUtil.getDimensionInPx(this, -8);
		} else {
			int offsetValue = UiUtil.getDimensionInPx(this, -10);
			int topMargin = UiUtil.getDimensionInPx(this, 14);
			lp.leftMargin = offsetValue;
			lp.topMargin = topMargin;
			lp.bottomMargin = offsetValue;
		}
		weekSpinner.setLayoutParams(lp);
		weekSpinner.setBackgroundResource(R.drawable.week_selector);
		// The spinner takes the subtitle's id, so later lookups of that id in the action bar find
		// the spinner instead of the removed text view.
		weekSpinner.setId(R.id.action_bar_subtitle);

		// Put it where the old subtitle view was
		ViewGroup customActionBar = (ViewGroup) getSupportActionBar().getCustomView();
		NflTextView subTitleView = (NflTextView)customActionBar.findViewById(R.id.action_bar_subtitle);
		int subTitleIndex = customActionBar.indexOfChild(subTitleView);

		// Replace the TextView with the actual spinner we created
		customActionBar.removeView(subTitleView);
		// Inserted at the old subtitle's index, so the layout keeps its order inside the custom
		// action bar.
		customActionBar.addView(weekSpinner, subTitleIndex);
		// Link the actual spinner to an adapter and to the onselected event
		List<Integer> weeksInteger = mLeague.getWeeks();
		ArrayList<String> weeksList = new ArrayList<String>(weeksInteger.size());

		int currentWeekIndex = 0;

		// Builds the "Week N" labels and finds the position of mWeek; example: weeks 1 to 17 with
		// mWeek 5 gives index 4, and a week missing from the list leaves index 0.
		for (int i = 0; i < weeksInteger.size(); i++) {
			Integer week = weeksInteger.get(i);
			if (week.equals(mWeek)) {
				currentWeekIndex = i;
			}
			weeksList.add("Week " + week);
		}
        ArrayAdapter<String> weeksAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item , weeksList);

        weekSpinner.setAdapter(weeksAdapter);

        // Set selected position
        weekSpinner.setSelection(currentWeekIndex);

        weekSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The spinner position maps back to a week number through the same list the labels
				// were built from.
				setWeek(weeksInteger.get(position));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
}
