/*
 * Shows the players found by a draft search, one row each, with an action button whose drawable
 * comes from the shared draft client. Callers replace, append or reset the player list and the
 * total count, and each of those calls notifyDataSetChanged so the list rebinds. getView reuses
 * rows through a ViewHolder and stores each row's position on its button. The one shared click
 * listener reads that position back, finds the player through getItem, and then either picks the
 * player or adds or removes them from the queue, depending on the draft state.
 */
package com.callerix.fantasy.core.android.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callerix.fantasy.core.android.NflFantasyDraftClient;
import com.callerix.fantasy.core.android.NflFantasyDraftPlayer;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyLoginUser;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.helpers.PlayerHelper;
import com.callerix.fantasy.core.android.styles.NflButton;
import com.callerix.fantasy.core.android.util.Consts;

import java.util.ArrayList;
import java.util.List;

public class DraftPlayersSearchAdapter extends BaseAdapter {
	private static final String TAG       = DraftPlayersSearchAdapter.class.getSimpleName();
	private              Context mContext;
	private              List<NflFantasyDraftPlayer> mPlayersList;
	/**
	 * Total count passed in by the caller, which can be larger than the number of loaded rows; it
	 * is only stored and returned by getTotalItemsAvailable, and getCount ignores it.
	 */
	private Integer mTotalItemsAvailable;

	private NflFantasyDraftClient     mDraftClient;
	private NflFantasyLeagueTeam      mTeam;
	private NflFantasyLeague          mLeague;
	private NflFantasyLeagueTeam      mUserTeam;

	public DraftPlayersSearchAdapter(Context context, List<NflFantasyDraftPlayer> playersList, Integer totalItemsAvailable,
			NflFantasyLeague league,
			NflFantasyLeagueTeam team) {
		mPlayersList = playersList;
		mTotalItemsAvailable = totalItemsAvailable;
		mLeague = league;
		mTeam = team;
		mContext = context;
		// The user's team for this league is looked up once, at construction, from the logged-in
		// user.
		mUserTeam = NflFantasyLoginUser.getInstance(context).getLeagueTeam(mLeague);

		mDraftClient = NflFantasyDraftClient.getInstance();
	}

	/**
	 * Keeps the caller's list by reference, so a later addToDataSet appends into that same list;
	 * the list must therefore be mutable.
	 */
	public void replaceDataSet(List<NflFantasyDraftPlayer> playersList, Integer totalItemsAvailable) {
		mPlayersList = playersList;
		mTotalItemsAvailable = totalItemsAvailable;
		notifyDataSetChanged();
	}

	/**
	 * Appends a page to the current list in place, and the total is replaced rather than added to.
	 */
	public void addToDataSet(List<NflFantasyDraftPlayer> playersList, Integer totalItemsAvailable) {
		mPlayersList.addAll(playersList);
		mTotalItemsAvailable = totalItemsAvailable;
		notifyDataSetChanged();
	}

	public void resetDataset() {
		// A fresh ArrayList is used so that later addToDataSet calls have a mutable list to append
		// to.
		mPlayersList = new ArrayList<NflFantasyDraftPlayer>();
		mTotalItemsAvailable = 0;
		notifyDataSetChanged();
	}

