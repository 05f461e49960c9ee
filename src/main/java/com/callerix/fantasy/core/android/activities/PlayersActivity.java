/*
 * Shows a league's player list with status, position, stat category, season and week filters, plus
 * a search overlay with its own result list. Filter changes go through setFilter or
 * setStatCategory into shared selection fields. updateStatParam and updateSortParam then rebuild
 * the request parameters, and loadPage asks NflFantasyDataLoader for players and hands the results
 * to PlayerListFragment. onNewIntent must run first, because it resolves the league and builds
 * every filter list the other methods read. Search text is debounced through a Handler, and a
 * response is dropped unless its query still matches mPendingQuery.
 */
package com.callerix.fantasy.core.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.callerix.fantasy.core.android.NflFantasyDataLoader;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyLoginUser;
import com.callerix.fantasy.core.android.NflFantasyPlayer;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.adapters.PlayersSearchAdapter;
import com.callerix.fantasy.core.android.dialogs.PlayerFilterDialog;
import com.callerix.fantasy.core.android.fragments.PlayerListFragment;
import com.callerix.fantasy.core.android.helpers.AdHelper;
import com.callerix.fantasy.core.android.helpers.SiteMessagesHelper;
import com.callerix.fantasy.core.android.helpers.TableDataHelper;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.interfaces.ActiveInterface;
import com.callerix.fantasy.core.android.interfaces.AdTrackingInterface;
import com.callerix.fantasy.core.android.interfaces.LoadDataPage;
import com.callerix.fantasy.core.android.interfaces.LoadDataPageSort;
import com.callerix.fantasy.core.android.interfaces.PlayerClickListener;
import com.callerix.fantasy.core.android.interfaces.PlayerViewInterface;
import com.callerix.fantasy.core.android.interfaces.RefreshListener;
import com.callerix.fantasy.core.android.styles.NflButton;
import com.callerix.fantasy.core.android.styles.NflDrawer;
import com.callerix.fantasy.core.android.styles.NflSpinner;
import com.callerix.fantasy.core.android.styles.NflSpinnerItem;
import com.callerix.fantasy.core.android.util.Consts;
import com.callerix.fantasy.core.android.util.NumberUtil;
import com.callerix.fantasy.core.android.util.RecoveryUtil;
import com.callerix.fantasy.core.android.util.StringUtil;
import com.callerix.fantasy.core.android.util.UiUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * The implemented interfaces let other components read the filter lists and selections, push
 * filter changes, and ask for reloads. loadPage with a null count and offset is a full reload,
 * while a positive offset appends a page.
 */
public class PlayersActivity extends ActionBarActivity implements LoadDataPage, PlayerClickListener, AdTrackingInterface, ActiveInterface, RefreshListener, LoadDataPageSort, PlayerViewInterface {

	public static final String TAG = "PlayersActivity";
	
	public static final String PARAM_LEAGUE_ID = "leagueId";
	
	/**
	 * The whole array feeds TrackingHelper.getFullHierarchy when the ad view is built, and each
	 * element is reused on its own in getAdTrackingData.
	 */
	public static final String[] TRACKING_LEVELS = { "league", "players" };
	public static final String TRACKING_LEVEL1 = TRACKING_LEVELS[0], TRACKING_LEVEL2 = TRACKING_LEVELS[1];
	/**
	 * AD_LEVEL2 is passed as null both to AdHelper.loadAdView and to AdTrackingData.
	 */
	public static final String AD_LEVEL1 = "players", AD_LEVEL2 = null;
	/**
	 * Created only inside the tablet branch of onNewIntent, so it stays null on other layouts;
	 * every lifecycle use checks for null first.
	 */
	private PublisherAdView mAdView;
	
	private NflDrawer mDrawer;
	
	private NflFantasyGame mGame;
	private NflFantasyLeague mLeague;
	private List<NflSpinnerItem> mStatuses, mPositions, mStatCategories, mSeasons, mWeeks;
	/**
	 * Together with mRosterSlotId, this sets the starting filter to available players in all
	 * positions, which the first loadPage from onResume uses.
	 */
	private NflSpinnerItem mPlayerStatus = new NflSpinnerItem("available", "All Available");
	private NflSpinnerItem mRosterSlotId = new NflSpinnerItem("", "All Positions");
	/**
	 * mSelectedStatCategory is the spinner item, while mStatCategory below is the string key that
	 * drives the parameters and the tablet tabs. setFilter updates both, but a tab click through
	 * statCategoryListener only changes mStatCategory.
	 */
	private NflSpinnerItem mSelectedStatCategory, mSelectedSeasonItem, mSelectedWeekItem;
	private String mStatCategory;
	/**
	 * Both are rebuilt from mStatCategory and the selected season and week. They must be refreshed
	 * after any of those change and before loadPage, which sends them unchanged.
	 */
	private NflFantasyDataLoader.SortParam mSortParam;
	private NflFantasyDataLoader.StatParam mStatParam;
	/**
	 * True only between onResume and onPause; loadPage responses that arrive while this is false
	 * are ignored.
	 */
	private Boolean mActive = false;
	
