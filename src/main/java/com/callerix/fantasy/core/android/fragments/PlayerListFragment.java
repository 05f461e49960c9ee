/*
 * Hosts a pinned-section list of players backed by AdAdapterPlayers, with one header row always
 * first. initList must run after onCreateView and before replacePlayers, addToPlayers and
 * setFilterText, which use the adapter and list without null checks. replacePlayers swaps the
 * whole data set; addToPlayers appends to it. On tablets, a scroll listener tells the adapter when
 * a fling starts and ends, and then reloads images for the rows on screen.
 */
package com.callerix.fantasy.core.android.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.hb.views.PinnedSectionListView;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyPlayer;
import com.callerix.fantasy.core.android.NflFantasyPlayerHeader;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.activities.PlayersActivity;
import com.callerix.fantasy.core.android.adapters.AdAdapterPlayers;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.interfaces.PlayerListItemInterface;
import com.callerix.fantasy.core.android.util.Consts;
import com.callerix.fantasy.core.android.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class PlayerListFragment extends Fragment {
	private static final String TAG = "PlayerListFragment";

	private View mView;
	/**
	 * One header instance, made in the constructor, is reused as item 0 of every list handed to
	 * the adapter.
	 */
	private PlayerListItemInterface mHeader;
	private ListView mPlayerList;
	private AdAdapterPlayers mPlayersAdapter;
	private ListType mListType;

	/**
	 * True from a fling until the next scroll state that is not a fling. It is only set on
	 * tablets.
	 */
	private boolean mFlinging;

	public enum ListType {
		PLAYERS, SELECT
	}

	public PlayerListFragment() {
		mHeader = new NflFantasyPlayerHeader();
		mFlinging = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_players_list, container, false);
		return mView;
	}

	public void initList(ListType listType, NflFantasyLeague league, NflFantasyLeagueTeam leagueTeam, Integer season, Integer week) {
		mListType = listType;
		// The layout's list must be a PinnedSectionListView, since it is cast to one below.
		mPlayerList = (ListView) mView.findViewById(R.id.player_listview);

		List<PlayerListItemInterface> initialList = new ArrayList<PlayerListItemInterface>();
		initialList.add(mHeader);

		// Phones get the ad levels "players" and PlayersActivity.AD_LEVEL2; tablets pass null for
		// both.
		String adLevel1 = null;
		if (UiUtil.isTablet(getActivity())) {
			adLevel1 = null;
		} else {
			adLevel1 = "players";
		}

		String adLevel2 = null;
		if (UiUtil.isTablet(getActivity())) {
			adLevel2 = null;
		} else {
			adLevel2 = PlayersActivity.AD_LEVEL2;
		}

		// The adapter starts with only the header row and a count of 0.
		mPlayersAdapter = new AdAdapterPlayers(getActivity(), initialList, 0, listType, league, leagueTeam, season, week, TrackingHelper.getFullHierarchy(PlayersActivity.TRACKING_LEVELS), adLevel1, adLevel2);
		mPlayersAdapter.setPinnedListView((PinnedSectionListView) mPlayerList);
		((PinnedSectionListView) mPlayerList).setShadowVisible(false);
		mPlayerList.setAdapter(mPlayersAdapter);

		// set up a listener to track flinging and scroll state of ListView - attach to the list view to track events
		// this should only run if the user is on a tablet device
		if (UiUtil.isTablet(getActivity())) {
			mPlayerList.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				}

				@Override
				public void onScrollStateChanged(AbsListView listView, int scrollState) {
					Consts.DEBUG_LOG(TAG, String.format("onScrollStateChanged scrollState: %d", scrollState));
					// A fling sets the flag and tells the adapter. Any later non-fling state
					// clears it once and refreshes the visible rows.
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
						Consts.DEBUG_LOG(TAG, "Flinging start");
						mFlinging = true;
						if (mPlayersAdapter != null) {
							mPlayersAdapter.setFlinging(mFlinging);
						}
					} else if (mFlinging) {
						mFlinging = false;
						Consts.DEBUG_LOG(TAG, "Flinging end");
						if (mPlayersAdapter != null) {
							mPlayersAdapter.setFlinging(mFlinging);

							int start = listView.getFirstVisiblePosition();
							int last = listView.getLastVisiblePosition();
							// getChildAt counts from the first visible row, so the child index is
							// i - start. For example, with start 10 and last 14, children 0 to 4
							// go to updateRowImages at positions 10 to 14. Null children are
							// logged and skipped.
							for (int i = start; i <= last; i++) {
								Consts.DEBUG_LOG(TAG, String.format("Getting view at position %d", i));
								View v = listView.getChildAt(i - start);
								if (v == null) {
									Consts.DEBUG_LOG(TAG, "View is null");
								} else {
									mPlayersAdapter.updateRowImages(i, v);
								}
							}
						}
					}
				}
			});
		}
	}

	public void replacePlayers(List<NflFantasyPlayer> playerList, Integer listCount, String primaryCat, String secondaryCat, Integer season, Integer week) {
		// The copy keeps the caller's list unchanged when the header is put at index 0.
		List<PlayerListItemInterface> initialList = new ArrayList<PlayerListItemInterface>(playerList);
		initialList.add(0, mHeader);
		mPlayersAdapter.replaceDataSet(initialList, listCount, primaryCat, secondaryCat, season, week);
		// Setting the same adapter again makes the ListView rebuild its rows from the replaced
		// data.
		mPlayerList.setAdapter(mPlayersAdapter);
	}

	public void addToPlayers(List<NflFantasyPlayer> playerList, Integer listCount, String primaryCat, String secondaryCat) {
		// No header is added because these rows go after the existing ones.
		List<PlayerListItemInterface> addList = new ArrayList<PlayerListItemInterface>(playerList);
		mPlayersAdapter.addToDataSet(addList, listCount, primaryCat, secondaryCat);
	}

	public void setFilterText(String query) {
		mPlayersAdapter.setFilterText(query);
	}

	public ListType getListType() {
		return mListType;
	}

	@Override
	public void onPause() {
		// The null checks cover a fragment whose initList never ran.
		if (mPlayersAdapter != null) {
			mPlayersAdapter.pause();
		}

		// The adapter is paused before the fragment's own pause and resumed after its resume.
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		if (mPlayersAdapter != null) {
			mPlayersAdapter.resume();
		}
	}

	@Override
	public void onDestroy() {
		if (mPlayersAdapter != null) {
			mPlayersAdapter.destroy();
		}

		super.onDestroy();
	}

	public void clearSortedColumn() {
		if (mPlayersAdapter != null) {
			mPlayersAdapter.clearSortedColumn();
		}
	}

}
