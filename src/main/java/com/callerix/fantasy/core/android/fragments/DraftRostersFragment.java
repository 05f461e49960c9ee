/*
 * Shows one draft team's roster with its image, its name and, in auction drafts, its remaining
 * budget, starting with the user's own team. onCreateView reads the league's teams from the shared
 * draft client, swaps labels for the auction format, and binds a roster adapter to the selected
 * team's roster. Tapping the team header opens DraftTeamsDialog with the team list. updateRosters
 * refreshes the team list and pushes the selected team's roster to the adapter, and
 * updateSelectedTeamView redraws the header. The fragment listens on the event bus from onResume
 * to onPause; a pick refreshes only when it belongs to the selected team, while an undo always
 * refreshes.
 */
package com.callerix.fantasy.core.android.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.callerix.fantasy.core.android.NflFantasyDraftBusEvent;
import com.callerix.fantasy.core.android.NflFantasyDraftClient;
import com.callerix.fantasy.core.android.NflFantasyDraftLeague;
import com.callerix.fantasy.core.android.NflFantasyDraftLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyRosterRowPlayer;
import com.callerix.fantasy.core.android.NflFantasyVolley;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.adapters.DraftRosterRowAdapter;
import com.callerix.fantasy.core.android.dialogs.DraftTeamsDialog;
import com.callerix.fantasy.core.android.util.Consts;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class DraftRostersFragment extends Fragment {

    public static final String PARAM_TEAM_ID = "teamId";
    public static final String TAG ="DraftRostersFragment";

    /**
     * Team list handed to the team picker dialog; updateRosters reloads it from the league.
     */
    ArrayList<NflFantasyDraftLeagueTeam> mTeams;
    private NflFantasyDraftLeagueTeam mSelectedTeam;
    private NflFantasyDraftClient mDraftClient;
    private NflFantasyDraftLeague mLeague;
    private DraftRosterRowAdapter mRosterAdapter;

    /**
     * Set once in onCreateView from the draft format. It decides the pick/cost column label,
     * whether the bank line shows, and the adapter's mode.
     */
    boolean mIsAuction = false;
    private ListView mlvRoster;

    public DraftRostersFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_draft_rosters, container, false);

        mDraftClient = NflFantasyDraftClient.getInstance();
        mLeague = mDraftClient.getLeague();
        mTeams = mLeague.getDraftTeams();

        // Auction drafts show cost instead of pick number in the column label.
        if(mDraftClient.getDraftFormat() == NflFantasyDraftClient.DraftFormat.AUCTION){
            mIsAuction = true;
            // update labels
            TextView pick = (TextView) rootView.findViewById(R.id.tv_pick);
            pick.setText(R.string.draft_cost);
        }
        // The user's team is the default selection. It must be set before updateSelectedTeamView
        // and the adapter below, both of which read mSelectedTeam.
        setSelectedTeam(mDraftClient.getUserTeam());
        updateSelectedTeamView(rootView);

        // Set up team spinner
        View ll = rootView.findViewById(R.id.rosters_team_dropdown);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                DraftTeamsDialog draftTeamsDialog = new DraftTeamsDialog();
                // The dialog gets the current mTeams reference. A dialog already open keeps that
                // list even if updateRosters later assigns a new one.
                draftTeamsDialog.setTeams(mTeams);
                draftTeamsDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.NflAlertsDialog);
                draftTeamsDialog.show(fm, "draftTeamsDialog");
            }
        });

        mlvRoster = (ListView) rootView.findViewById(R.id.lv_rosters);
        // The adapter starts on the selected team's roster; setRoster replaces it on later
        // updates.
        mRosterAdapter = new DraftRosterRowAdapter(getActivity(), mSelectedTeam.getRoster());
        mRosterAdapter.setIsAuction(mIsAuction);
        mlvRoster.setAdapter(mRosterAdapter);

        return rootView;
    }

    /**
     * Only stores the team. The roster list and header change only when updateRosters and
     * updateSelectedTeamView next run.
     */
    public void setSelectedTeam(NflFantasyDraftLeagueTeam selectedTeam) {
        this.mSelectedTeam = selectedTeam;
    }
    public NflFantasyDraftLeagueTeam getSelectedTeam() {
        return this.mSelectedTeam;
    }

    /**
     * Expects the fragment's root view; onResume and the pick handlers pass getView(). In auction
     * mode the bank line is made visible and is never hidden again, since mIsAuction does not
     * change.
     */
    public void updateSelectedTeamView(View view) {

        Activity a = getActivity();
        NetworkImageView iv = (NetworkImageView) view.findViewById(R.id.selected_item_image);
        iv.setImageUrl(mSelectedTeam.getImageUrlLarge(), NflFantasyVolley.getImageLoader(a));

        String teamName = mSelectedTeam.getName();
        TextView name = (TextView) view.findViewById(R.id.selected_roster_name);
        name.setText(teamName);
        if (mIsAuction) {
            TextView bank = (TextView) view.findViewById(R.id.selected_roster_bank);
            bank.setVisibility(View.VISIBLE);
            // Fills the selected team's remaining budget into the bank format string.
            bank.setText(String.format(getString(R.string.draft_roster_team_bank), mSelectedTeam.getRemainingAuctionBudget()));
        }
    }

    private void setRoster(List<NflFantasyRosterRowPlayer> roster){
        // Before onCreateView the adapter and list are null, so the roster is dropped;
        // onCreateView later builds the adapter from the selected team's roster anyway.
        if(mRosterAdapter != null && mlvRoster != null) {
            mRosterAdapter.setRoster(roster);
        }
    }

    public void updateRosters() {
        // Reloads teams from the league, then shows the selected team's latest roster.
        mTeams = mLeague.getDraftTeams();
        setRoster(mSelectedTeam.getRoster());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "DESTROYING ROSTERS FRAGMENT");

    }

    @Override
    public void onPause(){
        super.onPause();
        // Pairs with the register call in onResume so handlers run only while resumed.
        mDraftClient.getEventBus().unregister(this);
    }

    @Override
    public void onResume(){
        super.onResume();
        mDraftClient.getEventBus().register(this);
        // Events missed while paused are covered by refreshing the roster and header here.
        updateRosters();
        updateSelectedTeamView(getView());
    }

    @Subscribe
    public void onDraftPlayerPicked(NflFantasyDraftBusEvent.PlayerPicked evt){
        Consts.DEBUG_LOG(TAG, String.format("onDraftPlayerPicked (%d, %d)", evt.getPick().getTeam().getId(), mSelectedTeam.getId()));
        // Only a pick by the team being shown changes its roster or bank, so picks by other teams
        // are ignored.
        if(evt.getPick().getTeam().getId() == mSelectedTeam.getId()){
            updateRosters();
            updateSelectedTeamView(getView());
        }
    }

    @Subscribe
    public void onDraftUndoPick(NflFantasyDraftBusEvent.UndoPick evt){
        // An undo refreshes the roster, header and bank for any team.
        updateRosters();
        updateSelectedTeamView(getView());
    }

}
