/*
 * Shows the user's draft queue in a drag-sortable list, reorders that list when a row is dropped,
 * and opens a player card when a row is tapped. onCreateView fetches the shared draft client and
 * binds an adapter to mPlayers. onResume registers with the client's event bus and reloads the
 * queue from the user team, and onPause unregisters, so bus handlers run only while the fragment
 * is resumed. Every subscribed draft event funnels into updateQueue, which swaps in a fresh list
 * through setPlayerList; the drop handler only changes mPlayers and the adapter.
 */
package com.callerix.fantasy.core.android.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.callerix.fantasy.core.android.NflFantasyDraftBusEvent;
import com.callerix.fantasy.core.android.NflFantasyDraftClient;
import com.callerix.fantasy.core.android.NflFantasyDraftLeague;
import com.callerix.fantasy.core.android.NflFantasyDraftPlayer;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.activities.PlayerCardActivity;
import com.callerix.fantasy.core.android.adapters.DraftPlayerQueueAdapter;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class DraftMyQueueFragment extends Fragment {

    /**
     * Starts empty so the adapter built in onCreateView has a list before the first updateQueue.
     * It is later replaced by the reference getQueue returns, so drops change whichever list
     * object that call returned.
     */
    List<NflFantasyDraftPlayer> mPlayers = new ArrayList<NflFantasyDraftPlayer>();
    private DraftPlayerQueueAdapter mQueueAdapter;
    private DragSortListView mPlayerQueue;
    private NflFantasyDraftClient mDraftClient;
    private NflFantasyDraftLeague mLeague;

    private DragSortController mController;

    /**
     * Only the reference is stored, not a copy. It reaches the adapter only once the adapter
     * exists; a list set before onCreateView is picked up when the adapter is built over mPlayers.
     */
    public void setPlayerList(List<NflFantasyDraftPlayer> players) {
        mPlayers = players;
        if(mQueueAdapter != null){
            mQueueAdapter.setPlayerList(mPlayers);
        }
    }

    public DraftMyQueueFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_draft_my_queue, container, false);

        mDraftClient = NflFantasyDraftClient.getInstance();
        mLeague = mDraftClient.getLeague();

        mPlayerQueue = (DragSortListView) rootView.findViewById(R.id.lv_my_queue);
        mQueueAdapter = new DraftPlayerQueueAdapter(getActivity(), mPlayers, R.id.drag_handle);
        mPlayerQueue.setAdapter(mQueueAdapter);
        mPlayerQueue.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle b = new Bundle();
                // The row position is used directly as an index into mPlayers, so the rows shown
                // must stay in the same order as mPlayers.
                b.putInt("playerId", mPlayers.get(position).getId());
                // The league id is read from the client at click time rather than from the cached
                // mLeague.
                b.putString("leagueId", mDraftClient.getLeague().getId());
                b.putBoolean("fromDraft" , true);
                Intent playerCardIntent = new Intent(getActivity(), PlayerCardActivity.class);
                playerCardIntent.putExtras(b);
                getActivity().startActivity(playerCardIntent);
            }

        });

        mPlayerQueue.setDropListener(new DragSortListView.DropListener()
        {
            @Override
            public void drop(int from, int to)
            {
                // Ignores drops back onto the same slot and a source index past the end. Example:
                // dragging from 0 to 2 in [A,B,C] removes A to give [B,C], then inserts at 2 to
                // give [B,C,A].
                if (from != to && from < mPlayers.size())
                {
                    NflFantasyDraftPlayer item = mPlayers.remove(from);
                    mPlayers.add(to, item);
                    // Passes the same list back in so the adapter redraws in the new order.
                    setPlayerList(mPlayers);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onPause(){
        super.onPause();
        // Pairs with the register call in onResume so registration stays balanced across pause and
        // resume cycles.
        mDraftClient.getEventBus().unregister(this);
    }

    @Override
    public void onResume(){
        super.onResume();
        mDraftClient.getEventBus().register(this);
        // Reloads on resume because events posted while paused were not delivered here.
        updateQueue();
    }

    /**
     * This handler and the five below ignore the event's contents and reload the whole queue.
     */
    @Subscribe
    public void onDraftStarted(NflFantasyDraftBusEvent.DraftStarted evt){
        updateQueue();
    }

    @Subscribe
    public void onDraftEnded(NflFantasyDraftBusEvent.DraftEnded evt){
        updateQueue();
    }

    @Subscribe
    public void onQueueChanged(NflFantasyDraftBusEvent.QueueChanged evt){
        updateQueue();
    }

    @Subscribe
    public void onDraftPlayerPicked(NflFantasyDraftBusEvent.PlayerPicked evt){
        updateQueue();
    }

    @Subscribe
    public void onPositionsAvailable(NflFantasyDraftBusEvent.PositionsAvailable evt){
        updateQueue();
    }

    @Subscribe
    public void onPlayerNominated(NflFantasyDraftBusEvent.PlayerNominated evt){
        updateQueue();
    }

    private void  updateQueue(){
        // Reads the queue from the user team each time, so the newest server-side order replaces
        // any local reordering.
        setPlayerList(mDraftClient.getUserTeam().getQueue());
    }

}
