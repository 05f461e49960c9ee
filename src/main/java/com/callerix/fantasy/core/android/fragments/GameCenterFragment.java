/*
 * Shows one fantasy matchup: a header with both teams' logos, names, points, projections and
 * records, and a tab host whose scores and stats child fragments render the detail. setMatchup
 * stores the matchup and calls updateMatchup, which rewires the team tap handlers, refreshes the
 * header and then asks the current child fragment to refresh. updateStats refreshes the header and
 * forwards the update to the child when that child is also a StatUpdater. Both paths read the
 * inflated view, so they may run only after onCreateView. A null matchup shows the
 * unscheduled-playoff layout in place of the tabs.
 */
package com.callerix.fantasy.core.android.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyMatchup;
import com.callerix.fantasy.core.android.NflFantasyPlayer;
import com.callerix.fantasy.core.android.NflFantasyStatUpdater;
import com.callerix.fantasy.core.android.NflFantasyVolley;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.activities.MyTeamActivity;
import com.callerix.fantasy.core.android.helpers.MatchupHelper;
import com.callerix.fantasy.core.android.interfaces.RefreshListener;
import com.callerix.fantasy.core.android.interfaces.StatUpdater;
import com.callerix.fantasy.core.android.styles.NflFragmentTabHost;
import com.callerix.fantasy.core.android.util.Consts;
import com.callerix.fantasy.core.android.util.UiUtil;

import java.util.List;

public class GameCenterFragment extends Fragment implements StatUpdater {
    private static final String TAG = "GameCenterFragment";

    private static final String LEAGUE_ID = "league_id";
    private static final String TEAM_ID = "team_id";
    private static final String WEEK = "week";

    /**
     * Factor handed to UiUtil.shrinkTextToFit for both points labels in the tablet header.
     */
    private static final double TEAM_PTS_MINIMUM_TEXT_SIZE_FACTOR = 0.2;

    private Integer mLeagueId = null;
    private Integer mTeamId = null;
    private Integer mWeek = null;

    // View
    private ViewGroup mView;

    // Keeps track of the most recent selected tab key.
    private static String mSelectedTab = "scores";

    // Model
    private NflFantasyMatchup mMatchup = null;
    private List<NflFantasyPlayer> mHomePlayers = null;
    private List<NflFantasyPlayer> mAwayPlayers = null;

    private GameCenterScoresFragment mScoresFragment;
    private GameCenterStatsFragment mStatsFragment;

    private MatchupPlayersAdapter mMatchupPlayersAdapter = null;

    public GameCenterFragment() {
    }

    // Create a new instance of the Fragment
    public static GameCenterFragment newInstance() {
        return new GameCenterFragment();
    }

    /**
     * Replaces the matchup and redraws at once. mView must already be inflated, so this may be
     * called only after onCreateView has run.
     */
    public void setMatchup(NflFantasyMatchup matchup) {
        mMatchup = matchup;
        updateMatchup();
    }

