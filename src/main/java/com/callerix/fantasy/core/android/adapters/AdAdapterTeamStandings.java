/*
 * Shows league standings as a pinned-section list in which each division contributes a header row
 * followed by one row per team, and every row carries a horizontally scrolling strip of stat
 * columns. loadData flattens the league into that list and fetches the column groups. getDataView
 * uses those groups to build one cell per column when a row view is first inflated, and to fill
 * the cells by flat index on every bind. Every stats strip created is kept in one list and shares
 * one stored offset, so scrolling any row scrolls the others through onScrollChanged. The
 * constructor runs loadData, and it must run again after setLeague for a new league to show.
 */
package com.callerix.fantasy.core.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.hb.views.PinnedSectionListView;
import com.hb.views.PinnedSectionListView.PinnedSectionListAdapter;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyVolley;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.activities.MyTeamActivity;
import com.callerix.fantasy.core.android.helpers.TableDataColumn;
import com.callerix.fantasy.core.android.helpers.TableDataColumnGroup;
import com.callerix.fantasy.core.android.helpers.TableDataHelper;
import com.callerix.fantasy.core.android.helpers.TeamHelper;
import com.callerix.fantasy.core.android.helpers.TeamListItem;
import com.callerix.fantasy.core.android.interfaces.ScrollViewListener;
import com.callerix.fantasy.core.android.styles.NflFontResolver;
import com.callerix.fantasy.core.android.styles.NflHorizontalScrollView;
import com.callerix.fantasy.core.android.styles.NflTextView;

import java.util.ArrayList;
import java.util.List;

public class AdAdapterTeamStandings extends AdAdapter<TeamListItem> implements ScrollViewListener, PinnedSectionListAdapter {
	private static final String TAG = AdAdapterTeamStandings.class.getSimpleName();

	
	/**
	 * Column groups for the current league and season, refreshed by loadData; every holder's
	 * mCells follows their column order.
	 */
	private List<TableDataColumnGroup> mColumnGroups;
	
	/**
	 * Last offset reported by any stats strip; newly inflated strips start there and rebound team
	 * rows are scrolled back to it.
	 */
	private Integer mCurrentX = 0;
	private Integer mCurrentY = 0;
	/**
	 * True only when the league reports more than one division; it picks which rank goes in which
	 * view and whether headers show a division name.
	 */
	private boolean mUseDivisions = false;
	private PinnedSectionListView mPinnedListView;
	private NflFantasyLeague mLeague;
	private List<NflHorizontalScrollView> mStatsScrollList = new ArrayList<NflHorizontalScrollView>();
	private Integer mSeason;

	/**
	 * Cached views for one row: team rows fill the team fields and header rows fill mDivisionName
	 * and mGroupTitles, while both keep their column cells in mCells, one per column in column
	 * order.
	 */
	private class ViewHolder {
		List<TextView> mGroupTitles = new ArrayList<TextView>();
		List<TextView> mCells = new ArrayList<TextView>();
		TextView mDivisionRank;
		TextView mDivisionName;
		NetworkImageView mTeamLogo;
		TextView mTeamName;
		TextView mOverallRank;
		ViewGroup mTeamLayout;
		NflHorizontalScrollView mStatsScroll;
		LinearLayout mScrollingLayout;
	}

	/**
	 * Starts from an empty item list and fills it at once through loadData.
	 */
	public AdAdapterTeamStandings(Context context, NflFantasyLeague league, Integer season, String trackingString, String adLevel1, String adLevel2) {
		super(context, new ArrayList<TeamListItem>(), 0, 2, trackingString, adLevel1, adLevel2);
		mLeague = league;
		mSeason = season;
		loadData();
	}

	/**
	 * Only swaps the league reference; rows and columns change when loadData runs next.
	 */
	public void setLeague(NflFantasyLeague league) {
		mLeague = league;
	}

	/**
	 * Builds a flat list of one header item per division followed by that division's teams, so two
	 * divisions of four teams give ten items with headers at positions 0 and 5.
	 */
	public void loadData() {
		mColumnGroups = TableDataHelper.getLeagueStandingsColumns(mContext, mLeague, mSeason);

		List<TeamListItem> teamListItems = new ArrayList<TeamListItem>();

		List<Integer> divisionIds = mLeague.getDivisionIds();
		
		Integer numDivisions = mLeague.getNumDivisions();
		// A null division count counts as a single division, so rank and header display fall back
		// to the undivided form.
		mUseDivisions = (numDivisions != null && numDivisions > 1);
		
		for(Integer divisionId : divisionIds) {
			List<NflFantasyLeagueTeam> divisionTeams = mLeague.getDivisionTeams(divisionId);
			
			// A null team marks a header item; getDataView checks getTeam to choose the header
			// layout and binding.
			teamListItems.add(new TeamListItem(null, mLeague.getDivisionName(divisionId)));

			for (NflFantasyLeagueTeam team : divisionTeams) {
				teamListItems.add(new TeamListItem(team, null));
			}
		}
		
		replaceDataSet(teamListItems, teamListItems.size());
		notifyDataSetChanged();				
	}
	
