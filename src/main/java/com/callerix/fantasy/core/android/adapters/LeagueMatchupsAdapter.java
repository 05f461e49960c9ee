/*
 * Binds fantasy matchups to list rows, using one of two row layouts chosen by the list type given
 * at construction. Every row shows each team's logo, name, points and season record, plus a
 * bracket label when the layout has that view. User-matchup rows also show the league name, shrink
 * both score texts to fit, and on tablets show or hide projected points according to
 * setShowProjectedPts. On tablets, league-matchup rows are highlighted when their position equals
 * the one passed to setSelectedMatchupPosition. Both setters only store a value, so the change
 * appears only when rows are bound again in getView.
 */
package com.callerix.fantasy.core.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyMatchup;
import com.callerix.fantasy.core.android.NflFantasyVolley;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.activities.MyTeamActivity;
import com.callerix.fantasy.core.android.helpers.MatchupHelper;
import com.callerix.fantasy.core.android.util.UiUtil;

import java.util.List;

public class LeagueMatchupsAdapter extends ArrayAdapter<NflFantasyMatchup> {
    private static final String TAG = "NflFantasyMatchupsAdapter";
    /**
     * Factor passed to UiUtil.shrinkTextToFit for both score views, in user-matchup rows only.
     */
    private static final double TEAM_PTS_MINIMUM_TEXT_SIZE_FACTOR = 0.2;

    public enum ListType {
        LEAGUE_MATCHUPS,
        USER_MATCHUPS
    }

    private boolean mIsTablet;
    private Context mContext;
    /**
     * Fixed for the adapter's life; it picks the inflated layout and which extra bindings getView
     * runs.
     */
    private ListType mListType;
    /**
     * Both colors are resolved once in the constructor, so getView never looks up resources per
     * row.
     */
    private int mSelectedBackgroundColor;
    private int mDefaultBackgroundColor;
    /**
     * -1 matches no row position, so no row is highlighted until a position is set.
     */
    private int mSelectedMatchupPosition = -1;
    private boolean mShowProjectedPts = false;

    /**
     * Only the layouts inflated in getView are used for rows; textViewResourceId is passed on to
     * ArrayAdapter.
     */
    public LeagueMatchupsAdapter(Context context, int textViewResourceId, ListType listType) {
        super(context, textViewResourceId);
        mContext = context;
        mListType = listType;
        mSelectedBackgroundColor = mContext.getResources().getColor(R.color.matchup_selected);
        mDefaultBackgroundColor = mContext.getResources().getColor(R.color.fully_transparent);
        mIsTablet = UiUtil.isTablet(mContext);
    }

