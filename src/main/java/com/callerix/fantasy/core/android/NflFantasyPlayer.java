package com.callerix.fantasy.core.android;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.callerix.fantasy.core.android.interfaces.PlayerListItemInterface;
import com.callerix.fantasy.core.android.util.Consts;
import com.callerix.fantasy.core.android.util.NumberUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lightweight handle for one player in one game. It stores only the game and player id, and every
 * attribute is read through mDa on each call, so values are never stale on the instance.
 */
public class NflFantasyPlayer implements PlayerListItemInterface,  Parcelable {
		
	private static String TAG = "NflFantasyPlayer";
	private static String NFL_TEAM_IMAGE_URL_PREFIX = "http://cdn.example/static/content/public/static/img/fantasy/player-card/headshot-logo-bg/";
	private static String NFL_SHIELD = "http://cdn.example/static/img/logo200x213_1389660237.png";
		
	/** Cached Instances */
	private static Map<String, NflFantasyPlayer> mInstances = new HashMap<String, NflFantasyPlayer>();
    
    /** Public Instantiator */
	public static NflFantasyPlayer getInstance(NflFantasyGame game, Integer playerId) {
		// Returns null if the game or player id is null. Otherwise it returns one shared instance
		// per game/player pair, and that instance is never evicted.
		NflFantasyPlayer player = null;
		if (game != null && playerId != null) {
			// Example: game id 3 and player 42 give the key "3_42". The game id must be an integer
			// type for %d.
			String instanceKey = String.format("%d_%d", game.getId(), playerId);
			if (mInstances.containsKey(instanceKey)) {
				player = mInstances.get(instanceKey);
			} else {
				player = new NflFantasyPlayer(game, playerId);
				mInstances.put(instanceKey, player);
			}
		}
		return player;
	}
	
	/** 
     * Call me to load the Game Injury Status Abbreviations on demand. 
     */
    public static void loadGameInjuryStatusAbbrs() {
    	// Builds the map lazily, once. Keys are the full status text as mDa returns it, for
    	// example "Out" maps to "O".
    	if (mGameInjuryStatusAbbr == null) {
    		/** INSTANTIATE INJURY GAME STATUS HASH with ABBR */
    		mGameInjuryStatusAbbr = new HashMap<String, String>();
    		mGameInjuryStatusAbbr.put(INJURY_STATUS_DOUBTFUL, INJURY_STATUS_DOUBTFUL_ABBR);
    		mGameInjuryStatusAbbr.put(INJURY_STATUS_OUT, INJURY_STATUS_OUT_ABBR);
    		mGameInjuryStatusAbbr.put(INJURY_STATUS_PROBABLE, INJURY_STATUS_PROBABLE_ABBR);
    		mGameInjuryStatusAbbr.put(INJURY_STATUS_QUESTIONABLE, INJURY_STATUS_QUESTIONABLE_ABBR);
    		mGameInjuryStatusAbbr.put(INJURY_STATUS_INACTIVE, INJURY_STATUS_INACTIVE_ABBR);
    		mGameInjuryStatusAbbr.put(INJURY_STATUS_DNP, INJURY_STATUS_DNP_ABBR);
    		mGameInjuryStatusAbbr.put(INJURY_STATUS_LPP, INJURY_STATUS_LPP_ABBR);
    		mGameInjuryStatusAbbr.put(INJURY_STATUS_FP, INJURY_STATUS_FP_ABBR);
    		mGameInjuryStatusAbbr.put(INJURY_STATUS_INJURED_RESERVE, INJURY_STATUS_INJURED_RESERVE_ABBR);
    		mGameInjuryStatusAbbr.put(INJURY_STATUS_SUSPENDED, INJURY_STATUS_SUSPENDED_ABBR);
    		mGameInjuryStatusAbbr.put(INJURY_STATUS_PUP, INJURY_STATUS_PUP_ABBR);
    		mGameInjuryStatusAbbr.put(INJURY_STATUS_NWT, INJURY_STATUS_NWT_ABBR);
    		mGameInjuryStatusAbbr.put(INJURY_STATUS_EXEMPT, INJURY_STATUS_EXEMPT_ABBR);
    		mGameInjuryStatusAbbr.put(INJURY_STATUS_RSN, INJURY_STATUS_RSN_ABBR);
    		
    	}
    }
    /**
     * Stays null until loadGameInjuryStatusAbbrs runs, so read it only after calling that method.
     */
    private static HashMap<String, String> mGameInjuryStatusAbbr;
    private static final String INJURY_STATUS_DOUBTFUL = "Doubtful";
    private static final String INJURY_STATUS_DOUBTFUL_ABBR = "D";
    private static final String INJURY_STATUS_OUT = "Out";
    private static final String INJURY_STATUS_OUT_ABBR = "O";
    private static final String INJURY_STATUS_PROBABLE = "Probable";
    private static final String INJURY_STATUS_PROBABLE_ABBR = "P";
    private static final String INJURY_STATUS_QUESTIONABLE = "Questionable";
    private static final String INJURY_STATUS_QUESTIONABLE_ABBR = "Q";
    private static final String INJURY_STATUS_INACTIVE = "Inactive";
    private static final String INJURY_STATUS_INACTIVE_ABBR = "IA";
    private static final String INJURY_STATUS_DNP = "Did Not Participate In Practice";
    private static final String INJURY_STATUS_DNP_ABBR = "DNP";
    private static final String INJURY_STATUS_LPP = "Limited Participation in Practice";
    private static final String INJURY_STATUS_LPP_ABBR = "LP";
    private static final String INJURY_STATUS_FP = "Full Participation in Practice";
    private static final String INJURY_STATUS_FP_ABBR = "FP";
    private static final String INJURY_STATUS_INJURED_RESERVE = "Injured Reserve";
    private static final String INJURY_STATUS_INJURED_RESERVE_ABBR = "IR";
    private static final String INJURY_STATUS_SUSPENDED = "Suspended";
    private static final String INJURY_STATUS_SUSPENDED_ABBR = "SUS";
    private static final String INJURY_STATUS_PUP = "Physically Unable to Perform";
    private static final String INJURY_STATUS_PUP_ABBR = "PUP";
    private static final String INJURY_STATUS_NWT = "Not With Team";
    private static final String INJURY_STATUS_NWT_ABBR = "NWT";
    private static final String INJURY_STATUS_EXEMPT = "Exempt";
    private static final String INJURY_STATUS_EXEMPT_ABBR = "EXE";
    private static final String INJURY_STATUS_RSN = "Non Football Related Injured Reserve";   
    private static final String INJURY_STATUS_RSN_ABBR = "RSN";

