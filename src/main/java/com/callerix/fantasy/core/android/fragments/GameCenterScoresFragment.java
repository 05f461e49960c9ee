/*
 * Shows the current matchup's lineup with scores and a bracket-type label, refreshed by
 * pull-to-refresh, matchup selection and stat updates. On phones an ad header sits at the top of
 * the list, and an ad is loaded in onResume and destroyed in onPause. On tablets, a scroll
 * listener tells the lineup adapter when a fling starts and ends, and refreshes row images for the
 * visible rows once scrolling settles. refreshData is the single path that reads the activity's
 * current matchup and replaces the adapter. onResume, onMatchupSelected and updateStats all route
 * through it.
 */
package com.callerix.fantasy.core.android.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyMatchup;
import com.callerix.fantasy.core.android.NflFantasyPlayer;
import com.callerix.fantasy.core.android.NflFantasyStatUpdater;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.activities.GameCenterActivity;
import com.callerix.fantasy.core.android.adapters.GameCenterLineupAdapter;
import com.callerix.fantasy.core.android.helpers.AdHelper;
import com.callerix.fantasy.core.android.helpers.GameCenterHelper;
import com.callerix.fantasy.core.android.helpers.MatchupHelper;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.interfaces.RefreshListener;
import com.callerix.fantasy.core.android.interfaces.StatUpdater;
import com.callerix.fantasy.core.android.util.Consts;
import com.callerix.fantasy.core.android.util.UiUtil;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;

/**
 * GameCenterScoresFragment displays the lineup and scores within game center.
 */
public class GameCenterScoresFragment extends Fragment implements RefreshListener, StatUpdater, LeagueWeekMatchupsFragment.OnMatchupSelectedListener {

    public final static String TAG = GameCenterScoresFragment.class.getSimpleName();

    // Tracking parameters
    public static final String PARAM_TRACKING_LEVEL1 = "league";
    public static final String PARAM_TRACKING_LEVEL2 = "gamecenter";

    // Ad parameters
    public static final String PARAM_AD_ENABLED = "adEnabled";
    /**
     * These two ad levels are passed to the ad loader together with the tracking hierarchy built
     * from the two tracking levels above.
     */
    public static final String PARAM_AD_LEVEL1 = "gamecenter";
    public static final String PARAM_AD_LEVEL2 = "teammatchup";

    private View mView;
    private NflFantasyPlayer mPlayer;
    private NflFantasyMatchup mMatchup;
    private NflFantasyLeague mLeague;
    private GameCenterLineupAdapter mLineupAdapter;
    private ListView mScoresList;
    private TextView mBracketType;
    private PublisherAdView mAdView;

