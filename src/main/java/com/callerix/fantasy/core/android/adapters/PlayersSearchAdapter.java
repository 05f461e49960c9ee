/*
 * Backs the player search list, holding the current list of results and a separately tracked total
 * of available items. Callers swap in a fresh result with replaceDataSet, append a further page
 * with addToDataSet, or clear everything with resetDataset, and each of these notifies the list to
 * redraw. getView binds each player's name, position and team, injury status and action button. It
 * also colors rows alternately and forwards row clicks to the hosting context.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyLoginUser;
import com.callerix.fantasy.core.android.NflFantasyPlayer;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.helpers.PlayerHelper;
import com.callerix.fantasy.core.android.interfaces.PlayerClickListener;
import com.callerix.fantasy.core.android.styles.NflButton;

import java.util.ArrayList;
import java.util.List;

public class PlayersSearchAdapter extends BaseAdapter {

	// The log tag.
	@SuppressWarnings("unused")
	private static final String TAG = PlayersSearchAdapter.class.getSimpleName();
	
	private List<NflFantasyPlayer> mPlayersList;
	/**
	 * Kept independent of the list size and only reported through getTotalItemsAvailable. It is
	 * null if a caller passes null.
	 */
	private Integer mTotalItemsAvailable;
	private NflFantasyLeague mLeague;
	private NflFantasyLeagueTeam mTeam;
	private NflFantasyLeagueTeam mUserTeam;
	private Context mContext;
	
	public PlayersSearchAdapter(Context context, List<NflFantasyPlayer> players, Integer totalItemsAvailable, NflFantasyLeague league, NflFantasyLeagueTeam team) {
		mPlayersList = players;
		mTotalItemsAvailable = totalItemsAvailable;
		mLeague = league;
		mTeam = team;
		mContext = context;
		// The user's own team in this league is looked up once here and passed to
		// PlayerHelper.setActionButton for every row.
		mUserTeam = NflFantasyLoginUser.getInstance(context).getLeagueTeam(mLeague);
	}

	/**
	 * Call when a new result comes in. Essentially "resets" the adapter.
	 * @param playersList
	 * @param totalItemsAvailable
	 */
	public void replaceDataSet(List<NflFantasyPlayer> playersList, Integer totalItemsAvailable) {
		// Stores the caller's list itself rather than a copy, so later addToDataSet calls append
		// into that same list object.
		mPlayersList = playersList;
		mTotalItemsAvailable = totalItemsAvailable;
		this.notifyDataSetChanged();
	}
	
	
	/**
	 * Call when we want to fetch more data (e.g. when the user scrolls down in
	 * the list. Appends to the end of the data set.
	 * @param playersList
	 * @param totalItemsAvailable
	 */
	public void addToDataSet(List<NflFantasyPlayer> playersList, Integer totalItemsAvailable) {
		// Needs a non-null current list: a null list from the constructor or from replaceDataSet
		// throws here. The total is overwritten, not summed.
		mPlayersList.addAll(playersList);
		mTotalItemsAvailable = totalItemsAvailable;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Resets the data set
	 */
	public void resetDataset() {
		// A fresh empty ArrayList gives a following addToDataSet a mutable list to append to, and
		// getCount drops to zero.
		mPlayersList = new ArrayList<NflFantasyPlayer>();
		mTotalItemsAvailable = 0;
		this.notifyDataSetChanged();
	}

    private class ViewHolder {
        LinearLayout mPlayerActionLayout;
        NflButton mPlayerAction;
        TextView mName;
        TextView mPositionTeam;
        RelativeLayout mPlayerLayout;
        TextView mInjuryGameStatus;
    }    
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
        
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listview_item_player_search, parent, false);
            holder = new ViewHolder();
            holder.mPlayerActionLayout = (LinearLayout)convertView.findViewById(R.id.player_action_layout);
            holder.mPlayerAction = (NflButton)convertView.findViewById(R.id.player_action_button);
            holder.mName = (TextView)convertView.findViewById(R.id.player_name);
            holder.mPositionTeam = (TextView)convertView.findViewById(R.id.player_position_team);
            holder.mPlayerLayout = (RelativeLayout)convertView.findViewById(R.id.player_layout);
            holder.mInjuryGameStatus = (TextView)convertView.findViewById(R.id.injury_status);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

		// Final so that the click listener below captures this row's player.
		final NflFantasyPlayer player = mPlayersList.get(position);
		
		PlayerHelper.setActionButton(mContext, holder.mPlayerAction, holder.mPlayerActionLayout, player, mLeague, mUserTeam);
		
		holder.mName.setText(player.getName());
		holder.mPositionTeam.setText(String.format("(%s)", PlayerHelper.getPositionTeam(player)));
		
		String injuryStatus = player.getInjuryGameStatusAbbr();
		// A null abbreviation becomes an empty string so that a recycled row does not keep the
		// previous player's status.
		holder.mInjuryGameStatus.setText(injuryStatus == null ? "" : injuryStatus);
		holder.mInjuryGameStatus.setTextColor(mContext.getResources().getColor(player.getInjuryGameStatusColor()));
		
		// The listener is replaced on every bind so that a recycled row reports its current
		// player. The context must implement PlayerClickListener, otherwise the cast fails when
		// the row is clicked.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View arg0) {
				((PlayerClickListener)mContext).onPlayerClick(player, false);
			}
		});
		
		Resources res = mContext.getResources();
		
		// alternate row colors
		if (position % 2 == 0) {
			holder.mPlayerLayout.setBackgroundColor(res.getColor(R.color.table_row_background_even));
		} else {
			holder.mPlayerLayout.setBackgroundColor(res.getColor(R.color.table_row_background_odd));
		}

		return convertView;
	}

	public Integer getTotalItemsAvailable() {
		return mTotalItemsAvailable;
	}

	@Override
	public int getCount() {
		return mPlayersList.size();
	}

	@Override
	public Object getItem(int position) {
		return mPlayersList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an id identifies a row slot rather than a particular
		// player.
		return position;
	}

}
