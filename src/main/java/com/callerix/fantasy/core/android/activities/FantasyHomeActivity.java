/*
 * Shows the signed-in user's fantasy leagues as a pager and/or a list of team views, along with
 * optional promo buttons and pull-to-refresh. onCreate builds the static buttons and wires up
 * refresh. Each onResume sets mActive and calls loadTeams, which asks NflFantasyDataLoader for the
 * user's leagues and calls setupTeams when the data arrives, or at once with stale data while a
 * refresh runs. setupTeams reads the teams from the user object into mLeagueTeams, which
 * getLeagueTeam and getLeagueTeamCount expose, and fills whichever of the pager and list views the
 * layout holds. mActive, cleared in onPause, keeps late loader callbacks from touching the views.
 */
package com.callerix.fantasy.core.android.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.callerix.fantasy.core.android.DataLoadStatus;
import com.callerix.fantasy.core.android.NflFantasyDataLoader;
import com.callerix.fantasy.core.android.NflFantasyEnvironment;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLoginUser;
import com.callerix.fantasy.core.android.NflFantasyTeam;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.adapters.LeagueTeamPagerAdapter;
import com.callerix.fantasy.core.android.dialogs.MoreGamesDialog;
import com.callerix.fantasy.core.android.fragments.CenterpieceFragment;
import com.callerix.fantasy.core.android.fragments.HamburgerMenuFragment;
import com.callerix.fantasy.core.android.helpers.DeepLinkHelper;
import com.callerix.fantasy.core.android.helpers.LeagueTeamViewHelper;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.interfaces.AdTrackingInterface;
import com.callerix.fantasy.core.android.interfaces.WebViewLinkClickListener;
import com.callerix.fantasy.core.android.styles.NflDrawer;
import com.callerix.fantasy.core.android.util.Consts;
import com.callerix.fantasy.core.android.util.RecoveryUtil;
import com.callerix.fantasy.core.android.util.UiUtil;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * My Leagues Activity
 */
