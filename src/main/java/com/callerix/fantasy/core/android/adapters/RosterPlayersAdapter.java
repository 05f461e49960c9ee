/*
 * Binds fantasy roster rows, which are position-category headers and player slots, to list-item
 * views. In a drafted league each row also carries a horizontally scrolling table of stat cells,
 * and the columns come from the row's column groups for the current stat category, season and
 * week. getView picks one of four layouts by row type and draft state, and reuses a recycled
 * holder only when it was built for the same stat settings. It also registers every stat scroll
 * view in mStatsScrollList, so onScrollChanged can move them all to one shared offset and keep
 * header and player columns aligned. Each player's action button is set up by setActionButton for
 * the list type, and taps go through selectPlayerAction to a sit/start dialog, a trade dialog that
 * first loads both rosters, or the selection kept in mSelectedRows.
 */
package com.callerix.fantasy.core.android.adapters;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hb.views.PinnedSectionListView;
import com.callerix.fantasy.core.android.NflFantasyDataLoader;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyLoginUser;
import com.callerix.fantasy.core.android.NflFantasyPlayer;
import com.callerix.fantasy.core.android.NflFantasyRosterRow;
import com.callerix.fantasy.core.android.NflFantasyRosterRowHeader;
import com.callerix.fantasy.core.android.NflFantasyRosterRowPlayer;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.dialogs.PlayerEditRosterDialog;
import com.callerix.fantasy.core.android.dialogs.PlayerTradeDialog;
import com.callerix.fantasy.core.android.helpers.PlayerHelper;
import com.callerix.fantasy.core.android.helpers.TableDataColumn;
import com.callerix.fantasy.core.android.helpers.TableDataColumnGroup;
import com.callerix.fantasy.core.android.helpers.TableDataHelper;
import com.callerix.fantasy.core.android.interfaces.ActiveInterface;
import com.callerix.fantasy.core.android.interfaces.PlayerClickListener;
import com.callerix.fantasy.core.android.interfaces.RosterRowSelectedListener;
import com.callerix.fantasy.core.android.interfaces.ScrollViewListener;
import com.callerix.fantasy.core.android.styles.NflButton;
import com.callerix.fantasy.core.android.styles.NflErrorToast;
import com.callerix.fantasy.core.android.styles.NflHeadshot;
import com.callerix.fantasy.core.android.styles.NflHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * As the ScrollViewListener of every stat scroll view it binds, the adapter hears each horizontal
 * scroll and spreads it to the other rows.
 */
public class RosterPlayersAdapter extends BaseAdapter implements ScrollViewListener, PinnedSectionListView.PinnedSectionListAdapter {
    private final static String TAG = "RosterPlayersAdapter";

    /**
     * Chooses how setActionButton draws and wires each player's button and how selectPlayerAction
     * reacts to a tap; only TEAM_ROSTER makes row clicks report false as their second argument.
     */
    public enum ListType {
        TEAM_ROSTER, SIT_START, SIT_START_SELECTED, SELECTED_LIST, SELECTION_LIST
    }

    private List<NflFantasyRosterRow> mRosterList;
    private Context mContext;
    private NflFantasyLeague mLeague;
    private NflFantasyLeagueTeam mTeam;
    private NflFantasyLeagueTeam mUserTeam;
    /**
     * Passed unchanged to the sit/start dialog; the stat fields below decide which stats, opponent
     * and game status are shown.
     */
    private Integer mRosterWeek;
    private Integer mStatWeek;
    private Integer mStatSeason;
    private String mStatCategory;
    /**
     * Last horizontal and vertical offset reported by any stat scroll view; every newly bound row
     * is scrolled to it so its columns line up with the rows already on screen.
     */
    private Integer mCurrentX = 0;
    private Integer mCurrentY = 0;
    private ListType mListType;
    private NflFantasyGame mGame;
    private RosterRowSelectedListener mRosterRowListener;
    /**
     * Button highlighted in single-select mode, kept so the next pick can reset its background.
     */
    private NflButton mSelectedButton;
    /**
     * Rows picked in SELECTION_LIST mode; setActionButton reads it so a rebound row still shows as
     * selected.
     */
    private List<NflFantasyRosterRowPlayer> mSelectedRows = new ArrayList<NflFantasyRosterRowPlayer>();
    /**
     * A value of 1 makes each pick replace the previous one; any other value makes each tap toggle
     * a row in and out of the selection.
     */
    private Integer mMaxSelectedRows = 1;
    /**
     * True while startTradeDialog waits for the roster load, so repeated taps start no second
     * load.
     */
    private Boolean mButtonActivity = false;
    private PinnedSectionListView mPinnedListView;
    private boolean mFlinging = false;
    private ScrollViewListener mLinkedScrollListener;
    private static final double NAME_LABEL_MINIMUM_TEXT_SIZE_FACTOR = 0.8;

