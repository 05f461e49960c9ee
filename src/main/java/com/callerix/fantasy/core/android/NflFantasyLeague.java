/*
 * Presents one fantasy league as an object. Almost every getter reads a league setting from the
 * shared data-access singleton `mDa`, keyed by the game id and the league id. `getInstance` caches
 * one object per game/league pair, so state held on an instance, such as lazily built scoring
 * settings, is shared by every caller asking for that pair. Ids read from `mDa` are wrapped into
 * team, player, matchup, trade, feed and roster-slot objects. Derived values include clamped
 * current weeks, roster sizes, waiver dates and live-draft availability. Player point calculations
 * are written back into `mDa` so later reads see them.
 */
package com.callerix.fantasy.core.android;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.Response;
import com.callerix.fantasy.core.android.helpers.DateHelper;
import com.callerix.fantasy.core.android.util.Consts;
import com.callerix.fantasy.core.android.views.FeedItemView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NflFantasyLeague {

    /**
     * Log tag passed to every `Log` and `Consts.DEBUG_LOG` call in this class.
     */
    private static String TAG = "NflFantasyLeague";

    /**
     * Supplies the game id that forms the first key of every `mDa` lookup. It also supplies the
     * week clock, the fallback start/end weeks and the bench and injured-reserve slot ids.
     */
    protected NflFantasyGame mGame;
    protected Map<String, Float> mLiveWeekPts;

    /**
     * Second key of every `mDa` lookup and part of the instance cache key.
     */
    protected String mLeagueId;

    /**
     * Fetched once in the constructor from `NflFantasyDa.getInstance()`. All league data is read
     * from and written to it.
     */
    protected NflFantasyDa mDa;

    /**
     * Cache of leagues keyed by "gameId_leagueId", filled by `getInstance` and created in the
     * static initializer below.
     */
    private static Map<String, NflFantasyLeague> mInstances;

    /**
     * Null until the first `getScoringSettings` call, then reused for the life of this instance.
     */
    protected NflFantasyScoringSettings mScoringSettings;

    /**
     * Parsed from the stored draft status string by upper-casing it, so stored values must match
     * these names apart from case.
     */
    public enum DraftStatus {
        PREDRAFT, DRAFT, POSTDRAFT
    }

    /**
     * Creates an uncached league. `getInstance` calls this only when no entry exists for the pair,
     * so callers wanting the shared object should go through `getInstance`.
     */
    public NflFantasyLeague(NflFantasyGame game, String id) {
        mLiveWeekPts = new HashMap<String, Float>();
        mGame = game;
        mLeagueId = id;
        mDa = NflFantasyDa.getInstance();
    }

    static {
        mInstances = new HashMap<String, NflFantasyLeague>();
    }

    /**
     * Builds the key from both ids, for example game id 12 and league "345" give "12_345". The
     * same key always returns the same object, and a new league is created and stored only on the
     * first request.
     */
    public static NflFantasyLeague getInstance(NflFantasyGame game, String leagueId) {
        NflFantasyLeague newLeague;
        String key = String.format("%d_%s", game.getId(), leagueId);
        if (mInstances.containsKey(key)) {
            newLeague = mInstances.get(key);
        } else {
            newLeague = new NflFantasyLeague(game, leagueId);
            mInstances.put(key, newLeague);
        }
        return newLeague;
    }

    public String getId() {
        return mLeagueId;
    }

    public NflFantasyGame getGame() {
        return mGame;
    }

    /**
     * Delegates to the team class's own instance lookup, passing this league as the owner.
     */
    public NflFantasyLeagueTeam getTeam(Integer teamId) {
        return NflFantasyLeagueTeam.getInstance(this, teamId);
    }

    /**
     * Keeps the order of ids returned by `mDa`, and the list is presized to that count.
     */
    public List<NflFantasyLeagueTeam> getTeams() {
        List<Integer> teamIds = mDa.getLeagueTeamIds(mGame.getId(), getId());
        List<NflFantasyLeagueTeam> teams = new ArrayList<NflFantasyLeagueTeam>(teamIds.size());
        for (Integer teamId : teamIds) teams.add(getTeam(teamId));
        return teams;
    }

    public NflFantasyUser getOwner() {
        Integer userId = mDa.getLeagueOwnerUserId(mGame.getId(), getId());
        return NflFantasyUser.getInstance(userId);
    }

    /**
     * Returns false for a null user. Otherwise compares the id of the owner read from `mDa` with
     * the logged-in user's id.
     */
    public boolean isOwner(NflFantasyLoginUser loggedInUser) {
        boolean result = false;
        if(null != loggedInUser) {
            NflFantasyUser user = getOwner();
            if(user.getId() == loggedInUser.getId()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * True only when the logged-in user's id appears in the manager id list stored for this
     * league; a null user gives false.
     */
    public boolean isManager(NflFantasyLoginUser loggedInUser) {
        boolean result = false;
        if(null != loggedInUser) {
            List<Integer> managerUserIds = mDa.getLeagueManagerUserIds(mGame.getId(), getId());
            if(managerUserIds.contains(loggedInUser.getId())) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Autopick is inferred from the league type alone. Only the exact, case-sensitive string
     * "public" gives true, and null or any other value gives false.
     */
    public boolean isAutopick() {
        String type = mDa.getLeagueType(mGame.getId(), getId());
        return (null != type && type.equals("public"));
    }

    /**
     * Builds the private-league join address from the environment's website host, with this
     * league's id as the `leagueId` query parameter.
     */
    public String getJoinUrl() {
        return String.format("http://%s/registration/privateleaguejoin?leagueId=%s", NflFantasyEnvironment.getInstance().getWebsiteHost(), this.getId());
    }
    
    public String getLeaguePassword() {
        return mDa.getLeaguePasword(mGame.getId(), getId());
    }

    /**
     * Returns null when no status is stored. Otherwise upper-cases the string, so "postdraft"
     * becomes `POSTDRAFT`. A string matching no constant makes `valueOf` throw
     * `IllegalArgumentException`.
     */
    public DraftStatus getDraftStatus() {
        String draftStatusString = mDa.getLeagueDraftStatus(mGame.getId(), getId());
        return draftStatusString == null ? null : DraftStatus.valueOf(draftStatusString.toUpperCase());
    }

    /**
     * A null status compares unequal to `POSTDRAFT`, so an unknown status reads as not drafted.
     */
    public Boolean isDrafted() {
        return getDraftStatus() == DraftStatus.POSTDRAFT;
    }

    public Date getDraftDate() {
        return mDa.getLeagueDraftDate(mGame.getId(), getId());
    }

    public String getDraftType() {
        return mDa.getLeagueDraftType(mGame.getId(), getId());
    }

    /**
     * A missing format string is logged and yields null. Otherwise the upper-cased string must
     * name a `DraftFormat` constant, for example "auction" becomes `AUCTION` when that constant
     * exists.
     */
    public NflFantasyDraftClient.DraftFormat getDraftFormat() {
        String draftFormat = getDraftFormatString();
        if( draftFormat == null ) {
            Consts.DEBUG_LOG(TAG, "The string really is null");
            return null;
        }
        return NflFantasyDraftClient.DraftFormat.valueOf(draftFormat.toUpperCase());
    }

    public String getDraftFormatString() {
        return mDa.getLeagueDraftFormat(mGame.getId(), getId());
    }

    public String getDraftOrder() {
        return mDa.getLeagueDraftOrder(mGame.getId(), getId());
    }

    public Integer getNumDivisions() {
        return mDa.getLeagueNumDivisions(mGame.getId(), getId());
    }

    public String getPlayoffSegmentSize() {
        return mDa.getLeaguePlayoffSegmentSize(mGame.getId(), getId());
    }

    public String getPlayoffs() {
        return mDa.getLeaguePlayoffs(mGame.getId(), getId());
    }

    public String getPlayoffsTwo() {
        return mDa.getLeaguePlayoffsTwo(mGame.getId(), getId());
    }

    public String getPlayoffsTwoChampionship() {
        return mDa.getLeaguePlayoffsTwoChampionship(mGame.getId(), getId());
    }

    public String getMaxAddsPerSeason() {
        return mDa.getLeagueMaxAddsPerSeason(mGame.getId(), getId());
    }

    public String getMaxAddsPerWeek() {
        return mDa.getLeagueMaxAddsPerWeek(mGame.getId(), getId());
    }

    public String getMaxTradesPerSeason() {
        return mDa.getLeagueMaxTradesPerSeason(mGame.getId(), getId());
    }

    public String getTradeReviewType() {
        return mDa.getLeagueTradeReviewType(mGame.getId(), getId());
    }

    public String getTradeRejectTime() {
        return mDa.getLeagueTradeRejectTime(mGame.getId(), getId());
    }

    public String getTradeDeadline() {
        return mDa.getLeagueTradeDeadline(mGame.getId(), getId());
    }

    /**
     * Parses the stored deadline with `DateHelper.FORMAT_DATE_VALUE` and compares it with the
     * current time. A missing deadline, or one that fails to parse (which logs an error), counts
     * as not past.
     */
    public boolean isPastTradeDeadline() {
        boolean result = false;

        String tradeDeadline = getTradeDeadline();

        if( null != tradeDeadline ) {
            try {
                Date tradeDeadlineDate = DateHelper.FORMAT_DATE_VALUE.parse(tradeDeadline);
                result = tradeDeadlineDate.before(new Date());
            } catch (ParseException e) {
                Log.e(TAG, "Error parsing date");
            }
        }

        return result;
    }

    public Integer getNumWaiverDays() {
        return mDa.getLeagueNumWaiverDays(mGame.getId(), getId());
    }

    public String getWaiverType() {
        return mDa.getLeagueWaiverType(mGame.getId(), getId());
    }

    /**
     * Budget waivers are detected by the exact string "season budget"; a null or different type
     * gives false.
     */
    public Boolean isWaiverBudget() {

        String waiverType = this.getWaiverType();
        if(null == waiverType) {
            return false;
        }
        return (waiverType.equals("season budget"));
    }

    public String getPostDraftWaivers() {
        return mDa.getLeaguePostDraftWaivers(mGame.getId(), getId());
    }

    public String getFreeAgentLockType() {
        return mDa.getLeagueFreeAgentLockType(mGame.getId(), getId());
    }

    public String getRosterLockType() {
        return mDa.getLeagueRosterLockType(mGame.getId(), getId());
    }

    public String getStartOfSeason() {
        return mDa.getLeagueStartOfSeason(mGame.getId(), getId());
    }

    public String getAllowRosterOptions() {
        return mDa.getLeagueAllowRosterOptions(mGame.getId(), getId());
    }

    public String getAllowMatchupTies() {
        return mDa.getLeagueAllowMatchupTies(mGame.getId(), getId());
    }

    public String getStandingsTiebreaker() {
        return mDa.getLeagueStandingsTiebreaker(mGame.getId(), getId());
    }

    public Boolean isUndroppableList() {
        return mDa.getLeagueUndroppableList(mGame.getId(), getId());
    }

    public String getName() {
        return mDa.getLeagueName(mGame.getId(), getId());
    }

    public Integer getNumTeams() {
        return mDa.getLeagueNumTeams(mGame.getId(), getId());
    }

    public Integer getSeason() {
        return mGame.getSeason();
    }

    /**
     * A league without its own start week inherits the game's start week.
     */
    public Integer getStartWeek() {
        Integer week = mDa.getLeagueStartWeek(mGame.getId(), getId());
        if (week == null) {
            Log.d(TAG, "getLeagueStartWeek is null.  Using game value");
            week = mGame.getStartWeek();
        }
        return week;
    }

    /**
     * A league without its own end week inherits the game's end week.
     */
    public Integer getEndWeek() {
        Integer week = mDa.getLeagueEndWeek(mGame.getId(), getId());
        if (week == null) {
            Log.d(TAG, "getLeagueEndWeek is null.  Using game value");
            week = mGame.getEndWeek();
        }
        return week;
    }

    /**
     * Clamps the game clock into the league's week range. With league weeks 1..16, a clock of 18
     * gives 16 and a clock of 0 gives 1. A null clock yields null. The comparisons unbox both
     * bounds, so they must be non-null here.
     */
    public Integer getWeek() {
        Integer clockWeek = mGame.getWeek();
        Integer week;
        if (clockWeek == null)
            week = null;
        else {
            Integer leagueStartWeek = getStartWeek();
            Integer leagueEndWeek = getEndWeek();
            week = clockWeek;
            if (week < leagueStartWeek)
                week = leagueStartWeek;
            if (week > leagueEndWeek)
                week = leagueEndWeek;
        }
        return week;
    }

    public Integer getDisplayWeek() {
        return getWeek();
    }

    /**
     * Steps the clock back one week, then clamps like `getWeek`. With league weeks 1..16, a clock
     * of 5 gives 4. A clock of 1 becomes 0 and is raised to 1, so at the league's first week the
     * previous week equals the current week.
     */
    public Integer getPreviousWeek() {
        Integer clockWeek = mGame.getWeek();
        Integer week;
        if (clockWeek == null)
            week = null;
        else {
            clockWeek--;
            Integer leagueStartWeek = getStartWeek();
            Integer leagueEndWeek = getEndWeek();
            week = clockWeek;
            if (week < leagueStartWeek)
                week = leagueStartWeek;
            if (week > leagueEndWeek)
                week = leagueEndWeek;
        }
        return week;
    }

    public Integer getPreviousSeason() {
        return mGame.getPreviousSeason();
    }

    /**
     * Projected stats are looked up under the league's current season.
     */
    public Integer getProjectedStatSeason() {
        return getSeason();
    }

    public List<Integer> getRosterSlotIds() {
        return mDa.getLeagueRosterSlotIds(mGame.getId(), getId());
    }

    /**
     * The league uses injured reserve when its slot list contains the game's injured-reserve slot
     * id; a null list gives false.
     */
    public boolean useInjuredReserve() {
        List<Integer> rosterSlotIds = getRosterSlotIds();
        return (rosterSlotIds != null && rosterSlotIds.contains(mGame.getInjuredReserveRosterSlotId()));
    }

    /**
     * `showAll` true returns the list as read. False removes the game's bench and injured-reserve
     * ids from that same list object before returning it.
     */
    public List<Integer> getRosterSlotIds(Boolean showAll) {
        List<Integer> rosterSlotIds;
        if( showAll ) {
            rosterSlotIds = getRosterSlotIds();
        } else {
            rosterSlotIds = getRosterSlotIds();
            rosterSlotIds.remove(mGame.getBenchRosterSlotId());
            rosterSlotIds.remove(mGame.getInjuredReserveRosterSlotId());
        }
        return rosterSlotIds;
    }

    /**
     * Groups every slot except bench and injured reserve by the slot's position category. Slots
     * keep list order within a category, but category order follows `HashMap` and is not defined.
     */
    public Map<String, List<NflFantasyRosterSlot>> getRosterSlots() {
        List<Integer> rosterSlotIds = getRosterSlotIds();
        Map<String, List<NflFantasyRosterSlot>> rosterSlots = new HashMap<String, List<NflFantasyRosterSlot>>();
        for (Integer rosterSlotId : rosterSlotIds) {
            if( rosterSlotId != mGame.getBenchRosterSlotId() && rosterSlotId != mGame.getInjuredReserveRosterSlotId()) {
                NflFantasyRosterSlot rosterSlot = new NflFantasyRosterSlot(this, rosterSlotId);
                String category = rosterSlot.getPositionCategory();
                if (!rosterSlots.containsKey(category))
                    rosterSlots.put(category, new ArrayList<NflFantasyRosterSlot>());
                rosterSlots.get(category).add(rosterSlot);
            }
        }
        return rosterSlots;
    }

    public List<String> getPositionCategories() {
        return mDa.getLeaguePositionCategories(mGame.getId(), getId());
    }

    public Integer getRosterSlotNumber(Integer rosterSlotId) {
        return mDa.getLeagueRosterSlotNumber(mGame.getId(), getId(), rosterSlotId);
    }

    public Integer getRosterSlotMin(Integer rosterSlotId) {
        return mDa.getLeagueRosterSlotMin(mGame.getId(), getId(), rosterSlotId);
    }

    public Integer getRosterSlotMax(Integer rosterSlotId) {
        return mDa.getLeagueRosterSlotMax(mGame.getId(), getId(), rosterSlotId);
    }

    /**
     * A slot qualifies when the game's position list for that slot contains the given position.
     * Bench and injured-reserve slots are not excluded and qualify by the same test.
     */
    public List<Integer> getEligibleRosterSlotIds(String playerPosition) {
        List<Integer> rosterSlotIds = getRosterSlotIds();
        List<Integer> result = new ArrayList<Integer>();
        for (Integer rosterSlotId : rosterSlotIds) {
            if (mGame.getRosterSlotPlayerPositions(rosterSlotId).contains(playerPosition))
                result.add(rosterSlotId);
        }
        return result;
    }

    /**
     * Returns null when the player is null or when `mDa` has no owning team id for the player in
     * this league.
     */
    public NflFantasyLeagueTeam getPlayerTeam(NflFantasyPlayer player) {
        NflFantasyLeagueTeam playerTeam = null;
        if( null != player ) {
            Integer teamId = mDa.getLeaguePlayerOwnerTeamId(mGame.getId(), getId(), player.getId());
            if (teamId != null) {
                playerTeam = getTeam(teamId);
            }
        }
        return playerTeam;
    }

    /**
     * Builds a view for each feed item id from the last search results and drops any id for which
     * `FeedItemView.getInstance` returns null. The result can therefore be shorter than the id
     * list.
     */
    public List<FeedItemView> getFeedItemResults() {
        List<String> feedItemIds = mDa.getLeagueFeedItemIdsFromSearchResults(mGame.getId(), getId());
        List<FeedItemView> feedItems = new ArrayList<FeedItemView>();
        for (String feedItemId : feedItemIds) {
            FeedItemView feedItemView = FeedItemView.getInstance(new NflFantasyFeedItem(this, feedItemId));
            if(null != feedItemView) {
                feedItems.add(feedItemView);
            }
        }
        return feedItems;
    }

    public String getFeedItemEventTypeString(String feedItemId) {
        return mDa.getLeagueFeedItemEventType(mGame.getId(), getId(), feedItemId);
    }

    public Integer getTotalFeedItemCount() {
        return mDa.getLeagueFeedItemTotalCountFromSearchResults(mGame.getId(), getId());
    }

    public List<NflFantasyPlayer> getPlayersFromResult() {
        List<Integer> playerIds = mDa.getLeaguePlayerIdsFromSearchResults(mGame.getId(), getId());
        List<NflFantasyPlayer> players = new ArrayList<NflFantasyPlayer>(playerIds.size());
        for (Integer playerId : playerIds) players.add(NflFantasyPlayer.getInstance(mGame, playerId));
        return players;
    }

    public Integer getTotalPlayerCount() {
        return mDa.getLeaguePlayerTotalCountFromSearchResults(mGame.getId(), getId());
    }

    public String getPlayerQueryFromSearchResults() {
        return mDa.getLeaguePlayerQueryFromSearchResults(mGame.getId(), getId());
    }

    public String getPlayerStatusFromSearchResults() {
        return mDa.getLeaguePlayerStatusFromSearchResults(mGame.getId(), getId());
    }

    public String getPlayerPositionFromSearchResults() {
        return mDa.getLeaguePlayerPositionFromSearchResults(mGame.getId(), getId());
    }

    /**
     * Sends the message through the shared Volley request queue. The result arrives later on one
     * of the two listeners, not as a return value. The parent id is added only when present, which
     * marks the post as a reply.
     */
    public void postMessage(Context context, String messageBody, String parentFeedItemId, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        Bundle params = new Bundle();
        params.putString("leagueId", this.getId());
        params.putString("messageBody", messageBody);
        if (parentFeedItemId != null)
            params.putString("parentFeedItemId", parentFeedItemId);
        NflFantasyWebservice.makeRequest(context, NflFantasyVolley.getRequestQueue(context), new NflFantasyWebservice.LeaguePostMessage(), params, successListener, errorListener);
    }

    public NflFantasyComment getComment(Integer commentId) {
        return NflFantasyComment.getInstance(this, commentId);
    }

    /**
     * One matchup object per matchup id stored for the given week, in stored order.
     */
    public List<NflFantasyMatchup> getMatchups(Integer week) {
        List<String> matchupIds = mDa.getLeagueMatchupIds(mGame.getId(), getId(), week);
        List<NflFantasyMatchup> matchups = new ArrayList<NflFantasyMatchup>(matchupIds.size());
        for (String matchupId : matchupIds)
            matchups.add(NflFantasyMatchup.getInstance(this, matchupId));
        return matchups;
    }

    public List<Integer> getDisplayStats(String positionCategory){
        return mDa.getLeagueDisplayStats(mGame.getId(), getId(), positionCategory);
    }

    /**
     * Points ("pts") depend on league scoring, so they come from the league's store: the season
     * value when `week` is null, else that week's value. Every other stat is league-independent
     * and is read from the player.
     */
    public String getPlayerStat(NflFantasyPlayer player, String type, String stat, Integer season, Integer week) {
        String result;
        if (stat.equals("pts")) {
            if (week == null)
                result = mDa.getLeaguePlayerSeasonStat(mGame.getId(), getId(), player.getId(), type, stat, season);
            else
                result = mDa.getLeaguePlayerWeekStat(mGame.getId(), getId(), player.getId(), type, stat, season, week);
        }
        else   result = player.getStat(type, stat, season, week);
        return result;
    }

    /**
     * Waivers apply only when a waiver day count is stored and is not zero.
     */
    public boolean useWaivers() {
        Integer waivers = getNumWaiverDays();
        return (waivers != null && waivers != 0);
    }

    public List<Integer> getDivisionIds() {
        return mDa.getLeagueDivisionIds(mGame.getId(), getId());
    }

    /**
     * Unlike `getTeams` the list is not presized, but order still follows the stored ids.
     */
    public List<NflFantasyLeagueTeam> getDivisionTeams(Integer divisionId) {
        List<Integer> teamIds = mDa.getLeagueDivisionTeamIds(mGame.getId(), getId(), divisionId);
        List<NflFantasyLeagueTeam> teams = new ArrayList<NflFantasyLeagueTeam>();
        for (Integer teamId : teamIds) teams.add(getTeam(teamId));
        return teams;
    }

    public String getDivisionName(Integer divisionId) {
        return mDa.getLeagueDivisionName(mGame.getId(), getId(), divisionId);
    }

    /**
     * Returns the first slot, in stored list order, whose `isValid` accepts the player. A player
     * that fits no slot is placed on the bench.
     */
    public NflFantasyRosterSlot getRosterSlotForPlayer(NflFantasyPlayer player) {
        List<Integer> rosterSlotIds = getRosterSlotIds();
        for (Integer rosterSlotId : rosterSlotIds) {
            NflFantasyRosterSlot rosterSlot = new NflFantasyRosterSlot(this, rosterSlotId);
            if (rosterSlot.isValid(player))
                return rosterSlot;
        }
        NflFantasyRosterSlot rosterSlot = new NflFantasyRosterSlot(this, mGame.getBenchRosterSlotId());
        return rosterSlot;
    }

    /**
     * Sums the counts of every slot except injured reserve, so bench spots are included. For
     * example, QB 1, RB 2, WR 2, BN 6, IR 1 gives 11.
     */
    public Integer getMaxRosterSize() {
        Integer injuredReserveRosterSlotId = mGame.getInjuredReserveRosterSlotId();
        Integer maxRosterSize = 0;
        List<Integer> rosterSlotIds = getRosterSlotIds();
        for (Integer rosterSlotId : rosterSlotIds) {
            if (!rosterSlotId.equals(injuredReserveRosterSlotId)) {
                NflFantasyRosterSlot rosterSlot = new NflFantasyRosterSlot(this, rosterSlotId);
                maxRosterSize += rosterSlot.getCount();
            }
        }
        return maxRosterSize;
    }

    /**
     * Returns the stored waiver end date, moved forward one calendar day when `enforceFairValue`
     * is true; a null date stays null. For example, a Tuesday end date becomes Wednesday.
     */
    public Date getPlayerWaiverDate(NflFantasyPlayer player, Boolean enforceFairValue) {

        Date endDate = mDa.getLeaguePlayerWaiverEndDate(mGame.getId(), getId(), player.getId());
        if (endDate != null && enforceFairValue) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(endDate);
            cal.add(Calendar.DAY_OF_MONTH, 1);
            endDate = cal.getTime();
        }
        return endDate;
    }

    /**
     * Any stored end date counts as on waivers; the date itself is not compared with the current
     * time.
     */
    public Boolean isPlayerOnWaivers(NflFantasyPlayer player) {
        Date endDate = getPlayerWaiverDate(player, false);
        return endDate != null;
    }

    public NflFantasyTrade getTrade(Integer tradeId) {
        return NflFantasyTrade.getInstance(this, tradeId);
    }

    /**
     * Trades for which `getTrade` returns null are skipped, so the count may be lower than the
     * stored id count.
     */
    public List<NflFantasyTrade> getAcceptedTrades() {
        List<Integer> tradeIds = mDa.getLeagueAcceptedTradeIds(mGame.getId(), getId());
        List<NflFantasyTrade> trades = new ArrayList<NflFantasyTrade>();
        for( Integer tradeId: tradeIds ) {
            NflFantasyTrade tempTrade = getTrade(tradeId);
            if(null != tempTrade) {
                trades.add(tempTrade);
            }
        }
        return trades;
    }

    /**
     * Requires the draft to be in progress with draft type "live". After that, league drafts must
     * be enabled in the environment, and the format must be `STANDARD` unless auction drafts are
     * also enabled.
     */
    public Boolean isLiveDraftAvailable() {
        Boolean liveDraftAvailable = false;

        if( this.getDraftStatus() == DraftStatus.DRAFT && this.getDraftType().equals("live") ) {
            NflFantasyEnvironment env = NflFantasyEnvironment.getInstance();
            NflFantasyDraftClient.DraftFormat draftFormat = getDraftFormat();

            if( env.isLeagueDraftsEnabled() && (draftFormat == NflFantasyDraftClient.DraftFormat.STANDARD || env.isAuctionDraftsEnabled()) ) {
                liveDraftAvailable = true;
            }
        }

        return liveDraftAvailable;
    }

    /**
     * Inclusive range from start to end week. Weeks 1..17 give 17 entries, presized as end minus
     * start plus one.
     */
    public List<Integer> getWeeks() {
        int startWeek = getStartWeek();
        int endWeek = getEndWeek();
        List<Integer> weeks = new ArrayList<Integer>(endWeek - startWeek + 1);
        for (int i = startWeek; i <= endWeek; i++)
            weeks.add(i);
        return weeks;
    }

    /**
     * Same inclusive range as `getWeeks`, wrapped as week objects.
     */
    public ArrayList<NflFantasyWeek> getFantasyWeeks(){
        int startWeek = getStartWeek();
        int endWeek = getEndWeek();
        ArrayList<NflFantasyWeek> weeks = new ArrayList<NflFantasyWeek>(endWeek - startWeek + 1);
        for (int i = startWeek; i <= endWeek; i++)
            weeks.add(new NflFantasyWeek(i));
        return weeks;

    }

    public Boolean isPlayerLocked(NflFantasyPlayer player) {
        return mDa.isLeaguePlayerLocked(mGame.getId(), getId(), player.getId());
    }

    /**
     * Built on first use and kept. Because leagues are cached per game and league, every holder of
     * this league shares the one settings object.
     */
    public NflFantasyScoringSettings getScoringSettings() {
        if (mScoringSettings == null)
            mScoringSettings = new NflFantasyScoringSettings(this);
        return mScoringSettings;
    }

    public List<Integer> getScoringStatIds() {
        return mDa.getLeagueScoringStatIds(mGame.getId(), getId());
    }

    /**
     * Null player gives null and nothing is stored. With public scoring, type "stats" uses the
     * player's actual week points, and any other type uses projected points. Otherwise points are
     * computed from the player's stats with this league's scoring settings. The result, even if
     * null, is then stored in `mDa` under league, player, type, season and week.
     */
    public Float calculatePlayerWeekPts(NflFantasyPlayer player, String type, Integer season, Integer week) {
        Float pts;

        if( null == player ) {
            pts = null;
        } else {
            if (isPublicScoring()) {
                if (type.equals("stats")) {
                    pts = player.getWeekPts(season, week);
                } else {
                    pts = player.getProjectedWeekPts(season, week);
                }
            } else {
                pts = player.calculateWeekPts(type, season, week, getScoringSettings());
            }

            Consts.DEBUG_LOG(TAG, String.format("calculatePlayerWeekPts player: %s statType: %s season: %d week: %d pts: %f", player.getName(), type, season, week, pts));

            mDa.setLeaguePlayerWeekPts(mGame.getId(), getId(), player.getId(), type, season, week, pts);
        }
        return pts;
    }

    /**
     * Stores the given season total in `mDa` for this league, player, type and season.
     */
    public void setPlayerSeasonPts(NflFantasyPlayer player, String type, Integer season, Float pts) {
        mDa.setLeaguePlayerSeasonPts(mGame.getId(), getId(), player.getId(), type, season, pts);
    }

    /**
     * A missing flag is treated as private scoring, which sends `calculatePlayerWeekPts` to the
     * league-settings calculation.
     */
    public boolean isPublicScoring() {
        Boolean isPublicScoring = mDa.getLeagueIsPublicScoring(mGame.getId(), getId());
        return isPublicScoring == null ? false : isPublicScoring;
    }

    /**
     * A missing flag is treated as not required.
     */
    public boolean isClientLiveScoringRequired() {
        Boolean isClientLiveScoringRequired = mDa.getLeagueIsClientLiveScoringRequired(mGame.getId(), getId());
        return isClientLiveScoringRequired == null ? false : isClientLiveScoringRequired;
    }

    /**
     * Reads points stored under this league, player, season and week, such as those written by
     * `calculatePlayerWeekPts`.
     */
    public Float getPlayerWeekPts(NflFantasyPlayer player, String type, Integer season, Integer week) {
        return mDa.getLeaguePlayerWeekPts(mGame.getId(), getId(), player.getId(), season, week);
    }

    /**
     * Asks each team, in `getTeams` order, to compute its own week points.
     */
    public void calculateTeamWeekPts(Integer season, Integer week) {
        List<NflFantasyLeagueTeam> teams = getTeams();
        for (NflFantasyLeagueTeam team : teams)
            team.calculateWeekPts(season, week);
    }

    /**
     * Reports whether week points are already stored for this player in this league.
     */
    public boolean shouldUpdatePlayerPts(NflFantasyPlayer player, Integer season, Integer week) {
        return mDa.isLeaguePlayerWeekPtsSet(mGame.getId(), getId(), player.getId(), season, week);
    }

    public boolean shouldDisplayScores(Integer displayWeek) {
        return false;
    }

    public boolean isPlayerOwnershipLoaded(NflFantasyPlayer player) {
        return mDa.isLeaguePlayerOwnershipLoaded(mGame.getId(), getId(), player.getId());
    }

    /**
     * A missing flag is treated as not pre-activated.
     */
    public boolean isPreActivated() {
        Boolean isPreActivated = mDa.isLeaguePreActivate(mGame.getId(), getId());
        return isPreActivated == null ? false : isPreActivated;
    }

    public boolean isSeasonOver() {
        return mDa.isLeagueSeasonOver(mGame.getId(), getId());
    }

    public List<Integer> getFinalStandingsTeamIds() {
        return mDa.getLeagueFinalStandingsTeamIds(mGame.getId(), getId());
    }

    /**
     * Returns an empty list when no final standings ids are stored, and skips any id for which
     * `getTeam` returns null. Order follows the stored standings ids.
     */
    public List<NflFantasyLeagueTeam> getFinalStandingsTeams() {
        List<NflFantasyLeagueTeam> teams = new ArrayList<NflFantasyLeagueTeam>();
        List<Integer> teamIds = getFinalStandingsTeamIds();
        if( null != teamIds ) {
            for( final Integer teamId: teamIds ) {
                NflFantasyLeagueTeam thisTeam = getTeam(teamId);
                if(null != thisTeam) {
                    teams.add(thisTeam);
                }
            }
        }
        return teams;
    }
}
