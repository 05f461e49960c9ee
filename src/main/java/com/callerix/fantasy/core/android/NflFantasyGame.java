package com.callerix.fantasy.core.android;

import android.util.Log;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The Class NflFantasyGame.
 */
public class NflFantasyGame {

    /** The Constant TAG. */
    private static final String TAG = NflFantasyGame.class.getSimpleName();
    
    /** The Constant DEFAULT_GAME_ID. */
    private static final Integer DEFAULT_GAME_ID = 102014;
    /** The m instances. */
    private static Map<Integer, NflFantasyGame> mInstances = new HashMap<Integer, NflFantasyGame>();
    
    /** The m default instance. */
    private static NflFantasyGame mDefaultInstance;

    /** The m game id. */
    private Integer mGameId;
    
    /** The m da. */
    private NflFantasyDa mDa;

    /** The Constant sRosterAbbrToSlotId. */
    private static final Map<String, Integer> sRosterAbbrToSlotId;
    static {
        // Slot ids keyed by roster abbreviation. The "BN" and "RES" ids (20, 21) must stay equal
        // to the values returned by getBenchRosterSlotId and getInjuredReserveRosterSlotId. Ids 15
        // to 19 are not used in this table.
        Map<String, Integer> rosterAbbrToSlotId = new HashMap<String, Integer>();
        rosterAbbrToSlotId.put("QB", 1);
        rosterAbbrToSlotId.put("RB", 2);
        rosterAbbrToSlotId.put("WR", 3);
        rosterAbbrToSlotId.put("TE", 4);
        rosterAbbrToSlotId.put("W/R", 5);
        rosterAbbrToSlotId.put("W/T", 6);
        rosterAbbrToSlotId.put("K", 7);
        rosterAbbrToSlotId.put("DEF", 8);
        rosterAbbrToSlotId.put("Q/R/W/T", 9);
        rosterAbbrToSlotId.put("R/W/T", 10);
        rosterAbbrToSlotId.put("DL", 11);
        rosterAbbrToSlotId.put("LB", 12);
        rosterAbbrToSlotId.put("DB", 13);
        rosterAbbrToSlotId.put("DP", 14);
        rosterAbbrToSlotId.put("BN", 20);
        rosterAbbrToSlotId.put("RES", 21);
        // The field is assigned only once the map is fully populated, and afterwards it is only
        // read through getRosterSlotIdByAbbr.
        sRosterAbbrToSlotId = rosterAbbrToSlotId;
    }

    /**
     * Gets the roster slot id by abbr.
     * 
     * @param abbr
     *            the abbr
     * @return the roster slot id by abbr
     */
    public static Integer getRosterSlotIdByAbbr(String abbr) {
        // Returns null for an unknown abbreviation and for a null one. The lookup is
        // case-sensitive, so "qb" gives null.
        return sRosterAbbrToSlotId.containsKey(abbr) ? sRosterAbbrToSlotId.get(abbr) : null;
    }

    /**
     * Instantiates a new nfl fantasy game.
     * 
     * @param gameId
     *            the game id
     */
    private NflFantasyGame(Integer gameId) {
        // The constructor is private, so instances are created only by getInstance, which keeps
        // one object per game id.
        mGameId = gameId;
        mDa = NflFantasyDa.getInstance();
    }

    /**
     * Gets the single instance of NflFantasyGame.
     * 
     * @param gameId
     *            the game id
     * @return single instance of NflFantasyGame
     */
    static public NflFantasyGame getInstance(Integer gameId) {
        // Lazily caches one instance per game id, and later calls with an equal id return the same
        // object. The map is not synchronized. A null id is accepted as a key.
        if (!mInstances.containsKey(gameId)) {
            mInstances.put(gameId, new NflFantasyGame(gameId));
        }
        return mInstances.get(gameId);
    }

    /**
     * Gets the default intance.
     * 
     * @return the default intance
     */
    static public NflFantasyGame getDefaultInstance() {
        // Resolved only once. The first call takes the game id from system config, or 102014 when
        // config has none. Later calls return the cached instance even if the config changes.
        if (mDefaultInstance == null) {
            Integer defaultGameId = NflFantasyDa.getInstance()
                    .getSystemConfigCurrentGameId();
            if (defaultGameId == null) {
                Log.d(TAG, "getDefaultIntance: currentGameId is null");
                defaultGameId = DEFAULT_GAME_ID;
            }
            mDefaultInstance = NflFantasyGame.getInstance(defaultGameId);
        }
        return mDefaultInstance;
    }

