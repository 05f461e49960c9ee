/*
 * Represents one team in a fantasy league. It reads the team's name, owner, roster, stats, trades
 * and waiver requests from the shared data-access singleton, keyed by game id, league id and team
 * id. Instances are cached per game, league and team, so repeated lookups return the same object.
 * Roster views are built per position category through NflFantasyRosterRowPlayer, and sit/start
 * options, injured-reserve availability and drop counts are all derived from those rows. Roster
 * edits and add/drop moves go to the webservice with Volley listeners, while weekly points are
 * summed locally from active rows and stored back through the data-access object.
 */
package com.callerix.fantasy.core.android;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.callerix.fantasy.core.android.util.Consts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class NflFantasyLeagueTeam implements NflFantasyTeam {
  static final public String TAG = "NflFantasyLeagueTeam";

  /**
   * Cache of teams keyed by "gameId_leagueId_teamId"; entries are only ever added here, never
   * removed.
   */
  static private Map<String,NflFantasyLeagueTeam> mInstances = 
    new HashMap<String,NflFantasyLeagueTeam>();

  static public enum StreakType {
    WIN, LOSS
  }

  protected NflFantasyGame mGame;
  protected NflFantasyLeague mLeague;
  protected Integer mTeamId;
  protected NflFantasyDa mDa;

  protected Map<String,Float> mLiveWeekPts = new HashMap<String,Float>();

  /**
   * Protected so callers go through getInstance and share the cached object; the game is taken
   * from the league so the two stay consistent.
   */
  protected NflFantasyLeagueTeam(NflFantasyLeague league, Integer teamId) {
    mLeague = league;
    mGame = league.getGame();
    mTeamId = teamId;
    mDa = NflFantasyDa.getInstance();
  }

  static public NflFantasyLeagueTeam getInstance(NflFantasyLeague league,
      Integer teamId) {
    // Returns null when either argument is null. Otherwise it builds a key, for example "3_abc_7"
    // for game 3, league "abc" and team 7, and returns the cached team or creates and caches a new
    // one.
    NflFantasyLeagueTeam newTeam = null;
    if (league != null && teamId != null) {
      NflFantasyGame game = league.getGame();
      String key = String.format("%d_%s_%d", game.getId(), league.getId(), teamId);
      if (mInstances.containsKey(key)) {
        newTeam = mInstances.get(key);
      } else {
        newTeam = new NflFantasyLeagueTeam(league, teamId);
        mInstances.put(key, newTeam);
      }
    }
      
    return newTeam;
  }
    
  public NflFantasyLeague getLeague() {
    return mLeague;
  }

  public Integer getId() {
    return mTeamId;
  }

  public String getName() {
    return mDa.getLeagueTeamName(mGame.getId(), mLeague.getId(), getId());
  }

  public NflFantasyUser getOwner() {
    Integer userId = mDa.getLeagueTeamOwnerUserId(mGame.getId(), 
        mLeague.getId(), getId());
    return NflFantasyUser.getInstance(userId);
  }

  public String getImageUrl() {
    return mDa.getLeagueTeamImageUrl(mGame.getId(), 
        mLeague.getId(), getId());
  }

  public String getImageUrlLarge() {
    return mDa.getLeagueTeamImageUrlLarge(mGame.getId(), 
        mLeague.getId(), getId());
  }
 
  public Integer getOwnerUserId() {
    return mDa.getLeagueTeamOwnerUserId(mGame.getId(),
        mLeague.getId(), getId());
  }

  public Integer getWeek() {
    return mLeague.getWeek();
  }

  /**
   * @param week
   * @return List of players on the team
   */
  public List<NflFantasyPlayer> getPlayers(Integer week) {
    // Player ids for the week come from the data-access layer and are resolved through the game,
    // keeping the stored order.
    List<Integer> playerIds = mDa.getLeagueTeamPlayerIds(mGame.getId(), 
        mLeague.getId(), getId(), week);
    List<NflFantasyPlayer> players = new ArrayList<NflFantasyPlayer>();
    for (Integer playerId : playerIds) {
      players.add(mGame.getPlayer(playerId));
    }
    return players;
  }

  /**
   * @param player
   * @param week
   * @return The id of the roster slot the player is on
   */
  public Integer getPlayerRosterSlotId(final NflFantasyPlayer player, 
      final Integer week) {
    return mDa.getLeagueTeamPlayerRosterSlotId(mGame.getId(), mLeague.getId(), 
        getId(), player.getId(), week);
  }

  /**
   * Utility function to add a player to the matching rosterslot
   */
  public void addPlayerToRosterSlot(final NflFantasyPlayer player,
      final Integer week, List<NflFantasyRosterSlot> rosterSlots) {
    // The player goes into the first slot whose id matches the stored slot for that week; if none
    // matches, the player is left out and only an error is logged.
    Integer rosterSlotId = getPlayerRosterSlotId(player, week);
    for (NflFantasyRosterSlot rosterSlot : rosterSlots) { 
      if (rosterSlot.getId() == rosterSlotId) {
        rosterSlot.addPlayer(player);
        return;
      }
    }
    Log.e(TAG, "addPlayerToRosterSlot: didn't find matching roster slot id");
  }
    
  public List<NflFantasyRosterRow> getRoster(Integer week,
      Boolean includeEmptyRows, Boolean includeInjuredReserve,
      Boolean includeHeaderRows) { 
    // Rows are grouped by the league's position categories in their listed order. With header rows
    // on, each group starts with its header, so two categories yield header, rows, header, rows.
    List<NflFantasyRosterRow> roster = new ArrayList<NflFantasyRosterRow>();
    List<String> positionCategories = mLeague.getPositionCategories();
    for (String positionCategory : positionCategories) {
      if (includeHeaderRows) {
        roster.add(new NflFantasyRosterRowHeader(mGame, positionCategory));
      }
      roster.addAll(getRosterRows(week, positionCategory, 
            includeEmptyRows, includeInjuredReserve));
    }

    return roster;
  }

  public List<NflFantasyRosterRowPlayer> getRosterRows(Integer week,
      final String positionCategory, final Boolean includeEmptyRows,
      final Boolean includeInjuredReserve) {
    return NflFantasyRosterRowPlayer.getRosterRows(this, week, 
        positionCategory, includeEmptyRows, includeInjuredReserve);
  }

  /**
   * Helper function to gets the matchup this team is in for the given week 
   */
  public NflFantasyMatchup getMatchup(Integer week) {
    // The week's matchup id is looked up as a string and resolved through the matchup cache for
    // this league.
    String matchupId = mDa.getLeagueTeamMatchupId(mGame.getId(), mLeague.getId(), 
        getId(), week);
    return NflFantasyMatchup.getInstance(mLeague, matchupId);
  }

  public String getStat(String category, String key, Integer year, 
      Integer week) {
    String value = null;

    // A null week means a season-level stat is wanted.
    if (week == null) {
      value = mDa.getLeagueTeamSeasonStat(mGame.getId(), mLeague.getId(), 
          getId(), category, key, year);

    } else {
      // Weekly "pts" under "stats" is read from the points stored by calculateWeekPts rather than
      // from the week stat table.
      if (category.equals("stats") && key.equals("pts")) {
        value = getWeekPts(year, week);
        if (value == null) {
          value = null;
        }
      } else {
        value = mDa.getLeagueTeamWeekStat(mGame.getId(), mLeague.getId(),
          getId(), category, key, year, week);
      }
    }
    return value;
  }

  public Set<String> getNotificationsEnabled(String appId) {
    // Stored ids are copied into a new set, so duplicates collapse and changing the result does
    // not alter the list the data-access layer returned.
    Set<String> notifications = new HashSet<String>();
    for (String playerId : mDa.getLeagueTeamNotifications(mGame.getId(), 
          mLeague.getId(), getId(), appId)) {
      notifications.add(playerId); 
    }
    return notifications;
  }

  public boolean isNotificationsAppEnabled(String appId) {
    return mDa.isLeagueTeamNotificationsAppEnabled(mGame.getId(), 
      mLeague.getId(), getId(), appId);
  }

  public List<NflFantasyRosterRow> getSitStartOptions(final Integer week,
      final NflFantasyRosterRowPlayer playerRow) {
    // Lists where the player in playerRow could move: other slots in the same category that accept
    // the player, then a new bench row and a new injured-reserve row when allowed. A row with no
    // player gets an empty list.
    List<NflFantasyRosterRow> optionRows = new ArrayList<NflFantasyRosterRow>();
    
    NflFantasyPlayer player = playerRow.getPlayer();

    if (null == player) {
      return optionRows;
    }

    String positionCategory = player.getPositionCategory();
    NflFantasyRosterSlot rosterSlot = playerRow.getRosterSlot();
    // Empty and injured-reserve rows are included so open slots can be offered as targets.
    List<NflFantasyRosterRowPlayer> rosterRows = getRosterRows(week, 
        positionCategory, true, true);
    
    for (NflFantasyRosterRowPlayer rosterRow : rosterRows) {
      NflFantasyRosterSlot rowRosterSlot = rosterRow.getRosterSlot(); 
      // Skips the player's own slot and any slot that cannot hold this player.
      if (rowRosterSlot.getId() != rosterSlot.getId() &&
          rowRosterSlot.isValid(player)) {
        NflFantasyPlayer rowPlayer = rosterRow.getPlayer();
        
        // A target is kept when it is empty, or when its player could take the original slot and
        // the row is editable. An empty target is refused when the player is leaving injured
        // reserve and one more active player would require a drop.
        if ((rowPlayer == null ||
            (rosterSlot.isValid(rowPlayer) && rosterRow.isEditable())) &&
            !(rowPlayer == null && rosterSlot.isInjuredReserve() && 
              isDropRequired(1)) ) {
          optionRows.add(rosterRow);
        }
      }
    }

    // A bench target is offered unless the player is already benched, or is in injured reserve
    // while one more active player would require a drop.
    if (!rosterSlot.isBench() && !(rosterSlot.isInjuredReserve() && 
          isDropRequired(1))) {
      optionRows.add(new NflFantasyRosterRowPlayer(
            new NflFantasyRosterSlot(mLeague, mGame.getBenchRosterSlotId()),
            null, false));
    }
    // An injured-reserve target is offered only when an IR slot is open, the player reports a
    // reserve status and is not already in IR.
    if (isOpenInjuredReserveRosterSlot(week) && 
        player.isReserveStatus() &&
        !rosterSlot.isInjuredReserve()) {
      optionRows.add(new NflFantasyRosterRowPlayer(
            new NflFantasyRosterSlot(mLeague, mGame.getInjuredReserveRosterSlotId()),
            null, false));
    }

      
    return optionRows;
  }

  /**
   * Always false when the league does not use injured reserve. Otherwise it is true only while
   * fewer players sit in injured reserve slots, across every position category, than that slot's
   * count.
   */
  public boolean isOpenInjuredReserveRosterSlot(final Integer week) {
    boolean openRosterSlot = false;
    if (mLeague.useInjuredReserve()) {
    
      NflFantasyRosterSlot injuredReserveRosterSlot = new NflFantasyRosterSlot(
          mLeague, mGame.getInjuredReserveRosterSlotId());
      Integer maxCount = injuredReserveRosterSlot.getCount();
      Integer count = 0;
      List<String> positionCategories = mLeague.getPositionCategories();
      for (String positionCategory : positionCategories) {
        // Empty and IR rows are fetched so every filled IR slot is counted. For example, with a
        // slot count of 2 and one filled IR row, count ends at 1 and the method returns true.
        List<NflFantasyRosterRowPlayer> rosterRows = getRosterRows(week, 
            positionCategory, true, true);

        for (NflFantasyRosterRowPlayer rosterRow : rosterRows) {
          NflFantasyRosterSlot rowRosterSlot = rosterRow.getRosterSlot(); 
          if (rowRosterSlot.isInjuredReserve() && rosterRow.getPlayer() != null) {
            count++;
          }
        }
      }

      if (count < maxCount) {
        openRosterSlot = true;
      }
    }

    return openRosterSlot;
  }

  /** 
   * Submits a roster change swapping the roster slots of the two rows
   */
  public void swapRosterRows(Context context, Integer week,
      NflFantasyRosterRowPlayer initialRow, 
      NflFantasyRosterRowPlayer swapRow, 
      Response.Listener<JSONObject> listener,
      Response.ErrorListener errorListener) {

    // Maps each player id to the slot id it should move to. Player 10 in slot 2 swapped with
    // player 20 in slot 5 gives {10→5, 20→2}; a move into an empty row sends only the first entry.
    // initialRow must hold a player, since its name and id are read unchecked.
    Map<Integer, Integer> rosterChanges = new HashMap<Integer, Integer>();

    NflFantasyPlayer initialPlayer = initialRow.getPlayer();
    Integer initialRosterSlotId = initialRow.getRosterSlot().getId();

    NflFantasyPlayer swapPlayer = swapRow.getPlayer();
    Integer swapRosterSlotId = swapRow.getRosterSlot().getId();

    Log.d(TAG, String.format("swapRosterRows: player: %s to slot: %d", 
          initialPlayer.getName(), swapRosterSlotId));
    rosterChanges.put(initialPlayer.getId(), swapRosterSlotId);

    if (swapPlayer != null) {
      rosterChanges.put(swapPlayer.getId(), initialRosterSlotId);
      Log.d(TAG, String.format("swapRosterRows: swap player: %s to slot: %d", 
            swapPlayer.getName(), initialRosterSlotId));
    }

    // The change is only submitted here and local roster data is left as is; the outcome arrives
    // through listener or errorListener.
    NflFantasyWebservice.editTeamRoster(context, mLeague.getId(), 
        getId(), week, rosterChanges, listener, errorListener);
  }

  public void addDropPlayers(Context context, NflFantasyPlayer addPlayer,
      NflFantasyPlayer dropPlayer, Integer waiverBid, 
      Response.Listener<JSONObject> listener,
      Response.ErrorListener errorListener) {
    // Either player may be null; "none" only fills the missing name in the log line.
    String name1 = "none";
    String name2 = "none";
    if (addPlayer != null) {
      name1 = addPlayer.getName();
    }
    if (dropPlayer != null) {
      name2 = dropPlayer.getName();
    }
    Log.d(TAG, String.format("addDropPlayers: add player: %s drop player: %s " +
        "waiverBid %d", name1, name2, waiverBid));

    // With an add player, the add call also carries the optional drop player and the waiver bid.
    // Otherwise only the drop call is made, and the bid is not sent.
    if (addPlayer != null) {
      NflFantasyWebservice.teamAddPlayer(context, mLeague.getId(), 
          getId(), addPlayer, dropPlayer, waiverBid, listener, errorListener);
    } else {
      NflFantasyWebservice.teamDropPlayer(context, mLeague.getId(),
          getId(), dropPlayer, listener, errorListener);
    }
  }

  public List<NflFantasyRosterRow> getDropList(List<NflFantasyRosterRow> playersToAdd) {
    // Returns the current week's filled roster, without injured reserve, with category headers.
    Integer week = mLeague.getWeek();
    return getRoster(week, false, false, true);
  }

  public Integer getRequiredDropCount(Integer addCount) {
    Integer week = mLeague.getWeek();
    // Only filled, non-IR rows without headers count, so IR players do not count toward the
    // maximum. For example, 15 rows plus 2 adds against a maximum of 16 gives 1; negative results
    // become 0.
    List<NflFantasyRosterRow> rosterList = getRoster(week, false, false, false);

    Integer dropCount = rosterList.size() + addCount - 
      mLeague.getMaxRosterSize();

    return (dropCount > 0) ? dropCount : 0;
  }

  public Boolean isDropRequired(Integer addCount) {
    return (getRequiredDropCount(addCount) > 0) ? true : false;
  }

  public Integer getWaiverBudgetRemaining() {
    return mDa.getLeagueTeamWaiverBudgetRemaining(mGame.getId(),
        mLeague.getId(), getId());
  }

  public List<NflFantasyTrade> getProposedTrades() {
    // Trade ids the league cannot resolve are skipped.
    List<Integer> tradeIds = mDa.getLeagueTeamProposedTradeIds(mGame.getId(),
        mLeague.getId(), getId());

    List<NflFantasyTrade> trades = new ArrayList<NflFantasyTrade>();
    for (Integer tradeId : tradeIds) {
      NflFantasyTrade trade = mLeague.getTrade(tradeId);
      if (trade != null) {
        trades.add(trade);
      }
    }

    return trades;
  }

  public String getPlace(Integer year) {
    // A null week makes getStat read the season value for the year.
    return getStat("stats", "place", year, null);
  }

  public String getTrophyImageUrl(Integer year) {
    return getStat("stats", "trophyImageUrl", year, null);
  }

  public List<NflFantasyTrade> getActionTrades() {
    // Appends every accepted trade in the league to this team's proposed trades. The proposed list
    // is freshly built, so appending leaves stored data unchanged.
    List<NflFantasyTrade> trades = getProposedTrades();
    List<NflFantasyTrade> updatedTrades = mLeague.getAcceptedTrades();
    trades.addAll(updatedTrades);
    return trades;
  }

  public NflFantasyWaiverRequest getWaiverRequest(Integer waiverRequestId) {
    return NflFantasyWaiverRequest.getInstance(this, waiverRequestId);
  }
  
  public List<NflFantasyWaiverRequest> getWaiverRequests() {
    // Ids whose waiver request resolves to null are skipped.
    List<Integer> waiverRequestIds = mDa.getLeagueTeamWaiverRequestIds(
        mGame.getId(), mLeague.getId(), getId());

    List<NflFantasyWaiverRequest> waiverRequests = 
        new ArrayList<NflFantasyWaiverRequest>();
    for (Integer waiverRequestId : waiverRequestIds) {
      NflFantasyWaiverRequest waiverRequest = getWaiverRequest(waiverRequestId);
      if (waiverRequest != null) {
        waiverRequests.add(waiverRequest);
      }
      }

    return waiverRequests;
  }

  public int getAlertsCount(final Context context) {
    final NflFantasyLoginUser user = NflFantasyLoginUser.getInstance(context);
    // Counts the trades from getActionTrades that the logged-in user can act on for this team.
    final List<NflFantasyTrade> trades = getActionTrades();

    int alertCount = 0;
    for (NflFantasyTrade trade : trades) {
      if (trade.isActionable(user, this)) {
        alertCount++;
      }
    }
    return alertCount;
  }

  public void calculateWeekPts(Integer year, Integer week) {
    // Sums week points only for players in active slots. Bench and IR rows, empty rows and players
    // with no points are skipped. The cast relies on getRoster returning only player rows when
    // headers are off. For example, starters with 12.5, null and 8.0 store 20.5.
    Float totalPoints = 0.0f;
    List<NflFantasyRosterRow> playerRosterRows = getRoster(week, false, false,
        false);
    for (NflFantasyRosterRow rosterRow : playerRosterRows) {
      NflFantasyRosterRowPlayer rosterRowPlayer = (NflFantasyRosterRowPlayer)rosterRow;
      NflFantasyPlayer player = rosterRowPlayer.getPlayer();
      if (rosterRowPlayer.isBench() || rosterRowPlayer.isInjuredReserve()) {
        continue;
      }
      if (player != null) {
        Float playerPoints = mLeague.getPlayerWeekPts(player, "stats", year, week);
        if (playerPoints != null) {
          Consts.DEBUG_LOG(TAG, 
              String.format("calculateWeekPts: team %s player %s pts %.2f",
                this.getName(), player.getName(), playerPoints));
          totalPoints += playerPoints;
        }
      }
    }
    // The total is stored even when it is zero, so getWeekPts and getStat("stats", "pts") can read
    // it afterwards.
    mDa.setLeagueTeamWeekPts(mGame.getId(), mLeague.getId(), getId(), year,
        week, totalPoints);
  }

  public String getWeekPts(Integer year, Integer week) {
    // Reads the value written by calculateWeekPts for that year and week.
    return mDa.getLeagueTeamWeekPts(mGame.getId(), mLeague.getId(), getId(),
        year, week);
  }
}
