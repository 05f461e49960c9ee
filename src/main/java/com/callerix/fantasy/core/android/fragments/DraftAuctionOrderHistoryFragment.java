/*
 * Shows two lists fed by the shared draft client: upcoming picks and the current auction bids. On
 * phones both lists sit in one panel with two text tabs that swap which list is visible; on
 * tablets both are horizontal lists set up side by side. Both lists are refreshed on resume and on
 * Otto bus events, which arrive only while the fragment is registered between onResume and
 * onPause. The public onBidHistoryToggle opens or closes the panel and swaps the toggle button's
 * icon; on phones it also picks the tab that fits the current pick status while a draft is
 * running.
 */
package com.callerix.fantasy.core.android.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.callerix.fantasy.core.android.NflFantasyDraftActivityPick;
import com.callerix.fantasy.core.android.NflFantasyDraftBusEvent;
import com.callerix.fantasy.core.android.NflFantasyDraftClient;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.adapters.DraftBidHistoryAdapter;
import com.callerix.fantasy.core.android.adapters.DraftPickOrderAdapter;
import com.callerix.fantasy.core.android.util.UiUtil;
import com.callerix.fantasy.core.android.views.HorizontalListView;
import com.squareup.otto.Subscribe;

import java.util.List;

public class DraftAuctionOrderHistoryFragment extends Fragment {
	private static final String TAG = "DraftAuctionOrderHistoryFragment";
	
	protected NflFantasyDraftClient mDraftClient;
	protected DraftPickOrderAdapter mFuturePicksAdapter;
	protected DraftBidHistoryAdapter mBidHistoryAdapter;
	protected View mFuturePicksListView;
	protected View mBidHistoryListView;
	/**
	 * Starts null, so the adapter is first built with a null list; updateNextPicks replaces it
	 * with the client's list.
	 */
	protected List<NflFantasyDraftActivityPick> mFuturePicks = null;
	private TextView mBidHistoryTab;
	private TextView mDraftOrderTab;
	/**
	 * Assigned only on the phone path; on tablets it stays null, so the tab helpers and the click
	 * listener only work with the phone layout.
	 */
	private TextView mSelectedTab;
	private boolean mShowingHistory = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		mDraftClient = NflFantasyDraftClient.getInstance();
		View agFragmentView = inflater.inflate(R.layout.fragment_draft_order_history, container, false);
		
		mFuturePicksAdapter = new DraftPickOrderAdapter(getActivity(), mFuturePicks);
		mFuturePicksListView = agFragmentView.findViewById(R.id.draft_order_list);

		mBidHistoryAdapter = new DraftBidHistoryAdapter(getActivity());
		mBidHistoryListView = agFragmentView.findViewById(R.id.bid_history_list);
		
		// Both list fields are typed as plain View so one set of fields serves both layouts; each
		// cast must match the list class the inflated layout holds.
		if (!UiUtil.isTablet(getActivity())) {
			// should show two tabs for draft order and bid history
			mBidHistoryTab = (TextView) agFragmentView.findViewById(R.id.btn_bid_history);
			mDraftOrderTab = (TextView) agFragmentView.findViewById(R.id.btn_draft_order);
			// The draft order tab starts selected, but its text color is left as the layout sets
			// it until selectTab runs.
			mSelectedTab = mDraftOrderTab;
			mSelectedTab.setSelected(true);
			mBidHistoryTab.setOnClickListener(mTabClickListener);
			mDraftOrderTab.setOnClickListener(mTabClickListener);
			
			((ListView) mFuturePicksListView).setAdapter(mFuturePicksAdapter);
			((ListView) mBidHistoryListView).setAdapter(mBidHistoryAdapter);
		} else {
			// just setup two lists
			((HorizontalListView) mFuturePicksListView).setAdapter(mFuturePicksAdapter);
			((HorizontalListView) mBidHistoryListView).setAdapter(mBidHistoryAdapter);
		}
		
