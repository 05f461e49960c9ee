/*
 * Shows the NFL games for the game center's current week as a tappable list. onCreateView inflates
 * the list and keeps the host GameCenterActivity. onActivityCreated reads the week from that
 * activity and asks the data loader for the schedule; its success callback calls refreshData,
 * which rebuilds the adapter from the stored games for the default game's season. Tapping a row
 * dismisses an enclosing dialog and opens the game's center URL in the activity's web view. While
 * resumed, the fragment is registered on the stat updater's event bus so that stat updates redraw
 * the rows.
 */
package com.callerix.fantasy.core.android.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.callerix.fantasy.core.android.NflFantasyDataLoader;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyStatUpdater;
import com.callerix.fantasy.core.android.NflGame;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.activities.GameCenterActivity;
import com.callerix.fantasy.core.android.adapters.NflGamesAdapter;
import com.callerix.fantasy.core.android.interfaces.RefreshListener;
import com.callerix.fantasy.core.android.util.Consts;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * GameCenterOverlayNflScoresFragment displays the week's NFL games within game center.
 */
public class GameCenterOverlayNflScoresFragment extends Fragment implements RefreshListener {

    public final static String TAG = GameCenterOverlayNflScoresFragment.class.getSimpleName();
    private View mView;
    private GameCenterActivity mActivity;
    private AbsListView mNflGamesList;
    private NflGamesAdapter mNflGamesAdapter;
    private NflFantasyStatUpdater mStatUpdater;
    private List<NflGame> mNflGames;
    /**
     * Taken from the activity in onActivityCreated and used both for the schedule request and for
     * the games lookup, so both read the same week.
     */
    private Integer mWeek;
    private Boolean mIsPolling;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_game_center_overlay_nfl_scores, container, false);
        mNflGamesList = (AbsListView)mView.findViewById(R.id.nfl_scores_list);
        mActivity = (GameCenterActivity)getActivity();
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mWeek = mActivity.getWeek();
        mIsPolling = mActivity.isPolling();
        // No error listener is passed, so refreshData runs only after a successful response. The
        // Boolean result is ignored. Until the response arrives, the list has no adapter.
        NflFantasyDataLoader.getInstance().loadNflSchedule(
            mActivity,
            NflFantasyDataLoader.DEFAULT_AGE_NFL_SCHEDULE,
            mWeek,
            new Response.Listener<Boolean>() {
                @Override
                public void onResponse(Boolean response) {
                    refreshData();
                }
            },
            null
        );
        // Must be assigned before onResume registers with its event bus; onActivityCreated runs
        // before onResume, which guarantees that order.
        mStatUpdater = NflFantasyStatUpdater.getInstance();
    }

    @Override
    public void refreshData() {
        Log.d(TAG, "refreshing data");

        // Load the current week's games
        NflFantasyGame game = NflFantasyGame.getDefaultInstance();
        Integer season = game.getSeason();
        // Reads the games for the default game's season and the activity's week, rather than
        // taking them from the loader's callback.
        mNflGames = NflGame.getNflGames(season, mWeek);

        // A fresh adapter replaces the previous one on every refresh, so onStatsUpdated always
        // notifies the one currently attached to the list.
        mNflGamesAdapter = new NflGamesAdapter(mActivity, 0);
        mNflGamesAdapter.addAllNflGames(mNflGames);
        mNflGamesList.setAdapter(mNflGamesAdapter);

        mNflGamesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Consts.DEBUG_LOG(TAG, "Jumping to nfl game center webview");

                // Dismiss fragment
                Fragment fragment = getParentFragment();
                // The overlay closes only when it is hosted in a DialogFragment; any other parent
                // is left as it is.
                if (fragment instanceof DialogFragment) {
                    ((DialogFragment) fragment).dismiss();
                }

                NflGame nflGame = mNflGamesAdapter.getItem(position);
                if (nflGame != null) {
                    String url = nflGame.getNflGameCenterUrl();
                    if (url != null) {
                        // Append the native suffix if it isn't already there
                        if (!url.contains("/native")) {
                            url += "/native";
                        }

                        mActivity.onWebViewLinkClick(url);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with unregistering in onPause, so stat events are delivered only
        // while the fragment is resumed.
        mStatUpdater.getEventBus().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mStatUpdater.getEventBus().unregister(this);
    }

    @Subscribe
    public void onStatsUpdated(NflFantasyStatUpdater.StatUpdateStatus updateStatus) {
        // A stat event can arrive before the first schedule response has built the adapter, so
        // that case is skipped.
        if (mNflGamesAdapter != null) {
            mNflGamesAdapter.notifyDataSetChanged();
        }
    }
}
