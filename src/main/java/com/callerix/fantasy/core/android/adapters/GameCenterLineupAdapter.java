/*
 * Backs a two-column list that pairs home and away fantasy players slot by slot for one matchup,
 * drawing either a score layout or a stat layout chosen at construction. The constructor and
 * updateDataSet rebuild the row list from the matchup's teams, season and week, then find the
 * first bench row so getView can show a divider there. In score mode getView records, in a shared
 * map keyed by player id, which points-change label is bound to each player. updateStats uses that
 * map to animate the labels when new stat deltas arrive. setFlinging and updateRowImages let a
 * scroll listener skip headshot loading during a fling and fill the images in once scrolling
 * settles.
 */
package com.callerix.fantasy.core.android.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hb.views.PinnedSectionListView;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyGameCenterRow;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyLoginUser;
import com.callerix.fantasy.core.android.NflFantasyMatchup;
import com.callerix.fantasy.core.android.NflFantasyPlayer;
import com.callerix.fantasy.core.android.NflFantasyRosterRow;
import com.callerix.fantasy.core.android.NflFantasyStatUpdater;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.helpers.PlayerHelper;
import com.callerix.fantasy.core.android.interfaces.PlayerClickListener;
import com.callerix.fantasy.core.android.interfaces.StatUpdater;
import com.callerix.fantasy.core.android.interfaces.WebViewLinkClickListener;
import com.callerix.fantasy.core.android.styles.NflHeadshot;
import com.callerix.fantasy.core.android.util.Consts;
import com.callerix.fantasy.core.android.util.UiUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves NflFantasyGameCenterRow items to a PinnedSectionListView and receives stat pushes through
 * StatUpdater.updateStats.
 */
public class GameCenterLineupAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter, StatUpdater
{
	/**
	 * While true, getView binds headshots with a null player, so rows scrolled past during a fling
	 * load no images; it is set by setFlinging.
	 */
	private boolean mFlinging = false;

    private static final String TAG = GameCenterLineupAdapter.class.getSimpleName();
    /**
     * Maps player id to the points-change label last bound to that player in score mode. getView
     * adds entries and removes them when a row view is recycled. If one id is bound twice, the
     * later put wins.
     */
    private Map<Integer, TextView> mPlayerPtsChangeMap = new HashMap<Integer, TextView>();

    private static final double PLAYER_NAME_MINIMUM_TEXT_SIZE_FACTOR = 0.8;
    /**
     * Lower-bound factor handed to UiUtil.shrinkTextToFit for the roster slot label.
     */
    private static final double POSITION_LABEL_MINIMUM_TEXT_SIZE_FACTOR = 0.1;
    private static final double GAME_STATUS_MINIMUM_TEXT_SIZE_FACTOR = 0.6;

    /**
     * All three values are milliseconds: the label fades in for 2000, holds for 2000, then fades
     * out for 2000, so it is hidden about six seconds after the update starts.
     */
    public static final long STAT_UPDATE_FADE_IN = 2000;
    public static final long STAT_UPDATE_FADE_OUT = 2000;
    public static final long STAT_UPDATE_DELAY = 2000;

    /**
     * The matchup must not be null, because every field is read from it at once. The row list and
     * bench index are built here, so getCount and getView work before any updateDataSet call.
     */
    public GameCenterLineupAdapter(Context context, NflFantasyMatchup matchup, ViewType viewType)
    {
        mMatchup = matchup;
        mViewType = viewType;
        mHomeTeam = mMatchup.getHomeTeam();
        mAwayTeam = mMatchup.getAwayTeam();
        mLeague = mMatchup.getLeague();
        mSeason = mMatchup.getSeason();
        mWeek = mMatchup.getWeek();
        mContext = context;


        // A matchup with no league falls back to the default game instance instead of failing.
        mGame = mLeague != null ? mLeague.getGame() : NflFantasyGame.getDefaultInstance();

        mUserTeam = NflFantasyLoginUser.getInstance(context).getLeagueTeam(mLeague);

        // The bench index depends on this list, so setBenchPosition must follow every rebuild.
        mLineupList = NflFantasyGameCenterRow.generateLineupList(mHomeTeam, mAwayTeam, mSeason, mWeek);
        setBenchPosition();

    }

    /**
     * Uses the current mSeason and mWeek, so callers of setSeason or setWeek need this call to
     * regenerate rows. notifyDataSetChanged then makes the list rebind its visible rows through
     * getView.
     */
    public void updateDataSet()
    {

        mLineupList = NflFantasyGameCenterRow.generateLineupList(mHomeTeam, mAwayTeam, mSeason, mWeek);
        setBenchPosition();
        notifyDataSetChanged();
    }