    /** class instance data */
	private NflFantasyGame mGame;
    private Integer mPlayerId;
    private NflFantasyDa mDa; 

    /** Constructor */
    public NflFantasyPlayer(NflFantasyGame game, Integer playerId) {
    	mGame = game;
        mPlayerId = playerId;
        mDa = NflFantasyDa.getInstance();

    }
    
    /** PLAYER ATTRIBUTES */    
    public Integer getId() {
        return mPlayerId;
    }
    public NflFantasyGame getGame() {
    	return mGame;
    }
    public String getName() {
    	return mDa.getPlayerName(mGame.getId(), getId());
    }
    /* Gets player name "F. LastName" format */
    public String getShortName() {
    	// Defense teams show only the last name. Everyone else shows the first initial and the
    	// last name, for example "Tom" and "Brady" give "T. Brady". A non-defense player therefore
    	// needs a non-empty first name, or substring throws.
    	return (isDefensiveTeam() ? getLastName() : String.format("%s. %s", getFirstName().substring(0, 1), getLastName()));
    }
    /* Gets short position-nflTeam format */
    public String getPositionTeam() {
    	// Example: "QB-NE". A null part is formatted as the text "null".
    	return String.format("%s-%s", getPosition(), getNflTeamAbbr());
    }
    public String getPosition() {
		return mDa.getPlayerPosition(mGame.getId(), getId());
	}
    public String getPositionCategory() {
		return mGame.getPositionCategory(getPosition());
	}
    /* Get the player's NFL Team Abbreviation */
    public String getNflTeamAbbr() {
    	return mDa.getPlayerNflTeamAbbr(mGame.getId(), getId());
    }
    /* Get the player's NFL Team Id */
    public Integer getNflTeamId() {
    	return mDa.getPlayerNflTeamId(mGame.getId(), getId());
    }
    /* Is this player on Injury Reserve */
    public boolean isReserveStatus() {
    	Boolean b = mDa.getPlayerIsReserveStatus(mGame.getId(), getId());
    	// A missing reserve flag counts as not on reserve.
    	return (b == null ? false : b);
    }
    /* Gets the injury game status (Probable, Questionable, Doubtful, Out) */
    public String getInjuryGameStatus() {
    	return mDa.getPlayerInjuryGameStatus(mGame.getId(), getId());
    }
    /* Gets the injury game status color */
    public int getInjuryGameStatusColor() {
    	String injuryStatus = getInjuryGameStatus();
    	// Only Probable and Doubtful map to yellow. Every other status, including null, maps to
    	// red.
    	return (injuryStatus != null && (injuryStatus.equals(INJURY_STATUS_PROBABLE) || injuryStatus.equals(INJURY_STATUS_DOUBTFUL)) ? R.color.injury_status_yellow : R.color.injury_status_red);
    }
    /* Gets the injury game status abbr  (P, Q, D, O) */
    public String getInjuryGameStatusAbbr() {
    	String injuryStatus = getInjuryGameStatus();
    	// The map must be loaded before the lookup. A null or unrecognised status yields null.
    	loadGameInjuryStatusAbbrs(); // Load the Injury Game Status Abbr Hash on Demand.
    	return mGameInjuryStatusAbbr.get(injuryStatus);
    }
    /* Get URL of Player Headshot */
    public String getImageUrl() {
    	return mDa.getPlayerImageUrl(mGame.getId(), getId());
	}
    /* Get Player ID for NFL.com */
    public String getNflPlayerId() {
    	return mDa.getPlayerNflPlayerId(mGame.getId(), getId());
	}
    public String getFirstName() {
    	return mDa.getPlayerFirstName(mGame.getId(), getId());
	}
    public String getLastName() {
    	return mDa.getPlayerLastName(mGame.getId(), getId());
	}
    public String getJerseyNumber() {
    	return mDa.getPlayerJerseyNumber(mGame.getId(), getId());
	}
    public String getNflTeamName() {
    	return mDa.getPlayerNflTeamName(mGame.getId(), getId());
	}
    public String getInjuryNote() {
    	return mDa.getPlayerInjuryNote(mGame.getId(), getId());
	}
    public Integer getByeWeek() {
    	return mDa.getPlayerByeWeek(mGame.getId(), getId());
	}
    public Float getAvgDraftPosition(Integer season) {
    	// A null season falls back to the game's current season. The ranking and ownership getters
    	// below follow the same rule.
    	if (season == null) season = mGame.getSeason();
    	return mDa.getPlayerAvgDraftPosition(mGame.getId(), getId(), season);
	}
    public Integer getDraftRank(Integer season) {
    	if (season == null) season = mGame.getSeason();
    	return mDa.getPlayerDraftRank(mGame.getId(), getId(), season);
	}
    public Integer getEditorRank(Integer season) {
    	if (season == null) season = mGame.getSeason();
    	return mDa.getPlayerEditorRank(mGame.getId(), getId(), season);
	}
    public Integer getRank(Integer season) {
    	if (season == null) season = mGame.getSeason();
    	return mDa.getPlayerRank(mGame.getId(), getId(), season);
	}
    public Float getPercentOwned(Integer season, Integer week) {
    	if (season == null) season = mGame.getSeason();
    	// A null week falls back to the game's current week.
    	if (week == null) week = mGame.getWeek();
    	return mDa.getPlayerPercentOwned(mGame.getId(), getId(), season, week);
	}
    public Float getPercentOwnedChange(Integer season, Integer week) {
    	if (season == null) season = mGame.getSeason();
    	if (week == null) week = mGame.getWeek();
    	return mDa.getPlayerPercentOwnedChange(mGame.getId(), getId(), season, week);
	}
    public Integer getDepthChart() {
    	return mDa.getPlayerDepthChart(mGame.getId(), getId());
	}

