/*
 * Binds a draft roster: one row per roster slot, showing the slot abbreviation and, once the slot
 * is filled, the player's abbreviated name, position and team, bye week, and last column.
 * setIsAuction decides whether that last column shows the auction cost or the round and pick. It
 * does not call notifyDataSetChanged, so the change shows up only when rows are next bound, for
 * example after setRoster. Rows alternate their background colors, with separate shades for the
 * bye and pick cells.
 */
package com.callerix.fantasy.core.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callerix.fantasy.core.android.NflFantasyDraftPlayer;
import com.callerix.fantasy.core.android.NflFantasyRosterRowPlayer;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.helpers.PlayerHelper;

import java.util.List;

public class DraftRosterRowAdapter extends BaseAdapter {
	public static final String TAG = "DraftRosterRowAdapter";

	Context                        mContext;
	List<NflFantasyRosterRowPlayer> mRoster;

	/**
	 * The default of false shows the draft round and pick rather than a dollar cost.
	 */
	private boolean mIsAuction = false;

	public DraftRosterRowAdapter(Context context, List<NflFantasyRosterRowPlayer> newRoster) {
		mContext = context;
		mRoster = newRoster;
	}

	/**
	 * The caller's list is kept by reference and redrawn right away.
	 */
	public void setRoster(List<NflFantasyRosterRowPlayer> newRoster) {
		mRoster = newRoster;
		notifyDataSetChanged();
	}

	public void setIsAuction(boolean isAuction) {
		mIsAuction = isAuction;
	}

	@Override
	public int getCount() {
		return mRoster.size();
	}

	@Override
	public Object getItem(int position) {
		return mRoster.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.listview_item_draft_roster, parent, false);
			holder = new ViewHolder();

			holder.tvPositionAbbr = (TextView) convertView.findViewById(R.id.tv_position_abbr);
			holder.tvPlayerName = (TextView) convertView.findViewById(R.id.tv_player_name);
			holder.tvPlayerPositionTeam = (TextView) convertView.findViewById(R.id.tv_player_position_team);
			holder.tvPlayerBye = (TextView) convertView.findViewById(R.id.tv_bye);
			holder.tvPlayerCost = (TextView) convertView.findViewById(R.id.tv_pick);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		NflFantasyRosterRowPlayer roster = (NflFantasyRosterRowPlayer) getItem(position);
		// This cast expects each roster row to hold a draft player, or null when the slot is
		// empty.
		NflFantasyDraftPlayer player = (NflFantasyDraftPlayer) roster.getPlayer();

		holder.tvPositionAbbr.setText(roster.getAbbr());
		// if there is no player on this roster yet don't try and display it yet
		if (player == null) {
			// Every player field is cleared because a recycled row may still show the previous
			// player's text.
			holder.tvPlayerName.setText("");
			holder.tvPlayerPositionTeam.setText("");
			holder.tvPlayerBye.setText("");
			holder.tvPlayerCost.setText("");
		} else {

			holder.tvPlayerName.setText(PlayerHelper.getAbbreviatedName(player));
			holder.tvPlayerPositionTeam.setText("(" + PlayerHelper.getPositionTeam(player) + ")");
			// A null bye week leaves the cell blank instead of printing "null".
			Integer byeWeek = player.getByeWeek();
			if (byeWeek != null) {
				holder.tvPlayerBye.setText(byeWeek.toString());
			} else {
				holder.tvPlayerBye.setText("");
			}

			if (mIsAuction) {
				// The dollar_amount string resource is used as the format pattern, with the
				// auction cost from the player's draft pick filled in.
				holder.tvPlayerCost.setText(String.format(mContext.getString(R.string.dollar_amount), player.getDraftPick().getAuctionCost()));
			} else {
				holder.tvPlayerCost.setText(PlayerHelper.getDraftRoundAndPick(player));
			}
		}

		// The test uses a 1-based row number: position 1 gives 2, which is even and gets the even
		// colors, while position 0 gives 1 and gets the odd colors.
		if ((position + 1) % 2 == 0) {
			convertView.setBackgroundResource(R.color.draft_roster_even_background);
			holder.tvPlayerBye.setBackgroundResource(R.color.draft_roster_pick_even_background);
			holder.tvPlayerCost.setBackgroundResource(R.color.draft_roster_pick_even_background);
		} else {
			convertView.setBackgroundResource(R.color.draft_roster_odd_background);
			holder.tvPlayerBye.setBackgroundResource(R.color.draft_roster_pick_odd_background);
			holder.tvPlayerCost.setBackgroundResource(R.color.draft_roster_pick_odd_background);
		}

		return convertView;
	}

	private class ViewHolder {
		TextView tvPositionAbbr;
		TextView tvPlayerName;
		TextView tvPlayerPositionTeam;
		TextView tvPlayerBye;
		TextView tvPlayerCost;
	}
}
