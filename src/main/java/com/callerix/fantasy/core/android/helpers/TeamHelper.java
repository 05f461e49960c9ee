/*
 * Formats team stats, league place and season summary for display, turning missing values into
 * "-", and starts roster or batch loads for a team through the shared NflFantasyDataLoader. Each
 * load turns a null week into the league's current week and passes the caller's listeners to the
 * loader. The batch load is used only when the team is the same object the logged-in user owns in
 * that league; every other team gets the roster load.
 */
package com.callerix.fantasy.core.android.helpers;

import android.content.Context;

import com.android.volley.Response;
import com.callerix.fantasy.core.android.NflFantasyDataLoader;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyLoginUser;

public class TeamHelper {
    /**
     * Returns the team's stat for group and statId, or "-" when the team has no value, so callers
     * can show the result directly.
     */
    public static String getStat(
            NflFantasyLeagueTeam team,
            String group,
            String statId,
            Integer week,
            Integer age
    ) {
        String statValue = team.getStat(group, statId, week, age);
        return statValue == null ? "-" : statValue;
    }

    /**
     * The team is compared by reference with the current user's team, so an equal but distinct
     * object takes the roster path. On that path the age argument is dropped and the roster
     * default age is used.
     */
    public static void loadLeagueTeamBatchInfo(
            Context context,
            NflFantasyLeagueTeam team,
            NflFantasyDataLoader.StatParam statParam,
            Integer week,
            Response.Listener<Boolean> listener,
            Response.ErrorListener errorListener,
            Long age
    ) {
        NflFantasyDataLoader dataLoader = NflFantasyDataLoader.getInstance();
        NflFantasyLeague league = team.getLeague();
        NflFantasyLoginUser currentUser = NflFantasyLoginUser.getInstance(context);
        // teams other than the current user's only load the roster
        if (team != currentUser.getLeagueTeam(league)) {
            loadTeamRoster(context, team, statParam, week, listener, errorListener);
        } else {
            // A null age falls back to the roster default age and a null week to the league's
            // current week before the batch request is made.
            age = age == null? NflFantasyDataLoader.DEFAULT_AGE_LEAGUE_TEAM_ROSTER: age;
            week = week == null? league.getWeek(): week;

            dataLoader.loadLeagueTeamBatchInfo(context, age, team, week, statParam, listener, errorListener);
        }
    }

    /**
     * Always requests with the default roster age; only the week can be chosen, and null means the
     * league's current week.
     */
    public static void loadTeamRoster(
            Context context,
            NflFantasyLeagueTeam team,
            NflFantasyDataLoader.StatParam statParam,
            Integer week,
            Response.Listener<Boolean> listener,
            Response.ErrorListener errorListener
    ) {
        NflFantasyDataLoader dataLoader = NflFantasyDataLoader.getInstance();
        NflFantasyLeague league = team.getLeague();
        week = week == null? league.getWeek(): week;

        dataLoader.loadLeagueTeamRoster(context, NflFantasyDataLoader.DEFAULT_AGE_LEAGUE_TEAM_ROSTER, team, week, statParam, listener, errorListener);
    }

    public static String getTeamPlaceDescription(
            Context context,
            NflFantasyLeagueTeam team,
            Integer age
    ) {
        String place = team.getPlace(age);
        // A null place becomes "-". Otherwise an ordinal suffix and " place" are appended, e.g. "4"
        // gives "4th place".
        return place == null ? "-" : String.format("%s%s place", place, ordinalSuffix(place));
    }

    /**
     * Picks the English ordinal suffix from the last digits of the place string. The teens are
     * checked first, so "11", "12", "13" and "111" give "th" rather than "st", "nd" or "rd"; "22"
     * gives "nd", "103" gives "rd", and anything else gives "th".
     */
    private static String ordinalSuffix(String place) {
        if (place.endsWith("11") || place.endsWith("12") || place.endsWith("13")) return "th";
        if (place.endsWith("1")) return "st";
        if (place.endsWith("2")) return "nd";
        if (place.endsWith("3")) return "rd";
        return "th";
    }

    /**
     * Builds the summary from the stats group, e.g. record "8-5" and pts "1402" give "Reg. Season:
     * 8-5, Points for: 1402". If either stat is null, the whole summary is "-".
     */
    public static String getTeamRegularSeasonSummary(
            Context context,
            NflFantasyLeagueTeam team,
            Integer age
    ) {
        String wl = team.getStat("stats", "record", age, null);
        String ptsFor = team.getStat("stats", "pts", age, null);
        return wl != null && ptsFor != null ? String.format("Reg. Season: %s, Points for: %s", wl, ptsFor) : "-";
    }

}