		return agFragmentView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Events sent while paused are missed, so both lists are pulled again right after
		// registering.
		mDraftClient.getEventBus().register(this);
		updateNextPicks();
		updateBids();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		
		mDraftClient.getEventBus().unregister(this);
	}
	
	/**
	 * Clears only the tab's look; list visibility is switched by selectTab.
	 */
	private void deselectTab(TextView deselectedTab) {
		deselectedTab.setSelected(false);
		deselectedTab.setTextColor(getResources().getColor(R.color.nfl_mobile_text_color_light));
	}
	
	private void selectTab(TextView selectedTab) {
		// Tabs are matched by view id. Each branch refreshes its list before showing it and hides
		// the other list with GONE, so only one list takes up space.
		if (selectedTab.getId() == mBidHistoryTab.getId()) {
			mBidHistoryTab.setSelected(true);
			mBidHistoryTab.setTextColor(getResources().getColor(R.color.active_blue));
			updateBids();
			mFuturePicksListView.setVisibility(View.GONE);
			mBidHistoryListView.setVisibility(View.VISIBLE);
		} else {
			mDraftOrderTab.setSelected(true);
			mDraftOrderTab.setTextColor(getResources().getColor(R.color.active_blue));
			updateNextPicks();
			mFuturePicksListView.setVisibility(View.VISIBLE);
			mBidHistoryListView.setVisibility(View.GONE);
		}
		mSelectedTab = selectedTab;
	}
	
	public void onBidHistoryToggle(ImageButton bidHistoryToggle) {
		
		if (UiUtil.isTablet(getActivity())) {
			// tablets have their own expand/collapse mechanisms
			View flyout = getActivity().findViewById(R.id.bid_history_flyout);
			// Tablet path: the flyout lives in the activity layout, and the icon and flag flip
			// together on each call.
			if (mShowingHistory) {
				bidHistoryToggle.setImageResource(R.drawable.draft_history_expand);
				flyout.setVisibility(View.GONE);
				mShowingHistory = false;
			} else {
				bidHistoryToggle.setImageResource(R.drawable.draft_history_collapse);
				flyout.setVisibility(View.VISIBLE);
				mShowingHistory = true;
			}
		} else {
			if (mShowingHistory) {
				bidHistoryToggle.setImageResource(R.drawable.draft_history_expand);
			} else {
				bidHistoryToggle.setImageResource(R.drawable.draft_history_collapse);
			}
			// On phones the icon is chosen from the old flag value and the flag is flipped
			// afterwards; the panel itself is opened or closed based on its current visibility,
			// not on the flag.
			mShowingHistory = !mShowingHistory;

			View mBidHistoryFragment = getActivity().findViewById(R.id.fragment_draftorder_bidhistory);
			if (mBidHistoryFragment.getVisibility() == View.VISIBLE) {
				mBidHistoryFragment.setVisibility(View.INVISIBLE);
			} else {
				// Only during the DRAFT status is a tab reselected: pick status BID shows bid
				// history, any other status shows the draft order. The old tab is cleared first,
				// so its highlight goes even if the same tab is chosen again.
				if (mDraftClient.getDraftStatus() == NflFantasyDraftClient.DraftStatus.DRAFT) {
					deselectTab(mSelectedTab);
					if (mDraftClient.getPickStatus() == NflFantasyDraftClient.PickStatus.BID) {
						selectTab(mBidHistoryTab);
					} else {
						selectTab(mDraftOrderTab);
					}
				}
				mBidHistoryFragment.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public void updateNextPicks() {
		// The field takes the client's list, which then goes to the adapter, and the adapter is
		// told to redraw.
		mFuturePicks = mDraftClient.getFuturePicks();
		mFuturePicksAdapter.setList(mFuturePicks);
		mFuturePicksAdapter.notifyDataSetChanged();
	}
	
	public void updateBids() {
		// Unlike updateNextPicks, no notifyDataSetChanged call is made here.
		mBidHistoryAdapter.setBids(mDraftClient.getCurrentBids());
	}
	
	@Subscribe
	public void onPlayerNominated(NflFantasyDraftBusEvent.PlayerNominated playerNominated) {
		updateNextPicks();
	}
	
	@Subscribe
	public void onDraftPlayerPicked(NflFantasyDraftBusEvent.PlayerPicked playerPicked) {
		// A pick changes both the bids and the pick order, so both lists are refreshed.
		updateBids();
		updateNextPicks();
	}
	
	@Subscribe
	public void onDraftSetAutopick(NflFantasyDraftBusEvent.SetAutopick setAutopick) {
		updateNextPicks();
	}
	
	@Subscribe
	public void onBidOnPlayer(NflFantasyDraftBusEvent.BidOnPlayer bidOnPlayer) {
		updateBids();
	}
	
	@Subscribe
	public void onDraftEnded(NflFantasyDraftBusEvent.DraftEnded draftEnded) {
		// Uses INVISIBLE, as the phone toggle does, so the panel keeps its space in the activity
		// layout.
		View mBidHistoryFragment = getActivity().findViewById(R.id.fragment_draftorder_bidhistory);
		mBidHistoryFragment.setVisibility(View.INVISIBLE);
	}
	
	public View.OnClickListener mTabClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Clicking the tab that is already selected does nothing.
			if (mSelectedTab.getId() != v.getId()) {
				deselectTab(mSelectedTab);
				selectTab((TextView) v);
			}
		}
	};
}
