/*
 * Feeds a PinnedSectionListView with a pinned header row at position 0 followed by one row per
 * draft player, each pairing name columns with a horizontally scrolling strip of stat cells built
 * from the current column groups. Every stat strip the adapter builds joins a shared list, and a
 * scroll in any strip moves all the others and is remembered so rows built later open at the same
 * offset. updateDataSet rebuilds the column groups, which makes older rows re-inflate on their
 * next bind. Row taps open the player card or pick, queue or unqueue the player through the shared
 * draft client.
 */
package com.callerix.fantasy.core.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hb.views.PinnedSectionListView;
import com.callerix.fantasy.core.android.NflFantasyDraftClient;
import com.callerix.fantasy.core.android.NflFantasyDraftPlayer;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.activities.DraftMainActivity;
import com.callerix.fantasy.core.android.activities.PlayerCardActivity;
import com.callerix.fantasy.core.android.helpers.PlayerHelper;
import com.callerix.fantasy.core.android.helpers.TableDataColumn;
import com.callerix.fantasy.core.android.helpers.TableDataColumnGroup;
import com.callerix.fantasy.core.android.helpers.TableDataHelper;
import com.callerix.fantasy.core.android.interfaces.ScrollViewListener;
import com.callerix.fantasy.core.android.styles.NflHeadshot;
import com.callerix.fantasy.core.android.styles.NflHorizontalScrollView;
import com.callerix.fantasy.core.android.util.Consts;
import com.callerix.fantasy.core.android.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter positions are one ahead of indices in mPlayersList because position 0 is the header;
 * getItem, getCount and the call-to-action tag all rely on that offset.
 */