	private PlayerListFragment mPlayerListFragment;
	
	protected View mStatCategoryOverview;
	protected View mStatCategoryStats;
	protected View mStatCategoryProjections;
	protected View mStatCategoryResearch;
	protected View mStatCategoryRanks;
	protected View mStatsSeasonFilterGroup;
	protected NflSpinner mStatsSeasonSpinner;
	protected View mStatsWeekFilterGroup;
	protected NflSpinner mStatsWeekSpinner;
	protected View mProjectionsSeasonFilterGroup;
	protected NflSpinner mProjectionsSeasonSpinner;
	protected View mProjectionsWeekFilterGroup;
	protected NflSpinner mProjectionsWeekSpinner;

	protected NflSpinner mStatusSpinner;
	protected NflSpinner mPositionSpinner;
	protected EditText mPlayerSearchBox;
	protected NflButton mPlayerSearchCancelButton;
	protected View mAdBarLayout;
	protected View mSearchMask;
	protected View mSearchMask2;
	protected ImageView mPlayerSearchResetButton;
	protected TextView mSearchResultsEmpty;
	
	private PlayersSearchAdapter mPlayersSearchAdapter;
	private ListView mPlayerSearchListView;
	/**
	 * The last query sent to the loader. A response for any other query is discarded, and setting
	 * this to null lets the same text be searched again.
	 */
	private String mPendingQuery;
	
	/**
	 * Debounces typing. Each keystroke increments mDelayedKeystrokes and posts searchRunnable 500
	 * ms later, and each run decrements it, so only the run for the last keystroke reaches zero.
	 * For example, three quick keystrokes raise the count to 3; the runs bring it to 2, 1 and 0,
	 * and only the third searches with the full text.
	 */
	private Handler searchHandler = new Handler();
	private int mDelayedKeystrokes;
	private Runnable searchRunnable = new Runnable() {
        public void run() {
            if (--mDelayedKeystrokes == 0) {
                search(mPlayerSearchBox.getText().toString());
            }
        }
    };
	
