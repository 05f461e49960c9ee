package com.callerix.fantasy.core.android.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hb.views.PinnedSectionListView;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyPlayer;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.helpers.PlayerWeekListItem;
import com.callerix.fantasy.core.android.helpers.TableDataColumn;
import com.callerix.fantasy.core.android.helpers.TableDataColumnGroup;
import com.callerix.fantasy.core.android.helpers.TableDataHelper;
import com.callerix.fantasy.core.android.interfaces.ScrollViewListener;
import com.callerix.fantasy.core.android.styles.NflHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Player stats table with one row per week. The first column group stays locked and the other
 * groups scroll horizontally. All rows share one horizontal scroll offset.
 */
public class AdAdapterPlayerWeekStats extends AdAdapter<PlayerWeekListItem> implements ScrollViewListener, PinnedSectionListView.PinnedSectionListAdapter {

    private static final String TAG = AdAdapterPlayerWeekStats.class.getSimpleName();

    private NflFantasyLeague mLeague;
    private NflFantasyPlayer mPlayer;
    private NflFantasyGame mGame;
    private Integer mSeason;

    private List<TableDataColumnGroup> mColumnGroups;

    private Integer mCurrentX = 0;
    private Integer mCurrentY = 0;
    private List<NflHorizontalScrollView> mStatsScrollList = new ArrayList<NflHorizontalScrollView>();

    private PinnedSectionListView mPinnedListView;

    private class ViewHolder {
        List<TextView> mGroupTitles = new ArrayList<TextView>();
        List<TextView> mCells = new ArrayList<TextView>();
        NflHorizontalScrollView mStatsScroll;
        TextView mSeasonLabel;

        LinearLayout mLockedLayout;
        LinearLayout mScrollingLayout;
    }

    public AdAdapterPlayerWeekStats(Context context, NflFantasyLeague league, NflFantasyPlayer player, String trackingString, String adLevel1, String adLevel2) {
        // Starts with an empty list, a total of 0 and two layout types, then fills the data
        // through replaceDataSet() below.
        super(context, new ArrayList<PlayerWeekListItem>(), 0, 2, trackingString, adLevel1, adLevel2);
        // Set member variables
        mLeague = league;
        mPlayer = player;
        // player must be non-null, because the game and season come from it.
        mGame = mPlayer.getGame();
        mSeason = mGame.getSeason();
        // Pull columns based off player card and player game
        mColumnGroups = TableDataHelper.getPlayerCardColumns(context, mLeague, mPlayer.getPosition(), mSeason);
        // Pull rows (weeks)
        List<PlayerWeekListItem> playerWeekList = PlayerWeekListItem.getPlayerWeekList(mLeague, mPlayer);
        // Replace the data set with our data
        replaceDataSet(playerWeekList, playerWeekList.size());
    }

