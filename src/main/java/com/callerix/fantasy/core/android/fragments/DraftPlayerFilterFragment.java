/*
 * Shows a dialog where the user toggles hiding drafted players and picks a roster-slot position
 * filter, and reports each change to the host activity. onAttach casts the host to
 * DraftPlayerFilterListener, and onCreateDialog also casts it to DraftMainActivity to read the
 * current filters, so the host must be both. The position list adapter gets this fragment as its
 * listener, and onFilterChanged forwards its reports unchanged to the host. The toggle and the
 * Done button call the host directly, pairing any new value with the other value read back from
 * the activity.
 */
package com.callerix.fantasy.core.android.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.callerix.fantasy.core.android.NflFantasyDraftClient;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.activities.DraftMainActivity;
import com.callerix.fantasy.core.android.adapters.DraftRosterSlotAdapter;
import com.callerix.fantasy.core.android.interfaces.DraftPlayerFilterListener;

import java.util.List;

public class DraftPlayerFilterFragment extends DialogFragment implements DraftPlayerFilterListener{

    protected static final String TAG = "DraftPlayerFilterFragment";
    private DraftRosterSlotAdapter mPlayerAdapter;
    private List<Integer> mPlayerList;
    private ListView mPlayerListView;

    /**
     * Host activity, set in onAttach; click handlers call it with no null check, so the fragment
     * must be attached before any click.
     */
    private DraftPlayerFilterListener mListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Inflated with a null parent because the AlertDialog takes the view through setView
        // below.
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_draft_player_filter, null);

        final DraftMainActivity activity = (DraftMainActivity) getActivity();

        final ImageButton mToggleHidePickedPlayers = (ImageButton) rootView.findViewById(R.id.cb_filter_hide);
        // The selected state means "hide drafted players", starting from the activity's current
        // flag.
        mToggleHidePickedPlayers.setSelected(activity.getHideDraftedPlayers());
        mToggleHidePickedPlayers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the button and reports at once, with the activity's current roster-slot
                // filter, so hiding takes effect before Done is pressed.
                boolean newVal = !mToggleHidePickedPlayers.isSelected();
                mToggleHidePickedPlayers.setSelected(newVal);
                mListener.onFilterChanged(newVal, activity.getFilterRosterSlotId());
            }
        });

        mPlayerList = NflFantasyDraftClient.getInstance().getLeague().getRosterSlotFilterPositions();
        // Puts the all-positions id at index 0 so it lists ahead of the league's filter positions;
        // this mutates the list the league returned.
        mPlayerList.add(0, DraftMainActivity.sAllPositionsRosterSlotId);
        mPlayerListView = (ListView) rootView.findViewById(R.id.lv_player_filter);
        // Event is passed up because the position filter is independent from
        // All the other filters to combine results
        mPlayerAdapter = new DraftRosterSlotAdapter(getActivity(), mPlayerList, this);

        mPlayerListView.setAdapter(mPlayerAdapter);

        builder.setView(rootView)
                .setPositiveButton("Done", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Done reports values read back from the activity rather than from this
                        // dialog's toggle, so it resends whatever the activity recorded from
                        // earlier reports.
                        mListener.onFilterChanged(activity.getHideDraftedPlayers(), activity.getFilterRosterSlotId());
                    }
                });

     return builder.create();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Rethrows with a message naming the required interface when the host does not
            // implement it.
            mListener = (DraftPlayerFilterListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Needs to implement DraftPlayerFilterClickListener");
        }

    }

    @Override
    public void onFilterChanged(boolean hideDraftedPlayers, int filterRosterSlotId) {
        mListener.onFilterChanged(hideDraftedPlayers, filterRosterSlotId);
    }
}
