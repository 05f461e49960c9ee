/*
 * Shows an overlay on a transparent window that fills the screen and hosts two tabbed child
 * fragments, one for the user's leagues and one for NFL scores. onCreate stores the activity.
 * onCreateView uses it to set up the tab host on the child fragment manager, then restores the
 * last chosen tab. A static field holds the last selected tab tag, so every instance in the
 * process reopens on the tab chosen most recently. onStart stretches the window to full size and
 * anchors it to the right. A tap on the root view closes the overlay.
 */
package com.callerix.fantasy.core.android.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TabHost;

import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyRosterRow;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.adapters.RosterPlayersAdapter;
import com.callerix.fantasy.core.android.fragments.GameCenterOverlayNflScoresFragment;
import com.callerix.fantasy.core.android.fragments.GameCenterOverlayUserLeaguesFragment;
import com.callerix.fantasy.core.android.styles.NflFragmentTabHost;

import java.util.List;

public class GameCenterOverlayDialog extends DialogFragment {
    public static final String TAG = GameCenterOverlayDialog.class.getSimpleName();

    private static final String PARAM_BOTTOM_LIST = "bottomList";
    private static final String PARAM_TOP_LIST = "topList";
    private static final String PARAM_TEAM_ID = "teamId";
    private static final String PARAM_LEAGUE_ID = "leagueId";
    private static final String PARAM_WEEK = "week";
    private static final String PARAM_ALLOWED_SELECTIONS = "allowedSelections";

    private NflFantasyLeague mLeague;
    private NflFantasyLeagueTeam mTeam;

    private Activity mActivity;

    private List<NflFantasyRosterRow> mTopPlayerList;
    private RosterPlayersAdapter mTopAdapter;
    private List<NflFantasyRosterRow> mBottomPlayerList;
    private RosterPlayersAdapter mBottomAdapter;

    private Boolean mNetworkActivity = false;

    private Integer mWeek;
    private Integer mAllowedSelections;

    /**
     * The default must match one of the tab tags added in onCreateView, otherwise the restore call
     * selects nothing useful.
     */
    private static String mSelectedTab = "userLeagues";

    public static GameCenterOverlayDialog getInstance() {
        // It always attaches an empty arguments Bundle, so getArguments is non-null for instances
        // built here.
        GameCenterOverlayDialog dialog = new GameCenterOverlayDialog();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It is cached here because onCreateView passes it to the tab host setup, and onCreate
        // runs first.
        mActivity = getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature must be requested before the dialog's content is set, so it happens
        // right after super creates the dialog and before the fragment installs its view.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_game_center_overlay, container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The child fragment manager scopes the tab fragments to this dialog, so they are removed
        // along with it.
        FragmentManager fm = getChildFragmentManager();
        NflFragmentTabHost mTabHost = (NflFragmentTabHost) view.findViewById(R.id.overlay_tabhost);
        mTabHost.setup(mActivity, fm);

        mTabHost.addTab(
                "userLeagues",
                R.string.gamecenter_overlay_user_leagues_tab,
                GameCenterOverlayUserLeaguesFragment.class,
                null
        );

        mTabHost.addTab(
                "nflScores",
                R.string.gamecenter_overlay_nfl_scores_tab,
                GameCenterOverlayNflScoresFragment.class,
                null
        );

        mTabHost.setCurrentTabByTag(mSelectedTab);
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                // Each switch overwrites the shared static tag, so the next overlay opened in this
                // process starts on this tab.
                mSelectedTab = s;
            }
        });

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only clicks handled by the root view itself reach this listener and close the
                // dialog.
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() == null) { Log.d(TAG, "stupid getDialog is null"); }
        else {
            Window window = getDialog().getWindow();
            // Sizing is done after super.onStart, once the dialog has been shown, so that these
            // full-screen dimensions take effect on its window.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.RIGHT);
        }
    }
}
