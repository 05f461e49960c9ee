/*
 * Represents one trade in a league and reads its status, teams, players, comments and review end
 * date from the shared data access on each call. Instances are cached per game, league and trade
 * id. A process-wide set of viewed keys is loaded once from a private file on the first
 * getInstance call. setViewed prunes entries older than seven days, adds today's key and rewrites
 * the file. isActionable combines viewed state, status, league ownership and the tradee team.
 */
package com.callerix.fantasy.core.android;

import android.util.Log;

import com.callerix.fantasy.core.android.util.Consts;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class NflFantasyTrade {
	public static final String TAG = NflFantasyTrade.class.getSimpleName();

	/**
	 * These are the token positions in a viewed key of the form leagueId::tradeId::date.
	 */
	private static final int VIEWED_TRADE_KEY_LEAGUE_ID_INDEX = 0;
	private static final int VIEWED_TRADE_KEY_TRADE_ID_INDEX = 1;
	private static final int VIEWED_TRADE_DATESTAMP_INDEX = 2;
	private static final int VIEWED_TRADE_EXPIRATION_DAYS = 7;
	private static final String VIEWED_TRADE_KEY_SEPARATOR = "::";
	/**
	 * The pattern is a two-digit month, an unpadded day and a four-digit year, joined by hyphens.
	 * It keeps no time of day.
	 */
	private static final SimpleDateFormat VIEWED_DATE_FORMATTER = new SimpleDateFormat("MM-d-yyyy", Locale.US);
	private static final String VIEWED_TRADES_FILENAME = "viewed_trades";
	/**
	 * One set is shared by every trade and holds the raw lines read from the file plus keys added
	 * since.
	 */
	private static Set<String> mViewedTrades = new HashSet<String>();
	private static boolean mViewedTradesLoaded = false;

	public static final String STATUS_PROPOSED = "proposed";
	public static final String STATUS_ACCEPTED = "accepted";
	
	private static Map<String, NflFantasyTrade> mInstances = new HashMap<String, NflFantasyTrade>();

	public static NflFantasyTrade getInstance(NflFantasyLeague league, Integer tradeId) {
		// For example, game 3, league "L1" and trade 7 give "3_L1_7". Repeated calls with these
		// values return the same object until clearInstances is called.
		String key = String.format("%d_%s_%d", league.getGame().getId(), league.getId(), tradeId);
		if(!mInstances.containsKey(key)) {
			mInstances.put(key, new NflFantasyTrade(league, tradeId));
		}

		// The flag is set at the start of loadViewedTrades, so the file is read once per process,
		// even when that read fails.
		if(!mViewedTradesLoaded) {
			loadViewedTrades();
		}

		return mInstances.get(key);
	}

	/**
	 * This clears only the trade cache; the viewed-trade set and its loaded flag are left as they
	 * are.
	 */
	public static void clearInstances() {
		int count = mInstances.size();
		mInstances.clear();

		Consts.DEBUG_LOG(TAG, "Emptied " + count + " trades");
	}
	
	public static void loadViewedTrades() {
		mViewedTradesLoaded = true;

		try {
			// Open the viewed trades file in the app's private storage
			FileInputStream fis = NflFantasyApplication.getApp().openFileInput(VIEWED_TRADES_FILENAME);
			// Get the object of DataInputStream
			DataInputStream dis = new DataInputStream(fis);
			BufferedReader br = new BufferedReader(new InputStreamReader(dis));
			String viewedTradeKey;
			while ((viewedTradeKey = br.readLine()) != null) {
				viewedTradeKey = viewedTradeKey.trim();

				// Blank lines are skipped, so they never reach isOfViewedKey, which indexes the
				// split tokens.
				if(viewedTradeKey.length() > 0) {
					mViewedTrades.add(viewedTradeKey);
				}
			}
			//Close the input stream
			dis.close();
		}
		catch (FileNotFoundException e) {
			// openFileInput throws this when the file doesn't exist yet, which leaves the set
			// empty until setViewed writes one.
			Log.e(TAG, "FileNotFoundException.");
		}
		catch (IOException e) {
			Log.e(TAG, "IOException.");
		}
	}

	private NflFantasyLeague mLeague;
	private NflFantasyGame mGame;
	private Integer mId;

	private NflFantasyDa mDa;
    
	protected NflFantasyTrade(NflFantasyLeague league, Integer tradeId) {
		super();
		
		mLeague = league;
		mGame = mLeague.getGame();
		mId = tradeId;
		
		mDa = NflFantasyDa.getInstance();
	}

	public Integer getId() {
		return mId;
	}

	public NflFantasyLeague getLeague() {
		return mLeague;
	}
	
	public String getStatus() {
		return mDa.getTradeStatus(mGame.getId(), mLeague.getId(), getId());
	}
	
	public Date getReviewEndDate(Boolean incrementByDay) {
		Date date;
		
		// A null argument is treated as false.
		if(incrementByDay != null && incrementByDay) {
			// Increment the date by a day
			Date endDate = mDa.getTradeReviewEndDate(mGame.getId(), mLeague.getId(), getId());
			Calendar cal = Calendar.getInstance();
			cal.setTime(endDate);
			// For example, an end date on the 10th becomes the 11th at the same time of day, and
			// Calendar carries the change into the next month or year when needed.
			cal.add(Calendar.DATE, 1);
			date = cal.getTime();
		}
		else {
			date = mDa.getTradeReviewEndDate(mGame.getId(), mLeague.getId(), getId());
		}
		
		return date;
	}
	
	public NflFantasyLeagueTeam getTraderTeam() {
		return mLeague.getTeam(mDa.getTradeTraderTeamId(mGame.getId(), mLeague.getId(), getId()));
	}
	
	public NflFantasyLeagueTeam getTradeeTeam() {
		return mLeague.getTeam(mDa.getTradeTradeeTeamId(mGame.getId(), mLeague.getId(), getId()));
	}
	
	public List<NflFantasyPlayer> getTraderPlayers() {
		List<Integer> playerIds = mDa.getTradeTraderPlayerIds(mGame.getId(), mLeague.getId(), getId());
		List<NflFantasyPlayer> players = new ArrayList<NflFantasyPlayer>();
		NflFantasyPlayer player;
		// Ids with no player in the game are dropped, so the result can be shorter than the stored
		// id list; the three methods below follow the same rule.
		for(Integer playerId : playerIds) {
			player = mGame.getPlayer(playerId);
			if(player != null) {
				players.add(player);
			}
		}
		return players;
	}
	
	public List<NflFantasyPlayer> getTradeePlayers() {
		List<Integer> playerIds = mDa.getTradeTradeePlayerIds(mGame.getId(), mLeague.getId(), getId());
		List<NflFantasyPlayer> players = new ArrayList<NflFantasyPlayer>();
		NflFantasyPlayer player;
		for(Integer playerId : playerIds) {
			player = mGame.getPlayer(playerId);
			if(player != null) {
				players.add(player);
			}
		}
		return players;
	}
	
	public List<NflFantasyPlayer> getTraderDropPlayers() {
		List<Integer> playerIds = mDa.getTradeTraderDropPlayerIds(mGame.getId(), mLeague.getId(), getId());
		List<NflFantasyPlayer> players = new ArrayList<NflFantasyPlayer>();
		NflFantasyPlayer player;
		for(Integer playerId : playerIds) {
			player = mGame.getPlayer(playerId);
			if(player != null) {
				players.add(player);
			}
		}
		return players;
	}
	
	public List<NflFantasyPlayer> getTradeeDropPlayers() {
		List<Integer> playerIds = mDa.getTradeTradeeDropPlayerIds(mGame.getId(), mLeague.getId(), getId());
		List<NflFantasyPlayer> players = new ArrayList<NflFantasyPlayer>();
		NflFantasyPlayer player;
		for(Integer playerId : playerIds) {
			player = mGame.getPlayer(playerId);
			if(player != null) {
				players.add(player);
			}
		}
		return players;
	}
	
	public String getTraderComments() {
		return mDa.getTradeTraderComments(mGame.getId(), mLeague.getId(), getId());
	}
	
	public String getTradeeComments() {
		return mDa.getTradeTradeeComments(mGame.getId(), mLeague.getId(), getId());
	}

	public boolean isViewed() {
		boolean viewed = false;

		// A key matches on league id and trade id only, so any entry counts as viewed whatever its
		// date until setViewed prunes it.
		for(String viewedTradeKey : mViewedTrades) {
			if(isOfViewedKey(viewedTradeKey)) {
				viewed = true;
				break;
			}
		}

		return viewed;
	}

	public synchronized void setViewed() {
		Date today = new Date();
		String newTradeViewedKey = generateViewedKey(today);
		
		Calendar cal = Calendar.getInstance();
		cal.setTime(today);
        cal.add(Calendar.DATE, -VIEWED_TRADE_EXPIRATION_DAYS); //minus number would decrement the days
        Date expirationThresholdDate = cal.getTime();

		ArrayList<String> staleKeys = new ArrayList<String>();
		
		for(String viewedTradeKey : mViewedTrades) {
			// Splitting on "::" leaves the date stamp at index 2; split takes a regex, but "::"
			// contains no special characters.
			String [] tokens = viewedTradeKey.split(VIEWED_TRADE_KEY_SEPARATOR);
			Date dateStamp;

			try {
				 dateStamp = VIEWED_DATE_FORMATTER.parse(tokens[VIEWED_TRADE_DATESTAMP_INDEX]);
				// A stamp parses to midnight while the threshold keeps the current time of day, so
				// a key dated exactly seven days ago is pruned.
				if(dateStamp.before(expirationThresholdDate)) {
					staleKeys.add(viewedTradeKey);
				}
			} 
			catch (ParseException e) {
				// An entry whose date can't be parsed stays in the set.
				Log.e(TAG, "Date ParseException");
			}
		}
		
		// Removal waits until after the loop, because removing from the HashSet while iterating it
		// would throw ConcurrentModificationException.
		for(String staleKey : staleKeys) {
			mViewedTrades.remove(staleKey);

			Consts.DEBUG_LOG(TAG, new StringBuilder("Removed stale viewed trade - ").append(staleKey).toString());
		}

		// Add to set so duplicates won't be written to file when in memory.
		mViewedTrades.add(newTradeViewedKey);
		
		try {
			File filesDir = NflFantasyApplication.getApp().getFilesDir();
			// This is the same file that openFileInput reads, in the directory returned by
			// getFilesDir().
			File outputFile = new File(String.format("%s/%s", filesDir.getAbsolutePath(), VIEWED_TRADES_FILENAME));
			// FileWriter truncates the file, so each call rewrites the whole pruned set, one key
			// per line.
			BufferedWriter writer = new BufferedWriter(new FileWriter(outputFile));

			for(String viewedTradeKey : mViewedTrades) {
				writer.write(viewedTradeKey);
				writer.newLine();
				writer.flush();
			}

			writer.close();
		}
		catch (FileNotFoundException e) {
			Log.e(TAG, "File not found.");
		}
		catch (IOException e) {
			Log.e(TAG, "IO Exception");
		}
	}
	
	public boolean isTradeProposedToLoginUser(NflFantasyLoginUser loginUser) {
		return getTradeeTeam().getOwner().getId() == loginUser.getId();
	}
	
	public boolean isAccepted() {
		String status = getStatus();
		return status == null ? false : status.equals(STATUS_ACCEPTED);
	}
	
	public boolean isProposed() {
		String status = getStatus();
		return status == null ? false : status.equals(STATUS_PROPOSED);
	}

	private String generateViewedKey(Date date) {
		// For example, league "L1" and trade 7 give "L1::7::" followed by the date in the
		// formatter's pattern.
		return String.format("%s%s%d%s%s", getLeague().getId(), VIEWED_TRADE_KEY_SEPARATOR, getId(),
				VIEWED_TRADE_KEY_SEPARATOR, VIEWED_DATE_FORMATTER.format(date));
	}

	private boolean isOfViewedKey(String viewedKey) {
		String [] tokens = viewedKey.split(VIEWED_TRADE_KEY_SEPARATOR);
		String leagueId = getLeague().getId();
		String tradeId = getId().toString();
		
		return (tokens[VIEWED_TRADE_KEY_LEAGUE_ID_INDEX].equals(leagueId) &&
			   (tokens[VIEWED_TRADE_KEY_TRADE_ID_INDEX].equals(tradeId)));
	}

	public boolean isActionable(NflFantasyLoginUser loginUser, NflFantasyLeagueTeam team) {
    	boolean isLM = getLeague().isOwner(loginUser);
    	boolean isViewed = isViewed();
    	
		// A viewed trade is never actionable. An unviewed one is actionable if the given team is
		// the tradee team and the trade isn't accepted, if the trade is accepted, or if the login
		// user owns the league.
		return (!isViewed && getTradeeTeam() == team && !isAccepted()) ||
			  (!isViewed && isAccepted()) ||
			  (!isViewed && isLM);
	}
}