    /**
     * Gets the id.
     * 
     * @return the id
     */
    public Integer getId() {
        return mGameId;
    }

    /**
     * Gets the league.
     * 
     * @param leagueId
     *            the league id
     * @return the league
     */
    public NflFantasyLeague getLeague(String leagueId) {
        // Returns null when the data layer does not hold this league, instead of creating a league
        // object for it.
        return mDa.haveLeague(mGameId, leagueId) ? NflFantasyLeague.getInstance(
                this, leagueId) : null;
    }

    /**
     * @param leagueId
     * @return the draft league, or null if the league is unknown
     */
    public NflFantasyDraftLeague getDraftLeague(String leagueId) {
        if (!mDa.haveLeague(mGameId, leagueId)) {
            return null;
        }
        return NflFantasyDraftLeague.getDraftInstance(this, leagueId);
    }

    /**
     * Gets the autopick team.
     * 
     * @param autopickId
     *            the autopick id
     * @return the autopick team
     */
    public NflFantasyAutopickTeam getAutopickTeam(Integer autopickId) {
        return NflFantasyAutopickTeam.getInstance(this, autopickId);
    }

    /**
     * Gets the player.
     * 
     * @param playerId
     *            the player id
     * @return the player
     */
    public NflFantasyPlayer getPlayer(Integer playerId) {
        // Both null and 0 mean "no player" and give null.
        return playerId != null && playerId != 0 ? NflFantasyPlayer
                .getInstance(this, playerId) : null;
    }

    /**
     * Gets the draft player.
     * 
     * @param playerId
     *            the player id
     * @return the draft player
     */
    public NflFantasyDraftPlayer getDraftPlayer(Integer playerId) {
        // Unlike getPlayer, this passes null and 0 ids straight through.
        return NflFantasyDraftPlayer.getPlayerInstance(this, playerId);
    }

    /**
     * Gets the season.
     * 
     * @return the season
     */
    public Integer getSeason() {
        return mDa.getGameSeason(getId());
    }

    /**
     * Gets the week.
     * 
     * @return the week
     */
    public Integer getWeek() {
        return mDa.getGameWeek(getId());
    }

    /**
     * Gets the previous season.
     * 
     * @return the season
     */
    public Integer getPreviousSeason() {
        Integer curSeason = getSeason();
        // A null season stays null. Otherwise this is one less, for example 2014 gives 2013.
        return curSeason == null ? null : curSeason - 1;
    }

    /**
     * Gets the roster slot.
     * 
     * @param rosterSlotId
     *            the roster slot id
     * @return the roster slot
     */
    public RosterSlotData getRosterSlot(Integer rosterSlotId) {
        // Argument order follows the RosterSlotData constructor: position category comes before
        // abbreviation.
        return new RosterSlotData(rosterSlotId,
                getRosterSlotPositionCategory(rosterSlotId),
                getRosterSlotAbbr(rosterSlotId),
                getRosterSlotPlayerPositions(rosterSlotId)
                        .toArray(new String[0]));
    }

    /**
     * Gets the roster slot name.
     * 
     * @param rosterSlotId
     *            the roster slot id
     * @return the roster slot name
     */
    public String getRosterSlotName(Integer rosterSlotId) {
        return mDa.getGameRosterSlotName(getId(), rosterSlotId);
    }

    /**
     * Gets the roster slot abbr.
     * 
     * @param rosterSlotId
     *            the roster slot id
     * @return the roster slot abbr
     */
    public String getRosterSlotAbbr(Integer rosterSlotId) {
        return mDa.getGameRosterSlotAbbr(getId(), rosterSlotId);
    }

    /**
     * Gets the roster slot player positions.
     * 
     * @param rosterSlotId
     *            the roster slot id
     * @return the roster slot player positions
     */
    public List<String> getRosterSlotPlayerPositions(Integer rosterSlotId) {
        return mDa.getGameRosterSlotPlayerPositions(getId(), rosterSlotId);
    }

    /**
     * Gets the roster slot position category.
     * 
     * @param rosterSlotId
     *            the roster slot id
     * @return the roster slot position category
     */
    public String getRosterSlotPositionCategory(Integer rosterSlotId) {
        return mDa.getGameRosterSlotPositionCategory(getId(), rosterSlotId);
    }

