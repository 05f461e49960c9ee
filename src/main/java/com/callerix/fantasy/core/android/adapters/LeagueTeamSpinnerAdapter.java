/*
 * Feeds a spinner with league teams, each row showing the team name and its league's name.
 * replaceDataSet swaps in a whole new list and notifies observers; until it is first called, the
 * count is zero.
 */
package com.callerix.fantasy.core.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.R;

import java.util.List;

public class LeagueTeamSpinnerAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference and null until replaceDataSet; getItem and getItemId need it non-null and
     * the position in range.
     */
    private List<NflFantasyLeagueTeam> mLeagueTeams;

    public LeagueTeamSpinnerAdapter(Context context) {
        mContext = context;
    }

    public void replaceDataSet(List<NflFantasyLeagueTeam> leagueTeams) {
        mLeagueTeams = leagueTeams;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mLeagueTeams == null ? 0 : mLeagueTeams.size();
    }

    @Override
    public Object getItem(int position) {
        return mLeagueTeams.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The team id serves as the row id, so a team keeps the same id across replaceDataSet
        // calls.
        return mLeagueTeams.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Row views are inflated once and then reused, with their looked-up TextViews cached in
        // the tag.
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.spinner_item_league_team, parent, false);

            holder = new ViewHolder();
            holder.mTeamName = (TextView) convertView.findViewById(R.id.league_team_team_name);
            holder.mLeagueName = (TextView) convertView.findViewById(R.id.league_team_league_name);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        NflFantasyLeagueTeam leagueTeam = (NflFantasyLeagueTeam) getItem(position);
        holder.mTeamName.setText(leagueTeam.getName());
        // Each team must have a non-null league for this row to bind.
        holder.mLeagueName.setText(leagueTeam.getLeague().getName());

        return convertView;
    }

    private class ViewHolder {
        public TextView mTeamName;
        public TextView mLeagueName;
    }
}
