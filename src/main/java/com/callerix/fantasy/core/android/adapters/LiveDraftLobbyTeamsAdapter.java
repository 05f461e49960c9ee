/*
 * Lists the teams in a live draft lobby, numbering each slot from 1. A team whose owner has no id
 * is shown as "Open" in the open-slot color, with no logo. Any other team shows its name and logo,
 * with the name in active blue when the owner's id equals the logged-in user's id and in gray
 * otherwise. The list is held by reference: replaceDataSet swaps it and notifies, and loadData
 * notifies again with the current list.
 */
package com.callerix.fantasy.core.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyLoginUser;
import com.callerix.fantasy.core.android.NflFantasyUser;
import com.callerix.fantasy.core.android.NflFantasyVolley;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.styles.NflImageView;
import com.callerix.fantasy.core.android.styles.NflTextView;

import java.util.List;

public class LiveDraftLobbyTeamsAdapter extends BaseAdapter {

    protected Context mContext;
    protected List<NflFantasyLeagueTeam> mTeamsList;
    /**
     * Fetched once at construction; getView compares each owner's id against this user's id.
     */
    protected NflFantasyLoginUser mLoginUser;

    public LiveDraftLobbyTeamsAdapter(final Context context,
                                      final List<NflFantasyLeagueTeam> teamsList) {

        mContext = context;
        mTeamsList = teamsList;
        mLoginUser = NflFantasyLoginUser.getInstance(mContext);


    }

    /**
     * Passes the current list back through replaceDataSet, so the rows redraw after the list has
     * changed in place.
     */
    public void loadData() {
        replaceDataSet(mTeamsList);
    }


    public void replaceDataSet(final List<NflFantasyLeagueTeam> teamsList) {
        mTeamsList = teamsList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null, whether it came from the constructor or from replaceDataSet.
        return mTeamsList.size();
    }

    @Override
    public Object getItem(final int i) {
        return mTeamsList.get(i);
    }

    @Override
    public long getItemId(final int i) {
        // The position serves as the id, so ids follow slots, not teams, when the order changes.
        return i;
    }

    @Override
    public View getView(final int i, View convertView, final ViewGroup viewGroup) {
        final ViewHolder holder;

        if (convertView == null) {
            final LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final int itemResId = R.layout.listview_live_draft_lobby_team;

            convertView = inflater.inflate(
                    itemResId,
                    viewGroup,
                    false);

            holder = new ViewHolder();
            holder.mTeamSlotNum = (NflTextView) convertView.findViewById(R.id.team_slot_number);
            holder.mTeamLogo = (NflImageView) convertView.findViewById(R.id.team_logo);
            holder.mTeamName = (NflTextView) convertView.findViewById(R.id.team_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final NflFantasyLeagueTeam team = (NflFantasyLeagueTeam) getItem(i);

        // Slots count from 1, so position 0 shows "1".
        holder.mTeamSlotNum.setText(Integer.toString(i+1));
        NflFantasyUser owner = team.getOwner();
        // Each team must have a non-null owner; a null owner id marks an open slot.
        Integer userId = owner.getId();

        if(userId == null) {
            holder.mTeamName.setText("Open");
            holder.mTeamName.setTextColor(mContext.getResources().getColor(R.color.live_draft_lobby_open_slot));
            // The logo is hidden here and made visible again in the other branch because row views
            // are recycled.
            holder.mTeamLogo.setVisibility(View.GONE);
        } else {
            holder.mTeamName.setText(team.getName());
            // equals compares the values of the ids, not the identity of Integer objects.
            if (userId.equals(mLoginUser.getId())) {
                holder.mTeamName.setTextColor(mContext.getResources().getColor(R.color.active_blue));
            } else {
                holder.mTeamName.setTextColor(mContext.getResources().getColor(R.color.primary_gray));
            }
            holder.mTeamLogo.setImageUrl(team.getImageUrl(), NflFantasyVolley.getImageLoader(mContext));
            holder.mTeamLogo.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private class ViewHolder {
        public NflTextView mTeamSlotNum;
        public NflImageView mTeamLogo;
        public NflTextView mTeamName;
    }

}