public class FantasyHomeActivity extends ActionBarActivity
            implements AdTrackingInterface,
                       WebViewLinkClickListener {
	
    private static final String TAG               = FantasyHomeActivity.class.getSimpleName();
    /**
     * Bundle key for the pager's page index, written in onSaveInstanceState and read back in
     * onCreate.
     */
    private static final String SELECTED_LEAGUE_POS = "SELECTED_LEAGUE_POS";

    /**
     * Tracking names returned by getAdTrackingData; TRACKING_LEVEL2 is also the state passed to
     * TrackingHelper.trackState in onCreate and setupTeams.
     */
    public static final String TRACKING_LEVEL1 = "myleagues";
    public static final String TRACKING_LEVEL2 = "home";

    /**
     * Both ad levels are null, so getAdTrackingData passes only the two tracking levels with
     * content.
     */
    public static final String AD_LEVEL1 = null;
    public static final String AD_LEVEL2 = null;

    private NflFantasyLoginUser mUser;
    private NflFantasyGame mGame;
    private NflDrawer mDrawer;
    /**
     * Null until setupTeams or clearTeams runs; clearTeams sets it to an empty list, and
     * setupTeams sets it to whatever mUser.getTeams returns, which may be null.
     */
    private List<NflFantasyTeam> mLeagueTeams;
    private PullToRefreshLayout mPullToRefreshLayout;
    /**
     * Page to show in the league pager; it starts at 0, is restored from the saved bundle in
     * onCreate, and is read back from the pager only when state is saved.
     */
    private Integer mSelectedLeaguePos = 0;
    /**
     * True only between onResume and onPause; setupTeams and onWebViewLinkClick do nothing while
     * it is false, because loader responses can arrive after the activity has left the foreground.
     */
    private Boolean mActive = false;

     /* Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

        // Safety first!
        if (!RecoveryUtil.checkRequiredData(this)) {
            // When RecoveryUtil reports missing required data, the activity finishes before any
            // view or field is set up.
            finish();
        } else if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // An intent carrying FLAG_ACTIVITY_BROUGHT_TO_FRONT also finishes this instance at
            // once, before setContentView.
            finish();
        } else {

            setContentView(R.layout.activity_fantasy_home);

            mUser = NflFantasyLoginUser.getInstance(this);
            mGame = NflFantasyGame.getDefaultInstance();

            UiUtil.setOrientation(this);
            UiUtil.initDrawerActionBar(this, getSupportActionBar(), null);
            mDrawer = new NflDrawer(this, null);

            if (savedInstanceState != null) {
                // Restores the page the pager showed before recreation; with no saved key, the
                // default 0 selects the first league.
                mSelectedLeaguePos = savedInstanceState.getInt(SELECTED_LEAGUE_POS, 0);
            }

            NflFantasyEnvironment env = NflFantasyEnvironment.getInstance();

            // The mock drafts button stays hidden unless the environment enables it; once shown,
            // it opens MockDraftDirectoryActivity.
            if (env.isMockDraftsEnabled()) {
                View mockDrafts = findViewById(R.id.btn_mock_drafts);
                mockDrafts.setVisibility(View.VISIBLE);
                mockDrafts.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        final Intent draftCenter = new Intent(FantasyHomeActivity.this,
                                MockDraftDirectoryActivity.class);
                        FantasyHomeActivity.this.startActivity(draftCenter);
                    }
                });
            }

            // Set up Join and Create League
            final Button joinCreate = (Button) findViewById(R.id.btn_join_create_league);
            // When registration is closed, the join/create button is removed from the layout;
            // setupTeams still changes its enabled state later.
            if (mGame.isRegistrationOpen()) {
                joinCreate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        final Intent signIn = new Intent(FantasyHomeActivity.this,
                                JoinCreateLeagueActivity.class);
                        FantasyHomeActivity.this.startActivity(signIn);
                    }
                });
                // Non-fantasy users can always use the button. Fantasy users can use it while they
                // have fewer than 6 leagues, e.g. 5 leagues leaves it enabled and 6 disables it.
                // setupTeams later recomputes this.
                joinCreate.setEnabled(!mUser.isFantasyUser() || (mUser.toNflFantasyUser().getLeagues(
                        NflFantasyGame.getDefaultInstance()).size() < 6));
            } else {
                joinCreate.setVisibility(View.GONE);
            }

            // The more-games button stays hidden unless the game enables the promo; tapping it
            // shows the MoreGamesDialog instance under the tag "more_games".
            if (mGame.isMoreGamesPromoEnabled()) {
                final View moreGames = findViewById(R.id.btn_more_games);
                moreGames.setVisibility(View.VISIBLE);
                moreGames.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        final FragmentManager manager = getSupportFragmentManager();
                        MoreGamesDialog.getInstance().show(manager, "more_games");
                    }
                });
            }

            if (mGame.isPlayoffChallengePromoEnabled()) {
                final View landingCta = findViewById(R.id.playoff_challenge_teaser);
                landingCta.setVisibility(View.VISIBLE);

                final View btn_playoff_challenge = findViewById(R.id.btn_playoff_challenge);
                btn_playoff_challenge.setVisibility(View.VISIBLE);
                btn_playoff_challenge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = "";
                        // Tablets and phones get different addresses; both start with http rather
                        // than https and contain no "nflff", so onWebViewLinkClick opens them in
                        // WebViewActivity.
                        if (UiUtil.isTablet(FantasyHomeActivity.this)) {
                            url = "http://contest.example/entry/createconfirm?icampaign=fantasyapp_leaguehome_playoff_continueseason";
                        } else {
                            url = "http://m.contest.example/waystoplay?icampaign=fantasyapp_leaguehome_playoff_continueseason";
                        }
                        Consts.DEBUG_LOG(TAG, String.format("Opening URL: %s", url));
                        onWebViewLinkClick(url);
                    }
                });
            }

            // Pull to refresh
            attachPullToRefreshListener();

            // Records the home state once per creation; setupTeams records it again, with the
            // league count, each time teams are shown.
            TrackingHelper.trackState(this, TRACKING_LEVEL2);
        }

    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawer.syncState();
    }

    @Override public boolean onOptionsItemSelected(final MenuItem item) {
        // The drawer gets the first chance at the menu item; only items it does not consume reach
        // the default handling.
        return mDrawer.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    public NflFantasyTeam getLeagueTeam(int position) {
        // Returns null before any load; otherwise position must lie in 0..getLeagueTeamCount()-1,
        // or List.get throws.
        return mLeagueTeams == null ? null : mLeagueTeams.get(position);
    }
    public int getLeagueTeamCount() {
        return mLeagueTeams == null ? 0 : mLeagueTeams.size();
    }

    /**
     * Reset all team view data
     */
    public void clearTeams() {
        // An empty list rather than null, so getLeagueTeamCount reports 0 and any getLeagueTeam
        // index is out of range.
        mLeagueTeams = new ArrayList<NflFantasyTeam>();
        findViewById(R.id.fantasy_home_my_leagues).setVisibility(View.GONE);
        ViewPager userLeaguesPager = (ViewPager) findViewById(R.id.user_leagues_pager);
        // A layout may hold the pager, the list or both, so each is hidden only when found; the
        // my-leagues header is looked up without a null check.
        if (userLeaguesPager != null) {
            userLeaguesPager.setVisibility(View.GONE);
            findViewById(R.id.user_leagues_pager_indicator).setVisibility(View.GONE);
        }
        LinearLayout leagueTeamsView = (LinearLayout) findViewById(R.id.user_leagues_list);
        if (leagueTeamsView != null) {
            leagueTeamsView.setVisibility(View.GONE);
        }
    }

    /**
     * Load/Fetch the list of user teams
     * @param clearTags should we force refreshing our cache?
     */
    public void loadTeams(boolean clearTags) {
        // Users who are not fantasy users have no leagues to load, so the league views are simply
        // hidden.
        if (!mUser.isFantasyUser()) {
            clearTeams();
        } else {
            Log.d(TAG, "loadTeams: fantasy user so load teams");
            NflFantasyDataLoader dataLoader = NflFantasyDataLoader.getInstance();
            // Pull-to-refresh passes true and clears the loader's tags first; onResume passes
            // false and keeps them.
            if (clearTags) dataLoader.clearAllTags();
            // The listener calls setupTeams whenever the loader responds, whatever the Boolean
            // value; no error listener is given.
            DataLoadStatus loadStatus = dataLoader.preloadUserLeagues(this, NflFantasyDataLoader.DEFAULT_AGE_USER_LEAGUES,
                    new Response.Listener<Boolean>() {
                        @Override
                        public void onResponse(Boolean response) {
                            Log.d(TAG, String.format("onResponse"));
                            setupTeams();
                       }
                    }, null
            );
            // With status REFRESHING, the views are filled at once from the data already held,
            // then filled again if onResponse fires when the fetch ends.
            if (loadStatus == DataLoadStatus.REFRESHING) {
                Log.d(TAG, "initializing teams with stale data");
                setupTeams();
            }
        }
    }

    /**
     * Fill in view elements for teams
     */
    public void setupTeams() {
        // A loader response can arrive after onPause; updating views then is skipped, and the next
        // onResume reloads anyway.
        if (!mActive) {
            Log.w(TAG, "setupTeams: Not updating since activity is no longer active");
            return;
        }

        // Teams are read from mUser for this game, not from the loader response; the result may be
        // null.
        this.mLeagueTeams = mUser.getTeams(this.mGame);
        Integer leagueCount = mLeagueTeams != null ? mLeagueTeams.size() : 0;

        ArrayList<Pair<String, String>> additionalStateValues = new ArrayList<Pair<String, String>>();
        // The league count is sent as an extra state value, e.g. 3 teams gives user_league_count
        // "3", and a null list gives "0".
        additionalStateValues.add(new Pair<String, String>("user_league_count", String.valueOf(leagueCount)));
        TrackingHelper.trackState(this, additionalStateValues, TRACKING_LEVEL2);

        if ((mLeagueTeams == null) || (mLeagueTeams.size() == 0)) {
            // fantasy user has no leagues
            clearTeams();
        } else {

            //bind pager to team view
            ViewPager userLeaguesPager = (ViewPager) findViewById(R.id.user_leagues_pager);
            if (userLeaguesPager != null) {
                userLeaguesPager.setVisibility(View.VISIBLE);
                // A new adapter is built on every call, with this activity passed in, so pages
                // from an earlier team list are not reused.
                LeagueTeamPagerAdapter pagerAdapter = new LeagueTeamPagerAdapter(getSupportFragmentManager(), this);
                // An IllegalStateException from setting the adapter or page is swallowed, leaving
                // the pager visible in whatever state it reached.
                try {
                    userLeaguesPager.setAdapter(pagerAdapter);
                    //set currently viewed page
                    userLeaguesPager.setCurrentItem(mSelectedLeaguePos);
                } catch (IllegalStateException i) {
                    //ignore
                }

                //bind viewpager to page indicator
                CirclePageIndicator pagerIndicator = (CirclePageIndicator) findViewById(R.id.user_leagues_pager_indicator);
                pagerIndicator.setVisibility(View.VISIBLE);
                pagerIndicator.setViewPager(userLeaguesPager);
            }

            // Bind team view
            LinearLayout leagueTeamsView = (LinearLayout) findViewById(R.id.user_leagues_list);
            if (leagueTeamsView != null) {
                // Old rows are removed first so repeated calls don't stack up; each team's view is
                // then added at its own list index.
                leagueTeamsView.removeAllViews();
                leagueTeamsView.setVisibility(View.VISIBLE);
                for (int t = 0; t < mLeagueTeams.size(); ++t) {
                    NflFantasyTeam leagueTeam = mLeagueTeams.get(t);
                    View view = LeagueTeamViewHelper.getView(this,
                            getLayoutInflater(),
                            null,
                            leagueTeam);
                    leagueTeamsView.addView(view, t);
                }
            }

            final Button joinCreate = (Button) findViewById(R.id.btn_join_create_league);
            // Here the limit ignores user type: e.g. 5 teams keeps the button enabled and 6
            // disables it; this branch runs only when at least one team exists.
            joinCreate.setEnabled(mLeagueTeams.size() < 6);

            // make sure to get hamburger up to date
            HamburgerMenuFragment hamburger = mDrawer.getFragment();
            // The drawer's fragment may not exist yet; when it does, its league spinner is
            // refreshed to match the new teams.
            if (hamburger != null) {
                hamburger.updateLeagueTeamSpinner();
            }
        }//else (mLeagueTeams!= null)
    }

    /**
     * On tablets, a new PullToRefreshLayout is inserted into the content view with two scroll
     * views pullable; on phones, the layout's own ptr_layout_phone is used if present, with all
     * children pullable. Both use the same listener.
     */
    protected void attachPullToRefreshListener() {
        OnRefreshListener ptrRefreshListener = new OnRefreshListener() {

            @Override
            public void onRefreshStarted(View view) {
                // The Handler is created inside the refresh callback on the UI thread, so the
                // delayed work runs there; after 1000 ms the spinner stops, teams reload with tags
                // cleared, and the centerpiece fragment reloads if present.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Notify PullToRefreshLayout that the refresh has finished
                        mPullToRefreshLayout.setRefreshComplete();
                        loadTeams(true);
                        CenterpieceFragment cf = (CenterpieceFragment) getSupportFragmentManager().
                                findFragmentById(R.id.fantasy_centerpiece);

                        if (cf != null) {
                            cf.loadGameCenterpieces(FantasyHomeActivity.this);
                        }
                    }
                }, 1000);
            }
        };

        // see if we are on a tablet
        if (UiUtil.isTablet(this)) {
            // On tablets the PullToRefreshLayout is created manually
            ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
            mPullToRefreshLayout = new PullToRefreshLayout(this);

            // Now setup the PullToRefreshLayout
            ActionBarPullToRefresh.from(this)
                    // Insert the PullToRefreshLayout as a child of the content view
                    .insertLayoutInto(rootView)
                    .theseChildrenArePullable(new int[]{
                            R.id.fantasy_home_user_leagues_scrollview,
                            R.id.fantasy_home_centerpiece_scrollview})
                    .options(UiUtil.getPullToRefreshOptions(this))
                    .listener(ptrRefreshListener)
                    .setup(mPullToRefreshLayout);
        } else {
            // If the phone layout has no such view, the field stays null and no pull-to-refresh is
            // set up.
            mPullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.ptr_layout_phone);
            if (mPullToRefreshLayout != null) {
                ActionBarPullToRefresh.from(this)
                        .allChildrenArePullable()
                        .listener(ptrRefreshListener)
                        .options(UiUtil.getPullToRefreshOptions(this))
                        .setup(mPullToRefreshLayout);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before loadTeams, so a direct setupTeams call from it (status REFRESHING) is not
        // skipped.
        mActive = true;
        TrackingHelper.onResume(this);
        // Every return to the foreground reloads teams without clearing the loader's tags.
        loadTeams(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Once cleared, loader callbacks and link clicks become no-ops until the next onResume.
        mActive = false;
        TrackingHelper.onPause(this);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Save which selected league team
        ViewPager userLeaguesPager = (ViewPager) findViewById(R.id.user_leagues_pager);
        // Saved only when the pager exists; otherwise the key is absent and onCreate falls back to
        // page 0.
        if (userLeaguesPager != null) {
            mSelectedLeaguePos = userLeaguesPager.getCurrentItem();
            savedInstanceState.putInt(SELECTED_LEAGUE_POS, mSelectedLeaguePos);
        }
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public AdTrackingData getAdTrackingData() {
        return new AdTrackingData(TRACKING_LEVEL1, TRACKING_LEVEL2, AD_LEVEL1, AD_LEVEL2);
    }

    @Override
    public void onWebViewLinkClick(String url) {
        // Link clicks are ignored when url is null or the activity is paused.
        if (url != null && mActive) {
            // The substring test comes first, so any URL containing "nflff", https or not, is
            // turned into an Intent by DeepLinkHelper; only other https URLs go to an outside
            // ACTION_VIEW handler.
            if (url.contains("nflff")) {
                // try and handle as an internal Deep Link
                Uri uri = Uri.parse(url);
                Intent intent = DeepLinkHelper.getIntent(this, uri);
                startActivity(intent);
            } else if (url.startsWith("https")) {
                // ensure appropriate scheme before allowing Intent to continue
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                Consts.DEBUG_LOG(TAG, "Opening - " + url);
                startActivity(intent);
            } else {
                // launch in-app
                final Intent intent = new Intent(this, WebViewActivity.class);
                // Everything else, plain http included, opens in WebViewActivity with the address
                // in the "url" extra.
                intent.putExtra("url", url);
                startActivity(intent);
            }
        }
    }

}