public class DraftPlayerAdapter extends BaseAdapter implements ScrollViewListener,
        PinnedSectionListView.PinnedSectionListAdapter {

    private static final String TAG = "DraftPlayerAdapter";

    private Context mContext;
    private List<NflFantasyDraftPlayer> mPlayersList;
    /**
     * Last offset reported by any stats strip; new strips start here and rebound rows are scrolled
     * back to it.
     */
    private Integer mCurrentX = 0;
    private Integer mCurrentY = 0;
    /**
     * Stats strips of the rows and header built so far; onScrollChanged walks it to keep them
     * aligned, and getView drops a strip when its view is replaced.
     */
    private List<NflHorizontalScrollView> mStatsScrollList = new ArrayList<NflHorizontalScrollView>();
    private Integer mCurrentSeason;
    private Integer mPreviousSeason;
    private PinnedSectionListView mPinnedListView;
    /**
     * Holders keep the reference they were built with, and getView re-inflates a row whose
     * reference is not this one.
     */
    private List<TableDataColumnGroup> mColumnGroups;
    private NflFantasyDraftClient mDraftClient;
    

    public DraftPlayerAdapter(Context context, List<NflFantasyDraftPlayer> resource,
            Integer currentSeason, Integer previousSeason) {
        // The list is held by reference, and the first column set is built with no position
        // category.
        mPlayersList = resource;
        mCurrentSeason = currentSeason;
        mPreviousSeason = previousSeason;
        mContext = context;
        mDraftClient = NflFantasyDraftClient.getInstance();
        
        mColumnGroups = TableDataHelper.getDraftPlayersColumns(context,
                mDraftClient.getLeague(), (String)null, mCurrentSeason, null);
    }

    @Override
    public int getCount() {
        // A null list still yields one row, the header.
        return (mPlayersList == null) ? 1 : mPlayersList.size() + 1;
    }

    
    /**
     * Header holders get mGroupTitles and mCells from getGroupHeaderView; player holders fill
     * mCells in column order across all groups and keep mColumnGroups to detect a stale layout.
     */
    static class ViewHolder {
        TextView holdName;
        TextView holdPositionTeam;
        View mNamePosition;
        ImageButton holdImageQueue;
        RelativeLayout mPlayerLayout;
        LinearLayout mStatLayout;
        NflHeadshot mPlayerHeadshot;
        NflHorizontalScrollView mStatsScroll;
        List<TextView> mGroupTitles = new ArrayList<TextView>();
        List<TextView> mCells = new ArrayList<TextView>();
        List<TableDataColumnGroup> mColumnGroups;
    }

    /**
     * The tag read here is the player id set on the name area in getView.
     */
    private View.OnClickListener mPlayerCardOpen = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            Integer playerId = (Integer) view.getTag();
            Bundle bundle = new Bundle();
            bundle.putInt("playerId", playerId);
            bundle.putString("leagueId", mDraftClient.getLeague().getId());
            bundle.putBoolean("fromDraft", true);
            Intent intent = new Intent(mContext, PlayerCardActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
        
    };
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View vi = convertView;
        Boolean isHeader = (0 == position) ? true : false;
        
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The header's holder is needed too, so its strip can be removed from the sync list when a
        // fresh header replaces it.
        ViewHolder recycled = (convertView == null) ? null : (ViewHolder) convertView.getTag();
        // The header is inflated fresh on every call, while player rows reuse convertView unless it
        // was built for other columns. The two view types mean a reused view is always a player row.
        if (convertView == null || isHeader || recycled.mColumnGroups != mColumnGroups) {
            if (recycled != null) {
                // The view passed in is dropped, so it no longer follows the other rows.
                mStatsScrollList.remove(recycled.mStatsScroll);
            }
            holder = new ViewHolder();
            if (isHeader) {
                vi = inflater.inflate(R.layout.listview_item_draft_player_header, parent, false);

                holder.mStatsScroll = (NflHorizontalScrollView) vi.findViewById(R.id.player_stats);
                LinearLayout statLayout = (LinearLayout) vi.findViewById(R.id.stat_layout);
                for (TableDataColumnGroup group : mColumnGroups) {
                    // Each group appends its title to mGroupTitles and its column cells to mCells,
                    // in the order the fill loop below walks them.
                    group.getGroupHeaderView(mContext, statLayout, holder.mGroupTitles, holder.mCells, null);
                }
                vi.setTag(holder);
            } else {
                vi = inflater.inflate(R.layout.listview_item_draft_player, parent, false);
                
                holder.mColumnGroups = mColumnGroups;
                holder.holdImageQueue = (ImageButton) vi.findViewById(R.id.player_queue_select);
                holder.holdImageQueue.setOnClickListener(mCallToAction);
                holder.mNamePosition= vi.findViewById(R.id.name_position);
                holder.mNamePosition.setOnClickListener(mPlayerCardOpen);
                holder.holdName = (TextView) vi.findViewById(R.id.tv_name);
                holder.holdPositionTeam = (TextView) vi.findViewById(R.id.tv_positionTeam);
                holder.mPlayerLayout = (RelativeLayout) vi.findViewById(R.id.player_layout);
                holder.mStatsScroll = (NflHorizontalScrollView) vi.findViewById(R.id.player_stats);
                holder.mPlayerHeadshot = (NflHeadshot) vi.findViewById(R.id.player_headshot);
                LinearLayout statLayout = (LinearLayout) vi.findViewById(R.id.stat_layout);
                // One cell per column, then a 1-pixel divider after each group; dividers are not
                // in mCells, so for groups of 3 and 2 columns the cells are indexed 0 to 4 while
                // the layout holds 7 children.
                for (TableDataColumnGroup group : mColumnGroups) {
                    for (TableDataColumn column : group.getColumns()) {
                        TextView stat = new TextView(mContext);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(column.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT);
                        stat.setLayoutParams(params);
                        stat.setGravity(Gravity.CENTER);
                        statLayout.addView(stat);
                        holder.mCells.add(stat);
                    }
                    View divider = new View(mContext);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
                    divider.setLayoutParams(params);
                    divider.setBackgroundColor(mContext.getResources().
                                                getColor(R.color.table_column_group_separator));
                    statLayout.addView(divider);
                    
                    holder.mStatLayout = statLayout; 
                }
                
                vi.setTag(holder);
            }
            
            // New strips report scrolls back to this adapter and start at the shared offset, so a
            // freshly inflated row does not appear unscrolled.
            if (holder.mStatsScroll != null) {
                mStatsScrollList.add(holder.mStatsScroll);
                holder.mStatsScroll.setScrollViewListener(this);
                holder.mStatsScroll.setInitialScrollTo(mCurrentX, mCurrentY); 
            }
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        
        if (isHeader) {
            // statIndex runs flat across all groups, matching the order the header cells were
            // added.
            Integer statIndex = 0;
            for (int groupIndex = 0; groupIndex < mColumnGroups.size(); groupIndex++) {
                TableDataColumnGroup group = mColumnGroups.get(groupIndex);
                holder.mGroupTitles.get(groupIndex).setText(group.getTitle());
                for (TableDataColumn column : group.getColumns()) {
                    //only fill as many header cells as were created
                    if (statIndex < holder.mCells.size()) {
                        TextView stat = holder.mCells.get(statIndex);
                        if (stat != null) {
                            stat.setText(column.getTitle());
                        }
                        statIndex++;
                    }
                }
            }

            // Binding the header requires the context to be a DraftMainActivity; the title shows
            // the filtered roster slot's abbreviation, or the all-positions text when no slot is
            // filtered.
            DraftMainActivity draftActivity = (DraftMainActivity)mContext;
            TextView playerHeader = (TextView)vi.findViewById(R.id.player_header);
            if (playerHeader != null) {
                int rosterSlotId = draftActivity.getFilterRosterSlotId();
                if (rosterSlotId != DraftMainActivity.sAllPositionsRosterSlotId) {
                    NflFantasyGame game = NflFantasyGame.getDefaultInstance();
                    Consts.DEBUG_LOG(TAG, "setting header to " + game.getRosterSlotAbbr(rosterSlotId));
                    playerHeader.setText(game.getRosterSlotAbbr(rosterSlotId));
                }
                else {
                    Consts.DEBUG_LOG(TAG, "setting header to all positions");
                    playerHeader.setText(R.string.draft_player_filter_all);
                }
            }
        } else {
            final NflFantasyDraftPlayer listItem = (NflFantasyDraftPlayer)getItem(position);

            //Set player status resource
            Integer ctaResourceId = mDraftClient.getPlayerCallToActionResource(listItem, false);
            // The tag is the adapter position, not the list index, because mCallToAction passes it
            // back through getItem.
            if (ctaResourceId != null) {
                holder.holdImageQueue.setImageResource(ctaResourceId);
                holder.holdImageQueue.setVisibility(View.VISIBLE);
                holder.holdImageQueue.setTag(position);
            } else {
            	holder.holdImageQueue.setVisibility(View.INVISIBLE);
            }
                
            holder.mNamePosition.setTag(listItem.getId());
            holder.holdName.setText(PlayerHelper.getAbbreviatedName(listItem));
            holder.holdPositionTeam.setText(PlayerHelper.getPositionTeam(listItem));

            //keep this row at the current horizontal scroll offset
            holder.mStatsScroll.scrollTo(mCurrentX, mCurrentY);
            
            if (UiUtil.isTablet(mContext) && holder.mPlayerHeadshot != null) {
                holder.mPlayerHeadshot.setPlayer(listItem);
            }

            // Cells are filled in the same flat order they were created, which holds because a
            // holder is rebuilt whenever mColumnGroups changes.
            Integer statIndex = 0;
            for (TableDataColumnGroup group : mColumnGroups) {
                for (TableDataColumn column : group.getColumns()) {
                    TextView stat = holder.mCells.get(statIndex);
                    if (stat != null) {
                        stat.setText(column.getDisplayValue(listItem));
                    }
                    statIndex++;
                }
            }
           
            Resources res = mContext.getResources();
            // Parity uses the adapter position, so the first player, at position 1, gets the odd
            // styling.
            if (position % 2 == 0) {
                holder.mPlayerLayout.setBackgroundColor(res.getColor(R.color.table_row_background_even));
                holder.mStatLayout.setBackgroundColor(res.getColor(R.color.table_row_stat_background_even));
            } else {
                holder.mPlayerLayout.setBackgroundColor(res.getColor(R.color.table_row_background_odd));
                holder.mStatLayout.setBackgroundResource(R.drawable.bg_gray_tile);
            }
        }
        
        return vi;
    }

    /**
     * Picks only when the user is drafting, the status is DRAFT, and the format is STANDARD or the
     * pick status is NOMINATE; otherwise the tap toggles the player in the queue and swaps the
     * icon at once instead of waiting for a rebind.
     */
    private View.OnClickListener mCallToAction = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int index = (Integer) view.getTag();
            NflFantasyDraftPlayer listItem = (NflFantasyDraftPlayer) getItem(index);
            NflFantasyDraftClient.DraftStatus draftStatus = mDraftClient.getDraftStatus();

            if (mDraftClient.isUserDrafting() && draftStatus == NflFantasyDraftClient.DraftStatus.DRAFT
                && (mDraftClient.getDraftFormat() == NflFantasyDraftClient.DraftFormat.STANDARD || 
                    mDraftClient.getPickStatus() == NflFantasyDraftClient.PickStatus.NOMINATE))
            {
                Log.d(TAG, String.format("Picking player: %s", listItem.getName()));
                mDraftClient.pickPlayer(listItem);
            }
            else if (mDraftClient.isPlayerQueued(listItem)) {
                Log.d(TAG, String.format("Removing queued player: %s", listItem.getName()));
                mDraftClient.removePlayerFromQueue(listItem);
                ((ImageView)view).setImageResource(R.drawable.tabular_watch);
            }
            else {
                Log.d(TAG, String.format("Adding queued player: %s", listItem.getName()));
                mDraftClient.addPlayerToQueue(listItem);
                ((ImageView)view).setImageResource(R.drawable.tabular_watch_pressed);
            }
        }
        
    };


    @Override
    public Object getItem(int position) {
        return (0 == position) ? null : mPlayersList.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header and is the only pinned type; every player row is type 1.
        return (0 == position) ? 0 : 1;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 0;
    }
    
    /**
     * Existing rows hold the old column groups and are re-inflated on their next bind.
     */
    public void updateDataSet(List<NflFantasyDraftPlayer> playersList, String positionCategory) {
        mPlayersList = playersList;
        mColumnGroups = TableDataHelper.getDraftPlayersColumns(mContext, 
                mDraftClient.getLeague(), positionCategory, mCurrentSeason, null);
        if (mPinnedListView != null) {
            mPinnedListView.setShadowVisible(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onScrollChanged(NflHorizontalScrollView view, int x, int y, int oldx, int oldy) {
        // Stored first so rows and strips bound later start at the same offset.
        mCurrentX = x;
        mCurrentY = y;

        for (NflHorizontalScrollView scrollView : mStatsScrollList) 
        {
            // The source strip is skipped, as it is already at this offset.
            if (scrollView == view) continue;
            scrollView.scrollToWithoutListener(x, y);
        }
        
        if (mPinnedListView != null) {
            mPinnedListView.setShadowVisible(false);
        }
    }
    
    /**
     * When set, its shadow is hidden after horizontal scrolls and data updates.
     */
    public void setPinnedListView(PinnedSectionListView list) {
        mPinnedListView = list;
    }
    
}