    /**
     * Changed only by the tablet scroll listener; each change is passed to the current adapter
     * through setFlinging.
     */
    private boolean mFlinging = false;
    private View mHeaderView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_game_center_scores, container, false);
        mScoresList = (ListView) mView.findViewById(R.id.game_center_scores_list);
        mBracketType = (TextView) mView.findViewById(R.id.bracket_type);

        // Add ad for non-tablet
        if (!UiUtil.isTablet(getActivity())) {
            // Inflated without a parent, so its layout params are set by hand. ListView children
            // need AbsListView.LayoutParams, sized here to the full display width and wrapping
            // content vertically.
            mHeaderView = inflater.inflate(R.layout.fragment_ad_layout, null);
            mHeaderView.setLayoutParams(
                    new AbsListView.LayoutParams(
                            UiUtil.getDisplayDimensions(getActivity()).x,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            // Added before refreshData sets the adapter. The header occupies list position 0, so
            // lineup rows start at position 1 on phones.
            mScoresList.addHeaderView(mHeaderView);
        } else {
            // Only tablets get the fling handling; phones use the ad header branch instead.
            mScoresList.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    Consts.DEBUG_LOG(TAG, String.format("onScrollStateChanged scrollState: %d", scrollState));

                    // Flinging is set before the adapter is told, and only when an adapter exists;
                    // the flag itself is always updated.
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                        Consts.DEBUG_LOG(TAG, "Flinging start");
                        mFlinging = true;

                        if (mLineupAdapter != null) {
                            mLineupAdapter.setFlinging(mFlinging);
                        }
                    }
                    else if (mFlinging) {
                        // Any state other than a fling ends a fling in progress, whether the list
                        // is idle or being dragged by touch.
                        mFlinging = false;

                        Consts.DEBUG_LOG(TAG, "Flinging end");

                        if (mLineupAdapter != null) {
                            mLineupAdapter.setFlinging(mFlinging);

                            // Update all the row images
                            int start = view.getFirstVisiblePosition();
                            // The loop runs over adapter positions, but getChildAt takes an index
                            // among the attached children. Subtracting the first visible position
                            // converts between them: with first visible 10, position 12 is child
                            // 2.
                            int end = view.getLastVisiblePosition();
                            for (int i = start; i <= end; i++) {
                                Consts.DEBUG_LOG(TAG, String.format("Getting view at position %d", i));

                                View v = view.getChildAt(i - start);
                                // The child can be absent for a position in the visible range, so
                                // that row is skipped and only logged.
                                if (v == null) {
                                    Consts.DEBUG_LOG(TAG, "View is null");
                                }
                                else {
                                    mLineupAdapter.updateRowImages(i, v);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
        }
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        attachPullToRefreshListener();
    }

    @Override
    public void refreshData() {

        // Always re-read from the activity, so whatever the activity holds decides what is shown.
        mMatchup = ((GameCenterActivity)getActivity()).getCurrentMatchup();

        // With no matchup, the existing adapter and bracket label are left untouched.
        if (mMatchup == null) {
            Consts.DEBUG_LOG(TAG, "refreshData: matchup is null.  Not refreshing");
        }
        else {
            Consts.DEBUG_LOG(TAG, String.format("refreshData: home team: %s", mMatchup.getHomeTeam().getName()));
            // A new SCORE-type adapter replaces the previous one on every refresh.
            mLineupAdapter = new GameCenterLineupAdapter(getActivity(), mMatchup, GameCenterLineupAdapter.ViewType.SCORE);

            // Update bracket type
            String bracketType = MatchupHelper.getBracketTypeString(getActivity(), mMatchup);
            Consts.DEBUG_LOG(TAG, String.format("refreshData: bracketType: %s", bracketType));
            // A null bracket string hides the label with GONE, so it takes no space; otherwise the
            // label is shown and its text set.
            if (bracketType == null) {
                mBracketType.setVisibility(View.GONE);
            }
            else {
                mBracketType.setVisibility(View.VISIBLE);
                mBracketType.setText(bracketType);
            }

            mScoresList.setAdapter(mLineupAdapter);
        }
    }

    /**
     * Selects the matchup and refreshes the scores view.
     */
    @Override
    public void onMatchupSelected(String leagueId, NflFantasyMatchup matchup) {
        // Stored and then passed through refreshData, which rebuilds the adapter.
        mMatchup = matchup;
        refreshData();
    }

    @Override
    public void updateStats(NflFantasyStatUpdater.StatUpdateStatus updateStatus) {
        // Lazily builds the adapter on the first update. If the activity still has no matchup, the
        // adapter stays null and this update is dropped.
        if (mLineupAdapter == null) {
            refreshData();
        }

        if (mLineupAdapter != null) {
            mLineupAdapter.updateStats(updateStatus);
        }
    }


    @Override
    public void onPause() {
        // Cleanup
        if (mAdView != null) {
            // Destroyed and nulled on every pause, so the next onResume loads a fresh ad.
            mAdView.destroy();
            mAdView = null;
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Load the ad
        if (mAdView == null && !UiUtil.isTablet(getActivity())) {
            // Looked up on each resume; if the layout has no such container, no ad is loaded and
            // mAdView stays null.
            final LinearLayout adLayout = (LinearLayout) mView.findViewById(R.id.matchup_ad_layout);
            if (adLayout != null) {
                // Clear ad view
                adLayout.removeAllViews();

                // Load the ad
                mAdView = AdHelper.loadAdView(getActivity(),
                        adLayout,
                        TrackingHelper.getFullHierarchy(new String[]{
                                GameCenterScoresFragment.PARAM_TRACKING_LEVEL1,
                                GameCenterScoresFragment.PARAM_TRACKING_LEVEL2}),
                        GameCenterScoresFragment.PARAM_AD_LEVEL1,
                        GameCenterScoresFragment.PARAM_AD_LEVEL2);

            }
        }

        // Runs on every resume, after any ad setup, so returning to the screen shows the
        // activity's current matchup.
        refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Needs both mView and the attached activity, which is why it is called from
     * onActivityCreated. Every child of the ptr_layout responds to the pull gesture. The listener
     * and options come from the game center and UI helpers.
     */
    protected void attachPullToRefreshListener() {
        Consts.DEBUG_LOG(TAG, "Attaching PTR");
        GameCenterActivity activity = (GameCenterActivity)getActivity();
        PullToRefreshLayout pullToRefreshLayout = (PullToRefreshLayout)mView.findViewById(R.id.ptr_layout);
        ActionBarPullToRefresh.from(activity)
                .allChildrenArePullable()
                .listener(GameCenterHelper.getFauxPullToRefreshListener(activity, pullToRefreshLayout))
                .options(UiUtil.getPullToRefreshOptions(activity))
                .setup(pullToRefreshLayout);
    }
}
