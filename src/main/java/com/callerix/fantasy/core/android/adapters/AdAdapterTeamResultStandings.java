/*
 * Lists a league's final standings as one row per team, showing name, logo, regular-season
 * summary, and either a trophy image or a place description, with a champion banner for first
 * place. loadData wraps the league's final standings teams as list items and hands them to the
 * superclass; the constructor calls it at once, so a non-null league is needed. Tapping a row
 * opens MyTeamActivity for that team, and pressing a row dims its background until the touch ends.
 */
package com.callerix.fantasy.core.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.hb.views.PinnedSectionListView;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyVolley;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.activities.MyTeamActivity;
import com.callerix.fantasy.core.android.helpers.TeamHelper;
import com.callerix.fantasy.core.android.helpers.TeamListItem;
import com.callerix.fantasy.core.android.interfaces.ScrollViewListener;
import com.callerix.fantasy.core.android.styles.NflHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class AdAdapterTeamResultStandings extends AdAdapter<TeamListItem> implements ScrollViewListener,
        PinnedSectionListView.PinnedSectionListAdapter {
    private static final String TAG = AdAdapterTeamResultStandings.class.getSimpleName();

    private List<NflHorizontalScrollView> mStatsScrollList = new ArrayList<NflHorizontalScrollView>();
    private PinnedSectionListView mPinnedListView;
    private NflFantasyLeague mLeague;
    private Integer mSeason;

    public AdAdapterTeamResultStandings(Context context, NflFantasyLeague league, Integer season,
            String trackingString, String adLevel1, String adLevel2) {
        // Starts with an empty list and a total of 0; the loadData call below then fills in the
        // teams.
        super(context, new ArrayList<TeamListItem>(), 0, 2, trackingString, adLevel1, adLevel2);
        mLeague = league;
        mSeason = season;
        loadData();
    }

    /**
     * Only swaps the league; loadData must be called afterwards for the rows to show the new
     * league's teams.
     */
    public void setLeague(NflFantasyLeague league) {
        mLeague = league;
    }

    /**
     * Wraps each standings team in a TeamListItem with a null second argument and passes the list
     * size as the total available count.
     */
    public void loadData() {
        List<TeamListItem> teamListItems = new ArrayList<TeamListItem>();
        List<NflFantasyLeagueTeam> teams = mLeague.getFinalStandingsTeams();

        for (NflFantasyLeagueTeam team : teams) {
            teamListItems.add(new TeamListItem(team, null));
        }

        replaceDataSet(teamListItems, teamListItems.size());
        notifyDataSetChanged();
    }

    @Override
    public View getDataView(TeamListItem teamListItem, Integer position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A holder is created only for new views and reused as is, since every row uses the same
        // layout.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.listview_item_team_result_list, parent, false);

            holder = new ViewHolder();

            holder.mTeamLayout = (ViewGroup) convertView;
            holder.mBanner = (TextView) convertView.findViewById(R.id.banner);
            holder.mTeamName = (TextView) convertView.findViewById(R.id.team_name);
            holder.mTrophyLogo = (NetworkImageView) convertView.findViewById(R.id.trophy_logo);
            holder.mTeamLogo = (NetworkImageView) convertView.findViewById(R.id.team_logo);
            holder.mPlaceDescription = (TextView) convertView.findViewById(R.id.place_description);
            holder.mRegularSeasonSummary = (TextView) convertView.findViewById(R.id.regular_season_summary);

            // Set up background to turn transparent while clicking on the item (for visual feedback)
            holder.mTeamLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Drops the background to half alpha on press and restores full alpha on
                    // release, cancel or hover exit; returning false leaves the event unconsumed
                    // so the click listener still runs.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            v.getBackground().setAlpha(128);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_HOVER_EXIT:
                            v.getBackground().setAlpha(255);
                            break;
                    }
                    return false;
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final NflFantasyLeagueTeam team = teamListItem.getTeam();

        holder.mTeamName.setText(team.getName());
        holder.mTeamLogo.setImageUrl(team.getImageUrl(), NflFantasyVolley.getImageLoader(mContext));
        holder.mRegularSeasonSummary.setText(TeamHelper.getTeamRegularSeasonSummary(mContext, team, mSeason));

        // Both views get an explicit visibility on every bind, because a recycled row may still
        // show the other state from an earlier team.
        String trophyLogoImageUrl = team.getTrophyImageUrl(mSeason);

        if (trophyLogoImageUrl != null) {
            holder.mTrophyLogo.setVisibility(View.VISIBLE);
            holder.mPlaceDescription.setVisibility(View.GONE);
            holder.mTrophyLogo.setImageUrl(trophyLogoImageUrl, NflFantasyVolley.getImageLoader(mContext));
        } else {
            holder.mTrophyLogo.setVisibility(View.GONE);
            holder.mPlaceDescription.setVisibility(View.VISIBLE);
            holder.mPlaceDescription.setText(TeamHelper.getTeamPlaceDescription(mContext, team, mSeason));
        }

        final Resources res = mContext.getResources();
        String place = team.getPlace(mSeason);

        // The place is compared as the string "1"; a team with that place gets the banner built
        // from the champion_banner format string and the season, and every other team hides it.
        if (place != null && place.equals("1")) {
            holder.mBanner.setVisibility(View.VISIBLE);
            holder.mBanner.setText(String.format(res.getString(R.string.champion_banner), mSeason));
        } else {
            holder.mBanner.setVisibility(View.GONE);
        }

        // Even positions get the even row colour and odd positions the odd one, set again on each
        // bind for recycled views.
        holder.mTeamLayout.setBackgroundColor(res.getColor((position % 2 == 0) ? R.color.table_row_background_even
                : R.color.table_row_background_odd));

        // call the activity for my team
        holder.mTeamLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myTeamActivityIntent = new Intent(mContext, MyTeamActivity.class);
                myTeamActivityIntent.putExtra("leagueId", team.getLeague().getId());
                myTeamActivityIntent.putExtra("teamId", team.getId());
                mContext.startActivity(myTeamActivityIntent);
            }
        });

        return convertView;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only view type 0 is reported as pinned.
        return viewType == 0;
    }

    public void setPinnedListView(PinnedSectionListView pinnedListView) {
        mPinnedListView = pinnedListView;
    }

    /**
     * Horizontal scroll events are accepted and ignored.
     */
    @Override
    public void onScrollChanged(NflHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
    }

    /**
     * Holds the views found once when a row is inflated, so binding does no further lookups.
     */
    private class ViewHolder {
        ViewGroup mTeamLayout;
        TextView mBanner;
        TextView mTeamName;
        NetworkImageView mTeamLogo;
        TextView mRegularSeasonSummary;
        NetworkImageView mTrophyLogo;
        TextView mPlaceDescription;
    }
}