    /**
     * Gets a stat for a player
     * 
     * NOTE: statType is "nflGames", "stats" or "projectedStats"
     * 		stat should be a stat ID or a complete stat name. ie. "stat_2"
     * 
     * @param statType	string	stat type
     * @param statId		The string id of the stat to get (stat_2)
     * @param season		The season to get stat
     * @param week		The week to get stat for (or null for season)
     * @return the stat value, or null
     */
    public String getStat(String statType, String statId, Integer season, Integer week) {
    	// statType must be non-null. "nflGames" reads game-level stats and passes statId
    	// unchanged. Any other type is looked up per player.
    	String value = null;
    	if (statType.equals("nflGames")) {
    		value = getNflGamesStat(statId, season, week);

    	} else {
    		// Strips the prefix for the player stat lookup, so "stat_2" becomes "2", while "pts"
    		// passes unchanged.
    		if (statId.startsWith("stat_")) statId = statId.substring(5);
    		// A null week selects the season total rather than a weekly value.
    		value = (week == null 
    					? mDa.getPlayerSeasonStat(mGame.getId(), getId(), statType, statId, season)
    					: mDa.getPlayerWeekStat(mGame.getId(), getId(), statType, statId, season, week));
    	}
		return value;
	}
    public String getNflGamesStat(String statId, Integer season, Integer week) {
    	// Finds the player's NFL game for that season and week, then reads the stat for the
    	// player's own team.
    	return mDa.getNflGameStat(getNflGameId(season, week), statId, getNflTeamId());
    }
    