    /**
     * Checks if is player position valid for roster slot.
     * 
     * @param playerPosition
     *            the player position
     * @param rosterSlotId
     *            the roster slot id
     * @return the boolean
     */
    public Boolean isPlayerPositionValidForRosterSlot(String playerPosition,
            Integer rosterSlotId) {
        // True only if the slot's player position list contains this exact position string.
        RosterSlotData rosterSlot = getRosterSlot(rosterSlotId);
        return rosterSlot != null ? rosterSlot
                .isPlayerPositionValid(playerPosition) : false;
    }

    /**
     * Gets the bench roster slot id.
     * 
     * @return the bench roster slot id
     */
    public Integer getBenchRosterSlotId() {
        // Must match the "BN" entry of sRosterAbbrToSlotId.
        return 20;
    }

    /**
     * Gets the injured reserve roster slot id.
     * 
     * @return the injured reserve roster slot id
     */
    public Integer getInjuredReserveRosterSlotId() {
        // Must match the "RES" entry of sRosterAbbrToSlotId.
        return 21;
    }

    /**
     * Gets the player position category.
     * 
     * @param playerPosition
     *            the player position
     * @return the player position category
     */
    public String getPositionCategory(String playerPosition) {
        // Null and the four offensive positions map to "O". "K" maps to "K", and "DEF" maps to
        // "DT", while "DL", "LB" and "DB" map to "DP". Any other value, including "DP" itself, is
        // logged as an error and falls back to "O".
        String category = "O";
        if (playerPosition == null) {
            category = "O";
        } else if (playerPosition.equals("QB")) {
            category = "O";
        } else if (playerPosition.equals("RB")) {
            category = "O";
        } else if (playerPosition.equals("WR")) {
            category = "O";
        } else if (playerPosition.equals("TE")) {
            category = "O";
        } else if (playerPosition.equals("K")) {
            category = "K";
        } else if (playerPosition.equals("DEF")) {
            category = "DT";
        } else if (playerPosition.equals("DL")) {
            category = "DP";
        } else if (playerPosition.equals("LB")) {
            category = "DP";
        } else if (playerPosition.equals("DB")) {
            category = "DP";
        } else {
            Log.e(TAG,
                    String.format(
                            "Error: player postion: %s is not mapped to position category",
                            playerPosition));
        }
        return category;
    }

    /**
     * Gets the position category name.
     * 
     * @param positionCategory
     *            the position category
     * @return the position category name
     */
    public String getPositionCategoryName(String positionCategory) {
        return mDa.getGamePositionCategoryName(getId(), positionCategory);
    }

    /**
     * Gets the stat abbr.
     * 
     * @param statId
     *            the stat id
     * @return the stat abbr
     */
    public String getStatAbbr(Integer statId) {
        return mDa.getGameStatAbbr(getId(), statId);
    }

    /**
     * Gets the stat name.
     * 
     * @param statId
     *            the stat id
     * @return the stat name
     */
    public String getStatName(Integer statId) {
        return mDa.getGameStatName(getId(), statId);
    }

    /**
     * Gets the stat short name.
     * 
     * @param statId
     *            the stat id
     * @return the stat short name
     */
    public String getStatShortName(Integer statId) {
        return mDa.getGameStatShortName(getId(), statId);
    }

    /**
     * Gets the stat group name.
     * 
     * @param statId
     *            the stat id
     * @return the stat group name
     */
    public String getStatGroupName(Integer statId) {
        return mDa.getGameStatGroupName(getId(), statId);
    }

    /**
     * Gets the stat scoring type.
     * 
     * @param statId
     *            the stat id
     * @return the stat scoring type
     */
    public String getStatScoringType(Integer statId) {
        return mDa.getGameStatScoringType(getId(), statId);
    }

    /**
     * Checks if is stat bonus.
     * 
     * @param statId
     *            the stat id
     * @return the boolean
     */
    public Boolean isStatBonus(Integer statId) {
        return mDa.getGameStatIsBonus(getId(), statId);
    }

