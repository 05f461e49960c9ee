/*
 * Shows the lineup stats of the host GameCenterActivity's current matchup in a list, with a small
 * ad on phones and fling-aware row images on tablets. onCreateView builds the list and picks the
 * phone or tablet setup, and onActivityCreated attaches pull-to-refresh. onResume loads the ad on
 * phones, then calls refreshData, which builds a fresh adapter from the activity's matchup.
 * updateStats passes live stat updates into that adapter, building it first if needed. The ad view
 * is destroyed in onPause and rebuilt on the next onResume.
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

public class GameCenterStatsFragment extends Fragment implements RefreshListener, StatUpdater {
    public static final String TAG = GameCenterStatsFragment.class.getSimpleName();

    /**
     * Tracking levels joined by TrackingHelper.getFullHierarchy when the ad is loaded in onResume.
     */
    public static final String PARAM_TRACKING_LEVEL1 = "league";
    public static final String PARAM_TRACKING_LEVEL2 = "gamecenter";
    /**
     * Ad section levels passed to AdHelper.loadAdView along with the tracking hierarchy.
     */
    public static final String PARAM_AD_LEVEL1 = "gamecenter";
    public static final String PARAM_AD_LEVEL2 = "teammatchup";
    public static final String PARAM_AD_ENABLED = "adEnabled";

    private NflFantasyLeague mLeague;
    /**
     * Re-read from the activity on each refreshData; stays null while the activity has no matchup.
     */
    private NflFantasyMatchup mMatchup;

    /**
     * Null until refreshData finds a matchup, so every use below checks it first.
     */
    private GameCenterLineupAdapter mLineupAdapter;

    private View mView, mHeaderView;
    private ListView mStatsList;
    private TextView mBracketType;
    private NflFantasyPlayer mPlayer;
    /**
     * Only changed on tablets: true from a fling until the list reports any other scroll state.
     */
    private boolean mFlinging = false;

    /**
     * Lives between onResume and onPause; null means the next onResume must load a new ad.
     */
    private PublisherAdView mAdView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_game_center_stats, container, false);
        mStatsList = (ListView)mView.findViewById(R.id.game_center_stats_list);
        mBracketType = (TextView)mView.findViewById(R.id.bracket_type);

        // Phones get the ad as a list header instead of the tablet scroll listener.
        if(!UiUtil.isTablet(getActivity())) {
            // add small ad view
            mHeaderView = inflater.inflate(R.layout.fragment_ad_layout, null);
            // The header is inflated without a parent, so list layout params are set by hand,
            // spanning the full display width.
            mHeaderView.setLayoutParams(new AbsListView.LayoutParams(
                    UiUtil.getDisplayDimensions(getActivity()).x,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            mStatsList.addHeaderView(mHeaderView);
        } else {
            // Tablets have no ad header; instead the adapter is told when a fling starts and ends.
            mStatsList.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView listView, int scrollState) {
                    Consts.DEBUG_LOG(TAG, String.format("onScrollStateChanged scrollState: %d", scrollState));
                    // A fling sets the flag; the first other state after a fling clears it, and
                    // other states without a fling do nothing.
                    if(scrollState == SCROLL_STATE_FLING) {
                        Consts.DEBUG_LOG(TAG, "Flinging start");
                        mFlinging = true;
                        if(mLineupAdapter != null) mLineupAdapter.setFlinging(mFlinging);
                    }
                    else if(mFlinging) {
                        mFlinging = false;
                        Consts.DEBUG_LOG(TAG, "Flinging end");
                        if(mLineupAdapter != null) {
                            mLineupAdapter.setFlinging(mFlinging);

                            // Rows bound during the fling get their images now, for each visible
                            // position.
                            int start = listView.getFirstVisiblePosition();
                            int last = listView.getLastVisiblePosition();
                            for(int i=start; i<=last; ++i) {
                                Consts.DEBUG_LOG(TAG, String.format("Getting view at position %d", i));
                                // getChildAt counts from the first visible row, so positions 5 to
                                // 9 map to children 0 to 4.
                                View view = listView.getChildAt(i-start);
                                if(view == null)
                                    Consts.DEBUG_LOG(TAG, "View is null");
                                else mLineupAdapter.updateRowImages(i, view);
                            }
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) { }
            });
        }

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here because the setup needs both the host activity and the view inflated in
        // onCreateView.
        attachPullToRefreshListener();
    }

    public void refreshData() {

        // Assumes the fragment is hosted by GameCenterActivity, or this cast fails.
        mMatchup = ((GameCenterActivity)getActivity()).getCurrentMatchup();
        if(mMatchup == null) {
            Consts.DEBUG_LOG(TAG, "refreshData: matchup is null.  Not refreshing");
            return;
        }

        Consts.DEBUG_LOG(TAG, "refreshData start");

        // A new adapter on each refresh replaces the old one and its state.
        mLineupAdapter = new GameCenterLineupAdapter(getActivity(), mMatchup, GameCenterLineupAdapter.ViewType.STAT);
        mStatsList.setAdapter(mLineupAdapter);

        // update the bracket type
        String bracket = MatchupHelper.getBracketTypeString(getActivity(), mMatchup);
        // A matchup with no bracket text hides the label rather than showing it empty.
        if (bracket == null) {
            mBracketType.setVisibility(View.GONE);
        } else {
            mBracketType.setVisibility(View.VISIBLE);
            mBracketType.setText(bracket);
        }
    }

    public void updateStats(NflFantasyStatUpdater.StatUpdateStatus updateStatus) {
        // when the fragment is created, the adapter is not initialized. In this case, we call refresh data.
        if (mLineupAdapter == null) {
            // The first stat update can arrive before onResume built the adapter; if there is
            // still no matchup, the update is dropped.
            refreshData();
        }

        if (mLineupAdapter != null) {
            mLineupAdapter.updateStats(updateStatus);
        }
    }

    @Override
    public void onPause() {
        if(mAdView != null) {
            // Destroyed and cleared on pause so onResume loads a new ad.
            mAdView.destroy();
            mAdView = null;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(UiUtil.isTablet(getActivity()) == false) {
            if(mAdView == null) {
                LinearLayout margLayout = (LinearLayout)mView.findViewById(R.id.matchup_ad_layout);
                if(margLayout != null) {
                    // Cleared first so the layout never holds more than one ad view.
                    margLayout.removeAllViews();
                    mAdView = AdHelper.loadAdView(getActivity(), margLayout,
                            TrackingHelper.getFullHierarchy(new String[]{PARAM_TRACKING_LEVEL1, PARAM_TRACKING_LEVEL2}),
                            PARAM_AD_LEVEL1, PARAM_AD_LEVEL2);
                }
            }
        }
        // Runs on every resume so the list follows the activity's current matchup.
        refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
	 * Enable pull to refresh style
	 * Listener is GameCenterHelper.getFauxPullToRefreshListener()
	 */
	protected void attachPullToRefreshListener() {
		Consts.DEBUG_LOG(TAG,"Attaching PTR");

		GameCenterActivity activity = (GameCenterActivity)getActivity();
		// The pull-to-refresh layout lives inside the view inflated in onCreateView, so mView must
		// already exist.
		PullToRefreshLayout ptrLayout = (PullToRefreshLayout)mView.findViewById(R.id.ptr_layout);
		ActionBarPullToRefresh.from(activity)
			.allChildrenArePullable()
			.listener(GameCenterHelper.getFauxPullToRefreshListener(activity, ptrLayout))
			.options(UiUtil.getPullToRefreshOptions(activity))
			.setup(ptrLayout);
	}
}
