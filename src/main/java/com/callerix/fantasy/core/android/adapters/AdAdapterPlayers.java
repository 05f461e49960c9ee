/*
 * Renders a player table in which each row has a fixed player section and a horizontally scrolling
 * strip of stat cells, with header rows that show column titles and stay pinned. The column layout
 * comes from TableDataHelper.getPlayersColumns for the current stat category, position category,
 * season and week, and both the cell creation loops and the binding loops walk it in the same
 * group-then-column order. Every strip a holder owns is kept in mStatsScrollList, so scrolling one
 * strip moves all the others and the offset is kept for rows built later. Tapping a header cell
 * records the sort column and asks the hosting context to load a sorted page.
 */
package com.callerix.fantasy.core.android.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hb.views.PinnedSectionListView;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyLoginUser;
import com.callerix.fantasy.core.android.NflFantasyPlayer;
import com.callerix.fantasy.core.android.NflFantasyPlayerHeader;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.fragments.PlayerListFragment;
import com.callerix.fantasy.core.android.helpers.PlayerHelper;
import com.callerix.fantasy.core.android.helpers.TableDataColumn;
import com.callerix.fantasy.core.android.helpers.TableDataColumnGroup;
import com.callerix.fantasy.core.android.helpers.TableDataHelper;
import com.callerix.fantasy.core.android.interfaces.LoadDataPageSort;
import com.callerix.fantasy.core.android.interfaces.PlayerClickListener;
import com.callerix.fantasy.core.android.interfaces.PlayerListItemInterface;
import com.callerix.fantasy.core.android.interfaces.ScrollViewListener;
import com.callerix.fantasy.core.android.styles.NflButton;
import com.callerix.fantasy.core.android.styles.NflHeadshot;
import com.callerix.fantasy.core.android.styles.NflHorizontalScrollView;
import com.callerix.fantasy.core.android.util.Consts;

import java.util.ArrayList;
import java.util.List;

/**
 * Items are either PLAYER rows or header rows; header rows are cast to NflFantasyPlayerHeader when
 * bound, and only their view type is reported as pinned.
 */