    /**
     * Scans linearly for the first row whose roster slot is bench and stores its index. For
     * example, slots QB, RB, WR, BN, BN give 3. The index is null when no bench row exists,
     * including when the list is empty.
     */
    public void setBenchPosition()
    {
        int counter = 0;
        for (NflFantasyGameCenterRow lineupRow : mLineupList)
        {
            if (lineupRow.getRosterSlot().isBench())
            {
                mBenchPosition = counter;
                return;
            }
            counter++;
        }
        mBenchPosition = null;
        return;
    }



    /**
     * Caches views found by id so a recycled row skips findViewById. The score layout fills game
     * status, possession icon, position/team, points-change and handler. The stat layout fills
     * stats and projected points instead. Fields for the other layout stay null, so every use must
     * branch on mViewType the same way.
     */
    private class ViewHolder
    {
        TextView mRosterPosition;
        NflHeadshot mHomePlayerHeadshot;
        TextView mHomePlayerName;
        TextView mHomePlayerPositionTeam;
        TextView mHomePlayerPts;
        TextView mHomePlayerPtsChange;
        TextView mHomePlayerProjectedPts;
        TextView mHomePlayerStats;
        TextView mHomePlayerGameStatus;
        ImageView mHomePlayerPossessionIcon;
        RelativeLayout mHomePlayerLayout;

        TextView mAwayPlayerStats;
        NflHeadshot mAwayPlayerHeadshot;
        TextView mAwayPlayerName;
        TextView mAwayPlayerPositionTeam;
        TextView mAwayPlayerPts;
        TextView mAwayPlayerPtsChange;
        TextView mAwayPlayerProjectedPts;
        TextView mAwayPlayerGameStatus;
        ImageView mAwayPlayerPossessionIcon;
        TextView mBenchDivider;
        RelativeLayout mAwayPlayerLayout;

        Handler mUiHandler;
    }