    // Convenience methods about this player's stats:
    public Float getSeasonStat(Integer season, Integer statId) {

    	// Returns null when the stat is absent. Otherwise it parses the stored text. The other
    	// stat and points helpers below follow the same pattern.
    	Float floatValue = null;
    	String strValue = getStat("stats", "stat_" + statId, season, null);
    	if (strValue != null) floatValue = NumberUtil.parseFloat(strValue);
    	return floatValue;
    }
    public Float getSeasonPts(Integer season) {
    	
    	Float floatValue = null;
    	String strValue = getStat("stats", "pts", season, null);
    	if (strValue != null) floatValue = NumberUtil.parseFloat(strValue);
    	return floatValue;
    }
    public Float getWeekStat(Integer season, Integer week, Integer statId) {
    	
		String strValue = null;
		Float floatValue = null;
		strValue = getStat("stats", "stat_" + statId, season, week);
    	if (strValue != null) floatValue = NumberUtil.parseFloat(strValue);
		return floatValue;
    }
    public Float getWeekPts(Integer season, Integer week) {	    	
		String strValue = null;
		Float floatValue = null;
		strValue = getStat("stats", "pts", season, week);
	    if (strValue != null) floatValue = NumberUtil.parseFloat(strValue);
		return floatValue;
    }

    public Float getProjectedSeasonStat(Integer season, Integer statId) {

    	Float floatValue = null;
    	String strValue = getStat("projectedStats", "stat_" + statId, season, null);
    	if (strValue != null) floatValue = NumberUtil.parseFloat(strValue);
    	return floatValue;    
    }
    public Float getProjectedSeasonPts(Integer season) {
    	
    	Float floatValue = null;
    	String strValue = getStat("projectedStats", "pts", season, null);
    	if (strValue != null) floatValue = NumberUtil.parseFloat(strValue);
    	return floatValue;    
    }
    public Float getProjectedWeekStat(Integer season, Integer week, Integer statId) {
    	
		String strValue = null;
		Float floatValue = null;
		strValue = getStat("projectedStats", "stat_" + statId, season, week);
    	if (strValue != null) floatValue = NumberUtil.parseFloat(strValue);
		return floatValue;
    }
    public Float getProjectedWeekPts(Integer season, Integer week) {	    	
		String strValue = null;
		Float floatValue = null;
		strValue = getStat("projectedStats", "pts", season, week);
	    if (strValue != null) floatValue = NumberUtil.parseFloat(strValue);
		return floatValue;
    }
    public boolean isDefensiveTeam() {
		String position = getPosition();
        // A null position counts as not a defense team.
        return (position == null ? false : position.equals("DEF"));
	}
    public boolean isDefensivePlayer() {
		String position = getPositionCategory();
        // Tests the position category rather than the position. Null counts as false.
        return (position == null ? false : position.equals("DP"));
	}

    /**
     * Gets Game Status for this team in the specified week (pre_game, post_game, game_closed etc)
     */
    public String getGameStatus(Integer season, Integer week) {
		return mDa.getNflGameStatus(getNflGameId(season, week));
	}    

    /**
     * Gets Game Score Display for this team in the specified week
     */
    public String getGameScoreDisplay(Integer season, Integer week) {
		return getNflGamesStat("gameScoreDisplay", season, week);
	}
        
    /**
     * Gets the date/time of the game, for display to user.
     */
    public Date getGameDateTime(Integer season, Integer week) {
    	return mDa.getNflGameDateTime(getNflGameId(season, week));
    }
    
