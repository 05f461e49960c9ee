/*
 * Shows one player's week-by-week stats, with ads, in a pinned-section list inside
 * PlayerCardActivity. onCreateView reads the player and league from the host activity. Only when
 * both are present does it build the AdAdapterPlayerWeekStats, bind it to the list, refresh it and
 * record a tracking state. refreshData only asks the adapter to redraw, since the adapter already
 * holds the player. The pause, resume and destroy callbacks forward to the adapter, and each does
 * nothing when no adapter was built.
 */
package com.callerix.fantasy.core.android.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.hb.views.PinnedSectionListView;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyPlayer;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.activities.PlayerCardActivity;
import com.callerix.fantasy.core.android.activities.PlayersActivity;
import com.callerix.fantasy.core.android.adapters.AdAdapterPlayerWeekStats;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.interfaces.RefreshListener;
import com.callerix.fantasy.core.android.util.UiUtil;

import java.util.ArrayList;

public class PlayerStatsFragment extends Fragment implements RefreshListener {

    public static final String TAG = PlayerStatsFragment.class.getSimpleName();

    public static final String TRACKING_LEVEL1 = "playerCard";
    public static final String TRACKING_LEVEL2 = "playerstats";
    public static final String AD_LEVEL1 = "playercard";
    public static final String AD_LEVEL2 = null;

    /**
     * Used both for the adapter's hierarchy via TrackingHelper.getFullHierarchy and for
     * trackState, so this screen is tracked under playerCard then playerstats.
     */
    public static final String[] TRACKING_LEVELS = { TRACKING_LEVEL1, TRACKING_LEVEL2 };

    private NflFantasyPlayer mPlayer;
    private NflFantasyLeague mLeague;
    private AdAdapterPlayerWeekStats mWeekStatAdapter;

    private View mView;
    private ListView mWeekStatList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_player_stats, container, false);
        
        // The cast requires the host to be PlayerCardActivity; any other host throws
        // ClassCastException here.
        PlayerCardActivity activity = (PlayerCardActivity)getActivity();
        mPlayer = activity.getPlayer();
        mLeague = activity.getLeague();

        // With either value missing, the layout is returned with no adapter, and every later
        // adapter call is skipped by its null check.
        if (mPlayer != null && mLeague != null) {
            // The layout's list must be a PinnedSectionListView, because the casts below rely on
            // it.
            mWeekStatList = (ListView)mView.findViewById(R.id.week_stat_list);
            ((PinnedSectionListView)mWeekStatList).setShadowVisible(false);
            // On tablets both ad levels are null; on phones they take the players-screen levels.
            String adLevel1 = UiUtil.isTablet(getActivity()) ? null : "players";
            String adLevel2 = UiUtil.isTablet(getActivity()) ? null : PlayersActivity.AD_LEVEL2;
            mWeekStatAdapter = new AdAdapterPlayerWeekStats(getActivity(), mLeague, mPlayer, TrackingHelper.getFullHierarchy(TRACKING_LEVELS), adLevel1, adLevel2);
            mWeekStatList.setAdapter(mWeekStatAdapter);
            mWeekStatAdapter.setPinnedListView((PinnedSectionListView)mWeekStatList);
            this.refreshData();
            // The league id and player name are extra values on the "details" state;
            // String.valueOf turns a null name into the text "null" rather than failing.
            ArrayList<Pair<String, String>> additionalStateValues = new ArrayList<Pair<String, String>>();
            additionalStateValues.add(new Pair<String, String>("league_id", String.valueOf(mLeague.getId())));
            additionalStateValues.add(new Pair<String, String>("player_name", String.valueOf(mPlayer.getName())));
            TrackingHelper.trackState(getActivity(), additionalStateValues, TRACKING_LEVELS, "details");
        }
        
        return mView;
    }

    @Override
    public void refreshData() {
        Log.d(TAG, "refreshing data");
        if (mWeekStatAdapter != null) {
            mWeekStatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter is paused before the superclass call, and onResume resumes it after the
     * superclass call.
     */
    @Override
    public void onPause() {
        // Pauses the ad adapter
        if (mWeekStatAdapter != null) {
            mWeekStatAdapter.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resumes the ad adapter
        if (mWeekStatAdapter != null) {
            mWeekStatAdapter.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Destroys the ad adapter
        if (mWeekStatAdapter != null) {
            // Releases the adapter's ads when the fragment is destroyed.
            mWeekStatAdapter.destroy();
        }
        super.onDestroy();
    }
}
