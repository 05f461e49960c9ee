/*
 * Shows a single line of text saying the preview for the current matchup's week is unavailable.
 * The matchup is read from the host GameCenterActivity once in onActivityCreated, and refreshData
 * formats the message with its week.
 */
package com.callerix.fantasy.core.android.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callerix.fantasy.core.android.NflFantasyMatchup;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.activities.GameCenterActivity;
import com.callerix.fantasy.core.android.interfaces.RefreshListener;

/**
 * GameCenterPreviewFragment displays the matchup preview (unavailable) text in game center.
 */
public class GameCenterPreviewFragment extends Fragment implements RefreshListener {

    public final static String TAG = GameCenterPreviewFragment.class.getSimpleName();
    private View mView;
    private NflFantasyMatchup mMatchup;
    private TextView mMatchupPreview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_game_center_preview, container, false);
        mMatchupPreview = (TextView)mView.findViewById(R.id.matchup_preview);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read once, so later refreshData calls keep showing this matchup's week even if the
        // activity's current matchup changes.
        mMatchup = ((GameCenterActivity)getActivity()).getCurrentMatchup();
        refreshData();
    }

    @Override
    public void refreshData() {
        Log.d(TAG, "refreshing data");

        // Falls back to week 1 when the activity has no current matchup. For example, a null
        // matchup yields "1" in the message, while a week-5 matchup yields "5".
        Integer week = mMatchup != null ? mMatchup.getWeek() : 1;
        // The week is passed as the only format argument of the unavailable-preview string
        // resource.
        mMatchupPreview.setText(String.format(getActivity().getString(R.string.gamecenter_preview_unavailable), week.intValue()));
    }
}
