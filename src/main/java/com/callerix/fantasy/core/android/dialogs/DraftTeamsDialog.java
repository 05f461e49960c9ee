/*
 * Shows a drop-down list of draft teams pinned under the activity's selected-roster header and
 * passes the picked team to the roster fragment. The caller hands in the teams with setTeams
 * before the view is built. onCreateView then sizes and places the dialog window, finds the roster
 * fragment by tag, and preselects that fragment's current team. A click pushes the chosen team
 * into the fragment, refreshes its header and rosters, and closes the dialog.
 */
package com.callerix.fantasy.core.android.dialogs;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.callerix.fantasy.core.android.NflFantasyDraftClient;
import com.callerix.fantasy.core.android.NflFantasyDraftLeagueTeam;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.adapters.DraftRosterTeamAdapter;
import com.callerix.fantasy.core.android.fragments.DraftRostersFragment;
import com.callerix.fantasy.core.android.util.UiUtil;

import java.util.ArrayList;

/**
 * Drop-down list of draft teams shown under the selected-roster header; picking one updates the
 * roster fragment tagged "com.callerix.fantasy.core.android.fragment.roster".
 */
public class DraftTeamsDialog extends DialogFragment {
    public static final String TAG = DraftTeamsDialog.class.getSimpleName();
    private DraftRosterTeamAdapter mSpinnerAdapter;

    ArrayList<NflFantasyDraftLeagueTeam> mTeams;
    private ListView mTeamListView;
    private NflFantasyDraftClient mDraftClient;
    private int mSelectedPosition;
    private NflFantasyDraftLeagueTeam mSelectedTeam;
    private View mView;

    public void setSelectedPosition() {

    }

    /**
     * Must be called before the view is created; without teams the dialog dismisses itself.
     */
    public void setTeams(ArrayList<NflFantasyDraftLeagueTeam> teams) {
        mTeams = teams;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dialog_draft_teams, container, false);

        // The header is looked up in the host activity's layout, not in the dialog view, so the
        // activity must contain it; its screen position is read later without a null check.
        View header = getActivity().findViewById(R.id.selected_roster_name);

        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams wlp = window.getAttributes();
        // The cast requires the dialog_draft_teams view in this layout to sit inside a
        // FrameLayout; only the width of these params is changed, and they are then applied to the
        // root view.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mView.findViewById(R.id.dialog_draft_teams).getLayoutParams();
        Point screenSize = UiUtil.getDisplayDimensions(getActivity());

        if (UiUtil.isTablet(getActivity())) {
            wlp.gravity = Gravity.TOP | Gravity.RIGHT;
            // The integer division runs before the multiply, so a 1000 px wide screen gives 333 *
            // 0.9 = 299.7, truncated to 299 px, about 90% of a third of the screen.
            lp.width = (int)(((screenSize.x / 3) * .9));
            // On that same screen the right-edge offset is 333 * 0.05 = 16.65, truncated to 16 px,
            // which holds the narrow panel a little inside the right edge.
            wlp.x = (int)((screenSize.x / 3 * .05));
        } else {
            wlp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            // On phones the list is centred and takes 90% of the width, so a 1080 px screen gives
            // 972 px.
            lp.width = (int)((screenSize.x * .9));
        }

        mView.setLayoutParams(lp);

        // place the dialog just below the selected roster header
        int[] location = new int[2];
        header.getLocationOnScreen(location);
        // With TOP gravity, y counts down from the top of the screen, so the header's top edge
        // becomes the dialog's top offset.
        wlp.y = location[1];
        window.setAttributes(wlp);

        final DraftRostersFragment rf =
            (DraftRostersFragment) getFragmentManager().findFragmentByTag
                    ("com.callerix.fantasy.core.android.fragment.roster");

        mDraftClient = NflFantasyDraftClient.getInstance();
        if (mTeams == null) {
            // The window setup above has already run, and a view must still be returned even
            // though the dialog is closing.
            dismiss();
            return mView;
        }
        // indexOf gives -1 if the roster fragment's team is not in mTeams; -1 is also used when
        // the roster fragment is not attached.
        mSelectedPosition = rf != null ? mTeams.indexOf(rf.getSelectedTeam()) : -1;
        mTeamListView = (ListView) mView.findViewById(R.id.team_list);
        mSpinnerAdapter = new DraftRosterTeamAdapter(getActivity(), mTeams);
        mTeamListView.setAdapter(mSpinnerAdapter);
        mTeamListView.setSelection(mSelectedPosition);
        mTeamListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The listener captured the roster fragment when the view was created, so it
                // updates that same instance. The team is set before the two refresh calls so that
                // they read the new selection.
                mSelectedTeam = mTeams.get(position);
                mSelectedPosition = position;
                if (rf != null) {
                    rf.setSelectedTeam(mSelectedTeam);
                    rf.updateSelectedTeamView(rf.getView());
                    rf.updateRosters();
                }
                dismiss();
            }
        });

        return mView;
    }
}
