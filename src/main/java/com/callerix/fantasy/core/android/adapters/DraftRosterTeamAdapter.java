/*
 * Spinner adapter that lists draft league teams. Each row shows the team name, its large logo
 * loaded through the Volley image loader, a "my team" label when the team is the draft client's
 * user team, and a marker when it is the team chosen in the roster fragment. The context must be a
 * FragmentActivity that holds a DraftRostersFragment under the tag used in getView, because that
 * fragment is looked up on every bind. Item ids are list positions.
 */
package com.callerix.fantasy.core.android.adapters;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.callerix.fantasy.core.android.NflFantasyDraftClient;
import com.callerix.fantasy.core.android.NflFantasyDraftLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyVolley;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.fragments.DraftRostersFragment;

import java.util.ArrayList;

public class DraftRosterTeamAdapter extends BaseAdapter
    implements SpinnerAdapter {

  private ArrayList<NflFantasyDraftLeagueTeam> mTeams;
  private Context mContext;
  private boolean isAuction = false;

  public DraftRosterTeamAdapter(Context context, ArrayList<NflFantasyDraftLeagueTeam> teams) {
    mContext = context;
    mTeams = teams;
  }

  /**
   * Replaces the team list by reference and redraws it right away.
   */
  public void setTeamsList(ArrayList<NflFantasyDraftLeagueTeam> newRoster) {
    mTeams = newRoster;
    notifyDataSetChanged();
  }

  public void setIsAuction(boolean auction) {
    isAuction = auction;
  }

  @Override
  public boolean hasStableIds() {
    return true;
  }


  @Override
  public int getCount() {
    return mTeams.size();
  }


  @Override
  public Object getItem(int i) {
    return mTeams.get(i);
  }


  @Override
  public long getItemId(int i) {
    return i;
  }


  private class ViewHolder {
    TextView     tvRosterTitle;
    TextView     tvMyTeam;
    NetworkImageView ivRosterImage;
    View         teamSelected;
  }


  @Override
  public View getView(int i, View convertView, ViewGroup parent) {
    ViewHolder holder;

    if (convertView == null) {
      LayoutInflater inflater =
          (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = inflater.inflate(R.layout.spinner_item_draft_roster, parent, false);

      holder = new ViewHolder();
      holder.tvRosterTitle = (TextView) convertView.findViewById(R.id.tv_roster_name);
      holder.tvMyTeam = (TextView) convertView.findViewById(R.id.tv_roster_my_team);
      holder.ivRosterImage = (NetworkImageView) convertView.findViewById(R.id.iv_item_image);
      holder.teamSelected = convertView.findViewById(R.id.team_selected);

      convertView.setTag(holder);

    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    NflFantasyDraftLeagueTeam team = (NflFantasyDraftLeagueTeam) getItem(i);
    // The roster fragment is looked up on each bind, so its selected team is read fresh every time
    // a row is drawn.
    DraftRostersFragment rf = (DraftRostersFragment) ((FragmentActivity) mContext)
        .getSupportFragmentManager()
        .findFragmentByTag("com.callerix.fantasy.core.android.fragment.roster");

    // if the getName returns null, set it to empty
    String teamName;
    // A null team name is shown as an empty title.
    if (team.getName() == null) {
      teamName = "";
    } else {
      teamName = team.getName();
    }

    // get the user's team
    NflFantasyDraftClient client = NflFantasyDraftClient.getInstance();
    // Compares the user team's id with this row's team id; only the matching row shows the "my
    // team" label, and GONE removes it from the layout on every other row.
    if (client.getUserTeam().getId() == team.getId()) {
      holder.tvMyTeam.setVisibility(View.VISIBLE);
    } else {
      holder.tvMyTeam.setVisibility(View.GONE);
    }

    holder.tvRosterTitle.setText(teamName);
    // A new URL is set on every bind, so a recycled row loads this team's image rather than
    // keeping the previous team's image.
    holder.ivRosterImage.setImageUrl(team.getImageUrlLarge(), NflFantasyVolley.getImageLoader(mContext));

    // INVISIBLE keeps the marker's space, so selected and unselected rows keep the same layout.
    if (team.getId() == rf.getSelectedTeam().getId()) {
      holder.teamSelected.setVisibility(View.VISIBLE);
    } else {
      holder.teamSelected.setVisibility(View.INVISIBLE);
    }

    return convertView;
  }
}