    @Override
    public View getDataView(PlayerWeekListItem playerWeek, Integer position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        TableDataColumnGroup columnGroup;
        LinearLayout currentLayout;
        TextView cell;

        // TODO - Refactor if more than two layouts
        Integer week = playerWeek.getWeek();

        // A reused view is taken to be of the same row kind. The ListView only hands back a
        // convertView of the same view type.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The null check must come first, because comparing a null Integer with 0 unboxes it
            // and throws.
            if (week != null && week == 0) {
                convertView = inflater.inflate(R.layout.listview_item_player_week_stat_header, parent, false);
                // Create a new viewHolder
                viewHolder = new ViewHolder();
                // Variables
                LinearLayout lockedLayout = (LinearLayout) convertView.findViewById(R.id.locked_layout);
                LinearLayout scrollingLayout = (LinearLayout) convertView.findViewById(R.id.scrolling_layout);
                // Add the columns contents
                for (int i = 0; i < mColumnGroups.size(); i++) {
                    // Determine which layout to add cells to
                    currentLayout = (i == 0) ? lockedLayout : scrollingLayout;
                    // Pull the current column group
                    columnGroup = mColumnGroups.get(i);
                    // Get the group view which has two lists to add cells too
                    columnGroup.getGroupHeaderView(mContext, currentLayout, viewHolder.mGroupTitles, viewHolder.mCells, null);
                }
                // Pull scrollable column
                viewHolder.mStatsScroll = (NflHorizontalScrollView) convertView.findViewById(R.id.scrolling_stats);
                // Connect locked and scrolling layouts to holder
                viewHolder.mLockedLayout = lockedLayout;
                viewHolder.mScrollingLayout = scrollingLayout;
                // Tag new view holder
                convertView.setTag(viewHolder);
            } else {
                convertView = inflater.inflate(R.layout.listview_item_player_week_stat, parent, false);
                // Create a new viewHolder
                viewHolder = new ViewHolder();
                // Variables
                LinearLayout lockedLayout = (LinearLayout) convertView.findViewById(R.id.locked_layout);
                LinearLayout scrollingLayout = (LinearLayout) convertView.findViewById(R.id.scrolling_layout);
                // Add the columns contents
                for (int i = 0; i < mColumnGroups.size(); i++) {
                    // Determine which layout to add cells to
                    currentLayout = (i == 0) ? lockedLayout : scrollingLayout;
                    // Pull the current column group
                    columnGroup = mColumnGroups.get(i);
                    // Initialize the group width
                    Integer groupWidth = 0;
                    for (TableDataColumn column : columnGroup.getColumns()) {
                        cell = new TextView(mContext);
                        // Create new layout params
                        Integer cellWidth = column.getWidth();
                        // The widths of group 0 are summed to size the season label. For example,
                        // columns 40 and 60 wide give a label 100 wide.
                        groupWidth += cellWidth;
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cellWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                        // Apply layout params to the cell
                        cell.setLayoutParams(params);
                        // Set gravity as center in the cell
                        cell.setGravity(Gravity.CENTER);
                        // Add new cell to the layout
                        currentLayout.addView(cell);
                        // Cells are stored group by group and column by column. The fill loops
                        // below walk the same order, so the indexes line up.
                        viewHolder.mCells.add(cell);
                    }
                    if (i == 0) {
                        // Adding the season total cell with the width of the first layout
                        cell = new TextView(mContext);
                        // Create new layout params
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(groupWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                        // Apply layout params to the cell
                        cell.setLayoutParams(params);
                        // Set gravity as center in the cell
                        cell.setGravity(Gravity.CENTER);
                        // Add season header cell to the layout
                        ((ViewGroup) convertView).addView(cell);
                        viewHolder.mSeasonLabel = cell;
                    }
                    // Add a divider to the layout
                    View divider = new View(mContext);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
                    divider.setLayoutParams(params);
                    divider.setBackgroundColor(mContext.getResources().getColor(R.color.table_column_group_separator));
                    // A divider 1 wide follows every group, including the last.
                    currentLayout.addView(divider);
                }
                // Pull scrollable column
                viewHolder.mStatsScroll = (NflHorizontalScrollView) convertView.findViewById(R.id.scrolling_stats);
                // Connect locked and scrolling layouts to holder
                viewHolder.mLockedLayout = lockedLayout;
                viewHolder.mScrollingLayout = scrollingLayout;
                // Tag new view holder
                convertView.setTag(viewHolder);
            }
            // If the scroll view isn't null then add to list and setup listeners
            if (viewHolder.mStatsScroll != null) {
                // Every scroll view that is created is tracked so it can follow the shared offset.
                // Entries are only added, never removed.
                mStatsScrollList.add(viewHolder.mStatsScroll);
                viewHolder.mStatsScroll.setScrollViewListener(this);
                viewHolder.mStatsScroll.setInitialScrollTo(mCurrentX, mCurrentY);
            }
        } else {
            // Pull the view holder from the view
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (week == null || week != 0) {
            // Scroll the stats cell
            viewHolder.mStatsScroll.scrollTo(mCurrentX, mCurrentY);
            // Populate the cells
            Integer currentCell = 0;
            for (TableDataColumnGroup group : mColumnGroups) {
                for (TableDataColumn column : group.getColumns()) {
                    viewHolder.mCells.get(currentCell).setText(column.getDisplayValue(playerWeek));
                    currentCell++;
                }
            }
            // Show or hide the season label
            if (week == null) {
                viewHolder.mSeasonLabel.setVisibility(View.VISIBLE);
                viewHolder.mSeasonLabel.setText(String.format("%d Season Total", mSeason));
            } else {
                viewHolder.mSeasonLabel.setVisibility(View.GONE);
            }
            // Alternate background colors
            Resources res = mContext.getResources();
            // The position counts the ad row and the header row, so parity is by list position,
            // not by week.
            if (position % 2 == 0) {
                viewHolder.mLockedLayout.setBackgroundColor(res.getColor(R.color.table_row_background_even));
                viewHolder.mScrollingLayout.setBackgroundColor(res.getColor(R.color.table_row_stat_background_even));
            } else {
                viewHolder.mLockedLayout.setBackgroundColor(res.getColor(R.color.table_row_background_odd));
                viewHolder.mScrollingLayout.setBackgroundResource(R.drawable.bg_gray_tile);
            }
        } else {
            // Header specifics
            Integer currentCell = 0;
            for (int i = 0; i < mColumnGroups.size(); i++) {
                // Pull the group
                columnGroup = mColumnGroups.get(i);
                // Set the header from the column
                viewHolder.mGroupTitles.get(i).setText(columnGroup.getTitle());
                // Set the cell text
                for (TableDataColumn column : columnGroup.getColumns()) {
                    viewHolder.mCells.get(currentCell).setText(column.getTitle());
                    currentCell++;
                }
            }
        }

        return convertView;
    }

    @Override
    public void onScrollChanged(NflHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
        // The offset is stored so rows created or rebound later start at the same place.
        mCurrentX = x;
        mCurrentY = y;
        for (NflHorizontalScrollView curScrollView : mStatsScrollList) {
            // The source view is skipped because it is already at this offset.
            if (curScrollView != scrollView) {
                curScrollView.scrollTo(x, y);
            }
        }
        // Show the shadow whenever someone scrolls
        if (mPinnedListView != null) {
            mPinnedListView.setShadowVisible(true);
        }
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only rows of view type 0 stay pinned. The ad row's type is 2, so it is never pinned.
        return viewType == 0;
    }

    public void setPinnedListView(PinnedSectionListView pinnedListView) {
        mPinnedListView = pinnedListView;
    }

}