    /**
     * Reuses or inflates a row, unbinds the players it showed before, then binds the roster label,
     * bench divider and both player sides for the current view type. It assumes any recycled view
     * came from this adapter, since the holder fields of the other layout are null.
     */
    @TargetApi(11)
    @Override
    public View getView(final int position, View cellView, ViewGroup viewGroup)
    {
        NflFantasyPlayer homePlayer;
        NflFantasyPlayer awayPlayer;
        ViewHolder dataHolder;
        NflFantasyGameCenterRow lineupRow = mLineupList.get(position);

        // Timestamp for the per-row timing logged at the end of the method.
        long start = System.nanoTime();
        if (cellView == null)
        {
            // Only reached on first creation; later calls get the same row back through the holder
            // stored in the view tag.
            final LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (mViewType == ViewType.SCORE)
            {
                cellView = li.inflate(R.layout.listview_item_game_center_score, viewGroup, false);

                dataHolder = new ViewHolder();
                dataHolder.mRosterPosition = (TextView) cellView.findViewById(R.id.roster_position);
                dataHolder.mHomePlayerGameStatus = (TextView) cellView.findViewById(R.id.home_player_game_status);
                dataHolder.mHomePlayerPossessionIcon = (ImageView) cellView.findViewById(R.id.home_player_possession_icon);
                dataHolder.mHomePlayerHeadshot = (NflHeadshot) cellView.findViewById(R.id.home_player_headshot);
                dataHolder.mHomePlayerLayout = (RelativeLayout) cellView.findViewById(R.id.home_player_layout);
                dataHolder.mHomePlayerName = (TextView) cellView.findViewById(R.id.home_player_name);
                dataHolder.mHomePlayerPositionTeam = (TextView) cellView.findViewById(R.id.home_player_position_team);
                dataHolder.mHomePlayerPts = (TextView) cellView.findViewById(R.id.home_player_pts);
                dataHolder.mHomePlayerPtsChange = (TextView) cellView.findViewById(R.id.home_player_pts_change);

                dataHolder.mAwayPlayerGameStatus = (TextView) cellView.findViewById(R.id.away_player_game_status);
                dataHolder.mAwayPlayerPossessionIcon = (ImageView) cellView.findViewById(R.id.away_player_possession_icon);
                dataHolder.mAwayPlayerHeadshot = (NflHeadshot) cellView.findViewById(R.id.away_player_headshot);
                dataHolder.mAwayPlayerLayout = (RelativeLayout) cellView.findViewById(R.id.away_player_layout);
                dataHolder.mAwayPlayerName = (TextView) cellView.findViewById(R.id.away_player_name);
                dataHolder.mAwayPlayerPositionTeam = (TextView) cellView.findViewById(R.id.away_player_position_team);
                dataHolder.mAwayPlayerPts = (TextView) cellView.findViewById(R.id.away_player_pts);
                dataHolder.mAwayPlayerPtsChange = (TextView) cellView.findViewById(R.id.away_player_pts_change);
                dataHolder.mBenchDivider = (TextView) cellView.findViewById(R.id.bench_divider);
                dataHolder.mUiHandler = new Handler();

            }
            else
            {
                cellView = li.inflate(R.layout.listview_item_game_center_stat, viewGroup, false);

                dataHolder = new ViewHolder();
                dataHolder.mRosterPosition = (TextView) cellView.findViewById(R.id.roster_position);
                dataHolder.mHomePlayerStats = (TextView) cellView.findViewById(R.id.home_player_stats);
                dataHolder.mHomePlayerHeadshot = (NflHeadshot) cellView.findViewById(R.id.home_player_headshot);
                dataHolder.mHomePlayerLayout = (RelativeLayout) cellView.findViewById(R.id.home_player_layout);
                dataHolder.mHomePlayerName = (TextView) cellView.findViewById(R.id.home_player_name);
                dataHolder.mHomePlayerProjectedPts = (TextView) cellView.findViewById(R.id.home_player_projected_pts);
                dataHolder.mHomePlayerPts = (TextView) cellView.findViewById(R.id.home_player_pts);

                dataHolder.mAwayPlayerStats = (TextView) cellView.findViewById(R.id.away_player_stats);
                dataHolder.mAwayPlayerHeadshot = (NflHeadshot) cellView.findViewById(R.id.away_player_headshot);
                dataHolder.mAwayPlayerLayout = (RelativeLayout) cellView.findViewById(R.id.away_player_layout);
                dataHolder.mAwayPlayerName = (TextView) cellView.findViewById(R.id.away_player_name);
                dataHolder.mAwayPlayerProjectedPts = (TextView) cellView.findViewById(R.id.away_player_projected_pts);
                dataHolder.mAwayPlayerPts = (TextView) cellView.findViewById(R.id.away_player_pts);
                dataHolder.mBenchDivider = (TextView) cellView.findViewById(R.id.bench_divider);
            }

            // The holder travels with the view, so the recycle branch below can cast the tag back.
            cellView.setTag(dataHolder);
        }
        else
        {
            dataHolder = (ViewHolder) cellView.getTag();
            if (mViewType == ViewType.SCORE)
            {
                // Forget the players this recycled row was showing before
                Integer previousPlayerId = (Integer)dataHolder.mHomePlayerPtsChange.getTag(R.id.TAG_GAME_CENTER_LINEUP_PLAYER);
                // The tag is cleared even when the new row has no player, so an empty slot keeps
                // no stale id for the next recycle to remove.
                dataHolder.mHomePlayerPtsChange.setTag(R.id.TAG_GAME_CENTER_LINEUP_PLAYER, null);
                if (previousPlayerId != null)
                {
                    // Without this removal, updateStats would animate this label for a player it
                    // no longer shows.
                    mPlayerPtsChangeMap.remove(previousPlayerId);
                }

                previousPlayerId = (Integer)dataHolder.mAwayPlayerPtsChange.getTag(R.id.TAG_GAME_CENTER_LINEUP_PLAYER);
                dataHolder.mAwayPlayerPtsChange.setTag(R.id.TAG_GAME_CENTER_LINEUP_PLAYER, null);
                if (previousPlayerId != null)
                {
                    mPlayerPtsChangeMap.remove(previousPlayerId);
                }
            }
        }

        String abbreviation = lineupRow.getRosterSlot().getAbbr();
        // A slot with no abbreviation shows blank text rather than passing null to the label.
        if (abbreviation == null)
        {
            abbreviation = "";
        }
        dataHolder.mRosterPosition.setText(abbreviation);
        // Shrinks long slot names to fit the label, down to the POSITION_LABEL factor.
        UiUtil.shrinkTextToFit(dataHolder.mRosterPosition, POSITION_LABEL_MINIMUM_TEXT_SIZE_FACTOR);

        // The divider appears only on the first bench row. The null check comes first because
        // comparing a null Integer with an int would throw on unboxing.
        if ((mBenchPosition != null) && (position == mBenchPosition))
        {
            dataHolder.mBenchDivider.setVisibility(View.VISIBLE);
        }
        else
        {
            // Explicitly hidden because a recycled view may have shown the divider for the bench
            // row earlier.
            dataHolder.mBenchDivider.setVisibility(View.GONE);
        }

        if (mViewType == ViewType.SCORE)
        {
            homePlayer = lineupRow.getHomePlayer();
            awayPlayer = lineupRow.getAwayPlayer();

            // Both labels are hidden on every bind, so one recycled from an earlier animation
            // never shows another player's change. Only performPtsAnimation makes them visible.
            dataHolder.mHomePlayerPtsChange.setVisibility(View.GONE);
            dataHolder.mAwayPlayerPtsChange.setVisibility(View.GONE);
            // Empty slot: position/team, game status and possession icon are hidden, and the name
            // and points fall back to the empty-roster text and a dash.
            if (homePlayer == null)
            {
                dataHolder.mHomePlayerPositionTeam.setVisibility(View.GONE);
                dataHolder.mHomePlayerGameStatus.setVisibility(View.GONE);
                dataHolder.mHomePlayerPossessionIcon.setVisibility(View.GONE);

                dataHolder.mHomePlayerName.setText(R.string.myteam_empty_roster);

                dataHolder.mHomePlayerPts.setText("-");
                if (dataHolder.mHomePlayerHeadshot != null)
                {
                    // INVISIBLE rather than GONE keeps the headshot's space in the layout.
                    dataHolder.mHomePlayerHeadshot.setVisibility(View.INVISIBLE);
                }

                // A null player always gets the played background color, matching the final branch
                // of setPlayerBackground.
                setPlayerBackground(homePlayer, dataHolder.mHomePlayerLayout);
                // Clearing the tag and listener stops a tap on an empty slot from opening the
                // player this view showed before.
                dataHolder.mHomePlayerLayout.setTag(null);
                dataHolder.mHomePlayerLayout.setOnClickListener(null);

                dataHolder.mHomePlayerGameStatus.setTag(null);
                dataHolder.mHomePlayerGameStatus.setOnClickListener(null);
            }
            else
            {
                dataHolder.mHomePlayerPositionTeam.setVisibility(View.VISIBLE);
                dataHolder.mHomePlayerGameStatus.setVisibility(View.VISIBLE);
                if (dataHolder.mHomePlayerHeadshot != null)
                {
                    dataHolder.mHomePlayerHeadshot.setVisibility(View.VISIBLE);
                    // During a fling the headshot gets null instead of the player. updateRowImages
                    // supplies the real player once scrolling stops.
                    if (mFlinging) {
                        dataHolder.mHomePlayerHeadshot.setPlayer(null);

                    }
                    else {
                        dataHolder.mHomePlayerHeadshot.setPlayer(homePlayer);
                    }

                }

                // The home side passes false as the first flag and the away side passes true;
                // otherwise the two calls are the same.
                PlayerHelper.setNameAndStatus(mContext, dataHolder.mHomePlayerName, mLeague, homePlayer,
                        false, false);
                dataHolder.mHomePlayerPositionTeam.setText(PlayerHelper.getPositionTeam(homePlayer));

                // Reads pts from the stats group for the adapter's season and week, formatted by
                // PlayerHelper with the pattern 0.00.
                dataHolder.mHomePlayerPts.setText(PlayerHelper.formatStat(mLeague, homePlayer, "stats", "pts", mSeason, mWeek, "0.00"));
                setPlayerGameStatus(homePlayer, dataHolder.mHomePlayerPossessionIcon, dataHolder.mHomePlayerGameStatus);

                setPlayerBackground(homePlayer, dataHolder.mHomePlayerLayout);
                // The tag carries the player to onPlayerClicked, which reads it back on tap.
                dataHolder.mHomePlayerLayout.setTag(homePlayer);
                dataHolder.mHomePlayerLayout.setOnClickListener(onPlayerClicked);

                // The game-center URL comes from the nflGames group and is stored on the status
                // view for onGameStatusClicked. A listener is attached only when a URL exists and
                // is otherwise removed, so a recycled view drops a link left from an earlier row.
                String gameCenterUrl = homePlayer.getStat("nflGames", "nflGameCenterUrl", mSeason, mWeek);
                dataHolder.mHomePlayerGameStatus.setTag(gameCenterUrl);
                if (gameCenterUrl != null)
                {
                    dataHolder.mHomePlayerGameStatus.setOnClickListener(onGameStatusClicked);
                }
                else
                {
                    dataHolder.mHomePlayerGameStatus.setOnClickListener(null);
                }
                // The id tag lets the next recycle of this view remove the map entry, and the map
                // entry lets updateStats find this label by player id.
                dataHolder.mHomePlayerPtsChange.setTag(R.id.TAG_GAME_CENTER_LINEUP_PLAYER, homePlayer.getId());
                mPlayerPtsChangeMap.put(homePlayer.getId(), dataHolder.mHomePlayerPtsChange);
            }

            // Mirrors the home side above, using the away views.
            if (awayPlayer == null)
            {
                dataHolder.mAwayPlayerPositionTeam.setVisibility(View.GONE);
                dataHolder.mAwayPlayerGameStatus.setVisibility(View.GONE);
                dataHolder.mAwayPlayerPossessionIcon.setVisibility(View.GONE);

                dataHolder.mAwayPlayerName.setText(R.string.myteam_empty_roster);

                dataHolder.mAwayPlayerPts.setText("-");
                if (dataHolder.mAwayPlayerHeadshot != null)
                {
                    dataHolder.mAwayPlayerHeadshot.setVisibility(View.INVISIBLE);
                }

                setPlayerBackground(awayPlayer, dataHolder.mAwayPlayerLayout);
                dataHolder.mAwayPlayerLayout.setTag(null);
                dataHolder.mAwayPlayerLayout.setOnClickListener(null);

                dataHolder.mAwayPlayerGameStatus.setTag(null);
                dataHolder.mAwayPlayerGameStatus.setOnClickListener(null);
            }
            else
            {
                dataHolder.mAwayPlayerPositionTeam.setVisibility(View.VISIBLE);
                dataHolder.mAwayPlayerGameStatus.setVisibility(View.VISIBLE);
                if (dataHolder.mAwayPlayerHeadshot != null)
                {
                    dataHolder.mAwayPlayerHeadshot.setVisibility(View.VISIBLE);
                    if (mFlinging) {
                        dataHolder.mAwayPlayerHeadshot.setPlayer(null);

                    }
                    else {
                        dataHolder.mAwayPlayerHeadshot.setPlayer(awayPlayer);
                    }

                }

                PlayerHelper.setNameAndStatus(mContext, dataHolder.mAwayPlayerName, mLeague, awayPlayer,
                        true, false);
                dataHolder.mAwayPlayerPositionTeam.setText(PlayerHelper.getPositionTeam(awayPlayer));

                dataHolder.mAwayPlayerPts.setText(PlayerHelper.formatStat(mLeague, awayPlayer, "stats",
                        "pts", mSeason, mWeek, "0.00"));
                setPlayerGameStatus(awayPlayer, dataHolder.mAwayPlayerPossessionIcon, dataHolder.mAwayPlayerGameStatus);

                setPlayerBackground(awayPlayer, dataHolder.mAwayPlayerLayout);
                dataHolder.mAwayPlayerLayout.setTag(awayPlayer);
                dataHolder.mAwayPlayerLayout.setOnClickListener(onPlayerClicked);

                // Same URL handling as the home side: tagged always, clickable only when non-null.
                String gameCenterUrl = awayPlayer.getStat("nflGames", "nflGameCenterUrl", mSeason, mWeek);
                dataHolder.mAwayPlayerGameStatus.setTag(gameCenterUrl);
                if (gameCenterUrl != null)
                {
                    dataHolder.mAwayPlayerGameStatus.setOnClickListener(onGameStatusClicked);
                }
                else
                {
                    dataHolder.mAwayPlayerGameStatus.setOnClickListener(null);
                }
                dataHolder.mAwayPlayerPtsChange.setTag(R.id.TAG_GAME_CENTER_LINEUP_PLAYER, awayPlayer.getId());
                mPlayerPtsChangeMap.put(awayPlayer.getId(), dataHolder.mAwayPlayerPtsChange);

            }
        }
        else
        {
            // The stat layout has no game status, possession or points-change views, so nothing is
            // added to mPlayerPtsChangeMap in this mode and updateStats animates nothing.
            homePlayer = lineupRow.getHomePlayer();
            awayPlayer = lineupRow.getAwayPlayer();

            if (homePlayer == null)
            {
                // The stats line collapses entirely for an empty slot, and both point columns show
                // a dash.
                dataHolder.mHomePlayerStats.setVisibility(View.GONE);
                dataHolder.mHomePlayerName.setText(R.string.myteam_empty_roster);

                dataHolder.mHomePlayerPts.setText("-");
                dataHolder.mHomePlayerProjectedPts.setText("-");
                if (dataHolder.mHomePlayerHeadshot != null)
                {
                    dataHolder.mHomePlayerHeadshot.setVisibility(View.INVISIBLE);
                }

                setPlayerBackground(homePlayer, dataHolder.mHomePlayerLayout);
                dataHolder.mHomePlayerLayout.setTag(null);
                dataHolder.mHomePlayerLayout.setOnClickListener(null);
            }
            else
            {
                dataHolder.mHomePlayerStats.setVisibility(View.VISIBLE);
                if (dataHolder.mHomePlayerHeadshot != null)
                {
                    dataHolder.mHomePlayerHeadshot.setVisibility(View.VISIBLE);
                    if (mFlinging) {
                        dataHolder.mHomePlayerHeadshot.setPlayer(null);

                    }
                    else {
                        dataHolder.mHomePlayerHeadshot.setPlayer(homePlayer);
                    }

                }

                PlayerHelper.setNameAndStatus(mContext, dataHolder.mHomePlayerName, mLeague, homePlayer,
                        false, false);

                // Stat-mode summary line built by PlayerHelper from the player's stats for this
                // season and week.
                dataHolder.mHomePlayerStats.setText(PlayerHelper.getGameCenterStats(homePlayer, mLeague, mSeason, mWeek));

                dataHolder.mHomePlayerPts.setText(PlayerHelper.formatStat(mLeague, homePlayer,
                        "stats", "pts", mSeason, mWeek, "0.00"));
                // Projected points use the projectedStats group, while actual points above use
                // stats; both read the pts key.
                dataHolder.mHomePlayerProjectedPts.setText(PlayerHelper.formatStat(mLeague, homePlayer,
                        "projectedStats", "pts", mSeason, mWeek, "0.00"));

                setPlayerBackground(homePlayer, dataHolder.mHomePlayerLayout);
                dataHolder.mHomePlayerLayout.setTag(homePlayer);
                dataHolder.mHomePlayerLayout.setOnClickListener(onPlayerClicked);
            }

            // Away half of the stat layout; it mirrors the home branch above.
            if (awayPlayer == null)
            {
                dataHolder.mAwayPlayerStats.setVisibility(View.GONE);
                dataHolder.mAwayPlayerName.setText(R.string.myteam_empty_roster);

                dataHolder.mAwayPlayerPts.setText("-");
                dataHolder.mAwayPlayerProjectedPts.setText("-");
                if (dataHolder.mAwayPlayerHeadshot != null)
                {
                    dataHolder.mAwayPlayerHeadshot.setVisibility(View.INVISIBLE);
                }

                setPlayerBackground(awayPlayer, dataHolder.mAwayPlayerLayout);
                dataHolder.mAwayPlayerLayout.setTag(null);
                dataHolder.mAwayPlayerLayout.setOnClickListener(null);
            }
            else
            {
                dataHolder.mAwayPlayerStats.setVisibility(View.VISIBLE);
                if (dataHolder.mAwayPlayerHeadshot != null)
                {
                    dataHolder.mAwayPlayerHeadshot.setVisibility(View.VISIBLE);
                    if (mFlinging) {
                        dataHolder.mAwayPlayerHeadshot.setPlayer(null);

                    }
                    else {
                        dataHolder.mAwayPlayerHeadshot.setPlayer(awayPlayer);
                    }

                }

                PlayerHelper.setNameAndStatus(mContext, dataHolder.mAwayPlayerName, mLeague, awayPlayer,
                        true, false);

                dataHolder.mAwayPlayerPts.setText(PlayerHelper.formatStat(mLeague, awayPlayer, "stats",
                        "pts", mSeason, mWeek, "0.00"));
                dataHolder.mAwayPlayerProjectedPts.setText(PlayerHelper.formatStat(mLeague, awayPlayer,
                        "projectedStats", "pts", mSeason, mWeek, "0.00"));

                dataHolder.mAwayPlayerStats.setText(PlayerHelper.getGameCenterStats(awayPlayer, mLeague, mSeason, mWeek));
                setPlayerBackground(awayPlayer, dataHolder.mAwayPlayerLayout);
                dataHolder.mAwayPlayerLayout.setTag(awayPlayer);
                dataHolder.mAwayPlayerLayout.setOnClickListener(onPlayerClicked);
            }
        }

        // Converts nanoseconds to microseconds: 1,500,000 ns logs as 1,500, since %,d groups
        // thousands.
        long elapsed = (System.nanoTime() - start) / 1000;
        Consts.DEBUG_LOG(TAG, String.format("getView: time: %,d", elapsed));
        return (cellView);
    }




