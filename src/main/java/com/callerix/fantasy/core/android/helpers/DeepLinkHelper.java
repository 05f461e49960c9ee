/*
 * Turns the path of an incoming deep link URI into an Intent for the matching screen. Each pattern
 * must match the whole path. A league-scoped link opens its screen only when the default game
 * instance returns that league, and otherwise falls back to the fantasy home intent. The live
 * draft lobby link is not tied to a league. A null URI, whose path stays empty, and any
 * unrecognised path also go to fantasy home, so every branch assigns a non-null intent.
 */
package com.callerix.fantasy.core.android.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.activities.FantasyHomeActivity;
import com.callerix.fantasy.core.android.activities.GameCenterActivity;
import com.callerix.fantasy.core.android.activities.LeagueHomeActivity;
import com.callerix.fantasy.core.android.activities.LiveDraftLobbySelectDraftTypeActivity;
import com.callerix.fantasy.core.android.activities.MyTeamActivity;
import com.callerix.fantasy.core.android.activities.PlayersActivity;
import com.callerix.fantasy.core.android.util.Consts;
import com.callerix.fantasy.core.android.util.NumberUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeepLinkHelper {
	
	public static final String TAG = DeepLinkHelper.class.getSimpleName();
	
	/**
	 * The patterns are used with Pattern.matches, which needs a full match. A trailing slash or an
	 * extra segment, as in "/league/42/", therefore falls through to fantasy home.
	 */
	public static final String LEAGUE_HOME_PATTERN = "\\/league\\/(\\d+)";
	public static final String LIVE_DRAFT_LOBBY_PATTERN = "\\/draftcenter\\/livedraftlobby";
	
	public static final String MY_TEAM_PATTERN = "\\/league\\/(\\d+)\\/team\\/(\\d+)";
	public static final String GAME_CENTER_WEEK_PATTERN = "\\/league\\/(\\d+)\\/team\\/(\\d+)\\/gamecenter\\/week\\/(\\d+)";
	public static final String GAME_CENTER_PATTERN = "\\/league\\/(\\d+)\\/team\\/(\\d+)\\/gamecenter";
	public static final String PLAYERS_PATTERN = "\\/league\\/(\\d+)\\/players";

	public static Intent getIntent(final Context context, final Uri data) {
		Intent intent = null;
		String path = "";
		
		if (data != null) {
			path = data.getPath();
		}
		
		Consts.DEBUG_LOG(TAG, "Path is: " + path);
		
		// Links to leagues the user isn't a member of fall back to fantasy home.
		NflFantasyGame game = NflFantasyGame.getDefaultInstance();
		
		// After the full-path test succeeds, the pattern is compiled again to extract groups.
		// find() is then certain to succeed, so each group is a non-empty digit string.
		if (Pattern.matches(GAME_CENTER_WEEK_PATTERN, path)) {
			Pattern gameCenterWeekPattern = Pattern.compile(GAME_CENTER_WEEK_PATTERN);
			Matcher gameCenterWeekMatcher = gameCenterWeekPattern.matcher(path);
			gameCenterWeekMatcher.find();
			String leagueId = gameCenterWeekMatcher.group(1);
			String teamId = gameCenterWeekMatcher.group(2);
			String week = gameCenterWeekMatcher.group(3);
			
			Consts.DEBUG_LOG(TAG, "Game Center Week Specific - League Id: " + leagueId + ", Team Id: " + teamId + 
								  ", Week: " + week);
			
			// Example: "/league/42/team/3/gamecenter/week/5" with league 42 known gives
			// GameCenterActivity with leagueId "42" as a String and teamId 3 and week 5 as ints.
			if (game.getLeague(leagueId) != null) {
				Bundle bundle = new Bundle();
				bundle.putString("leagueId", leagueId);
				bundle.putInt("teamId", NumberUtil.parseInt(teamId));
				bundle.putInt("week", NumberUtil.parseInt(week));
				
				intent = new Intent(context, GameCenterActivity.class);
				intent.putExtras(bundle);
			} else {
				Log.e(TAG, "User likely is not a member of League Id:" + leagueId);
				intent = getFantasyHomeIntent(context);
			}
		} else if (Pattern.matches(GAME_CENTER_PATTERN, path)) {
			Pattern gameCenterPattern = Pattern.compile(GAME_CENTER_PATTERN);
			Matcher gameCenterPatternMatcher = gameCenterPattern.matcher(path);
			gameCenterPatternMatcher.find();
			String leagueId = gameCenterPatternMatcher.group(1);
			String teamId = gameCenterPatternMatcher.group(2);
			
			Consts.DEBUG_LOG(TAG, "Game Center - League Id: " + leagueId + 
								  ", Team Id: " + teamId);
			
			if (game.getLeague(leagueId) != null) {
				Bundle bundle = new Bundle();
				bundle.putString("leagueId", leagueId);
				bundle.putInt("teamId", NumberUtil.parseInt(teamId));
				
				intent = new Intent(context, GameCenterActivity.class);
				intent.putExtras(bundle);
			} else {
				Log.e(TAG, "User likely is not a member of League Id:" + leagueId);
				intent = getFantasyHomeIntent(context);
			}
		} else if (Pattern.matches(MY_TEAM_PATTERN, path)) {
			Pattern myTeamPattern = Pattern.compile(MY_TEAM_PATTERN);
			Matcher myTeamPatternMatcher = myTeamPattern.matcher(path);
			myTeamPatternMatcher.find();
			String leagueId = myTeamPatternMatcher.group(1);
			String teamId = myTeamPatternMatcher.group(2);
			
			Consts.DEBUG_LOG(TAG, "My Team - League Id: " + leagueId + 
								  ", Team Id: " + teamId);
			
			if (game.getLeague(leagueId) != null) {
				Bundle bundle = new Bundle();
				bundle.putString("leagueId", leagueId);
				bundle.putInt("teamId", NumberUtil.parseInt(teamId));
				
				intent = new Intent(context, MyTeamActivity.class);
				intent.putExtras(bundle);
			} else {
				Log.e(TAG, "User likely is not a member of League Id:" + leagueId);
				intent = getFantasyHomeIntent(context);
			}
		} else if (Pattern.matches(PLAYERS_PATTERN, path)) {
			Pattern playersPattern = Pattern.compile(PLAYERS_PATTERN);
			Matcher playersPatternMatcher = playersPattern.matcher(path);
			playersPatternMatcher.find();
			String leagueId = playersPatternMatcher.group(1);
			
			Consts.DEBUG_LOG(TAG, "Players - League Id: " + leagueId);
			
			if (game.getLeague(leagueId) != null) {
				Bundle bundle = new Bundle();
				bundle.putString("leagueId", leagueId);
				
				intent = new Intent(context, PlayersActivity.class);
				intent.putExtras(bundle);
			} else {
				Log.e(TAG, "User likely is not a member of League Id:" + leagueId);
				intent = getFantasyHomeIntent(context);
			}
		} else if (Pattern.matches(LEAGUE_HOME_PATTERN, path)) {
			Pattern leaguePattern = Pattern.compile(LEAGUE_HOME_PATTERN);
			Matcher leaguePatternMatcher = leaguePattern.matcher(path);
			leaguePatternMatcher.find();
			String leagueId = leaguePatternMatcher.group(1);
			
			if (game.getLeague(leagueId) != null) {
				Consts.DEBUG_LOG(TAG, "League Home - League Id: " + leagueId);
				
				Bundle bundle = new Bundle();
				bundle.putString("leagueId", leagueId);
				
				intent = new Intent(context, LeagueHomeActivity.class);
				intent.putExtras(bundle);
			} else {
				Log.e(TAG, "User likely is not a member of League Id:" + leagueId);
				intent = getFantasyHomeIntent(context);
			}
		} else if (Pattern.matches(LIVE_DRAFT_LOBBY_PATTERN, path)) {
			
			Consts.DEBUG_LOG(TAG, "Live Draft Lobby");
			
			intent = new Intent(context, LiveDraftLobbySelectDraftTypeActivity.class);
		} else {
			Consts.DEBUG_LOG(TAG, "Fantasy Home");
			
			intent = getFantasyHomeIntent(context);
		}
		
		return intent;
	}
	
	/**
	 * Every fallback to home carries FLAG_ACTIVITY_NO_ANIMATION, whether the path was unknown or
	 * the league was not found.
	 */
	private static final Intent getFantasyHomeIntent(Context context) {
		Intent intent = new Intent(context, FantasyHomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		
		return intent;
	}
}