    /**
     * Sets or clears the tap handlers on both team containers, then refreshes the header and the
     * content child, in that order. Listeners are cleared for a null matchup because the handlers
     * read mMatchup when tapped. Each container lookup is null-checked, so a layout without that
     * container skips its handler.
     */
    public void updateMatchup() {
        Consts.DEBUG_LOG(TAG, "updateMatchup: updating");

        ViewGroup homeTeamInfoContainerView = (ViewGroup) mView.findViewById(R.id.home_team_info_container);
        if (homeTeamInfoContainerView != null) {
            if (mMatchup != null) {
                homeTeamInfoContainerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Activity activity = GameCenterFragment.this.getActivity();
                        Intent myTeamActivityIntent = new Intent(activity, MyTeamActivity.class);
                        // These extras read mMatchup at tap time, so the team screen opens for
                        // whichever matchup is current then, not the one present when the listener
                        // was set.
                        myTeamActivityIntent.putExtra("leagueId", mMatchup.getHomeTeam().getLeague().getId());
                        myTeamActivityIntent.putExtra("teamId", mMatchup.getHomeTeam().getId());
                        myTeamActivityIntent.putExtra("week", mMatchup.getWeek());
                        activity.startActivity(myTeamActivityIntent);
                    }
                });
            } else {
                homeTeamInfoContainerView.setOnClickListener(null);
            }
        }

        ViewGroup awayTeamInfoContainerView = (ViewGroup) mView.findViewById(R.id.away_team_info_container);
        if (awayTeamInfoContainerView != null) {
            if (mMatchup != null) {
                awayTeamInfoContainerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Activity activity = GameCenterFragment.this.getActivity();
                        Intent myTeamActivityIntent = new Intent(activity, MyTeamActivity.class);
                        // Same intent as the home side but built from the away team, sharing the
                        // matchup's week.
                        myTeamActivityIntent.putExtra("leagueId", mMatchup.getAwayTeam().getLeague().getId());
                        myTeamActivityIntent.putExtra("teamId", mMatchup.getAwayTeam().getId());
                        myTeamActivityIntent.putExtra("week", mMatchup.getWeek());
                        activity.startActivity(myTeamActivityIntent);
                    }
                });
            } else {
                awayTeamInfoContainerView.setOnClickListener(null);
            }
        }

        // The header is updated before the child refresh, so the score header never lags the
        // child's detail.
        updateHeaderInfo();

        // Whatever child occupies game_center_content must implement RefreshListener for this cast
        // to succeed; an empty slot is only logged.
        RefreshListener listFragment = (RefreshListener) getChildFragmentManager().findFragmentById(R.id.game_center_content);
        if (listFragment != null) {
            listFragment.refreshData();
        } else {
            Log.d(TAG, "no list fragment found");
        }
    }

    /**
     * Fills the team header only on tablets; on other devices only the unscheduled and tabs
     * visibility switch runs. When the fragment has no activity, nothing is touched.
     */
    public void updateHeaderInfo() {
        Context context = getActivity();
        if (context != null) {
            if (UiUtil.isTablet(context)) {
                // A null matchup on a tablet clears both logos and shows "-" in every text field,
                // so no stale team lingers in the header.
                if (mMatchup != null) {
                    NflFantasyLeagueTeam homeTeam = mMatchup.getHomeTeam();
                    NflFantasyLeagueTeam awayTeam = mMatchup.getAwayTeam();

                    ((NetworkImageView) mView.findViewById(R.id.home_team_logo)).setImageUrl(homeTeam.getImageUrl(), NflFantasyVolley.getImageLoader(context));
                    ((TextView) mView.findViewById(R.id.home_team_name)).setText(homeTeam.getName());
                    ((TextView) mView.findViewById(R.id.home_team_pts)).setText(MatchupHelper.getHomePts(mMatchup));
                    ((TextView) mView.findViewById(R.id.home_team_projected_pts)).setText(MatchupHelper.getHomeProjectedPts(mMatchup));
                    ((TextView) mView.findViewById(R.id.home_team_record)).setText(homeTeam.getStat("stats", "record", mMatchup.getSeason(), null));

                    ((NetworkImageView) mView.findViewById(R.id.away_team_logo)).setImageUrl(awayTeam.getImageUrl(), NflFantasyVolley.getImageLoader(context));
                    ((TextView) mView.findViewById(R.id.away_team_name)).setText(awayTeam.getName());
                    ((TextView) mView.findViewById(R.id.away_team_pts)).setText(MatchupHelper.getAwayPts(mMatchup));
                    ((TextView) mView.findViewById(R.id.away_team_projected_pts)).setText(MatchupHelper.getAwayProjectedPts(mMatchup));
                    ((TextView) mView.findViewById(R.id.away_team_record)).setText(awayTeam.getStat("stats", "record", mMatchup.getSeason(), null));

                    // Shrinking runs after setText so it measures the new points text rather than
                    // the previous one.
                    UiUtil.shrinkTextToFit(((TextView) mView.findViewById(R.id.home_team_pts)), TEAM_PTS_MINIMUM_TEXT_SIZE_FACTOR);
                    UiUtil.shrinkTextToFit(((TextView) mView.findViewById(R.id.away_team_pts)), TEAM_PTS_MINIMUM_TEXT_SIZE_FACTOR);
                } else {
                    ((NetworkImageView) mView.findViewById(R.id.home_team_logo)).setImageUrl(null, NflFantasyVolley.getImageLoader(context));
                    ((TextView) mView.findViewById(R.id.home_team_name)).setText("-");
                    ((TextView) mView.findViewById(R.id.home_team_pts)).setText("-");
                    ((TextView) mView.findViewById(R.id.home_team_projected_pts)).setText("-");
                    ((TextView) mView.findViewById(R.id.home_team_record)).setText("-");

                    ((NetworkImageView) mView.findViewById(R.id.away_team_logo)).setImageUrl(null, NflFantasyVolley.getImageLoader(context));
                    ((TextView) mView.findViewById(R.id.away_team_name)).setText("-");
                    ((TextView) mView.findViewById(R.id.away_team_pts)).setText("-");
                    ((TextView) mView.findViewById(R.id.away_team_projected_pts)).setText("-");
                    ((TextView) mView.findViewById(R.id.away_team_record)).setText("-");
                }
            }

            // This switch runs on every device size: with no matchup the unscheduled-playoff
            // layout replaces the tab host, and a matchup brings the tabs back.
            if (mMatchup == null) {
                mView.findViewById(R.id.playoff_unscheduled_layout).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.game_center_tabhost).setVisibility(View.GONE);
            } else {
                mView.findViewById(R.id.playoff_unscheduled_layout).setVisibility(View.GONE);
                mView.findViewById(R.id.game_center_tabhost).setVisibility(View.VISIBLE);
            }
        }
    }

    // This is called to have the fragment instantiate it's user interface view.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field so setMatchup, updateHeaderInfo and the tab setup can reach these views
        // later.
        mView = (ViewGroup) inflater.inflate(R.layout.fragment_game_center, container, false);

        Context context = getActivity();

        NflFragmentTabHost mTabHost = (NflFragmentTabHost) mView.findViewById(R.id.game_center_tabhost);
        // The tabs live in the child fragment manager, which is also where updateMatchup and
        // updateStats look up the content fragment.
        mTabHost.setup(context, getChildFragmentManager());

        mTabHost.addTab("scores", R.string.gamecenter_scores_tab, GameCenterScoresFragment.class, null);
        mTabHost.addTab("stats", R.string.gamecenter_stats_tab, GameCenterStatsFragment.class, null);

        // mSelectedTab is static, so this restores the last tab chosen in any instance during the
        // process; it starts as "scores".
        mTabHost.setCurrentTabByTag(mSelectedTab);
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Records every tab switch so the next instance reopens on the same tab.
                mSelectedTab = tabId;
            }
        });

        // Populates the newly inflated view from the current matchup, which shows the unscheduled
        // layout while no matchup has been set.
        updateMatchup();

        return mView;
    }

    // Update the team stats
    // updateStatus tells what was updated
    public void updateStats(NflFantasyStatUpdater.StatUpdateStatus updateStatus) {
        // Update the team score data in our header
        updateHeaderInfo();

        // Pass the stat update on to the list fragment
        Fragment listFragment = getChildFragmentManager().findFragmentById(R.id.game_center_content);
        // A child that does not implement StatUpdater is skipped with a log line instead of being
        // cast.
        if ((listFragment != null) && (listFragment instanceof StatUpdater)) {
            ((StatUpdater) listFragment).updateStats(updateStatus);
        } else {
            Log.d(TAG, "no stat update list fragment found");
        }
    }

    /**
     * Pairs home and away players row by row for week mWeek. The row count comes from the home
     * list alone, so the away list must be at least as long or get(i) throws.
     */
    private class MatchupPlayersAdapter extends BaseAdapter {

        // Return the number of items in the data source.
        @Override
        public int getCount() {
            // Yields zero rows while no matchup is set, so getView is not asked for any row then.
            return mMatchup != null ? mMatchup.getHomeTeam().getPlayers(mWeek).size() : 0;
        }

        // Return the data source item at position i
        @Override
        public Object getItem(int i) {
            return null;
        }

        // Return the id represented by the item at position i
        @Override
        public long getItemId(int i) {
            return 0;
        }

        // Return a view representing the data at the position i of the AdapterView
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.listview_item_matchup_player, viewGroup, false);

            // A null player at this index leaves that side's name as inflated, and the other side
            // is still filled.
            NflFantasyPlayer homePlayer = mMatchup.getHomeTeam().getPlayers(mWeek).get(i);
            if (homePlayer != null) {
                ((TextView) v.findViewById(R.id.home_player_name)).setText(homePlayer.getName());
            }

            NflFantasyPlayer awayPlayer = mMatchup.getAwayTeam().getPlayers(mWeek).get(i);
            if (awayPlayer != null) {
                ((TextView) v.findViewById(R.id.away_player_name)).setText(awayPlayer.getName());
            }

            return v;
        }
    }

}
