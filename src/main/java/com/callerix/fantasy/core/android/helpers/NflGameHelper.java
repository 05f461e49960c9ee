/*
 * Produces display strings for an NFL game. Scores default to "0", team records default to
 * "0-0-0", full team names are built as city plus name, and the clock text is chosen by game
 * state. Every method is a stateless read of the game and its teams.
 */
package com.callerix.fantasy.core.android.helpers;

import android.content.Context;

import com.callerix.fantasy.core.android.NflGame;
import com.callerix.fantasy.core.android.NflTeam;
import com.callerix.fantasy.core.android.R;

public class NflGameHelper {


	public static String getHomePts(NflGame nflGame) {
		String homePts = nflGame.getHomePts();
		if (homePts == null) {
			homePts = "0";
		}
		return homePts;
	}

	public static String getAwayPts(NflGame nflGame) {
		String awayPts = nflGame.getAwayPts();
		if (awayPts == null) {
			awayPts = "0";
		}
		return awayPts;
	}

	public static String getHomeRecord(NflGame nflGame) {
		String homeRecord = nflGame.getHomeTeam().getRecord();
		if (homeRecord == null) {
			homeRecord = "0-0-0";
		}

		return homeRecord;
	}

	public static String getAwayRecord(NflGame nflGame) {
		String awayRecord = nflGame.getAwayTeam().getRecord();
		if (awayRecord == null) {
			awayRecord = "0-0-0";
		}

		return awayRecord;
	}

	/**
	 * The pregame check comes first. A pregame game shows its formatted day and time, a finished
	 * game shows the over label, and any other game shows the live clock as given, which may be
	 * null.
	 */
	public static String getClock(Context context, NflGame nflGame) {
		String clock = null;
		if (nflGame.isPregame()) {
			clock = DateHelper.formatWeekDayTime(context, nflGame.getGameDate());
		} else if (nflGame.isOver()) {
			clock = context.getString(R.string.nflgame_status_over);
		} else {
			clock = nflGame.getGameClock();
		}
		return clock;
	}

	public static String getHomeName(NflGame nflGame) {
		NflTeam homeTeam = nflGame.getHomeTeam();
		// String.valueOf turns a null city into "null", and StringBuilder appends a null name as
		// "null". For example, city "Green Bay" and name "Packers" give "Green Bay Packers".
		StringBuilder homeTeamNameBuilder = new StringBuilder(String.valueOf(homeTeam.getCity()));
		homeTeamNameBuilder.append(" ");
		homeTeamNameBuilder.append(homeTeam.getName());
		return homeTeamNameBuilder.toString();
	}

	public static String getAwayName(NflGame nflGame) {
		NflTeam awayTeam = nflGame.getAwayTeam();
		StringBuilder awayTeamNameBuilder = new StringBuilder(String.valueOf(awayTeam.getCity()));
		awayTeamNameBuilder.append(" ");
		awayTeamNameBuilder.append(awayTeam.getName());
		return awayTeamNameBuilder.toString();
	}

}
