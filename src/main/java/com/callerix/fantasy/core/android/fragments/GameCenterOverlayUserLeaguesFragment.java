/*
 * Lists the user's fantasy matchups across leagues for the game center's current week.
 * onActivityCreated takes the week and polling flag from the host GameCenterActivity and requests
 * matchup data; the success callback calls refreshData, which builds a matchups adapter from the
 * login user's stored matchups. Tapping a row dismisses an enclosing dialog and relaunches
 * GameCenterActivity for that matchup's league, team and week. As with the other overlay, the
 * fragment is on the stat updater's event bus between onResume and onPause, so stat updates redraw
 * the rows.
 */
package com.callerix.fantasy.core.android.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Response;
import com.callerix.fantasy.core.android.NflFantasyDataLoader;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLoginUser;
import com.callerix.fantasy.core.android.NflFantasyMatchup;
import com.callerix.fantasy.core.android.NflFantasyStatUpdater;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.activities.GameCenterActivity;
import com.callerix.fantasy.core.android.adapters.LeagueMatchupsAdapter;
import com.callerix.fantasy.core.android.interfaces.RefreshListener;
import com.callerix.fantasy.core.android.util.Consts;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * GameCenterOverlayUserLeaguesFragment displays the list of user leagues and associated matchups within game center.
 */
public class GameCenterOverlayUserLeaguesFragment extends Fragment implements RefreshListener {

    public final static String TAG = GameCenterOverlayUserLeaguesFragment.class.getSimpleName();
    private View mView;
    private GameCenterActivity mActivity;
    private ListView mMatchupsList;
    private LeagueMatchupsAdapter mMatchupsAdapter;
    private NflFantasyStatUpdater mStatUpdater;
    private List<NflFantasyMatchup> mMatchups;
    /**
     * Starts false and is overwritten from the activity in onActivityCreated. It affects both the
     * data request and whether projected points are shown.
     */
    private boolean mIsPolling = false;
    private Integer mWeek;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_game_center_overlay_user_leagues, container, false);
        mMatchupsList = (ListView)mView.findViewById(R.id.user_leagues_list);
        mActivity = (GameCenterActivity)getActivity();
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mWeek = mActivity.getWeek();
        mIsPolling = mActivity.isPolling();
        // The polling flag is passed to the loader along with the week. The error listener is
        // null, so the list stays empty if the request fails.
        NflFantasyDataLoader.getInstance().loadUserLeaguesMatchups(
                mActivity,
                NflFantasyDataLoader.DEFAULT_AGE_LEAGUE_MATCHUPS,
                mWeek,
                mIsPolling,
                new Response.Listener<Boolean>() {
                    @Override
                    public void onResponse(Boolean response) {
                        refreshData();
                    }
                }
                , null);
        // Set after the request is issued but still before onResume, which depends on it when
        // registering with the event bus.
        mStatUpdater = NflFantasyStatUpdater.getInstance();
    }

    @Override
    public void refreshData() {
        Log.d(TAG, "refreshing data");

        // Load the user's matchups for the current week
        NflFantasyGame game = NflFantasyGame.getDefaultInstance();
        // Matchups come from the login user's stored data for the default game and this week, not
        // from the loader's callback value.
        mMatchups = NflFantasyLoginUser.getInstance(mActivity).getMatchups(game, mWeek);
        mMatchupsAdapter = new LeagueMatchupsAdapter(mActivity, 0, LeagueMatchupsAdapter.ListType.USER_MATCHUPS);
        mMatchupsAdapter.addAllMatchups(mMatchups);
        // Projected points are shown only while the activity reports that it is polling.
        mMatchupsAdapter.setShowProjectedPts(mIsPolling);
        mMatchupsList.setAdapter(mMatchupsAdapter);

        mMatchupsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Consts.DEBUG_LOG(TAG, "Jumping to new gamecenter.");

                // Dismiss fragment
                Fragment fragment = getParentFragment();
                if (fragment instanceof DialogFragment) {
                    ((DialogFragment) fragment).dismiss();
                }

                NflFantasyMatchup matchup = mMatchupsAdapter.getItem(position);
                if (matchup != null) {
                    Intent intent = new Intent(mActivity, GameCenterActivity.class);
                    // With SINGLE_TOP and CLEAR_TOP together, an existing GameCenterActivity in
                    // the task has the activities above it cleared and receives the intent in
                    // place instead of being recreated. NO_ANIMATION suppresses the transition.
                    intent.setFlags(
                            Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    Bundle extras = new Bundle();
                    // The league id is stored as a string while the team id and week are ints, so
                    // the receiving side must read each key with the matching Bundle getter.
                    extras.putString("leagueId", matchup.getLeague().getId());
                    // The team passed is always the matchup's away team, whichever team the user
                    // owns.
                    extras.putInt("teamId", matchup.getAwayTeam().getId());
                    extras.putInt("week", matchup.getWeek());
                    intent.putExtras(extras);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mStatUpdater.getEventBus().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mStatUpdater.getEventBus().unregister(this);
    }

    @Subscribe
    public void onStatsUpdated(NflFantasyStatUpdater.StatUpdateStatus updateStatus) {
        // Guards against a stat event that arrives before the first successful load has created
        // the adapter.
        if (mMatchupsAdapter != null) {
            mMatchupsAdapter.notifyDataSetChanged();
        }
    }
}