	/**
	 * Tablet tab clicks land here, with the tab's tag as the category key. A null tag falls back
	 * to "default", and clicking the current tab does nothing. setStatCategory runs before
	 * updateStatParam because it may reset the period the stat parameter is built from.
	 */
	public View.OnClickListener statCategoryListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String statCategory = (String) v.getTag();
			if (statCategory == null) {
				statCategory = "default";
			}
			if (!statCategory.equals(mStatCategory)) {
				setStatCategory(statCategory);
				updateStatParam();
				loadPage(null, null);
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// If the required data cannot be recovered, the activity finishes before any layout is
		// set.
		if (!RecoveryUtil.checkRequiredData(this)) {
			finish();
			return;
		}
		
		setContentView(R.layout.activity_players);
		UiUtil.setOrientation(this);

		// These views exist only in the tablet layout. On other devices the fields stay null,
		// which is why every later use is guarded by UiUtil.isTablet.
		if (UiUtil.isTablet(this)) {
			mStatCategoryOverview = findViewById(R.id.stat_category_overview);
			mStatCategoryStats = findViewById(R.id.stat_category_stats);
			mStatCategoryProjections = findViewById(R.id.stat_category_projections);
			mStatCategoryResearch = findViewById(R.id.stat_category_research);
			mStatCategoryRanks = findViewById(R.id.stat_category_ranks);

			mStatsSeasonFilterGroup = findViewById(R.id.stats_season_filer_group);
			mStatsWeekFilterGroup = findViewById(R.id.stats_week_filer_group);
			mProjectionsSeasonFilterGroup = findViewById(R.id.projections_season_filer_group);
			mProjectionsWeekFilterGroup = findViewById(R.id.projections_week_filer_group);
			
			mStatusSpinner = (NflSpinner) findViewById(R.id.status_filter);
			mPositionSpinner = (NflSpinner) findViewById(R.id.position_filter);
			mStatsSeasonSpinner = (NflSpinner) findViewById(R.id.stats_season_filter);
			mStatsWeekSpinner = (NflSpinner) findViewById(R.id.stats_week_filter);
			mProjectionsSeasonSpinner = (NflSpinner) findViewById(R.id.projections_season_filter);
			mProjectionsWeekSpinner = (NflSpinner) findViewById(R.id.projections_week_filter);
			
			// The tags are the category keys that statCategoryListener reads. They match the
			// values in mStatCategories.
			mStatCategoryOverview.setTag("default");
			mStatCategoryStats.setTag("stats");
			mStatCategoryProjections.setTag("projectedStats");
			mStatCategoryResearch.setTag("researchStats");
			mStatCategoryRanks.setTag("ranks");

			mStatCategoryOverview.setOnClickListener(statCategoryListener);
			mStatCategoryStats.setOnClickListener(statCategoryListener);
			mStatCategoryProjections.setOnClickListener(statCategoryListener);
			mStatCategoryResearch.setOnClickListener(statCategoryListener);
			mStatCategoryRanks.setOnClickListener(statCategoryListener);
		}
		
		// The launching intent goes through the same setup as later intents. This call must come
		// before trackState, which reads mLeague.
		onNewIntent(getIntent());
		attachPullToRefreshListener();
		trackState(this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		mGame = NflFantasyGame.getDefaultInstance();
		
		// Check for the leagueId param. This determines which league to target in this Activity.
		//  If it's not set, we target the user's first league.
		if (intent != null) {
			if (intent.hasExtra(PARAM_LEAGUE_ID)) {
				mLeague = mGame.getLeague(intent.getStringExtra(PARAM_LEAGUE_ID));
			}
			// When no extra was given, or its id matched no league, the first league team of the
			// logged-in user supplies the league.
			if (mLeague == null) {
				NflFantasyLoginUser user = NflFantasyLoginUser.getInstance(this);
				mLeague = user.getLeagueTeams(mGame).get(0).getLeague();
			}
		}
		// Without a league, none of the views, listeners or filter lists below are set up.
		if (mLeague == null) {
			return;
		}
		
		UiUtil.initDrawerActionBar(this, getSupportActionBar(), getString(R.string.players_actionbar_title), mLeague.getName());
		mDrawer = new NflDrawer(this, mLeague.getId());
		
		mSearchMask = findViewById(R.id.search_mask);
		mSearchMask2 = findViewById(R.id.search_mask_2);
		mSearchResultsEmpty = (TextView) findViewById(R.id.player_search_no_players_found);
		mPlayerSearchBox = (EditText) findViewById(R.id.player_search);
		mPlayerSearchCancelButton = (NflButton) findViewById(R.id.player_search_cancel);
		// The search adapter starts empty with a total of 0 and is bound to the league and the
		// user's team in it.
		mPlayersSearchAdapter = new PlayersSearchAdapter(this, new ArrayList<NflFantasyPlayer>(), 0, mLeague, NflFantasyLoginUser.getInstance(this).getLeagueTeam(mLeague)); 
		mPlayerSearchListView = (ListView) findViewById(R.id.player_search_list_view);
		mPlayerSearchListView.setAdapter(mPlayersSearchAdapter);
		mPlayerSearchResetButton = (ImageView) findViewById(R.id.player_search_reset);
		// Reset clears the text and results but leaves the overlay open. Clearing mPendingQuery
		// first lets the same query be typed again. The setText("") also triggers
		// afterTextChanged, whose delayed search then stops at the empty-text check.
		mPlayerSearchResetButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPendingQuery = null;
				mPlayerSearchBox.setText("");
				mPlayersSearchAdapter.resetDataset();
				mSearchResultsEmpty.setVisibility(View.GONE);
			}
        });
		// A click opens the overlay only when the box already has focus; the first tap that gives
		// it focus is handled by the focus listener below.
		mPlayerSearchBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPlayerSearchBox.hasFocus()) {
					togglePlayerSearchVisibility(true);
				}
			}
        });
		mPlayerSearchBox.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int st, int b, int c) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int st, int c, int a) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The reset button is shown only while the box holds text.
				mPlayerSearchResetButton.setVisibility(s.toString().length() > 0 ? View.VISIBLE : View.GONE);
				mDelayedKeystrokes++;
	            searchHandler.postDelayed(searchRunnable, 500);
			}
		});
		mPlayerSearchBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					togglePlayerSearchVisibility(true);
				}
			}
        });
		mPlayerSearchCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				togglePlayerSearchVisibility(false);
			}
        });
		// Touching the mask closes the overlay, and returning true consumes the touch so the list
		// underneath never receives it.
		mSearchMask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
            	togglePlayerSearchVisibility(false);
            	return true;
            }
        });

		// The second mask is not present in every layout, so it is wired only when found.
		if (mSearchMask2 != null) {
			mSearchMask2.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					togglePlayerSearchVisibility(false);
					return true;
				}
			});
		}

		// Define filter entries.
		mStatuses = new ArrayList<NflSpinnerItem>(Arrays.asList(
				new NflSpinnerItem("", "All Players"),
				new NflSpinnerItem("available", "All Available"),
				new NflSpinnerItem("owned", "All Taken")));
		// Two fixed entries come first, then one entry per league roster slot, skipping the bench
		// and injured-reserve slots. Each slot entry's value is the slot id as text, which
		// getPositionCategoryFromPosition later turns back into a category.
		mPositions = new ArrayList<NflSpinnerItem>(Arrays.asList(
				new NflSpinnerItem("", "All Positions"),
				new NflSpinnerItem("O", "All Offense")));
		for (Integer rosterSlotId : mLeague.getRosterSlotIds()) {
			if (rosterSlotId != mGame.getBenchRosterSlotId() && rosterSlotId != mGame.getInjuredReserveRosterSlotId()) {
				mPositions.add(new NflSpinnerItem(rosterSlotId.toString(), mGame.getRosterSlotAbbr(rosterSlotId)));
			}
		}
		mStatCategories = new ArrayList<NflSpinnerItem>(Arrays.asList(
				new NflSpinnerItem("default", "Overview"),
				new NflSpinnerItem("stats", "Stats"),
				new NflSpinnerItem("projectedStats", "Projections"),
				new NflSpinnerItem("researchStats", "Research"),
				new NflSpinnerItem("ranks", "Ranks")));
		
		mSeasons = new ArrayList<NflSpinnerItem>();
		// Seasons are listed newest first, from the game's current season down to 2009 inclusive.
		// The first entry, the current season, is the initial selection.
		for (Integer season = mGame.getSeason(); season >= 2009; season--) {
			mSeasons.add(new NflSpinnerItem(season.toString(), season.toString()));
		}
		mSelectedSeasonItem = mSeasons.get(0);
		
		// "Full Season" with an empty value comes first, then one "Week N" entry for each week
		// from the league's start week to its end week.
		mWeeks = new ArrayList<NflSpinnerItem>();
		mWeeks.add(new NflSpinnerItem("", "Full Season"));
		for (Integer week = mLeague.getStartWeek(); week <= mLeague.getEndWeek(); week++) {
			mWeeks.add(new NflSpinnerItem(week.toString(), String.format("Week %d", week)));
		}
		Integer defaultWeek = mLeague.getWeek();
		// The default week is a new item rather than one taken from mWeeks. The spinners below
		// select entries by display text, so "Week N" still matches.
		mSelectedWeekItem = new NflSpinnerItem(defaultWeek.toString(), String.format("Week %d", defaultWeek));

		if (UiUtil.isTablet(this)) {
			// Every tablet spinner shares filterListener. Its tag is the filter name passed to
			// setFilter, and both season spinners share "season" while both week spinners share
			// "week".
			mStatusSpinner.setEntries(mStatuses, mPlayerStatus.text);
			mPositionSpinner.setEntries(mPositions, mRosterSlotId.text);
			mStatsSeasonSpinner.setEntries(mSeasons, mSelectedSeasonItem.text);
			mStatsWeekSpinner.setEntries(mWeeks, mSelectedWeekItem.text);
			mProjectionsSeasonSpinner.setEntries(mSeasons, mSelectedSeasonItem.text);
			mProjectionsWeekSpinner.setEntries(mWeeks, mSelectedWeekItem.text);

			mStatusSpinner.setTag("playerStatus");
			mPositionSpinner.setTag("position");
			mStatsSeasonSpinner.setTag("season");
			mStatsWeekSpinner.setTag("week");
			mProjectionsSeasonSpinner.setTag("season");
			mProjectionsWeekSpinner.setTag("week");
	
			mStatusSpinner.setOnItemSelectedListener(filterListener);
			mPositionSpinner.setOnItemSelectedListener(filterListener);
			mStatsSeasonSpinner.setOnItemSelectedListener(filterListener);
			mStatsWeekSpinner.setOnItemSelectedListener(filterListener);
			mProjectionsSeasonSpinner.setOnItemSelectedListener(filterListener);
			mProjectionsWeekSpinner.setOnItemSelectedListener(filterListener);
			
			// The ad view is built once. On later intents, the request object stored in the view's
			// tag is loaded again.
			if (mAdView == null) {
				mAdView = AdHelper.loadAdView(this, (LinearLayout) findViewById(R.id.ad_layout), TrackingHelper.getFullHierarchy(PlayersActivity.TRACKING_LEVELS), PlayersActivity.AD_LEVEL1, PlayersActivity.AD_LEVEL2);
			}
			else {
				mAdView.loadAd((PublisherAdRequest) mAdView.getTag());
			}

		}

		// setStatCategory("default") resets the period to the league's season and week and
		// computes the sort parameter. This replaces the season chosen just above. The spinner
		// item is then aligned, and updateStatParam uses the new period.
		setStatCategory("default");
		mSelectedStatCategory = new NflSpinnerItem("default", "Overview");
		updateStatParam();

		mAdBarLayout = findViewById(R.id.ad_layout);

		FragmentManager fm = getSupportFragmentManager();
		mPlayerListFragment = (PlayerListFragment) fm.findFragmentById(R.id.player_list);
		// initList receives the season and week left by the reset above.
		mPlayerListFragment.initList(PlayerListFragment.ListType.PLAYERS, mLeague, null, getSeason(), getWeek());
	}
	
	@Override
	public void onResume() {
		// The first page is reloaded on every resume. mActive is set first so that the response is
		// not ignored.
		super.onResume();
		mActive = true; 
		if (mAdView != null) {
		    mAdView.resume();
		}
		loadPage(null, null);
		TrackingHelper.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mActive = false;
		if (mAdView != null) {
		    mAdView.pause();
		}
		// Clearing the counter and the posted runs stops a delayed search from firing after pause,
		// and the next keystroke starts counting from 1 again.
		mDelayedKeystrokes = 0;
		searchHandler.removeCallbacks(searchRunnable);
		TrackingHelper.onPause(this);
	}
	
	/** Called before the activity is destroyed. */
	@Override
	public void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncs the drawer toggle after the activity state has been restored.
		mDrawer.syncState();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The drawer gets the first chance to handle a menu item before the default handling runs.
		if (mDrawer.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void loadPage(final Integer count, final Integer offset) {
		if (count == null && offset == null) {
			mPlayerListFragment.setFilterText(mRosterSlotId.value.equals("") ? mPlayerStatus.text : (mPlayerStatus.value.equals("") ? mRosterSlotId.text : mPlayerStatus.text + " " + mRosterSlotId.text.replace("All ", "") + "s"));
		}
		NflFantasyDataLoader.getInstance().loadLeaguePlayers(this, NflFantasyDataLoader.DEFAULT_AGE_LEAGUE_PLAYERS_SEARCH, mLeague, null, mPlayerStatus.value, mRosterSlotId.value, mStatParam, mSortParam, count, offset, new Response.Listener<Boolean>() {
			@Override
			public void onResponse(Boolean response) {
				// The league reports which status and position its latest result was loaded for,
				// with null normalised to "" so it compares against the empty filter values.
				// Results are applied only when both match the current selection, so a response
				// for an older filter is dropped.
				if (mActive) {
					String accessedStatus = mLeague.getPlayerStatusFromSearchResults();
					String accessedPosition = mLeague.getPlayerPositionFromSearchResults();
					String selectedStatus = mPlayerStatus.value;
					String selectedPosition = mRosterSlotId.value;
					if (accessedStatus == null) {
						accessedStatus = "";
					}
					if (accessedPosition == null) {
						accessedPosition = "";
					}
					if (selectedStatus.equals(accessedStatus) && selectedPosition.equals(accessedPosition)) {
						String position = getPositionCategoryFromPosition(accessedPosition);
						List<NflFantasyPlayer> players = mLeague.getPlayersFromResult();
						int count = mLeague.getTotalPlayerCount();
						// A null or non-positive offset replaces the list and passes the current
						// season and week. A positive offset appends the page.
						if (offset == null || offset <= 0) {
							mPlayerListFragment.replacePlayers(players, count, mStatCategory, position, getSeason(), getWeek());
						}
						else {
							mPlayerListFragment.addToPlayers(players, count, mStatCategory, position);
						}
					}
					// Site messages are shown after every response received while active, even
					// when the result itself was dropped as stale.
					SiteMessagesHelper.showSiteMessages(PlayersActivity.this, mGame, "leaguePlayers");
				}
			}
		}, null);
	}

	/**
	 * An empty or null position maps to "O". A numeric value is read as a roster slot id and
	 * replaced by that slot's position category. Any other text, such as "O", is returned
	 * unchanged.
	 */
	public String getPositionCategoryFromPosition(String position) {
		if (position == null || position.equals("")) {
			position = "O";
		}
		else if (StringUtil.isNumeric(position)) {
			Integer rosterSlotId = NumberUtil.parseInt(position);
			position = NflFantasyGame.getDefaultInstance().getRosterSlotPositionCategory(rosterSlotId);
		}
		return position;
	}
	
	/**
	 * Search ignores the status and position filters by passing nulls, but it uses the current
	 * stat and sort parameters. It reads its players from the same league result that loadPage
	 * uses.
	 */
	private void search(final String query) {
		// Check to see if we should hit the endpoint.
		if (query == null || query.length() <= 0 || query.equals(mPendingQuery)) {
			return;
		}
		mPendingQuery = query;
		NflFantasyDataLoader.getInstance().loadLeaguePlayers(this, NflFantasyDataLoader.DEFAULT_AGE_LEAGUE_PLAYERS_SEARCH, mLeague, query, null, null, mStatParam, mSortParam, null, null, new Response.Listener<Boolean>() {
			@Override
			public void onResponse(Boolean response) {
				// Drops stale responses. Closing or resetting the overlay sets mPendingQuery to
				// null, so any response still in flight is discarded too.
				if (query.equals(mPendingQuery)) {
					List<NflFantasyPlayer> players = mLeague.getPlayersFromResult();
					mPlayersSearchAdapter.replaceDataSet(players, mLeague.getTotalPlayerCount());
					mSearchResultsEmpty.setVisibility(players.size() > 0 ? View.GONE : View.VISIBLE);
				}
			}
		}, null);
	}
	
	@Override
	public void onPlayerClick(NflFantasyPlayer player, Boolean hideActionButtons) {
		// Opens the player card with the league id, the player id and the hideActionButtons flag
		// as extras.
		Intent playerCard = new Intent(this, PlayerCardActivity.class);
		Bundle extras = new Bundle();
		extras.putString(PARAM_LEAGUE_ID, mLeague.getId());
		extras.putInt("playerId", player.getId());
		extras.putBoolean("hideActionButtons", hideActionButtons);
		playerCard.putExtras(extras);
		startActivity(playerCard);
	}
	
	/**
	 * Opening while the mask is already visible does nothing, but closing always runs the full
	 * reset. Opening shows the mask, cancel button and results, hides the ad bar, narrows the box,
	 * and disables the main list. Closing reverses all of that and clears the query.
	 */
	public void togglePlayerSearchVisibility(boolean makeVisible) {
		if (makeVisible && mSearchMask.getVisibility() == View.VISIBLE) {
			return;
		}
		mSearchMask.setVisibility(makeVisible ? View.VISIBLE : View.GONE);
		mPlayerSearchCancelButton.setVisibility(makeVisible ? View.VISIBLE : View.GONE);
		mPlayerSearchListView.setVisibility(makeVisible ? View.VISIBLE : View.GONE);
		if (mSearchMask2 != null) {
			mSearchMask2.setVisibility(makeVisible ? View.VISIBLE : View.GONE);
		}
		if (mAdBarLayout != null) {
			mAdBarLayout.setVisibility(makeVisible ? View.GONE : View.VISIBLE);
		}
		if (makeVisible) {
			// A negative difference narrows the box from its measured width by the cancel button's
			// layout width, making room for the button beside it.
			mPlayerSearchBox.startAnimation(new PlayerSearchBoxAnimation(mPlayerSearchBox, -mPlayerSearchCancelButton.getLayoutParams().width));
			findViewById(R.id.player_listview).setEnabled(false);
		}
		else {
			mPendingQuery = null;
			mPlayerSearchBox.setText("");
			mPlayersSearchAdapter.resetDataset();
			mSearchResultsEmpty.setVisibility(View.GONE);
			
			mPlayerSearchBox.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
			mPlayerSearchBox.requestLayout();
			
			// Close keyboard.
			View activityContentView = findViewById(android.R.id.content);
			// Moving focus to the content view takes it off the search box, so the next tap on the
			// box fires the focus listener again. The keyboard is then hidden using the content
			// view's window token.
			activityContentView.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activityContentView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			findViewById(R.id.player_listview).setEnabled(true);
		}
	}

	@Override	
	public AdTrackingInterface.AdTrackingData getAdTrackingData() {
		return new AdTrackingInterface.AdTrackingData(TRACKING_LEVEL1, TRACKING_LEVEL2, AD_LEVEL1, AD_LEVEL2);
	}
	
	/**
	 * Each frame sets the view's width to startWidth + diff × interpolatedTime over 100 ms. For
	 * example, a measured width of 600 and a diff of -120 give 540 at half time and 480 at the
	 * end. requestLayout applies each frame's width, and willChangeBounds reports that the size
	 * changes.
	 */
	protected static class PlayerSearchBoxAnimation extends Animation {
			View view;
			int diff;
			int startWidth;
		    public PlayerSearchBoxAnimation(View view, int diff) {
		        this.view = view;
		        this.diff = diff;
		        startWidth = view.getMeasuredWidth();
		        setDuration(100);
		    }
		    @Override
		    protected void applyTransformation(float interpolatedTime, Transformation t) {
		    	view.getLayoutParams().width = startWidth + (int)(diff * interpolatedTime);
		    	view.requestLayout();
		    }
		    @Override
		    public boolean willChangeBounds() {
		        return true;
		    }
		}
	
	/**
	 * Sends a tracking state of "list" with the league id as an extra value.
	 */
	protected void trackState(Context context) {
		ArrayList<Pair<String, String>> additionalStateValues = new ArrayList<Pair<String, String>>();
		additionalStateValues.add(new Pair<String, String>("league_id", String.valueOf(mLeague.getId())));
		TrackingHelper.trackState(context, additionalStateValues, "list");
	}

	/**
	 * These getters return the live lists and selected items rather than copies, so a caller that
	 * changes them changes this activity's state.
	 */
	@Override
	public List<NflSpinnerItem> getPlayerStatuses() {
		return mStatuses;
	}

	@Override
	public List<NflSpinnerItem> getPlayerPositions() {
		return mPositions;
	}

	@Override
	public List<NflSpinnerItem> getStatCategories() {
		return mStatCategories;
	}
	
	@Override
	public List<NflSpinnerItem> getSeasons() {
		return mSeasons;
	}
	
	@Override
	public List<NflSpinnerItem> getWeeks() {
		return mWeeks;
	}

	@Override
	public NflSpinnerItem getPlayerStatus() {
		return mPlayerStatus;
	}

	@Override
	public NflSpinnerItem getPlayerPosition() {
		return mRosterSlotId;
	}
	
	@Override
	public NflSpinnerItem getStatCategory() {
		return mSelectedStatCategory;
	}
	
	@Override
	public NflSpinnerItem getSeasonItem() {
		return mSelectedSeasonItem;
	}
	
	@Override
	public NflSpinnerItem getWeekItem() {
		return mSelectedWeekItem;
	}
	
	/**
	 * Takes a View so it can serve as a click handler. It shows a PlayerFilterDialog under that
	 * tag.
	 */
	public void filter(View v) {
		new PlayerFilterDialog().show(getSupportFragmentManager(), "PlayerFilterDialog");
	}
	
	/**
	 * The request parameters are rebuilt and the list reloaded only when setFilter reports a real
	 * change, so selecting the item that is already current causes no reload.
	 */
	public AdapterView.OnItemSelectedListener filterListener = new AdapterView.OnItemSelectedListener() {
		public void onNothingSelected(AdapterView<?> parent) {
		}
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			if (setFilter((String) parent.getTag(), (NflSpinnerItem)parent.getItemAtPosition(position))) {
				updateStatParam();
				updateSortParam();
				loadPage(null, null);
			}
		}
	};
	
	@Override
	public boolean setFilter(String filterName, NflSpinnerItem selectedItem) {
		boolean shouldUpdate = false;
		Consts.DEBUG_LOG(TAG, String.format("setFilter: filterName: %s selectedItem: %s", filterName, selectedItem.text));
		// We use the specialized methods when possible.
		if (filterName != null && selectedItem != null) {
			if (filterName.equals("playerStatus") && !selectedItem.equals(mPlayerStatus)) {
				mPlayerStatus = selectedItem;
				shouldUpdate = true;
			}
			else if (filterName.equals("position") && !selectedItem.equals(mRosterSlotId)) {
				mRosterSlotId = selectedItem;
				shouldUpdate = true;
			}
			else if (filterName.equals("statCategory") && !selectedItem.equals(mSelectedStatCategory)) {
				mSelectedStatCategory = selectedItem;
				setStatCategory(selectedItem.value);
				shouldUpdate = true;
			}
			else if (filterName.equals("season") && !selectedItem.equals(mSelectedSeasonItem)) {
				// Picking any season other than the game's current one forces the week to "Full
				// Season" and hides the tablet week pickers. Returning to the current season shows
				// the week picker for the active stats or projections tab only, and leaves the
				// week at "Full Season".
				setSelectedSeasonItem(selectedItem);
				if (!NumberUtil.parseInt(selectedItem.value).equals(mGame.getSeason())) {
					setSelectedWeekItem(new NflSpinnerItem("", "Full Season"));
					if (UiUtil.isTablet(this)) {
						mStatsWeekFilterGroup.setVisibility(View.GONE);
						mProjectionsWeekFilterGroup.setVisibility(View.GONE);
					}
				}
				else {
					if (UiUtil.isTablet(this)) {
						if (mStatCategory.equals("stats")) {
							mStatsWeekFilterGroup.setVisibility(View.VISIBLE);
						}
						else if (mStatCategory.equals("projectedStats")) {
							mProjectionsWeekFilterGroup.setVisibility(View.VISIBLE);
						}
					}
				}
				shouldUpdate = true;
			}
			else if (filterName.equals("week") && !selectedItem.equals(mSelectedWeekItem)) {
				setSelectedWeekItem(selectedItem);
				shouldUpdate = true;
			}
		}
		return shouldUpdate;
	}
	
	@Override
	public Boolean isActive() {
		return mActive;
	}
	
	@Override
	public void refreshData() {
		loadPage(null, null);
	}

	private void attachPullToRefreshListener() {
		ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
		final PullToRefreshLayout ptrLayout = new PullToRefreshLayout(this);
        // Only the main player list is pullable. The refresh layout is inserted into the
        // activity's content view.
        ActionBarPullToRefresh.from(this)
		        .insertLayoutInto(viewGroup)
		        .theseChildrenArePullable(new int[] { R.id.player_listview} )
		        .options(UiUtil.getPullToRefreshOptions(this))
		        .listener(new OnRefreshListener() {
					@Override
					public void onRefreshStarted(View arg0) {
						// Refresh complete comes first, it animates out the refresh loader.
						ptrLayout.setRefreshComplete();
						refreshData();
					}
				}).setup(ptrLayout);
	}
	
	/**
	 * Maps the category to a stat group and stat id. For example, "researchStats" sorts by
	 * percentOwnedChange for the selected season and week. The overview sorts season points with a
	 * null week. The null check covers the first call during setup, which comes from
	 * setStatCategory before the fragment field is assigned.
	 */
	public void updateSortParam() {
		if (mStatCategory.equals("stats")) {
			setSortParam("stats", "pts", getSeason(), getWeek());
		}
		else if (mStatCategory.equals("projectedStats")) {
			setSortParam("projectedStats", "pts", getSeason(), getWeek());
		}
		else if (mStatCategory.equals("researchStats")) {
			setSortParam("researchStats", "percentOwnedChange", getSeason(), getWeek());
		}
		else if (mStatCategory.equals("ranks")) {
			setSortParam("ranks", "editorRank", getSeason(), getWeek());
		}
		else {
			// The overview sorts by season points from the "stats" group.
			setSortParam("stats", "pts", getSeason(), null);
		}
		if (mPlayerListFragment != null) {
			mPlayerListFragment.clearSortedColumn();
		}
	}
	
	@Override
	public void setSortParam(String statGroup, String statId, Integer season, Integer week) {
		Consts.DEBUG_LOG(TAG, String.format("setSortParam: type: %s statId: %s season: %d week: %d", statGroup, statId, season, week));
		// Replaces the sort parameter that the next loadPage or search sends.
		mSortParam = new NflFantasyDataLoader.SortParam(statGroup, statId, season, week);
	}
	
	/**
	 * A null category becomes "default". Research, ranks and overview reset the period to the
	 * league's own season and week, while stats and projections keep it. On tablets, every tab is
	 * deselected and every filter group hidden, then the matching tab is selected. Stats and
	 * projections show their season group, and their week group only when the selected season
	 * equals the game's current season. The stat parameter is not rebuilt here, so callers follow
	 * with updateStatParam.
	 */
	public void setStatCategory(String statCategory) {
		if (statCategory == null) {
			statCategory = "default";
		}
		mStatCategory = statCategory;
		
		if (statCategory.equals("stats") || statCategory.equals("projectedStats")) {
			// Stats and projections keep the selected period.
		}
		else if (statCategory.equals("researchStats")) {
			// We should reset the period in this case.
			resetPeriod();
		}
		else if (statCategory.equals("ranks")) {
			resetPeriod();
		}
		else {
			resetPeriod();
		}
		updateSortParam();

		if (UiUtil.isTablet(this)) {
			mStatCategoryOverview.setSelected(false);
			mStatCategoryStats.setSelected(false);
			mStatCategoryProjections.setSelected(false);
			mStatCategoryResearch.setSelected(false);
			mStatCategoryRanks.setSelected(false);
			
			mStatsSeasonFilterGroup.setVisibility(View.GONE);
			mStatsWeekFilterGroup.setVisibility(View.GONE);
			mProjectionsSeasonFilterGroup.setVisibility(View.GONE);
			mProjectionsWeekFilterGroup.setVisibility(View.GONE);

			if (statCategory.equals("stats")) {
				mStatCategoryStats.setSelected(true);
				mStatsSeasonFilterGroup.setVisibility(View.VISIBLE);
				if (NumberUtil.parseInt(mSelectedSeasonItem.value).equals(mGame.getSeason())) {
					mStatsWeekFilterGroup.setVisibility(View.VISIBLE);
				}
			}
			else if (statCategory.equals("projectedStats")) {
				mStatCategoryProjections.setSelected(true);
				mProjectionsSeasonFilterGroup.setVisibility(View.VISIBLE);
				if (NumberUtil.parseInt(mSelectedSeasonItem.value).equals(mGame.getSeason())) {
					mProjectionsWeekFilterGroup.setVisibility(View.VISIBLE);
				}
			}
			else if (statCategory.equals("researchStats")) {
				mStatCategoryResearch.setSelected(true);
			}
			else if (statCategory.equals("ranks")) {
				mStatCategoryRanks.setSelected(true);
			}
			else {
				mStatCategoryOverview.setSelected(true);
			}
		}
	}
	
	public void resetPeriod() {
		// The period comes from the league, not from the game, and is stored as fresh items. The
		// tablet spinners select them by display text.
		Integer season = mLeague.getSeason();
		Integer week = mLeague.getWeek();
		
		setSelectedSeasonItem(new NflSpinnerItem(season.toString(), season.toString()));
		setSelectedWeekItem(new NflSpinnerItem(week.toString(), String.format("Week %d", week)));
	}
	
	/**
	 * Both tablet season spinners are moved to the new item's display text, so they stay in step.
	 */
	public void setSelectedSeasonItem(NflSpinnerItem selectedSeasonItem) {
		mSelectedSeasonItem = selectedSeasonItem;
		if (UiUtil.isTablet(this)) {
			mStatsSeasonSpinner.setSelectionByValue(selectedSeasonItem.text);
			mProjectionsSeasonSpinner.setSelectionByValue(selectedSeasonItem.text);
		}
	}

	/**
	 * Both tablet week spinners follow the new item's display text in the same way.
	 */
	public void setSelectedWeekItem(NflSpinnerItem selectedWeekItem) {
		mSelectedWeekItem = selectedWeekItem;
		if (UiUtil.isTablet(this)) {
			mStatsWeekSpinner.setSelectionByValue(selectedWeekItem.text);
			mProjectionsWeekSpinner.setSelectionByValue(selectedWeekItem.text);
		}
	}

	public void updateStatParam() {
		// Built from the league, the current category key, and the parsed season and week. It must
		// be refreshed after any of these change.
		mStatParam = TableDataHelper.getPlayerStatParam(mLeague, mStatCategory, getSeason(), getWeek());
	}

	/**
	 * Parses the selected season item's value.
	 */
	public Integer getSeason() {
		return NumberUtil.parseInt(mSelectedSeasonItem.value);
	}
	
	/**
	 * Parses the selected week item's value.
	 */
	public Integer getWeek() {
		return NumberUtil.parseInt(mSelectedWeekItem.value);
	}

	@Override
	public NflFantasyLeague getLeague() {
		return mLeague;
	}

	@Override
	public void updateView() {
		updateStatParam();
		updateSortParam();
		loadPage(null, null);
	}

	@Override
	public Integer getCurrentSeason() {
		return mLeague.getSeason();
	}

	@Override
	public Integer getCurrentWeek() {
		return mLeague.getWeek();
	}
	
}
