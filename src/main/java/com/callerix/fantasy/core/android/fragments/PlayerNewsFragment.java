/*
 * Lists the news items of the player opened in the host PlayerCardActivity in an ad-supported
 * list, and sends a tracking state when the view is created. onCreateView reads player and league
 * from the activity. If either is missing, it returns the bare layout and leaves the adapter null,
 * so refreshData and the lifecycle hooks skip their work. The activity can call refreshData later
 * to reload news from the player.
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

import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyNews;
import com.callerix.fantasy.core.android.NflFantasyPlayer;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.activities.PlayerCardActivity;
import com.callerix.fantasy.core.android.activities.PlayersActivity;
import com.callerix.fantasy.core.android.adapters.AdAdapter;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.interfaces.RefreshListener;
import com.callerix.fantasy.core.android.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class PlayerNewsFragment extends Fragment implements RefreshListener {
	public static final String TAG = PlayerNewsFragment.class.getSimpleName();

	public static final String TRACKING_LEVEL1 = "playerCard";
	public static final String TRACKING_LEVEL2 = "playernews";
	/**
	 * This hierarchy is used both for the adapter's tracking and for the trackState call.
	 */
	public static final String[] TRACKING_LEVELS = { TRACKING_LEVEL1, TRACKING_LEVEL2 };

	public static final String AD_LEVEL1 = "playercard";
	public static final String AD_LEVEL2 = null;

	private View mView;
	private ListView mNewsList;
	private NflFantasyPlayer mPlayer;
	private NflFantasyLeague mLeague;
	private AdAdapter<NflFantasyNews> mNewsAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_player_news, container, false);

		// The cast means this fragment must be hosted by PlayerCardActivity.
		PlayerCardActivity activity = (PlayerCardActivity) getActivity();
		mPlayer = activity.getPlayer();
		mLeague = activity.getLeague();

		// Without a player and league, no list or adapter is set up.
		if ((mPlayer == null) || (mLeague == null)) {
			return mView;
		}

		mNewsList = (ListView) mView.findViewById(R.id.news_list);

		// As in the players list, phones get "players" and PlayersActivity.AD_LEVEL2 as ad levels;
		// tablets get null.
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

		// The adapter starts empty and gets the no-news string and the ListView it serves.
		mNewsAdapter = new AdAdapter<NflFantasyNews>(getActivity(), new ArrayList<NflFantasyNews>(), 0, 1, TrackingHelper.getFullHierarchy(TRACKING_LEVELS), adLevel1, adLevel2, R.string.no_player_news, mNewsList);
		mNewsList.setAdapter(mNewsAdapter);

		// call refresh data because data is available to load
		refreshData();

		// The tracking state sends the league id and player name under "details". String.valueOf
		// turns a null name into "null".
		ArrayList<Pair<String, String>> additionalStateValues = new ArrayList<Pair<String, String>>();
		additionalStateValues.add(new Pair<String, String>("league_id", String.valueOf(mLeague.getId())));
		additionalStateValues.add(new Pair<String, String>("player_name", String.valueOf(mPlayer.getName())));
		TrackingHelper.trackState(getActivity(), additionalStateValues, TRACKING_LEVELS, "details");

		return mView;
	}

	@Override
	public void onPause() {
		// The adapter is paused before the fragment's pause and resumed after its resume.
		if (mNewsAdapter != null) {
			mNewsAdapter.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		if (mNewsAdapter != null) {
			mNewsAdapter.resume();
		}
	}

	@Override
	public void onDestroy() {
		if (mNewsAdapter != null) {
			mNewsAdapter.destroy();
		}

		super.onDestroy();
	}

	/**
	 * Called from the activity to refresh the view with new data.
	 */
	@Override
	public void refreshData() {
		Log.d(TAG, "refreshing data");
		// Both must be set, which holds only if onCreateView found a player and league. The whole
		// news list replaces the adapter's data, with its size as the count.
		if (mPlayer != null && mNewsAdapter != null) {
			List<NflFantasyNews> newsItems = mPlayer.getNews();
			mNewsAdapter.replaceDataSet(newsItems, newsItems.size());
		}
	}
}