	private class ViewHolder {
		ViewGroup       mPlayerActionLayout;
		NflButton       mPlayerAction;
		TextView        mName;
		TextView        mPositionTeam;
		RelativeLayout  mPlayerLayout;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.listview_item_player_search, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.mPlayerActionLayout = (ViewGroup) convertView.findViewById(R.id.player_action_layout);
			viewHolder.mPlayerAction = (NflButton) convertView.findViewById(R.id.player_action_button);
			// The listener is attached only when a row is inflated; it reads the position from the
			// button tag at click time, so reused rows need no new listener.
			viewHolder.mPlayerAction.setOnClickListener(mCallToAction);
			viewHolder.mName = (TextView) convertView.findViewById(R.id.player_name);
			viewHolder.mPositionTeam = (TextView) convertView.findViewById(R.id.player_position_team);
			viewHolder.mPlayerLayout = (RelativeLayout) convertView.findViewById(R.id.player_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		NflFantasyDraftPlayer player = mPlayersList.get(position);
		mDraftClient.getDraftStatus();

		// The action layout carries the player id, while the button itself carries the row
		// position.
		viewHolder.mPlayerActionLayout.setTag(player.getId());

		viewHolder.mName.setText(player.getName());

		viewHolder.mPositionTeam.setText(String.format("(%s)", PlayerHelper.getPositionTeam(player)));

		Resources res = mContext.getResources();
		// Rows alternate by position: positions 0, 2 and 4 get the even color, and 1, 3 and 5 get
		// the odd one.
		if (position % 2 == 0) {
			viewHolder.mPlayerLayout.setBackgroundColor(res.getColor(R.color.table_row_background_even));
		} else {
			viewHolder.mPlayerLayout.setBackgroundColor(res.getColor(R.color.table_row_background_odd));
		}

		// A null resource means this player has no action; INVISIBLE hides the button but keeps
		// its space in the row.
		Integer ctaResourceId = mDraftClient.getPlayerCallToActionResource(player, false);
		if (ctaResourceId != null) {
			viewHolder.mPlayerAction.setVisibility(View.VISIBLE);
			// The tag is refreshed on every bind, so a recycled button always points at the row it
			// now shows.
			viewHolder.mPlayerAction.setTag(position);
			viewHolder.mPlayerAction.setBackgroundResource(ctaResourceId);
		} else {
			viewHolder.mPlayerAction.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	private View.OnClickListener mCallToAction = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// The tag is the row position set in getView, not the player id.
			int draftPlayerIndex = (Integer) v.getTag();
			NflFantasyDraftPlayer draftPlayer = (NflFantasyDraftPlayer) getItem(draftPlayerIndex);
			NflFantasyDraftClient.DraftStatus draftStatus = mDraftClient.getDraftStatus();
			// A pick happens only when the user is drafting, the draft is in the DRAFT status, and
			// either the format is STANDARD or the pick status is NOMINATE; in every other case
			// the click toggles the player's queue membership.
			if (mDraftClient.isUserDrafting() &&
					(draftStatus == NflFantasyDraftClient.DraftStatus.DRAFT) &&
					((mDraftClient.getDraftFormat() == NflFantasyDraftClient.DraftFormat.STANDARD)
							|| (mDraftClient.getPickStatus() == NflFantasyDraftClient.PickStatus.NOMINATE))) {
				Consts.DEBUG_LOG(TAG, String.format("Picking player: %s", draftPlayer.getName()));
				mDraftClient.pickPlayer(draftPlayer);
			} else if (mDraftClient.isPlayerQueued(draftPlayer)) {
				// The drawable is swapped directly on the clicked button because this path does
				// not call notifyDataSetChanged.
				Consts.DEBUG_LOG(TAG, String.format("Removing queued player: %s", draftPlayer.getName()));
				mDraftClient.removePlayerFromQueue(draftPlayer);
				((NflButton) v).setBackgroundResource(R.drawable.tabular_watch);
			} else {
				// Queuing sets the pressed watch drawable, and removing from the queue restores
				// the plain one.
				Consts.DEBUG_LOG(TAG, String.format("Adding queued player: %s", draftPlayer.getName()));
				mDraftClient.addPlayerToQueue(draftPlayer);
				((NflButton) v).setBackgroundResource(R.drawable.tabular_watch_pressed);
			}
		}
	};

	@Override
	public int getCount() {
		// Counts only the loaded rows.
		return mPlayersList.size();
	}

	@Override
	public Object getItem(int position) {
		return mPlayersList.get(position);
	}

	public Integer getTotalItemsAvailable() {
		return mTotalItemsAvailable;
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids change when the list is replaced or reset.
		return position;
	}
}