    /**
     * Appends the matchups in list order through ArrayAdapter.add; a null list adds nothing, and
     * duplicates are added again as separate rows.
     */
    public void addAllMatchups(List<NflFantasyMatchup> mMatchups) {
        if (mMatchups != null) {
            for (int i = 0; i < mMatchups.size(); i++) {
                add(mMatchups.get(i));
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view always has the right layout, because mListType never changes after
        // construction.
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (mListType == ListType.LEAGUE_MATCHUPS) {
                convertView = inflater.inflate(R.layout.listview_item_matchup, parent, false);
            } else {
                convertView = inflater.inflate(R.layout.listview_item_overlay_matchup, parent, false);
            }

            // findViewById returns null for ids the inflated layout lacks, so some holder fields
            // may stay null, such as mBracketType.
            holder = new ViewHolder();
            holder.mLeagueName = (TextView) convertView.findViewById(R.id.league_name);
            holder.mBracketType = (TextView) convertView.findViewById(R.id.bracket_type);
            holder.mHomeTeamLogo = (NetworkImageView) convertView.findViewById(R.id.home_team_logo);
            holder.mHomeTeamName = (TextView) convertView.findViewById(R.id.home_team_name);
            holder.mHomeTeamProjectedPts = (TextView) convertView.findViewById(R.id.home_team_projected_pts);
            holder.mHomeTeamPts = (TextView) convertView.findViewById(R.id.home_team_pts);
            holder.mHomeTeamRecord = (TextView) convertView.findViewById(R.id.home_team_record);
            holder.mAwayTeamLogo = (NetworkImageView) convertView.findViewById(R.id.away_team_logo);
            holder.mAwayTeamName = (TextView) convertView.findViewById(R.id.away_team_name);
            holder.mAwayTeamPts = (TextView) convertView.findViewById(R.id.away_team_pts);
            holder.mAwayTeamProjectedPts = (TextView) convertView.findViewById(R.id.away_team_projected_pts);
            holder.mAwayTeamRecord = (TextView) convertView.findViewById(R.id.away_team_record);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        NflFantasyMatchup matchup = getItem(position);
        NflFantasyLeagueTeam homeTeam = matchup.getHomeTeam();
        NflFantasyLeagueTeam awayTeam = matchup.getAwayTeam();
        // A null result means the matchup has no bracket label, and the label is hidden below.
        String bracketType = MatchupHelper.getBracketTypeString(mContext, matchup);

        // Setting the URL on a recycled NetworkImageView replaces whatever image request the view
        // held for its previous row.
        holder.mHomeTeamLogo.setImageUrl(homeTeam.getImageUrl(), NflFantasyVolley.getImageLoader(getContext()));
        holder.mHomeTeamName.setText(homeTeam.getName());
        holder.mHomeTeamPts.setText(MatchupHelper.getHomePts(matchup));
        // The record is read from the "stats"/"record" entry for the matchup's season.
        holder.mHomeTeamRecord.setText(homeTeam.getStat("stats", "record", matchup.getSeason(), null));
        holder.mAwayTeamLogo.setImageUrl(awayTeam.getImageUrl(), NflFantasyVolley.getImageLoader(getContext()));
        holder.mAwayTeamName.setText(awayTeam.getName());
        holder.mAwayTeamPts.setText(MatchupHelper.getAwayPts(matchup));
        holder.mAwayTeamRecord.setText(awayTeam.getStat("stats", "record", matchup.getSeason(), null));

        // Only some layouts contain the bracket_type view, so the holder field can be null.
        if (holder.mBracketType != null) {
            // Visibility is set in both branches, so a recycled row never keeps the previous row's
            // label state.
            if (bracketType == null) {
                holder.mBracketType.setVisibility(View.GONE);
            }
            else {
                holder.mBracketType.setVisibility(View.VISIBLE);
                holder.mBracketType.setText(bracketType);
            }
        }

        // These bindings assume the overlay layout has the league-name and projected-points views.
        if (mListType == ListType.USER_MATCHUPS) {
            // Prevents text boxes from consuming touch events intended for ListView and thus preventing highlight
            ((ViewGroup) convertView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

            // Make the scores fit within the TextView on smaller screens
            UiUtil.shrinkTextToFit(holder.mHomeTeamPts, TEAM_PTS_MINIMUM_TEXT_SIZE_FACTOR);
            UiUtil.shrinkTextToFit(holder.mAwayTeamPts, TEAM_PTS_MINIMUM_TEXT_SIZE_FACTOR);

            holder.mLeagueName.setText(matchup.getLeague().getName());

            // On phones the projected-points views are never touched and keep their inflated
            // visibility.
            if (mIsTablet) {
                if (mShowProjectedPts) {
                    holder.mHomeTeamProjectedPts.setVisibility(View.VISIBLE);
                    holder.mAwayTeamProjectedPts.setVisibility(View.VISIBLE);

                    holder.mHomeTeamProjectedPts.setText(MatchupHelper.getHomeProjectedPts(matchup));
                    holder.mAwayTeamProjectedPts.setText(MatchupHelper.getAwayProjectedPts(matchup));
                }
                else {
                    holder.mHomeTeamProjectedPts.setVisibility(View.GONE);
                    holder.mAwayTeamProjectedPts.setVisibility(View.GONE);
                }
            }
        }

        // The else branch resets the color: with position 2 selected, a view recycled from row 2
        // and reused for row 5 gets the default color.
        if (mIsTablet && mListType == ListType.LEAGUE_MATCHUPS) {
            if (position == mSelectedMatchupPosition) {
                convertView.setBackgroundColor(mSelectedBackgroundColor);
            }
            else {
                convertView.setBackgroundColor(mDefaultBackgroundColor);
            }
        }

        return convertView;
    }

    /**
     * Every row reports enabled, so every row can be clicked and highlighted.
     */
    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    /**
     * Takes effect only on tablets in league-matchup lists, and only for rows bound after this
     * call.
     */
    public void setSelectedMatchupPosition(int selectedPos) {
        mSelectedMatchupPosition = selectedPos;
    }

    /**
     * Read only for user-matchup lists on tablets.
     */
    public void setShowProjectedPts(boolean showProjectedPts) {
        mShowProjectedPts = showProjectedPts;
    }

    /**
     * One holder is created per inflated row and kept in its tag, so view lookups run once per row
     * view.
     */
    private class ViewHolder {
        public TextView mLeagueName;
        public TextView mBracketType;
        public TextView mHomeTeamName;
        public TextView mHomeTeamPts;
        public TextView mHomeTeamProjectedPts;
        public TextView mHomeTeamRecord;
        public TextView mAwayTeamName;
        public TextView mAwayTeamPts;
        public TextView mAwayTeamProjectedPts;
        public TextView mAwayTeamRecord;
        public NetworkImageView mHomeTeamLogo;
        public NetworkImageView mAwayTeamLogo;
    }

    /**
     * Opens MyTeamActivity with a "leagueId" extra read from the clicked view's tag, which must
     * hold a non-null Integer, or the cast or unboxing throws.
     */
    private View.OnClickListener mMyTeamClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View myTeamView) {
            Integer leagueId = (Integer) myTeamView.getTag();
            Bundle extras = new Bundle();
            extras.putInt("leagueId", leagueId);

            Intent myTeam = new Intent(getContext(), MyTeamActivity.class);
            myTeam.putExtras(extras);
            getContext().startActivity(myTeam);
        }
    };
}