    /**
     * Every stat scroll view handed out by getView, kept so onScrollChanged can move them
     * together; getView drops a view from here when it discards that view's holder.
     */
    private List<NflHorizontalScrollView> mStatsScrollList = new ArrayList<NflHorizontalScrollView>();

    public RosterPlayersAdapter(Context context, List<NflFantasyRosterRow> rosterList, ListType listType, NflFantasyLeague league, NflFantasyLeagueTeam team, Integer rosterWeek, String statCategory, Integer statSeason, Integer statWeek) {
        mRosterList = rosterList;
        mListType = listType;
        mLeague = league;
        mTeam = team;
        mRosterWeek = rosterWeek;
        mStatCategory = statCategory;
        // A null stat season or week falls back to the league game's season and the league's
        // current week.
        mStatSeason = (statSeason == null) ? mLeague.getGame().getSeason() : statSeason;
        mStatWeek = (statWeek == null) ? mLeague.getWeek() : statWeek;
        mContext = context;
        mGame = (mLeague != null) ? mLeague.getGame() : NflFantasyGame.getDefaultInstance();

        // The logged-in user's team in this league; setActionButton and selectPlayerAction compare
        // mTeam with it by reference to choose between sit/start and trade.
        mUserTeam = NflFantasyLoginUser.getInstance(context).getLeagueTeam(mLeague);
    }