	@Override
	public View getDataView(TeamListItem teamListItem, final Integer position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are built only when no recycled view is passed; a recycled view's holder comes
		// from its tag.
		if (convertView == null) {

			// A team row inflates the listview_item_team_list layout,
			// a division header inflates the listview_item_team_list_header layout.
			LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (teamListItem.getTeam() != null) {
				convertView = layoutInflater.inflate(R.layout.listview_item_team_list, parent, false);

				holder = new ViewHolder();
				holder.mTeamLayout = (ViewGroup) convertView.findViewById(R.id.team_info);
								
				// Setup references to the rest of the views
				holder.mTeamName = (TextView) convertView.findViewById(R.id.team_name);
				holder.mTeamLogo = (NetworkImageView) convertView.findViewById(R.id.team_logo);
				holder.mDivisionRank = (TextView) convertView.findViewById(R.id.division_rank);
				holder.mOverallRank = (TextView) convertView.findViewById(R.id.overall_rank);
				
				LinearLayout scrollingLayout = (LinearLayout) convertView.findViewById(R.id.scrolling_layout);
				
				// One centered cell per column, sized to the column width, so groups of 3 and 2
				// columns give cells 0 to 4 in mCells.
				for (int i = 0; i < mColumnGroups.size(); ++i) {
					TableDataColumnGroup columnGroup = mColumnGroups.get(i);

					for (TableDataColumn column : columnGroup.getColumns()) {
						NflTextView cell = new NflTextView(mContext, null);
						cell.setTypeface(NflFontResolver.getFont(mContext, "RobotoLight.ttf"));
				        LayoutParams params = new LayoutParams(column.getWidth(), LayoutParams.MATCH_PARENT);
				        cell.setLayoutParams(params);
				        cell.setGravity(Gravity.CENTER);
				        scrollingLayout.addView(cell);
				        holder.mCells.add(cell);
					}
					
			        // A 1-pixel divider closes each group in the layout but is not stored in
			        // mCells, so cell indexes count columns only.
			        View divider = new View(mContext);
			        LayoutParams params = new LayoutParams(1, LayoutParams.MATCH_PARENT);
			        divider.setLayoutParams(params);
			        divider.setBackgroundColor(mContext.getResources().getColor(R.color.table_column_group_separator));
			        scrollingLayout.addView(divider);
				}
				
				holder.mStatsScroll = (NflHorizontalScrollView) convertView.findViewById(R.id.scrolling_stats);
				holder.mScrollingLayout = scrollingLayout;
				
				// Dims the team area's background to half alpha while pressed and restores it on
				// up, cancel or hover exit; returning false leaves the event to the click
				// listener.
				holder.mTeamLayout.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN: {
							v.getBackground().setAlpha(128);  // 50% transparent
							break;
						}
						case MotionEvent.ACTION_CANCEL: // fall through to ACTION_UP to restore opaque background
						case MotionEvent.ACTION_HOVER_EXIT:
						case MotionEvent.ACTION_UP: {
							v.getBackground().setAlpha(255);  // Opaque
							break;
						}
						}

						return false;
					}
				});

				convertView.setTag(holder);
			} else {
				convertView = layoutInflater.inflate(R.layout.listview_item_team_list_header, parent, false);

				holder = new ViewHolder();
				holder.mDivisionName = (TextView) convertView.findViewById(R.id.division_name);
				LinearLayout scrollingLayout = (LinearLayout) convertView.findViewById(R.id.scrolling_layout);
				for (int i = 0; i < mColumnGroups.size(); ++i) {
					TableDataColumnGroup columnGroup = mColumnGroups.get(i);
					// Each group gets the holder's title and cell lists; the bind step below reads
					// them back by group index and flat column index.
					columnGroup.getGroupHeaderView(mContext, scrollingLayout, holder.mGroupTitles, holder.mCells, null);
				}
				
				holder.mStatsScroll = (NflHorizontalScrollView) convertView.findViewById(R.id.scrolling_stats);
				holder.mScrollingLayout = scrollingLayout;
				convertView.setTag(holder);
			}
			
			// Registering the strip lets its scrolls reach onScrollChanged, and the initial offset
			// lines it up with rows already on screen.
			if (holder.mStatsScroll != null) {
				mStatsScrollList.add(holder.mStatsScroll);
				holder.mStatsScroll.setScrollViewListener(this);
				holder.mStatsScroll.setInitialScrollTo(mCurrentX, mCurrentY);
			}
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (teamListItem.getTeam() != null) {
			// A recycled team row may carry another strip's old offset, so it is snapped back to
			// the shared one.
			holder.mStatsScroll.scrollTo(mCurrentX, mCurrentY);

			final NflFantasyLeagueTeam team = teamListItem.getTeam();
			holder.mTeamName.setText(team.getName());
			holder.mTeamLogo.setImageUrl(team.getImageUrl(), NflFantasyVolley.getImageLoader(mContext));
			
			// With divisions, the division rank and overall rank are both shown; without them the
			// overall rank goes into the division rank view and the second view is hidden.
			if (mUseDivisions) {
				holder.mOverallRank.setVisibility(View.VISIBLE);
				holder.mDivisionRank.setText(TeamHelper.getStat(team, "stat", "divisionRank", mSeason, null));
				holder.mOverallRank.setText(TeamHelper.getStat(team, "stat", "rank", mSeason, null));
			} else {
				holder.mDivisionRank.setText(TeamHelper.getStat(team, "stat", "rank", mSeason, null));
				holder.mOverallRank.setVisibility(View.GONE);
			}

			// Running index across all groups, matching the order in which cells were created.
			Integer currentCell = 0;
			for (TableDataColumnGroup columnGroup : mColumnGroups) {
				for (TableDataColumn column : columnGroup.getColumns()) {
					holder.mCells.get(currentCell).setText(column.getDisplayValue(teamListItem));
					currentCell++;
				}
			}
			
			Resources res = mContext.getResources();
			// Alternates colors by list position, so position 4 uses the even colors and position
			// 5 the odd ones.
			holder.mTeamLayout.setBackgroundColor(res.getColor((position % 2 == 0) ? R.color.table_row_background_even : R.color.table_row_background_odd));
			holder.mStatsScroll.setBackgroundColor(res.getColor((position % 2 == 0) ? R.color.table_row_stat_background_even : R.color.table_row_stat_background_odd));
			// Opens the team screen, passing the team's league id and team id as extras.
			holder.mTeamLayout.setOnClickListener(new OnClickListener()  {

				@Override
				public void onClick(View arg0) {
					Intent myTeamActivityIntent = new Intent(mContext, MyTeamActivity.class);
					myTeamActivityIntent.putExtra("leagueId", team.getLeague().getId());
					myTeamActivityIntent.putExtra("teamId", team.getId());
					mContext.startActivity(myTeamActivityIntent);
				}
				
			});

		} else {
			if (mUseDivisions) {
				holder.mDivisionName.setText(teamListItem.getDivisionName());
			} else {
				// A single-division league shows the header row with a blank name.
				holder.mDivisionName.setText("");
			}
			
			Integer currentCell = 0;
			for (int i = 0; i < mColumnGroups.size(); ++i) {
				TableDataColumnGroup columnGroup = mColumnGroups.get(i);
				// Stops filling once the holder has fewer group titles than there are column
				// groups.
				if (i >= holder.mGroupTitles.size()) {
					break;
				}
				
				holder.mGroupTitles.get(i).setText(columnGroup.getTitle());
				
				for (TableDataColumn column : columnGroup.getColumns()) {
					holder.mCells.get(currentCell).setText(column.getTitle());
					currentCell++;
				}
			}
		}
		
		return convertView;
	}

	@Override
	public void onScrollChanged(NflHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
		// Stores the new offset so rows bound later start there, then mirrors it to every other
		// registered strip.
		mCurrentX = x;
		mCurrentY = y;
		for (NflHorizontalScrollView curScrollView : mStatsScrollList) {
			// The strip that was scrolled is skipped, so only the other strips are moved to its
			// offset.
			if (curScrollView != scrollView) {
				curScrollView.scrollTo(x, y);
			}
		}
		
		if (mPinnedListView != null) {
			mPinnedListView.setShadowVisible(false);
		}
	}

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only items of view type 0 are pinned by the list.
        return viewType == 0;
    }

	public void setPinnedListView(PinnedSectionListView pinnedListView) {
		mPinnedListView = pinnedListView;
	}
}