    /**
     * Gets NFL Opponent Abbreviation this team faces in the specified week
     */
    public String getOpponentAbbr(Integer season, Integer week) {
		return mDa.getNflTeamOpponentAbbr(getNflGameId(season, week), getNflTeamId());
	}
    
    /**
     * Get whether the player's NFL game is in the red zone
     */
    public Boolean isOffenseInRedZone(Integer season, Integer week) {
    	return mDa.getNflGameIsRedZone(getNflGameId(season, week));
    }
    
    /**
     * Get whether the player is on the NFL team that has possession
     */
    public Boolean hasPossession(Integer season, Integer week) {
    	return mDa.getNflTeamHasPossession(getNflGameId(season, week), getNflTeamId());
    }

    /**
     * Gets whether the game in the specified week hasn't started yet
     */  
    public Boolean isPregame(Integer season, Integer week) {
    	// True only when the status is exactly "pre_game". A null status gives false.
    	Boolean gameIsPregame = true;
    	String gameStatusCurrent = getGameStatus(season, week);
    	if (gameStatusCurrent == null) {
    		gameIsPregame = false;
    	} else if (gameStatusCurrent != null && !gameStatusCurrent.equals("pre_game")){
    		gameIsPregame = false;
    	}
    	return gameIsPregame;
    }

    /**
     * Gets whether the game in the specified week is over
     */  
    public Boolean isGameOver(Integer season, Integer week) {
    	// True only for "post_game" or "game_closed". A null or any other status gives false.
    	Boolean notPreGame = false;
    	String gameStatusCurrent = getGameStatus(season, week);
    	if (gameStatusCurrent == null) {
    		notPreGame = false;
    	} else if (gameStatusCurrent.equals("post_game")){
			notPreGame = true;
    	} else if (gameStatusCurrent.equals("game_closed")){
			notPreGame = true;
    	}
    	return notPreGame;
    }

	/**
     * Get Videos from db for this player
     */
	public List<NflFantasyVideo> getVideos() {
		
		// Get from db
		List<Integer> videos = mDa.getPlayerVideoIds(mGame.getId(),
	    			getId());
		
		// Convert to VideoList
		List<NflFantasyVideo> videoList = new ArrayList<NflFantasyVideo>(videos.size()); 
        // Keeps the id order from mDa. The id list must be non-null because size() is called on
        // it.
        for(Integer video: videos) {
        	videoList.add(NflFantasyVideo.getInstance(mGame, video));
        }

        return videoList;
	}
	
	/**
     * Get News from db for this player
     */
	public List<NflFantasyNews> getNews() {
		
		// Get from db
		List<Integer> news = mDa.getPlayerNewsIds(mGame.getId(),
	    			getId());
		
		// Convert to NewsList
		List<NflFantasyNews> newsList = new ArrayList<NflFantasyNews>(news.size()); 
        // Keeps the id order from mDa. The id list must be non-null.
        for(Integer n: news) {
        	newsList.add(NflFantasyNews.getInstance(mGame, n));
        }

        return newsList;
	}
	
	/**
     * Gets the player's NFL Logo URL
     */
	public String getNflTeamImageUrl() {
		// Falls back to the shield image when the team abbreviation is null or empty.
		String url = NFL_SHIELD;
		String nflTeamAbbr = getNflTeamAbbr();
		if (nflTeamAbbr != null && !nflTeamAbbr.equals("")) {
			// Example: "NE" gives the prefix followed by "NE.png".
			url = String.format("%s%s.png", NFL_TEAM_IMAGE_URL_PREFIX, nflTeamAbbr);
		}
		return url;
	}
	
	/* PlayerListItemInterface */
	@Override
	public int getListTypeValue() {
		return Type.PLAYER.getValue();
	}
	@Override
	public Type getListType() {
		return Type.PLAYER;
	}
	@Override
	public int getViewType() {
		// The view type equals the list type value, so adapters can tell player rows from header
		// rows.
		return getListTypeValue();
	}
	@Override
	public View getView(View convertView, ViewGroup parent) {
		// Not implemented
		return null;
	}
	
	public Boolean isEditable() {
		return mDa.getPlayerIsEditable(mGame.getId(), getId());
	}
	
	/* INTERNAL METHODS */    