    /**
     * Only a player whose game has not started gets the yet-to-play color. Both a null player and
     * a player whose game is under way or over get the played color.
     */
    private void setPlayerBackground(NflFantasyPlayer player, View cellView)
    {
        Resources res = mContext.getResources();

        if (player == null)
        {
            cellView.setBackgroundColor(res.getColor(R.color.game_center_row_background_played));
        }
        else if (player.isPregame(mSeason, mWeek))
        {
            cellView.setBackgroundColor(res.getColor(R.color.game_center_row_background_yet_to_play));
        }
        else
        {
            cellView.setBackgroundColor(res.getColor(R.color.game_center_row_background_played));
        }
    }

    /**
     * Does nothing when the icon view is missing. With no player or no status view, only the icon
     * is hidden. Without a score string the status shows game status and opponent in the light
     * color with no icon. With a score, a finished game uses the light color, a red-zone game uses
     * red with the red-zone icon, and any other live game uses blue, showing the possession icon
     * only when PlayerHelper reports possession.
     */
    private void setPlayerGameStatus(NflFantasyPlayer player, ImageView possessionIcon, TextView gameStatus)
    {
        if (possessionIcon != null)
        {

            if ((player != null) && (gameStatus != null))
            {
                String gameScoreString = player.getGameScoreDisplay(mSeason, mWeek);

                if (gameScoreString == null)
                {
                    possessionIcon.setVisibility(View.GONE);
                    gameStatus.setText(PlayerHelper.getGameStatusAndOpponent(mContext, player, mSeason, mWeek));
                    gameStatus.setTextColor(mContext.getResources().getColor(R.color.nfl_mobile_text_color_light));
                }
                else
                {
                    // The opponent is appended after a single space to the score text before
                    // display.
                    gameScoreString = gameScoreString + " " + PlayerHelper.getGameOpponent(player, mSeason, mWeek);
                    gameStatus.setText(gameScoreString);
                    // A finished game is checked before the red-zone and possession checks, so a
                    // final score never shows either icon.
                    if (player.isGameOver(mSeason, mWeek))
                    {
                        gameStatus.setTextColor(mContext.getResources().getColor(R.color.nfl_mobile_text_color_light));
                        possessionIcon.setVisibility(View.GONE);
                    }
                    else
                    {
                        if (PlayerHelper.shouldDisplayRedZone(player, mSeason, mWeek))
                        {
                            gameStatus.setTextColor(mContext.getResources().getColor(R.color.red));
                            possessionIcon.setVisibility(View.VISIBLE);
                            possessionIcon.setImageResource(R.drawable.gamecenter_redzone);
                        }
                        else
                        {
                            gameStatus.setTextColor(mContext.getResources().getColor(R.color.active_blue));
                            if (PlayerHelper.shouldDisplayPossession(player, mSeason, mWeek))
                            {
                                possessionIcon.setVisibility(View.VISIBLE);
                                possessionIcon.setImageResource(R.drawable.gamecenter_possession);
                            }
                            else
                            {
                                possessionIcon.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
            else
            {
                possessionIcon.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public int getCount()
    {
        // The row count follows the list built by the latest updateDataSet.
        return (mLineupList.size());
    }

    @Override
    public Object getItem(int position)
    {
        return (mLineupList.get(position));
    }

    @Override
    public long getItemId(int position)
    {
        // The position serves as the id, so ids do not follow a player when the list is rebuilt
        // with a different order.
        return (position);
    }



    //  --------------------------------------------------------------------------------------
    //  OPERATIONS
    //  --------------------------------------------------------------------------------------

    public void setSeason(Integer season)
    {
        // Later getView calls format stats for the new season at once, but the rows themselves
        // change only after updateDataSet.
        mSeason = season;
    }

    public void setWeek(Integer week)
    {
        // Like setSeason, the row list is regenerated only by updateDataSet.
        mWeek = week;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType)
    {
        // A view type is pinned only when it equals the CATEGORY_HEADER value of
        // NflFantasyRosterRow.Type.
        return viewType == NflFantasyRosterRow.Type.CATEGORY_HEADER.getValue();
    }

    /**
     * Rebuilds the rows first, then animates each changed player's points label. The labels are
     * looked up in the map filled by earlier getView calls. Updates with no player, no mapped
     * label or no pts delta are skipped.
     */
    @Override
    public void updateStats(NflFantasyStatUpdater.StatUpdateStatus updateStatus)
    {
        Log.d(TAG, "updateStats");
        updateDataSet();
        // Only the updates for this adapter's league are requested.
        List<NflFantasyStatUpdater.PlayerStatUpdate> playerStatUpdateList = updateStatus.getPlayerStatUpdates(mLeague);
        for (NflFantasyStatUpdater.PlayerStatUpdate playerStatUpdate : playerStatUpdateList)
        {
            NflFantasyPlayer player = playerStatUpdate.getPlayer();
            if (player == null)
            {
                continue;
            }
            final TextView playerPtsChangeView = mPlayerPtsChangeMap.get(player.getId());
            // The delta map is keyed by stat name; only the pts entry drives the animation.
            Float pointsChange = playerStatUpdate.getStatsDelta().get("pts");
            if ((playerPtsChangeView != null) && (pointsChange != null))
            {
                performPtsAnimation(playerPtsChangeView, pointsChange);
            }
        }

    }

    /**
     * A null view does nothing, and a null change hides the label. Otherwise it shows the signed
     * change and runs fade-in, hold, fade-out, ending with the label hidden.
     */
    public void performPtsAnimation(final TextView ptsChangeView, Float pointsChange)
    {
        if (ptsChangeView != null)
        {
            if (pointsChange == null)
            {
                ptsChangeView.setVisibility(View.GONE);
            }
            else {

                // Always shows a sign and two decimals, for example 3.5 gives +3.50 and -1.2 gives
                // -1.20, using the default locale's decimal separator.
                ptsChangeView.setText(String.format("%+.2f", pointsChange));

                // Fade the change in, then fade it out again after a delay
                AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
                fadeIn.setDuration(STAT_UPDATE_FADE_IN);
                fadeIn.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation)
                    {
                        Log.d(TAG, "onAnimationStart: setting visible");
                        // Visibility is switched on when the fade starts, because getView leaves
                        // the label GONE.
                        ptsChangeView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation)
                    {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation)
                    {
                        // The fade-out is built and started only when the fade-in ends. Its start
                        // offset holds the label at full opacity for STAT_UPDATE_DELAY before
                        // fading.
                        AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
                        fadeOut.setDuration(STAT_UPDATE_FADE_OUT);
                        fadeOut.setStartOffset(STAT_UPDATE_DELAY);
                        fadeOut.setAnimationListener(new Animation.AnimationListener()
                        {

                            @Override
                            public void onAnimationStart(Animation animation)
                            {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation)
                            {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation)
                            {
                                // Without this, the label would return to full opacity once the
                                // fade-out ends, since the animation sets no fill-after.
                                ptsChangeView.setVisibility(View.GONE);

                            }

                        });
                        ptsChangeView.startAnimation(fadeOut);
                    }

                });
                ptsChangeView.startAnimation(fadeIn);
            }

        }
    }

    /**
     * Reads the player from the tag set in getView and forwards it to the context only if that
     * context implements PlayerClickListener, always passing false as the second argument. Empty
     * slots carry a null tag and no listener.
     */
    View.OnClickListener onPlayerClicked = new View.OnClickListener() {

        @Override
        public void onClick(View v)
        {
            NflFantasyPlayer player = (NflFantasyPlayer) v.getTag();
            if ((player != null) && (mContext instanceof PlayerClickListener))
            {
                ((PlayerClickListener)mContext).onPlayerClick(player, false);
            }

        }
    };

    /**
     * Takes the URL tagged in getView and appends /native at the end unless the URL already
     * contains /native anywhere. The result goes to the context when it implements
     * WebViewLinkClickListener.
     */
    View.OnClickListener onGameStatusClicked = new View.OnClickListener() {

        @Override
        public void onClick(View v)
        {
            String gameCenterUrl = (String) v.getTag();
            if ((gameCenterUrl != null) && (mContext instanceof WebViewLinkClickListener))
            {
                if (!gameCenterUrl.contains("/native"))
                {
                    gameCenterUrl = gameCenterUrl + "/native";
                }
                ((WebViewLinkClickListener) mContext).onWebViewLinkClick(gameCenterUrl);
            }

        }
    };

    /**
     * Set once in the constructor and not changed by any method here, so the layout type of every
     * row matches.
     */
    private ViewType mViewType;
    /**
     * Replaced on each updateDataSet; getView, getItem, getCount and updateRowImages all index
     * into the current list.
     */
    private List<NflFantasyGameCenterRow> mLineupList;
    private Context mContext;
    private NflFantasyGame mGame;
    private NflFantasyLeagueTeam mUserTeam;
    private NflFantasyMatchup mMatchup;
    private NflFantasyLeague mLeague;
    private NflFantasyLeagueTeam mHomeTeam;
    private NflFantasyLeagueTeam mAwayTeam;
    /**
     * Boxed so the setters can replace them; they are passed straight to generateLineupList and
     * the stat lookups.
     */
    private Integer mSeason;
    private Integer mWeek;

    /**
     * Index of the first bench row, or null when no bench row exists; kept in step with
     * mLineupList by setBenchPosition.
     */
    private Integer mBenchPosition;

    /**
     * Chooses between the score layout, which has live game status and points-change animation,
     * and the stat layout, which has stats and projected points.
     */
    public static enum ViewType
    {
        SCORE,
        STAT
    }


    /**
     * Despite the parameter name this is a flag: true makes later getView calls skip headshot
     * players. Rows bound earlier keep what they have.
     */
    public void setFlinging(boolean scrollState)
    {
        mFlinging = scrollState;
    }


    /**
     * Sets both headshots for one row view from the current list, ignoring mFlinging, so a scroll
     * listener can fill images once scrolling stops. It does nothing unless both headshot views
     * are found, and an empty slot's headshot becomes GONE here rather than INVISIBLE as in
     * getView. The position must be a valid index into the current list.
     */
    public void updateRowImages(int position, View view)
    {
        NflHeadshot awayPlayerHeadshot = (NflHeadshot) view.findViewById(R.id.away_player_headshot);
        NflHeadshot homePlayerHeadshot = (NflHeadshot) view.findViewById(R.id.home_player_headshot);
        if ((awayPlayerHeadshot != null) && (homePlayerHeadshot != null))
        {
            NflFantasyGameCenterRow row = mLineupList.get(position);
            NflFantasyPlayer player = row.getAwayPlayer();
            if (player == null) {
                awayPlayerHeadshot.setVisibility(View.GONE);
            } else {
                awayPlayerHeadshot.setVisibility(View.VISIBLE);
                awayPlayerHeadshot.setPlayer(player);
            }

            player = row.getHomePlayer();
            if (player == null) {
                homePlayerHeadshot.setVisibility(View.GONE);
            } else {
                homePlayerHeadshot.setVisibility(View.VISIBLE);
                homePlayerHeadshot.setPlayer(player);
            }
        }
    }
}