    /**
     * Replaces the rows and stat settings and redraws. Unlike the constructor, a null season or
     * week is stored as given, and a null week makes player rows take opponent and game status
     * from the game's own season and week. Recycled views built with the old settings fail the
     * reuse test in getView and are rebuilt.
     */
    public void updateDataSet(List<NflFantasyRosterRow> rosterList, Integer rosterWeek, String statCategory, Integer statSeason, Integer statWeek) {
        mRosterWeek = rosterWeek;
        mStatCategory = statCategory;
        mStatSeason = statSeason;
        mStatWeek = statWeek;
        mRosterList = rosterList;
        notifyDataSetChanged();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final NflFantasyRosterRow rosterRow = mRosterList.get(position);
        NflFantasyRosterRow.Type rowType = rosterRow.getType();
        ViewHolder holder = null;

        // The tag is the ViewHolder stored when the view was built. The week test below is two
        // clauses that together mean both weeks are null or both are equal; a holder built for
        // week 5 with mStatWeek now null fails the first clause and forces a rebuild.
        if (convertView != null)
            holder = (ViewHolder) convertView.getTag();
        // a recycled view is only reused when it was built for the same stat category, season and week
        if (holder != null && mStatCategory.equals(holder.mStatCategory) && (mStatSeason == null ? holder.mSeason == null : mStatSeason.equals(holder.mSeason)) &&
                ((mStatWeek != null || holder.mWeek == null) && (mStatWeek == null || mStatWeek.equals(holder.mWeek)))) {
            holder = (ViewHolder) convertView.getTag();
        }
        else {
            // The old holder is about to be thrown away, so its scroll view leaves the sync list
            // first; otherwise onScrollChanged would keep scrolling a discarded view.
            if (holder != null && holder.mStatsScroll != null)
                mStatsScrollList.remove(holder.mStatsScroll);
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Four layouts: a drafted player row with action button and stat table, a pre-draft
            // player row, a drafted header with column titles, and a pre-draft header with only
            // the category name.
            if (rowType == NflFantasyRosterRow.Type.PLAYER && mLeague.isDrafted()) {
                convertView = inflater.inflate(R.layout.listview_item_roster_row_player, parent, false);
                final ViewHolder temp_holder = new ViewHolder();
                // Recording the stat settings here is what lets the reuse test tell whether this
                // view still matches the adapter.
                temp_holder.mStatCategory = mStatCategory;
                temp_holder.mSeason = mStatSeason;
                temp_holder.mWeek = mStatWeek;
                temp_holder.mRosterPosition = (TextView) convertView.findViewById(R.id.roster_position);
                temp_holder.mPlayerActionLayout = (LinearLayout) convertView.findViewById(R.id.player_action_layout);
                temp_holder.mPlayerAction = (NflButton) convertView.findViewById(R.id.player_action_button);
                temp_holder.mName = (TextView) convertView.findViewById(R.id.player_name);
                temp_holder.mPositionTeam = (TextView) convertView.findViewById(R.id.player_position_team);
                temp_holder.mPlayerDetailSeparator = (TextView) convertView.findViewById(R.id.player_separator);
                temp_holder.mGameOpponent = (TextView) convertView.findViewById(R.id.player_game_opponent);
                temp_holder.mPlayerLayout = (RelativeLayout) convertView.findViewById(R.id.player_layout);
                temp_holder.mStatsScroll = (NflHorizontalScrollView) convertView.findViewById(R.id.player_stats);
                temp_holder.mGameStatus = (TextView) convertView.findViewById(R.id.player_game_status);
                temp_holder.mPlayerHeadshot = (NflHeadshot) convertView.findViewById(R.id.player_headshot);
                final LinearLayout statLayout = (LinearLayout) convertView.findViewById(R.id.stat_layout);
                temp_holder.mStatLayout = statLayout;
                holder = temp_holder;
            } else if (rowType == NflFantasyRosterRow.Type.PLAYER) {
                convertView = inflater.inflate(R.layout.listview_item_roster_row_player_predraft, parent, false);
                // The pre-draft player holder has only the row layout and roster position, the
                // only fields the binding code touches when the league is not drafted.
                final ViewHolder temp_holder = new ViewHolder();
                temp_holder.mPlayerLayout = (RelativeLayout) convertView.findViewById(R.id.player_layout);
                temp_holder.mRosterPosition = (TextView) convertView.findViewById(R.id.roster_position);
                holder = temp_holder;
            } else if (mLeague.isDrafted()) {
                convertView = inflater.inflate(R.layout.listview_item_roster_row_header, parent, false);
                final ViewHolder temp_holder = new ViewHolder();
                temp_holder.mPositionHeader = (TextView) convertView.findViewById(R.id.header_position_category);
                temp_holder.mStatsScroll = (NflHorizontalScrollView) convertView.findViewById(R.id.stats_header);
                final LinearLayout statLayout = (LinearLayout) convertView.findViewById(R.id.stat_layout);
                temp_holder.mStatLayout = statLayout;
                holder = temp_holder;
            }
            else {
                convertView = inflater.inflate(R.layout.listview_item_roster_row_header_predraft, parent, false);
                final ViewHolder temp_holder = new ViewHolder();
                temp_holder.mPositionHeader = (TextView) convertView.findViewById(R.id.header_position_category);
                holder = temp_holder;
            }
            convertView.setTag(holder);
        }

        if (rowType == NflFantasyRosterRow.Type.PLAYER) {
            final NflFantasyPlayer player = ((NflFantasyRosterRowPlayer) rosterRow).getPlayer();
            // A slot with no abbreviation shows blank text.
            String rosterPosition = ((NflFantasyRosterRowPlayer) rosterRow).getRosterSlot().getAbbr();
            if (rosterPosition == null)
                rosterPosition = "";
            holder.mRosterPosition.setText(rosterPosition);

            if (mLeague.isDrafted()) {
                // Empty slot: the cells get the same column widths as a filled row, but each shows
                // "-", so the table stays aligned with the header. The name reads differently in a
                // selection list than elsewhere.
                if (player == null) {
                    setActionButton(holder.mPlayerAction, holder.mPlayerActionLayout, ((NflFantasyRosterRowPlayer) rosterRow));
                    if (mListType == ListType.SELECTION_LIST) {
                        holder.mName.setText(mContext.getString(R.string.add_drop_do_not_drop));
                    } else {
                        holder.mName.setText(mContext.getString(R.string.myteam_empty_roster));
                    }
                    holder.mPositionTeam.setVisibility(View.GONE);
                    holder.mGameOpponent.setVisibility(View.GONE);
                    holder.mPlayerDetailSeparator.setVisibility(View.GONE);
                    // Brings the row to the shared offset at once, before setInitialScrollTo runs
                    // at the end of getView.
                    holder.mStatsScroll.scrollTo(mCurrentX, mCurrentY);
                    // Status text and headshot are only updated when the layout provided a game
                    // status view.
                    if (holder.mGameStatus != null) {
                        holder.mGameStatus.setText("");
                        holder.mPlayerHeadshot.setVisibility(View.GONE);
                    }
                    LinearLayout statLayout = holder.mStatLayout;
                    // Cells are rebuilt on every bind because the column groups depend on the row
                    // and on the current stat settings.
                    statLayout.removeAllViews();
                    holder.mCells.clear();
                    for (TableDataColumnGroup group : getColumnGroups(rosterRow)) {
                        for (TableDataColumn column : group.getColumns()) {
                            TextView cell = new TextView(mContext);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(column.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
                            cell.setLayoutParams(params);
                            cell.setGravity(Gravity.CENTER);
                            statLayout.addView(cell);
                            cell.setText("-");
                            holder.mCells.add(cell);
                        }
                        // Each group ends with a one-pixel-wide separator view, which is not
                        // counted in mCells.
                        View cell = new View(mContext);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
                        cell.setLayoutParams(params);
                        cell.setBackgroundColor(mContext.getResources().getColor(R.color.table_column_group_separator));
                        statLayout.addView(cell);

                        holder.mStatLayout = statLayout;
                    }
                    // pad the row out to the league's widest stat table
                    int pad = TableDataHelper.getLeagueMaxWidth(mContext, mLeague, mStatCategory) - holder.mCells.size()*55;
                    // For example, a league maximum of 600 with 10 cells gives 600 - 550 = 50, so
                    // a blank view 50 wide is appended. A zero or negative result adds nothing.
                    // Only the cell count enters the sum, not the actual column widths or the
                    // separators.
                    if (pad > 0) {
                        View cell = new TextView(mContext);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pad, ViewGroup.LayoutParams.MATCH_PARENT);
                        cell.setLayoutParams(params);
                        holder.mStatLayout.addView(cell);
                    }

                    // A recycled view may still hold a filled row's click listener, so it is
                    // cleared and tapping an empty slot does nothing.
                    convertView.setOnClickListener(null);
                } else {
                    setActionButton(holder.mPlayerAction, holder.mPlayerActionLayout, ((NflFantasyRosterRowPlayer) rosterRow));
                    // The last argument is true only in SELECTED_LIST mode.
                    PlayerHelper.setNameAndStatus(mContext, holder.mName, mLeague, player, true, mListType == ListType.SELECTED_LIST);

                    holder.mPositionTeam.setText(PlayerHelper.getPositionTeam(player));
                    // Opponent and game status use the stat season and week when a week is set,
                    // otherwise the game's current season and week.
                    if (mStatWeek != null) {
                        holder.mGameOpponent.setText(PlayerHelper.getGameOpponent(player, mStatSeason, mStatWeek));
                    } else {
                        holder.mGameOpponent.setText(PlayerHelper.getGameOpponent(player, mGame.getSeason(), mGame.getWeek()));
                    }
                    holder.mStatsScroll.scrollTo(mCurrentX, mCurrentY);
                    holder.mPositionTeam.setVisibility(View.VISIBLE);
                    holder.mGameOpponent.setVisibility(View.VISIBLE);
                    holder.mPlayerDetailSeparator.setVisibility(View.VISIBLE);
                    if (holder.mGameStatus != null) {
                        if (mStatWeek != null) {
                            holder.mGameStatus.setText(PlayerHelper.getGameStatus(mContext, player, mStatSeason, mStatWeek));
                        } else {
                            holder.mGameStatus.setText(PlayerHelper.getGameStatus(mContext, player, mGame.getSeason(), mGame.getWeek()));
                        }
                        holder.mPlayerHeadshot.setVisibility(View.VISIBLE);
                        // While the list is flinging the headshot is cleared instead of loaded;
                        // updateRowImages can later set it for a given row and view.
                        if (mFlinging) {
                            holder.mPlayerHeadshot.setPlayer(null);
                        }
                        else
                            holder.mPlayerHeadshot.setPlayer(player);
                    }
                    LinearLayout statLayout = holder.mStatLayout;
                    statLayout.removeAllViews();
                    holder.mCells.clear();
                    for (TableDataColumnGroup group : getColumnGroups(rosterRow)) {
                        for (TableDataColumn column : group.getColumns()) {
                            TextView cell = new TextView(mContext);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(column.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
                            cell.setLayoutParams(params);
                            cell.setGravity(Gravity.CENTER);
                            statLayout.addView(cell);
                            // Same cell layout as the empty slot, but each cell's text is the
                            // column's display value for this player.
                            cell.setText(column.getDisplayValue(player));
                            holder.mCells.add(cell);
                        }
                        View cell = new View(mContext);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
                        cell.setLayoutParams(params);
                        cell.setBackgroundColor(mContext.getResources().getColor(R.color.table_column_group_separator));
                        statLayout.addView(cell);

                        holder.mStatLayout = statLayout;
                    }
                    int pad = TableDataHelper.getLeagueMaxWidth(mContext, mLeague, mStatCategory) - holder.mCells.size()*55;
                    if (pad > 0) {
                        View cell = new TextView(mContext);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pad, ViewGroup.LayoutParams.MATCH_PARENT);
                        cell.setLayoutParams(params);
                        holder.mStatLayout.addView(cell);
                    }

                    // Tapping the row reports the player to the context if it implements
                    // PlayerClickListener; otherwise only a warning is logged.
                    convertView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (mContext instanceof PlayerClickListener) {
                                ((PlayerClickListener) mContext).onPlayerClick(player, mListType != ListType.TEAM_ROSTER);
                            } else {
                                Log.w(TAG, String.format("onPlayerClick: activity does not implement PlayerClickListener"));
                            }
                        }
                    });
                }
            }

            // Rows alternate by position parity: even rows use solid colours, odd rows a tiled
            // background behind the stats. Pre-draft rows have no stat layout and get only the row
            // colour.
            Resources res = mContext.getResources();
            if (position % 2 == 0) {
                holder.mPlayerLayout.setBackgroundColor(res.getColor(R.color.table_row_background_even));
                if (holder.mStatLayout != null)
                    holder.mStatLayout.setBackgroundColor(res.getColor(R.color.table_row_stat_background_even));
            } else {
                holder.mPlayerLayout.setBackgroundColor(res.getColor(R.color.table_row_background_odd));
                if (holder.mStatLayout != null)
                    holder.mStatLayout.setBackgroundResource(R.drawable.bg_gray_tile);
            }
        } else {
            // Header rows show the category name, plus column titles when the league is drafted.
            String positionCategory = ((NflFantasyRosterRowHeader) rosterRow).getPositionCategoryName();
            holder.mPositionHeader.setText(positionCategory);
            if (mLeague.isDrafted()) {
                List<TableDataColumnGroup> columnGroups = getColumnGroups(rosterRow);
                LinearLayout statLayout = holder.mStatLayout;
                // A holder built from the pre-draft header layout has no stat layout, and the
                // reuse test does not compare draft state. In that case a drafted header view is
                // inflated here and becomes the returned view.
                if (statLayout == null) {
                    LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.listview_item_roster_row_header, parent, false);
                    final ViewHolder temp_holder = new ViewHolder();
                    temp_holder.mPositionHeader = (TextView) convertView.findViewById(R.id.header_position_category);
                    temp_holder.mStatsScroll = (NflHorizontalScrollView) convertView.findViewById(R.id.stats_header);
                    statLayout = (LinearLayout) convertView.findViewById(R.id.stat_layout);
                    temp_holder.mStatLayout = statLayout;

                    holder = temp_holder;
                    convertView.setTag(holder);
                }
                statLayout.removeAllViews();
                holder.mCells.clear();
                holder.mGroupTitles.clear();
                // getGroupHeaderView is handed the holder's lists to fill. The loop below indexes
                // them by group and by running column count, so it needs one title per group and
                // one cell per column, in order; groups of 3 and 2 columns use titles 0-1 and
                // cells 0-4.
                for (TableDataColumnGroup group : columnGroups) {
                    group.getGroupHeaderView(mContext, statLayout, holder.mGroupTitles, holder.mCells, null);
                }
                Integer cell = 0;
                for (int c = 0; c < columnGroups.size(); c ++) {
                    TableDataColumnGroup group = columnGroups.get(c);
                    holder.mGroupTitles.get(c).setText(group.getTitle());
                    for (TableDataColumn col : group.getColumns()) {
                        holder.mCells.get(cell).setText(col.getTitle());
                        cell ++;
                    }
                }
                // Same padding rule as player rows, so header and player tables end at the same
                // width.
                int pad = TableDataHelper.getLeagueMaxWidth(mContext, mLeague, mStatCategory) - holder.mCells.size()*55;
                if (pad > 0) {
                    View cellView = new TextView(mContext);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pad, ViewGroup.LayoutParams.MATCH_PARENT);
                    cellView.setLayoutParams(params);
                    holder.mStatLayout.addView(cellView);
                }
            }
        }

        // Every row with a stat table, header or player, joins the shared scrolling set. contains
        // keeps a reused view from being added twice, and setInitialScrollTo starts it at the
        // shared offset.
        if (holder.mStatsScroll != null) {
            if (!mStatsScrollList.contains(holder.mStatsScroll))
                mStatsScrollList.add(holder.mStatsScroll);
            holder.mStatsScroll.setScrollViewListener(this);
            holder.mStatsScroll.setInitialScrollTo(mCurrentX, mCurrentY);
        }
        return convertView;

    }

    /**
     * Headers and player rows built with the same adapter settings get matching columns, because
     * each row supplies its own groups for the league, category, season and week.
     */
    public List<TableDataColumnGroup> getColumnGroups(NflFantasyRosterRow rosterRow) {
        return rosterRow.getColumnGroups(mContext, mLeague, mStatCategory, mStatSeason, mStatWeek);
    }

    @Override
    public void onScrollChanged(NflHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Stored so rows bound later start at the same offset.
        mCurrentX = x;
        mCurrentY = y;
        // keep every stat row scrolled in step with the one being scrolled
        for (NflHorizontalScrollView element : mStatsScrollList) {
            // The view that scrolled is skipped because it is already at x, y.
            if (element != scrollView) {
                element.scrollToWithoutListener(x, y);
            }
        }
        if (mPinnedListView != null) {
            // Any horizontal scroll hides the pinned list's shadow.
            mPinnedListView.setShadowVisible(false);
        }
        // The linked listener receives a null scroll view. A call that arrives here with null is
        // not forwarded again, so two listeners linked to each other stop after one hop.
        if (mLinkedScrollListener != null && scrollView != null) {
            mLinkedScrollListener.onScrollChanged(null, x, y, oldx, oldy);
        }

    }

    @Override
    public int getCount() {
        return mRosterList.size();
    }

    @Override
    public Object getItem(int position) {
        return mRosterList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each row type is its own view type, so ListView passes getView only recycled views built
        // for the same row type.
        int viewType = -1;
        try {
            viewType = mRosterList.get(position).getType().getValue();
        }
        catch (IndexOutOfBoundsException e) {
            // positions outside the list report -1
        }
        return viewType;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per row Type constant.
        return NflFantasyRosterRow.Type.values().length;
    }

    /**
     * Returns without change if any argument is null. The row is stored as a tag on the action
     * layout, and selectPlayerAction reads it back from the tapped view.
     */
    public void setActionButton(NflButton playerActionButton, LinearLayout playerActionLayout, NflFantasyRosterRowPlayer playerRow) {
        if (playerActionButton == null || playerActionLayout == null || playerRow == null)
            return;
        NflFantasyPlayer player = playerRow.getPlayer();
        if (mListType == ListType.TEAM_ROSTER) {
            if (player == null) {
                // INVISIBLE keeps the button's space so columns stay aligned. Tag and listener are
                // cleared so a recycled layout cannot act on the previous player.
                playerActionButton.setVisibility(View.INVISIBLE);
                playerActionLayout.setTag(R.id.TAG_ROSTER_ROW_PLAYER, null);
                playerActionLayout.setOnClickListener(null);
            }
            else {
                playerActionButton.setVisibility(View.VISIBLE);
                // Reference comparison: only the user's own team object gets sit/start; any other
                // team gets trade.
                if (mTeam == mUserTeam) {
                    playerActionButton.setBackgroundResource(R.drawable.btn_player_sit_start);

                    Log.d(TAG, String.format("setActionButton: sit start and isEditable: %b", playerRow.isEditable()));
                    // The listener is attached whether or not the row is editable;
                    // selectPlayerAction checks isEditable again and shows an error toast for a
                    // non-editable row.
                    if (!playerRow.isEditable()) {
                        playerActionButton.setEnabled(false);
                    }
                    else
                        playerActionButton.setEnabled(true);
                    playerActionLayout.setTag(R.id.TAG_ROSTER_ROW_PLAYER, playerRow);
                    playerActionLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectPlayerAction(v);
                        }
                    });
                }
                else {
                    playerActionButton.setBackgroundResource(R.drawable.btn_player_trade);
                    playerActionLayout.setTag(R.id.TAG_ROSTER_ROW_PLAYER, playerRow);
                    // Past the trade deadline the button is disabled and no listener is attached,
                    // though the tag is still set.
                    if (mLeague.isPastTradeDeadline()) {
                        playerActionButton.setEnabled(false);
                        playerActionLayout.setOnClickListener(null);
                    }
                    else {
                        playerActionButton.setEnabled(true);
                        playerActionLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectPlayerAction(v);
                            }
                        });
                    }
                }
            }
        } else if (mListType == ListType.SIT_START_SELECTED) {
            // Already-chosen sit/start rows show the sit/start look, disabled, with no listener
            // attached here.
            playerActionButton.setBackgroundResource(R.drawable.btn_player_sit_start);
            playerActionButton.setEnabled(false);
        } else if (mListType == ListType.SIT_START) {
            // Taps go to selectPlayerAction, which hands the row to mRosterRowListener.
            playerActionButton.setBackgroundResource(R.drawable.btn_player_sit_start);
            playerActionLayout.setTag(R.id.TAG_ROSTER_ROW_PLAYER, playerRow);
            playerActionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPlayerAction(v);
                }
            });
        } else if (mListType == ListType.SELECTED_LIST) {
            // Rows in a selected list always show the active look, disabled.
            playerActionButton.setBackgroundResource(R.drawable.tabular_select_active);
            playerActionButton.setEnabled(false);
        } else if (mListType == ListType.SELECTION_LIST) {
            // Highlighting rows already in mSelectedRows keeps a selection visible after its view
            // is recycled and rebound; contains uses the row's equals.
            if (mSelectedRows.contains(playerRow)) {
                playerActionButton.setBackgroundResource(R.drawable.tabular_select_active);
            } else {
                playerActionButton.setBackgroundResource(R.drawable.btn_player_select);
            }

            playerActionButton.setEnabled(true);
            playerActionLayout.setTag(R.id.TAG_ROSTER_ROW_PLAYER, playerRow);
            playerActionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPlayerAction(v);
                }
            });
        } else {
            playerActionButton.setBackgroundResource(R.drawable.btn_player_sit_start);
        }
    }

    public void startSitStartDialog(NflFantasyRosterRowPlayer playerRow) {

        // The context must be an ActionBarActivity. The dialog opens only when no
        // "player_selector" fragment exists, so a tap while one is showing does nothing.
        FragmentManager fm = ((ActionBarActivity) mContext).getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag("player_selector");
        if (prev == null) {
            ArrayList<NflFantasyRosterRow> downList = new ArrayList<NflFantasyRosterRow>();
            ArrayList<NflFantasyRosterRow> upList = new ArrayList<NflFantasyRosterRow>();

            // The down list is a header for the player's position category followed by the chosen
            // row. The up list holds the team's sit/start options for the stat week. The row must
            // hold a player; team-roster empty slots get no listener, so they never reach here.
            downList.add(new NflFantasyRosterRowHeader(mGame, playerRow.getPlayer().getPositionCategory()));
            downList.add(playerRow);
            upList.addAll(mTeam.getSitStartOptions(mStatWeek, playerRow));
            PlayerEditRosterDialog editDialog = PlayerEditRosterDialog.getInstance(mListType, downList, upList, 1, mTeam, mRosterWeek);
            editDialog.show(fm, "player_selector");
        }
    }

    /**
     * Both teams' rosters are loaded before the trade dialog opens. mButtonActivity ignores
     * further taps while a load is in flight, and it is cleared on error or once the load
     * answers.
     */
    public void startTradeDialog(NflFantasyRosterRowPlayer playerRow) {
        FragmentManager fm = ((ActionBarActivity) mContext).getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag("player_selector");
        // The trade dialog shares the "player_selector" tag with the sit/start dialog, so an open
        // dialog of either kind blocks both.
        if (prev == null) {
            final NflFantasyPlayer player = playerRow.getPlayer();
            // An empty slot, or a load already running, does nothing.
            if (player != null && !mButtonActivity) {
                mButtonActivity = true;
                // The user's team goes first and the viewed team second; both rosters are loaded
                // for the league's current week with the stat parameter from the current stat
                // settings.
                List<NflFantasyLeagueTeam> teams = new ArrayList<NflFantasyLeagueTeam>();
                teams.add(mUserTeam);
                teams.add(mTeam);

                NflFantasyDataLoader.getInstance().loadLeagueTeamsRosters(mContext, NflFantasyDataLoader.DEFAULT_AGE_LEAGUE_TEAM_ROSTER, teams, mLeague.getWeek(), TableDataHelper.getPlayerStatParam(mLeague, mStatCategory, mStatSeason, mStatWeek), new Response.Listener<Boolean>() {
                    @Override
                    public void onResponse(Boolean response) {
                        mButtonActivity = false;
                        // The dialog opens only when the load reports true and the context either
                        // does not implement ActiveInterface or reports itself active. A false
                        // response just ends the wait.
                        if (response && (mContext instanceof ActiveInterface == false || ((ActiveInterface)mContext).isActive()) ) {
                            FragmentManager fm = ((ActionBarActivity) mContext).getSupportFragmentManager();
                            PlayerTradeDialog tradeDialog = PlayerTradeDialog.getInstance(player, mUserTeam, mTeam);
                            tradeDialog.show(fm, "player_selector");
                            mButtonActivity = false;
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // An error only re-enables taps; no message is shown.
                        mButtonActivity = false;

                    }
                });
            }
        }
    }

    public void selectPlayerAction(View v) {
        // v is the action layout whose tag setActionButton set.
        NflFantasyRosterRowPlayer playerRow = (NflFantasyRosterRowPlayer) v.getTag(R.id.TAG_ROSTER_ROW_PLAYER);
        // In a team roster, the user's own team opens sit/start for editable rows and an error
        // toast otherwise; the context must then be an Activity. Any other team opens the trade
        // flow.
        if (mListType == ListType.TEAM_ROSTER) {
            if (mTeam == mUserTeam) {
                if (playerRow.isEditable())
                    startSitStartDialog(playerRow);
                else
                    NflErrorToast.showErrorToast((Activity) mContext, R.string.player_action_not_editable);
            }
            else {
                startTradeDialog(playerRow);
            }
        } else if (mListType == ListType.SIT_START) {
            // Sit/start lists only report the row to the listener, if one is set.
            if (mRosterRowListener != null) {
                mRosterRowListener.rosterRowSelected(playerRow);
            }
        } else if (mListType == ListType.SELECTION_LIST) {
            // The action button is taken to be the layout's first child.
            NflButton playerActionButton = (NflButton) ((LinearLayout) v).getChildAt(0);
            // Single select: after row A, tapping row B resets A's button, highlights B, makes the
            // list [B] and reports B. Tapping B again keeps the same state and reports B once
            // more.
            if (mMaxSelectedRows == 1) {
                if (mSelectedButton != null && mSelectedButton != playerActionButton)
                    mSelectedButton.setBackgroundResource(R.drawable.btn_player_select);
                mSelectedButton = playerActionButton;
                playerActionButton.setBackgroundResource(R.drawable.tabular_select_active);

                mSelectedRows.clear();
                mSelectedRows.add(playerRow);
                if (mRosterRowListener != null) {
                    mRosterRowListener.rosterRowSelected(playerRow);
                }
            } else {
                // Multi select: the first tap adds and highlights the row, a second tap removes
                // it. The listener is told in both cases, so it needs getSelectedRows to know
                // which happened.
                if (mSelectedRows.contains(playerRow)) {
                    mSelectedRows.remove(playerRow);
                    playerActionButton.setBackgroundResource(R.drawable.btn_player_select);
                } else {
                    mSelectedRows.add(playerRow);
                    playerActionButton.setBackgroundResource(R.drawable.tabular_select_active);
                }

                if (mRosterRowListener != null) {
                    mRosterRowListener.rosterRowSelected(playerRow);
                }
            }
        }
    }

    public void setRosterRowListener(RosterRowSelectedListener rosterRowListener) {
        mRosterRowListener = rosterRowListener;
    }

    /**
     * This setter and the two below change state without redrawing; the new values take effect on
     * the next getView.
     */
    public void setRosterWeek(Integer rosterWeek) {
        mRosterWeek = rosterWeek;
    }

    public void setStatSeason(Integer season) {
        mStatSeason = season;
    }

    public void setStatWeek(Integer week) {
        mStatWeek = week;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only category header rows stay pinned at the top.
        return viewType == NflFantasyRosterRow.Type.CATEGORY_HEADER.getValue();
    }

    public void setPinnedListView(PinnedSectionListView listView) {
        mPinnedListView = listView;
    }

    /**
     * The linked listener receives every horizontal offset, with a null scroll view in place of
     * the source.
     */
    public void setLinkedScrollListener(ScrollViewListener listener) {
        mLinkedScrollListener = listener;
    }

    public void setMaxSelectedRows(Integer maxRows) {
        mMaxSelectedRows = maxRows;
    }

    /**
     * Marks as selected the first player row whose player is the same object (a reference
     * compare), adding it once only. An unknown player changes nothing, and nothing is redrawn.
     */
    public void setPlayerSelected(NflFantasyPlayer player) {
        for (NflFantasyRosterRow roster : mRosterList) {
            if (roster.getType() == NflFantasyRosterRow.Type.PLAYER &&
                    player == ((NflFantasyRosterRowPlayer) roster).getPlayer()) {
                if (!mSelectedRows.contains(roster))
                    mSelectedRows.add((NflFantasyRosterRowPlayer) roster);
                return;
            }
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so changes by a caller alter the selection.
     */
    public List<NflFantasyRosterRowPlayer> getSelectedRows() {
        return mSelectedRows;
    }

    /**
     * Builds every row with no recycled view and adds it to the given layout. Each row is freshly
     * inflated and its stat scroll view joins the shared set, so all the added rows scroll
     * together.
     */
    public void insertListIntoLayout(ViewGroup parentLayout) {
        for (Integer i = 0; i < getCount(); i ++) {
            View view = getView(i, null, parentLayout);

            if (view != null)
                parentLayout.addView(view);
        }
    }

    /**
     * Only affects rows bound after this call; rows bound while flinging keep their cleared
     * headshots until updateRowImages reloads them.
     */
    public void setFlinging(boolean flinging) {
        mFlinging = flinging;
    }

    /**
     * Reloads the headshot for the row at position into the given view. Views with no headshot,
     * such as headers and pre-draft rows, are left alone, and an empty slot hides it. position
     * must be a valid index into the roster list.
     */
    public void updateRowImages(int position, View view) {
        NflHeadshot headshot = (NflHeadshot) view.findViewById(R.id.player_headshot);
        if (headshot != null) {
            final NflFantasyRosterRow rosterRow = mRosterList.get(position);
            NflFantasyRosterRow.Type rowType = rosterRow.getType();
            if (rowType == NflFantasyRosterRow.Type.PLAYER) {
                final NflFantasyPlayer player = ((NflFantasyRosterRowPlayer) rosterRow).getPlayer();
                if (player == null) {
                    headshot.setVisibility(View.GONE);
                }
                else {
                    headshot.setVisibility(View.VISIBLE);
                    headshot.setPlayer(player);
                }
            }

        }
    }


    /**
     * Holds one row's views, looked up once at inflation, and the stat settings the row was built
     * for. Each layout fills only some of these fields, and the rest stay null.
     */
    private class ViewHolder {
        TextView mRosterPosition;
        LinearLayout mPlayerActionLayout;
        NflButton mPlayerAction;
        TextView mName;
        TextView mPositionTeam;
        TextView mPlayerDetailSeparator;
        TextView mGameOpponent;
        RelativeLayout mPlayerLayout;
        LinearLayout mStatLayout;
        NflHorizontalScrollView mStatsScroll;
        TextView mGameStatus;
        NflHeadshot mPlayerHeadshot;
        TextView mPositionHeader;
        /**
         * Compared with the adapter's current settings by the reuse test in getView.
         */
        String mStatCategory;
        Integer mSeason;
        Integer mWeek;
        /**
         * Refilled on every bind: mCells holds the stat or title cells in column order, and
         * mGroupTitles is used only by header rows.
         */
        List<TextView> mGroupTitles = new ArrayList<TextView>();
        List<TextView> mCells = new ArrayList<TextView>();
    }
}