    /** 
     * Gets the id of the NFL game the player plays in for the given season and week */
    public Integer getNflGameId(Integer season, Integer week) {
		return mDa.getPlayerNflGameId(mGame.getId(), getId(), season, week);
	}
    
    /* PARCELABLE METHODS */
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
        // Only the two ids are written, game first, then player. Player data is not carried,
        // because it is read from mDa after restore.
        dest.writeInt(mGame.getId());
		dest.writeInt(getId());
	}
	
	public static final Parcelable.Creator<NflFantasyPlayer> CREATOR = new Parcelable.Creator<NflFantasyPlayer>() {
        public NflFantasyPlayer createFromParcel (Parcel in) {
        	// Must read in the same order that writeToParcel wrote.
        	int gameId = in.readInt();
        	int playerId = in.readInt();
        	NflFantasyGame game = NflFantasyGame.getInstance(gameId);
        	// Restores through the cache, so unparcelling returns the shared instance for the
        	// pair, not a separate object.
        	return NflFantasyPlayer.getInstance(game, playerId);
        }

        public NflFantasyPlayer[] newArray(int size) {
        	return new NflFantasyPlayer[size];
        }
    }; 
       
	/**
	 * Check if player is undroppable
	 */
	public boolean isUndroppable() {
		return mDa.getPlayerIsUndroppable(mGame.getId(), getId());
	}

	/**
	 * Calculate Week Pts
	 */
    public Float calculateWeekPts(String statType, Integer season, Integer week, NflFantasyScoringSettings settings) {
		// Returns null when "stat_1" is missing for the week, treating that as no stats yet.
		// Otherwise the result starts at 0 and sums per-stat points.
		Float calcPoints = null;

		// ret calcPoints if week stat not available (pre-game)
		String firstStat = getStat(statType, "stat_1", season, week);
		if (firstStat == null) {
			
		// Else calc Pts
		} else {
			
			// default calcPoints to 0 pts
			calcPoints = 0f;
			Float statModifier, statPts, statValue;
			String statScoringType;
			
			// For Each Scoring Setting
			for (Integer statId : settings.getStatIds()) {
				
				statScoringType = mGame.getStatScoringType(statId);
				statModifier = settings.getStatModifier(statId);
				
        		// get statValue for this statId
				if (statType.equals("stats")) {
        			// Only statType "stats" reads actual stats. Any other value reads projected
        			// stats.
        			statValue = getWeekStat(season, week, statId);
        		} else {
        			statValue = getProjectedWeekStat(season, week, statId);	        			
        		}
                
        		// ignore zero value stat categories
        		if (statValue != null && statValue != 0) {

        			// A scoring type other than "points" or "yards_per_point" contributes 0.
        			statPts = 0f;

                    // calc points depending on statScoringType
            		// POINTS
                    if (statScoringType.equals("points")) {
                    	// Example: 2 touchdowns with a modifier of 6 give 12 points. The modifier
                    	// must be non-null here.
                    	statPts = statValue * statModifier;
                    	
                    // YARDS PER POINT
                    } else if (statScoringType.equals("yards_per_point")) {
                    	// A zero modifier leaves the points at 0 instead of dividing to an
                    	// infinite value.
                    	if (statModifier != 0) {
                    		// calc pts
                    		statPts = statValue / statModifier;
                    		// round toward zero if fractional pts setting disabled
                    		if (!settings.isFractionalPts()) {
                    			// Truncates toward zero. For example, 87 yards at 10 per point
                    			// gives 8.7, kept as 8. Likewise -7 / 10 gives -0.7, which becomes
                    			// 0.
                    			statPts = (statPts < 0 ? (float) Math.ceil(statPts) : (float) Math.floor(statPts));
                    		}
                    	}
                    	// negative pts enabled?
                		if (!settings.isNegativePts() && statPts < 0) {
                			statPts = 0f;
                		}
                    }
        			Consts.DEBUG_LOG(TAG, String.format("calculateWeekPts statType: %s statId: %d statValue %f statModifier %f statPts %f", statType, statId, statValue, statModifier, statPts));
                    calcPoints += statPts;
        		}
			}		
		}

		return calcPoints;
	}

	/**
	 * Clear all week stats for this player
	 */
	public void clearWeekStats(Integer season, Integer week) {
		mDa.clearPlayerWeekStats(mGame.getId(), getId(), season, week);
	}
	
}
