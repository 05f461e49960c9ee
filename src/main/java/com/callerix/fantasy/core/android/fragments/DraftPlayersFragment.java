/*
 * Lists draft players in a pinned-section list, filtered by the host activity's hide-drafted flag
 * and roster-slot filter, and forwards taps on the filter and advice buttons to the host.
 * updatePlayers is the one refresh path. It reads the filters from DraftMainActivity, picks a
 * player query on the draft client, sets the header label, rebuilds the adapter when the slot
 * filter changed, and then hands the new list and position category to the adapter. onResume
 * registers with the client's event bus and refreshes, and onPause unregisters; every subscribed
 * event just calls updatePlayers. The host must both implement DraftMainListener and be a
 * DraftMainActivity.
 */
package com.callerix.fantasy.core.android.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hb.views.PinnedSectionListView;
import com.callerix.fantasy.core.android.NflFantasyDraftBusEvent;
import com.callerix.fantasy.core.android.NflFantasyDraftClient;
import com.callerix.fantasy.core.android.NflFantasyDraftPlayer;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.activities.DraftMainActivity;
import com.callerix.fantasy.core.android.adapters.DraftPlayerAdapter;
import com.callerix.fantasy.core.android.interfaces.DraftMainListener;
import com.callerix.fantasy.core.android.util.Consts;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class DraftPlayersFragment extends Fragment {

	private static final String TAG = "DraftPlayersFragment";
    ListView mPlayersListView;
	/**
	 * Empty until the first updatePlayers; each refresh replaces the reference with the list the
	 * client returns.
	 */
	List<NflFantasyDraftPlayer> mPlayersList = new ArrayList<NflFantasyDraftPlayer>();
	DraftPlayerAdapter mPlayersAdapter;
    DraftMainListener mListener;
    private NflFantasyGame mGame;
    private NflFantasyDraftClient mDraftClient;
    /**
     * Slot filter the current adapter was built for. It starts null, so the first updatePlayers
     * always fails the equals check and rebuilds the adapter.
     */
    private Integer mFilterRosterSlotId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
		View rootView = inflater.inflate(R.layout.fragment_draft_players,
				null);

        mGame = NflFantasyGame.getDefaultInstance();
        mDraftClient = NflFantasyDraftClient.getInstance();

        mPlayersListView = (ListView) rootView.findViewById(R.id.listViewPlayers);
        // The adapter is built over the still-empty list before any data is loaded.
        initAdapter();
        // Skips the query until server data exists; onResume calls updatePlayers anyway once the
        // fragment resumes, and events refresh it later.
        if(mDraftClient.isServerDataInitialized()){
            updatePlayers();
        }

		rootView.findViewById(R.id.btn_draft_filter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                Log.d(TAG, "Filter clicked");
                // mListener is set in onAttach, which runs before this view exists.
                mListener.onSelectPlayerFilter(v);
			}

		});

        rootView.findViewById(R.id.btn_draft_advice).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                Log.d(TAG, "Advice clicked");
                mListener.onSelectAdvice(v);
			}

		});

		return rootView;
	}


    /**
     * Creates a fresh adapter over the current mPlayersList with this and the previous season. The
     * list view must be a PinnedSectionListView or the casts throw ClassCastException. Setting a
     * new adapter resets the list view's contents.
     */
    public void initAdapter(){
        mPlayersAdapter = new DraftPlayerAdapter(getActivity(), mPlayersList, mGame.getSeason(), mGame.getPreviousSeason());
        mPlayersAdapter.setPinnedListView((PinnedSectionListView) mPlayersListView);
        ((PinnedSectionListView) mPlayersListView).setShadowVisible(false);
        mPlayersListView.setAdapter(mPlayersAdapter);
    }

    @Override
    public void onPause(){
        super.onPause();
        mDraftClient.getEventBus().unregister(this);
    }

    @Override
    public void onResume(){
        super.onResume();
        mDraftClient.getEventBus().register(this);
        updatePlayers();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (DraftMainListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement DraftButtonListener");
        }

    }

    public void updatePlayers(){

        DraftMainActivity activity = (DraftMainActivity) getActivity();

        // Because search is always empty, the search branch below never runs and each refresh goes
        // by the slot filter.
        String search = ""; // search is disabled
        // The activity stores "hide", while the client queries take "include", so the flag is
        // inverted.
        Boolean includeDraftedPlayers = !activity.getHideDraftedPlayers();
        Integer filterRosterSlotId = activity.getFilterRosterSlotId();

        Consts.DEBUG_LOG(TAG, String.format("Updating player data. search: %s includeDrafted: %b filterRosterSlotId: %d",
                search, includeDraftedPlayers, filterRosterSlotId));

        // The header belongs to the activity's layout, not this fragment's view, and may be
        // absent, hence the null checks. It is set to the "all" label first and overwritten only
        // in the positional branch.
        TextView headerView = (TextView) activity.findViewById(R.id.player_header);
        if(headerView != null){
            headerView.setText(R.string.draft_player_filter_all);
        }
        if(!search.equals("")){
            mPlayersList = mDraftClient.getPlayersBySearch(search,includeDraftedPlayers);
        } else if(filterRosterSlotId == DraftMainActivity.sAllPositionsRosterSlotId){
             mPlayersList = mDraftClient.getPlayers(includeDraftedPlayers);
        } else { // positional filter
            mPlayersList = mDraftClient.getPlayersByRosterSlotId(filterRosterSlotId, includeDraftedPlayers);
            if(headerView != null){
                NflFantasyGame game = NflFantasyGame.getDefaultInstance();
                headerView.setText(game.getRosterSlotAbbr(filterRosterSlotId));
            }
        }

        // equals is called on the new id because the stored one can be null. Switching from all
        // positions to a slot id rebuilds the adapter; refreshing with the same slot reuses it.
        if(!filterRosterSlotId.equals(mFilterRosterSlotId)){
            mFilterRosterSlotId = filterRosterSlotId;
            initAdapter();
        }
        // The category is null for all positions, otherwise the game's category for the chosen
        // slot.
        mPlayersAdapter.updateDataSet(mPlayersList, getPositionCategory(filterRosterSlotId));
    }

    /**
     * Maps the all-positions sentinel to null and any other slot id to its position category from
     * the default game.
     */
    private String getPositionCategory(int filterRosterSlotId){
        return (filterRosterSlotId == DraftMainActivity.sAllPositionsRosterSlotId) ? null : mGame.getRosterSlotPositionCategory(filterRosterSlotId);
    }

    @Subscribe
    public void onDraftStarted(NflFantasyDraftBusEvent.DraftStarted evt){
        updatePlayers();
    }

    @Subscribe
    public void onDraftLoginSucces(NflFantasyDraftBusEvent.LoginSuccess evt){
        updatePlayers();
    }

    @Subscribe
    public void onTimeForPick(NflFantasyDraftBusEvent.TimeForPick evt){
        updatePlayers();
    }

    @Subscribe
    public void onDraftPlayerPicked(NflFantasyDraftBusEvent.PlayerPicked evt){
        updatePlayers();
    }

    @Subscribe
    public void onDraftUndoPick(NflFantasyDraftBusEvent.UndoPick evt){
        updatePlayers();
    }

    @Subscribe
    public void onPaused(NflFantasyDraftBusEvent.Paused evt){
        updatePlayers();
    }

    @Subscribe
    public void onPositionsAvailable(NflFantasyDraftBusEvent.PositionsAvailable evt){
        updatePlayers();
    }

    @Subscribe
    public void onQueueChanged(NflFantasyDraftBusEvent.QueueChanged evt){
        updatePlayers();
    }

    @Subscribe
    public void onPlayerNominated(NflFantasyDraftBusEvent.PlayerNominated evt){
        Consts.DEBUG_LOG(TAG, "ON DRAFT PLAYER NOMINATED");
        updatePlayers();
    }
}