public class AdAdapterPlayers extends AdAdapter<PlayerListItemInterface> implements ScrollViewListener,
        PinnedSectionListView.PinnedSectionListAdapter {
    private static final String TAG = "PlayersAdapter";

    private final Integer NEXT_PAGE_DELTA = 5;
    private final Integer PAGE_SIZE = 25;

    /**
     * Last offset reported by any stats strip, applied to newly built strips and re-applied to
     * recycled player rows so every row lines up.
     */
    private Integer mCurrentX = 0;
    private Integer mCurrentY = 0;

    /**
     * While true, player rows are bound with an empty headshot, and updateRowImages can fill the
     * headshots in later.
     */
    private boolean mFlinging = false;

    private NflFantasyLeague mLeague;
    private NflFantasyGame mGame;
    private PlayerListFragment.ListType mListType;
    /**
     * The logged-in user's team in this league, handed to PlayerHelper.setActionButton for each
     * player row.
     */
    private NflFantasyLeagueTeam mUserTeam;
    private NflFantasyLeagueTeam mTeam;
    private String mStatCategory;
    private String mPositionCategory;
    /**
     * Season and week used to build the columns and kept in each holder; a null week makes the
     * binding fall back to the game's own season and week.
     */
    private Integer mSeason;
    private Integer mWeek;

    /**
     * Strips currently owned by live holders; a strip is removed when its holder is replaced, so
     * discarded views stop being scrolled.
     */
    private List<NflHorizontalScrollView> mStatsScrollList = new ArrayList<NflHorizontalScrollView>();
    private static final double NAME_LABEL_MINIMUM_TEXT_SIZE_FACTOR = 0.8d;

    /**
     * The sorted column is compared against each header column on bind, while the header view is
     * the one recoloured directly on click.
     */
    private TableDataColumn mSortedColumn;
    private TextView mSortedColumnHeader;

    /**
     * Row cell order is this list flattened group by group, and holder.mCells is indexed in that
     * same order.
     */
    private List<TableDataColumnGroup> mColumnGroups;

    private PinnedSectionListView mPinnedListView;

    public AdAdapterPlayers(Context context, List<PlayerListItemInterface> players,
            Integer totalItemsAvailable, PlayerListFragment.ListType listType, NflFantasyLeague league,
            NflFantasyLeagueTeam team, Integer season, Integer week, String trackingString, String adLevel1,
            String adLevel2) {
        super(context, players, totalItemsAvailable, 2, trackingString, adLevel1, adLevel2);

        mListType = listType;
        mLeague = league;
        mGame = mLeague.getGame();
        mTeam = team;
        // A null season falls back to the game's season and a null week to the league's week; both
        // are later read by getDataView.
        mSeason = (season != null) ? season : mLeague.getGame().getSeason();
        mWeek = (week != null) ? week : mLeague.getWeek();
        mUserTeam = NflFantasyLoginUser.getInstance(context).getLeagueTeam(mLeague);
        // Starts on the "default" stat category and "O" position category, and the first column
        // groups are built for those values.
        mStatCategory = "default";
        mPositionCategory = "O";
        mColumnGroups = TableDataHelper.getPlayersColumns(context, league, mStatCategory, mPositionCategory, mSeason,
                mWeek);
    }

    /**
     * A recycled view is reused only if its holder was built for the same position category, stat
     * category, season and week, because the number and widths of its cells were fixed from the
     * column groups of that moment; otherwise a new view is inflated.
     */
    @Override
    public View getDataView(PlayerListItemInterface listItem, Integer position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        PlayerListItemInterface.Type rowType = listItem.getListType();

        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        }

        // The week test handles a null week on either side explicitly, while the season is called
        // with equals, so mSeason must not be null here.
        if (holder == null || !mPositionCategory.equals(holder.mPositionCategory)
                || !mStatCategory.equals(holder.mStatCategory) || !mSeason.equals(holder.mSeason)
                || (mWeek == null && holder.mWeek != null) || (mWeek != null && !mWeek.equals(holder.mWeek))) {
            // Drops the old holder's strip from the sync list so a view that is being replaced no
            // longer receives scroll positions.
            if (holder != null && holder.mStatsScroll != null) {
                mStatsScrollList.remove(holder.mStatsScroll);
            }

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (rowType == PlayerListItemInterface.Type.PLAYER) {
                convertView = inflater.inflate(R.layout.listview_item_player, parent, false);

                holder = new ViewHolder();
                holder.mPositionCategory = mPositionCategory;
                holder.mStatCategory = mStatCategory;
                holder.mSeason = mSeason;
                holder.mWeek = mWeek;
                holder.mPlayerActionLayout = (LinearLayout) convertView.findViewById(R.id.player_action_layout);
                holder.mPlayerAction = (NflButton) convertView.findViewById(R.id.player_action_button);
                holder.mName = (TextView) convertView.findViewById(R.id.player_name);
                holder.mInitialNameSize = holder.mName.getTextSize();
                holder.mPositionTeam = (TextView) convertView.findViewById(R.id.player_position_team);
                holder.mGameOpponent = (TextView) convertView.findViewById(R.id.player_game_opponent);
                holder.mPlayerLayout = (RelativeLayout) convertView.findViewById(R.id.player_layout);
                holder.mStatsScroll = (NflHorizontalScrollView) convertView.findViewById(R.id.player_stats);
                holder.mGameStatus = (TextView) convertView.findViewById(R.id.player_game_status);
                holder.mHeadshot = (NflHeadshot) convertView.findViewById(R.id.player_headshot);

                LinearLayout statLayout = (LinearLayout) convertView.findViewById(R.id.stat_layout);

                // Creates one centred TextView per column at the column's width and a 1-pixel
                // divider after each group; for groups of 3 and 2 columns this adds 5 cells
                // indexed 0 to 4 and 2 dividers.
                for (TableDataColumnGroup columnGroup : mColumnGroups) {
                    for (int i = 0; i < columnGroup.getColumns().size(); ++i) {
                        TableDataColumn column = columnGroup.getColumns().get(i);
                        TextView cell = new TextView(mContext);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(column.getWidth(),
                                LinearLayout.LayoutParams.MATCH_PARENT);

                        cell.setLayoutParams(params);
                        cell.setGravity(Gravity.CENTER);
                        statLayout.addView(cell);
                        holder.mCells.add(cell);
                    }

                    View divider = new View(mContext);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1,
                            LinearLayout.LayoutParams.MATCH_PARENT);

                    divider.setLayoutParams(params);
                    divider.setBackgroundColor(mContext.getResources().getColor(
                            R.color.table_column_group_separator));
                    statLayout.addView(divider);
                    // Set inside the loop but always to the same layout; with no column groups it
                    // stays null, and the odd and even row colouring below would then fail.
                    holder.mStatLayout = statLayout;
                }

                convertView.setTag(holder);
            } else {
                // Any non-PLAYER item gets the header layout, whose cells and group titles are
                // built by the column groups themselves.
                convertView = inflater.inflate(R.layout.listview_item_player_header, parent, false);

                holder = new ViewHolder();
                holder.mPositionCategory = mPositionCategory;
                holder.mStatCategory = mStatCategory;
                holder.mStatsScroll = (NflHorizontalScrollView) convertView.findViewById(R.id.stats_header);
                holder.mFilterText = (TextView) convertView.findViewById(R.id.filter_text);

                LinearLayout statLayout = (LinearLayout) convertView.findViewById(R.id.stat_layout);

                for (TableDataColumnGroup columnGroup : mColumnGroups) {
                    // The holder's title and cell lists are handed over here and are read back by
                    // index in the header binding branch, together with the listener that handles
                    // sort clicks.
                    columnGroup.getGroupHeaderView(mContext, statLayout, holder.mGroupTitles, holder.mCells,
                            headerClickListener);
                }

                convertView.setTag(holder);
            }

            // Registers the new strip for synchronised scrolling and starts it at the shared
            // offset, so a row scrolled into view matches the rows already on screen.
            if (holder.mStatsScroll != null) {
                mStatsScrollList.add(holder.mStatsScroll);
                holder.mStatsScroll.setScrollViewListener(this);
                holder.mStatsScroll.setInitialScrollTo(mCurrentX, mCurrentY);
            }
        }

        if (rowType == PlayerListItemInterface.Type.PLAYER) {
            final NflFantasyPlayer player = (NflFantasyPlayer) getDataItem(position);

            PlayerHelper.setActionButton(mContext, holder.mPlayerAction, holder.mPlayerActionLayout, player, mLeague,
                    mUserTeam);
            PlayerHelper.setNameAndStatus(mContext, holder.mName, mLeague, player, true, true);
            holder.mPositionTeam.setText(PlayerHelper.getPositionTeam(player));

            // With a null week, the opponent and game status are taken for the game's current
            // season and week rather than the adapter's.
            if (mWeek != null) {
                holder.mGameOpponent.setText(PlayerHelper.getGameOpponent(player, mSeason, mWeek));
            } else {
                holder.mGameOpponent.setText(PlayerHelper.getGameOpponent(player, mGame.getSeason(), mGame.getWeek()));
            }

            // A recycled row may still hold an older offset, so it is moved to the shared position
            // on every bind.
            holder.mStatsScroll.scrollTo(mCurrentX, mCurrentY);

            // The headshot is only touched when the layout has a game status view, so both views
            // are expected together.
            if (holder.mGameStatus != null) {
                if (mWeek != null) {
                    holder.mGameStatus.setText(PlayerHelper.getGameStatus(mContext, player, mSeason, mWeek));
                } else {
                    holder.mGameStatus.setText(PlayerHelper.getGameStatus(mContext, player, mGame.getSeason(),
                            mGame.getWeek()));
                }

                // Clears the headshot during a fling so that recycled rows do not show a previous
                // player's image while images are not loaded.
                if (mFlinging) {
                    holder.mHeadshot.setPlayer(null);
                } else {
                    holder.mHeadshot.setPlayer(player);
                }
            }

            // Walks holder.mCells in the same group-then-column order used when the cells were
            // created, so cell n shows column n.
            Integer currentCell = 0;

            for (TableDataColumnGroup columnGroup : mColumnGroups) {
                for (TableDataColumn column : columnGroup.getColumns()) {
                    TextView cellTextView = holder.mCells.get(currentCell);

                    if (cellTextView != null) {
                        cellTextView.setText(column.getDisplayValue(player));
                    }

                    currentCell++;
                }
            }

            // The click handler casts the context to PlayerClickListener, so the hosting context
            // must implement it or the tap throws a ClassCastException.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PlayerClickListener) mContext).onPlayerClick(player, false);
                }
            });

            final Resources res = mContext.getResources();
            // Alternates rows by position; an odd position such as 3 gets the odd row colour and
            // the gray tile behind its stats, and an even one gets flat colours.
            if (position % 2 == 0) {
                holder.mPlayerLayout.setBackgroundColor(res.getColor(R.color.table_row_background_even));
                holder.mStatLayout.setBackgroundColor(res.getColor(R.color.table_row_stat_background_even));
            } else {
                holder.mPlayerLayout.setBackgroundColor(res.getColor(R.color.table_row_background_odd));
                holder.mStatLayout.setBackgroundResource(R.drawable.bg_gray_tile);
            }

        } else {
            // The index guards skip groups and columns that the header holder has no views for,
            // instead of reading past the ends of its lists.
            Integer currentCell = 0;

            for (int i = 0; i < mColumnGroups.size(); ++i) {
                TableDataColumnGroup columnGroup = mColumnGroups.get(i);

                if (i < holder.mGroupTitles.size()) {
                    holder.mGroupTitles.get(i).setText(columnGroup.getTitle());
                    for (TableDataColumn column : columnGroup.getColumns()) {
                        if (currentCell < holder.mCells.size()) {
                            TextView cellTextView = holder.mCells.get(currentCell);

                            if (cellTextView != null) {
                                cellTextView.setText(column.getTitle());

                                // The sorted column's title gets the action bar colour; all other
                                // titles are reset, because a recycled header may still show an
                                // older highlight.
                                if (column.equals(mSortedColumn)) {
                                    cellTextView.setTextColor(mContext.getResources().getColor(
                                            R.color.nfl_mobile_action_bar_background));
                                } else {
                                    cellTextView.setTextColor(mContext.getResources().getColor(
                                            R.color.table_stat_text));
                                }
                            }

                            currentCell++;
                        }
                    }
                }

            }

            // The filter text is held by the header item, which setFilterText updates.
            if (holder.mFilterText != null) {
                holder.mFilterText.setText(((NflFantasyPlayerHeader) listItem).getFilterText());
            }
        }

        return convertView;
    }

    @Override
    public void onScrollChanged(NflHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Saves the offset for future rows and moves every other registered strip with
        // scrollToWithoutListener; the strip that fired the event is skipped since it has already
        // moved.
        mCurrentX = x;
        mCurrentY = y;

        for (NflHorizontalScrollView curScrollView : mStatsScrollList) {
            if (curScrollView != scrollView) {
                curScrollView.scrollToWithoutListener(x, y);
            }
        }

        // Any horizontal scroll also hides the pinned list's shadow.
        if (mPinnedListView != null) {
            mPinnedListView.setShadowVisible(false);
        }
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only the PLAYER_HEADER view type is pinned, so player rows scroll under the header.
        return viewType == PlayerListItemInterface.Type.PLAYER_HEADER.getValue();
    }

    public void setPinnedListView(PinnedSectionListView pinnedListView) {
        mPinnedListView = pinnedListView;
    }

    /**
     * Rebuilds the column groups before handing the new items to the superclass; the changed
     * category, season or week values then make getDataView rebuild views whose holders carry the
     * old values.
     */
    public void replaceDataSet(List<PlayerListItemInterface> initialList, Integer totalPlayersAvailable,
            String statCategory, String positionCategory, Integer season, Integer week) {
        mPositionCategory = positionCategory;
        mStatCategory = statCategory;
        mSeason = season;
        mWeek = week;
        mColumnGroups = TableDataHelper.getPlayersColumns(mContext, mLeague, statCategory, positionCategory, mSeason,
                mWeek);
        super.replaceDataSet(initialList, totalPlayersAvailable);
    }

    /**
     * Keeps the current season and week and only switches the categories, rebuilding columns for
     * them before appending.
     */
    public void addToDataSet(List<PlayerListItemInterface> addList, Integer totalPlayersAvailable, String statCategory,
            String positionCategory) {
        mPositionCategory = positionCategory;
        mStatCategory = statCategory;
        mColumnGroups = TableDataHelper.getPlayersColumns(mContext, mLeague, statCategory, positionCategory, mSeason,
                mWeek);
        super.addToDataSet(addList, totalPlayersAvailable);
    }

    /**
     * The header is read at index 1 when an ad is shown and at index 0 otherwise; the cast fails
     * if the item there is not a header.
     */
    public void setFilterText(String text) {
        ((NflFantasyPlayerHeader) getDataItem(mShowAd ? 1 : 0)).setFilterText(text);
        notifyDataSetChanged();
    }

    /**
     * Clicks on a header cell read the column from the view's tag, and do nothing beyond logging
     * if there is no column or the context does not implement LoadDataPageSort.
     */
    public View.OnClickListener headerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            TableDataColumn column = (TableDataColumn) view.getTag(R.id.TAG_TABLE_DATA_COLUMN);

            if (column != null && mContext instanceof LoadDataPageSort) {
                Consts.DEBUG_LOG(TAG, String.format("headerClickListener: column statType: %s statId: %s season: %d "
                        + "week: %d", column.getStatType(), column.getStatId(), column.getSeason(), column.getWeek()));
                // Resets the previously highlighted header before highlighting the clicked one, so
                // at most one header tracked here is coloured.
                if (mSortedColumnHeader != null) {
                    mSortedColumnHeader.setTextColor(mContext.getResources().getColor(R.color.primary_gray));
                }

                mSortedColumn = column;
                mSortedColumnHeader = (TextView) view;
                mSortedColumnHeader.setTextColor(mContext.getResources().getColor(
                        R.color.nfl_mobile_action_bar_background));

                if (mPinnedListView != null) {
                    mPinnedListView.setShadowVisible(false);
                }

                LoadDataPageSort activity = (LoadDataPageSort) mContext;

                // Hands the column's stat type, stat id, season and week to the activity and then
                // loads a page with two null arguments.
                activity.setSortParam(column.getStatType(), column.getStatId(), column.getSeason(), column.getWeek());
                activity.loadPage(null, null);
            } else {
                Consts.DEBUG_LOG(TAG, "headerClickListener: column is null or activity isn't LoadDataPageSort");
            }
        }
    };

    public void setFlinging(boolean flinging) {
        mFlinging = flinging;
    }

    /**
     * Sets the headshot of one row that is already on screen; views without a headshot and
     * non-PLAYER items are left unchanged.
     */
    public void updateRowImages(int position, View view) {
        NflHeadshot headshot = (NflHeadshot) view.findViewById(R.id.player_headshot);

        if (headshot != null) {
            PlayerListItemInterface listItem = getDataItem(position);
            PlayerListItemInterface.Type rowType = listItem.getListType();

            if (rowType == PlayerListItemInterface.Type.PLAYER) {
                NflFantasyPlayer player = (NflFantasyPlayer) listItem;

                headshot.setVisibility(View.VISIBLE);
                headshot.setPlayer(player);
            }
        }
    }
    
    /**
     * Clears only the sort column, so the next header bind draws every title in the normal colour;
     * the stored header view keeps its colour until the next click.
     */
    public void clearSortedColumn() {
        Consts.DEBUG_LOG(TAG, "clearSortedColumn");
        mSortedColumn = null;
    }

    /**
     * The category, season and week fields record what the row's cells were built for, and
     * getDataView compares them before reusing a view.
     */
    private class ViewHolder {
        public List<TextView> mCells = new ArrayList<TextView>();
        public List<TextView> mGroupTitles = new ArrayList<TextView>();
        public LinearLayout mStatLayout;
        public RelativeLayout mPlayerLayout;
        public NflHorizontalScrollView mStatsScroll;
        public TextView mFilterText;
        public TextView mName;
        public TextView mGameStatus;
        public TextView mPositionTeam;
        public TextView mGameOpponent;
        public NflButton mPlayerAction;
        public LinearLayout mPlayerActionLayout;
        public Integer mWeek;
        public Integer mSeason;
        public String mStatCategory;
        public String mPositionCategory;
        public float mInitialNameSize;
        public NflHeadshot mHeadshot;
    }
}