    /**
     * Gets the centerpieces.
     * 
     * @return the centerpieces
     */
    public List<NflFantasyCenterpiece> getCenterpieces() {
        // Missing JSON fields become empty strings through optString, so every raw entry yields
        // one centerpiece. Output order follows the data layer.
        List<JSONObject> rawCenterpieces = mDa.getGameCenterpieces(getId());
        List<NflFantasyCenterpiece> centerpieces = new ArrayList<NflFantasyCenterpiece>(
                rawCenterpieces.size());

        for (JSONObject rawCenterpiece : rawCenterpieces) {
            String url = rawCenterpiece.optString("url");
            String headline = rawCenterpiece.optString("headline");
            String shortHeadline = rawCenterpiece.optString("shortHeadline");
            String caption = rawCenterpiece.optString("caption");
            String imageUrl = rawCenterpiece.optString("imageUrl");
            String modifiedTimestamp = rawCenterpiece
                    .optString("modifiedTimestamp");

            centerpieces.add(new NflFantasyCenterpiece(url, headline,
                    shortHeadline, caption, imageUrl, modifiedTimestamp));
        }

        return centerpieces;
    }

    /**
     * Gets the players.
     * 
     * @return the players
     */
    public List<NflFantasyPlayer> getPlayers() {
        // The result always has one element per id, and a null or 0 id produces a null element.
        List<Integer> playerIds = mDa.getGamePlayerIds(getId());
        List<NflFantasyPlayer> players = new ArrayList<NflFantasyPlayer>(
                playerIds.size());

        for (Integer playerId : playerIds) {
            players.add(getPlayer(playerId));
        }
        return players;
    }

    /**
     * @return the draft dates of the published leagues
     */
    public List<String> getPublishedLeaguesDraftDates() {
        return mDa.getPublishedLeaguesDraftDates(getId());
    }

    /**
     * @param live whether live draft times are requested
     * @return the available draft times; unparsable entries are skipped
     */
    public List<Date> getAvailableDraftTimes(boolean live) {
        // Timestamps that fail to parse are dropped after printing the stack trace, so the result
        // can be shorter than the raw list. The order of the rest is kept.
        List<Date> times = new ArrayList<Date>();
        List<String> timestamps = mDa.getAvailableDraftTimes(getId(),
                live);
        for (String timestamp : timestamps) {
            try {
                times.add(NflFantasyWebservice.getDate(timestamp));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return times;
    }

    /**
     * Gets the featured promos.
     * 
     * @return the featured promos
     */
    public List<NflFantasyPromo> getFeaturedPromos() {
        // Promos are cached process-wide in NflFantasyPromo. They are loaded from this game's data
        // only while that cache returns null, so once any game has loaded them, every game gets
        // the same list.
        List<NflFantasyPromo> promos = NflFantasyPromo.getInstances();

        if (promos == null) {
            List<JSONObject> promoObjects = mDa.getGamePromos(getId());

            for (JSONObject promoObject : promoObjects) {
                NflFantasyPromo.add(new NflFantasyPromo(promoObject));
            }
            promos = NflFantasyPromo.getInstances();
        }

        return promos;
    }

    /**
     * Checks if is season started.
     * 
     * @return true, if is season started
     */
    public boolean isSeasonStarted() {
        return mDa.getGameIsSeasonStarted(getId());
    }

    public boolean isLiveGames() {
        return mDa.getGameIsLiveGames(getId());
    }

    /**
     * Gets the server time.
     * 
     * @return the server time
     */
    public Date getServerTime() {
        return mDa.getGameServerTime(getId());
    }

    /**
     * Checks if is live draft lobby open.
     * 
     * @return true, if is live draft lobby open
     */
    public boolean isLiveDraftLobbyOpen() {
        return mDa.getGameIsLiveDraftLobbyOpen(getId());
    }

    /**
     * @return true if registration is open
     */
    public boolean isRegistrationOpen() {
        return mDa.getGameIsRegistrationOpen(getId());
    }

    /**
     * @return true if the MoreGames promo should be displayed
     */
    public boolean isMoreGamesPromoEnabled() {
        return mDa.getGameIsMoreGamesPromoEnabled(getId());
    }

    /**
     * @return true if the playoff challenge promo should be displayed
     */
    public boolean isPlayoffChallengePromoEnabled() {
        return mDa.getGameIsPlayoffChallengePromoEnabled(getId());
    }

    /**
     * Fixed first week, not read from the data layer. getWeeks depends on it.
     */
    public Integer getStartWeek() {
        return 1;
    }

    /**
     * Fixed last week, not read from the data layer. getWeeks depends on it.
     */
    public Integer getEndWeek() {
        return 17;
    }

    public Map<String,Setting> getSettings() {
        // Unboxed once to int and reused for every lookup below.
        int gameId = getId();
        Map<String,Setting> settings = new HashMap<String,Setting>();
        // Each setting is put into the map before its options are filled in, which is fine because
        // the map holds the same object. A repeated setting id replaces the earlier entry.
        for(String id : mDa.getGameSettings(gameId)) {
            Setting setting = new Setting(mDa.getGameSettingTitle(gameId, id));
            settings.put(id, setting);

            for(String optionId : mDa.getGameSettingOptions(gameId, id)) {
                setting.options.put(optionId, mDa.getGameSettingOption(gameId, id, optionId)); 
            }
        }
        return settings;
    }

    /**
     * Inner class, so each instance keeps a reference to its enclosing game. The options map is
     * mutable and keyed by option id.
     */
    public class Setting {
        public final String title;

        public final Map<String,String> options = new HashMap<String,String>();

        public Setting(String title) {
            this.title = title;
        }
    }

    public List<Notification> getNotifications(String applicationId) {
        int gameId = getId();
        List<Notification> notifications = new ArrayList<Notification>();
        // Produces one Notification per id, in data-layer order. Name and description are looked
        // up by game and notification id only, not by application.
        for(String id : mDa.getGameApplicationNotifications(gameId, applicationId)) {
            String name = mDa.getGameNotificationName(gameId, id);
            String description = mDa.getGameNotificationDescription(gameId, id);
            notifications.add(new Notification(id, name, description));
        }
        return notifications;
    }

    /**
     * Inner class, so each instance keeps a reference to its enclosing game.
     */
    public class Notification {
        public final String id;
        public final String name;
        public final String description;

        public Notification(String id, String name, String description) {
            this.id = id;
            this.name = name;
            this.description = description;
        }
    }

    /**
     * The constructor copies the given positions into a new list, so later changes to the array do
     * not affect the slot. getPlayerPositions returns that internal list itself.
     */
    public static class RosterSlotData {
        Integer mRosterSlotId;
        String mAbbr;
        String mPositionCategory;
        List<String> mPlayerPositions;

        public RosterSlotData(Integer rosterSlotId, String positionCategory,
                String abbr, String[] playerPositions) {
            mRosterSlotId = rosterSlotId;
            mAbbr = abbr;
            mPositionCategory = positionCategory;
            mPlayerPositions = new ArrayList<String>(
                    Arrays.asList(playerPositions));
        }

        public Integer getId() {
            return mRosterSlotId;
        }

        public String getAbbr() {
            return mAbbr;
        }

        public String getPositionCategory() {
            return mPositionCategory;
        }

        public List<String> getPlayerPositions() {
            return mPlayerPositions;
        }

        public Boolean isPlayerPositionValid(String playerPosition) {
            // Exact, case-sensitive match against the slot's positions.
            return mPlayerPositions.contains(playerPosition);
        }
    }

    /**
     * With weeks 1 through 17 this yields [1, 2, ..., 17], which is 17 entries.
     */
    public List<Integer> getWeeks() {
        List<Integer> weeks = new ArrayList<Integer>();
        for (int week = getStartWeek(); week <= getEndWeek(); ++week) {
            weeks.add(week);
        }
        return weeks;
    }

    /**
     * Past weeks count as started and future weeks do not. For the current week, the result
     * depends on whether that week's games have begun. A null week is never started.
     */
    public Boolean isWeekStarted(Integer weekToCheck) {
        if (weekToCheck == null || weekToCheck > getWeek())
            return false;
        if (weekToCheck < getWeek())
            return true;
        // Now, weekToCheck == getWeek()
        return mDa.isWeekGamesStarted(getId());
    }
    
    public boolean isOverridePollingPlayersWeekStats() {
        // Null config is treated as false.
        Boolean val = mDa.getSystemConfigOverridePollingPlayersWeekStats();
        return val != null ? val.booleanValue() : false;
    }
    
    /**
     * @return the start time of the next game, or null
     */
    public Date getNextGameStartTime() {
        return mDa.getGameNextGameStartTime(getId());
    }
    
    /**
     * @return 0 if there is no next game start time; non-negative milliseconds otherwise
     */
    public Long timeToNextGameStart() {
        // Returns 0 when there is no next game or its start has already passed. For example, a
        // next start of 10,000 ms against a server time of 4,000 ms gives 6,000.
        Date nextStartDate = getNextGameStartTime();
        Long res;
        if (nextStartDate == null) {
            res = 0L;
        } else {
            Long nextStartTime = nextStartDate.getTime();
            
            Long currentServerTime = getServerTime().getTime();
            
            Long diff = nextStartTime - currentServerTime;
            
            res = diff >= 0L ? diff : 0;
        }
        
        return res;
    }
}
