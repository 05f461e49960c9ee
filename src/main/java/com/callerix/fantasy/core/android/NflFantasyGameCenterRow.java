/*
 * Builds the rows of a head-to-head matchup view, pairing each home roster entry with an away
 * entry in the same roster slot. generateLineupList walks each position category of the home
 * team's league, reads both teams' rosters for the week from NflFantasyDa, and sorts entries into
 * starter rows and bench or injured-reserve rows. addHomePlayer and addAwayPlayer fill the first
 * row of a matching slot whose side is still empty, or append a new row. All bench rows end up
 * after the starter rows.
 */
package com.callerix.fantasy.core.android;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NflFantasyGameCenterRow {

    public static final String TAG = NflFantasyGameCenterRow.class.getSimpleName();

    /**
     * The one roster slot that both players in this row occupy.
     */
    protected NflFantasyRosterSlot mRosterSlot;

    /**
     * Either side may be null when only one team has an entry for this slot.
     */
    protected NflFantasyPlayer mHomePlayer;
    protected NflFantasyPlayer mAwayPlayer;

    public NflFantasyGameCenterRow(NflFantasyRosterSlot rosterSlot, NflFantasyPlayer homePlayer,
            NflFantasyPlayer awayPlayer) {
        mRosterSlot = rosterSlot;
        mHomePlayer = homePlayer;
        mAwayPlayer = awayPlayer;
    }

    public NflFantasyRosterSlot getRosterSlot() {
        return mRosterSlot;
    }

    public NflFantasyPlayer getHomePlayer() {
        return mHomePlayer;
    }

    public void setHomePlayer(NflFantasyPlayer homePlayer) {
        mHomePlayer = homePlayer;
    }

    public NflFantasyPlayer getAwayPlayer() {
        return mAwayPlayer;
    }

    public void setAwayPlayer(NflFantasyPlayer awayPlayer) {
        mAwayPlayer = awayPlayer;
    }

    public static List<NflFantasyGameCenterRow> generateLineupList(NflFantasyLeagueTeam homeTeam,
            NflFantasyLeagueTeam awayTeam, Integer season, Integer week) {

        List<NflFantasyGameCenterRow> lineups = new ArrayList<NflFantasyGameCenterRow>();
        List<NflFantasyGameCenterRow> benchList = new ArrayList<NflFantasyGameCenterRow>();
        NflFantasyDa da = NflFantasyDa.getInstance();

        NflFantasyLeague league = homeTeam.getLeague();
        List<String> positionCategories = league.getPositionCategories();
        for (String positionCategory : positionCategories) {
            List<JSONObject> homeRosterArray = da.getLeagueTeamRosterArray(league.getGame().getId(),
                    league.getId(), homeTeam.getId(), week, positionCategory);
            List<JSONObject> awayRosterArray = da.getLeagueTeamRosterArray(league.getGame().getId(),
                    league.getId(), awayTeam.getId(), week, positionCategory);

            // Home entries are placed before away entries in each category, so every home starter
            // gets its own row and away starters are then matched into those rows. Example: with
            // two home RB starters and three away RBs, the first two away RBs fill the two home RB
            // rows and the third gets a new row with no home player.
            for (JSONObject rosterObject : homeRosterArray) {
                NflFantasyRosterRowPlayer rosterRow = new NflFantasyRosterRowPlayer(league,
                        rosterObject);
                if (rosterRow.isBench() || rosterRow.isInjuredReserve()) {
                    addHomePlayer(benchList, rosterRow);
                } else {
                    NflFantasyGameCenterRow gameCenterRow = new NflFantasyGameCenterRow(
                            rosterRow.getRosterSlot(), rosterRow.getPlayer(), null);
                    lineups.add(gameCenterRow);
                }
            }

            for (JSONObject rosterObject : awayRosterArray) {
                NflFantasyRosterRowPlayer rosterRow = new NflFantasyRosterRowPlayer(league,
                        rosterObject);
                // Away entries without a player are dropped, so an empty away slot leaves that
                // row's away side null.
                if (rosterRow.getPlayer() == null) {
                    continue;
                }
                if (rosterRow.isBench() || rosterRow.isInjuredReserve()) {
                    addAwayPlayer(benchList, rosterRow);
                } else {
                    addAwayPlayer(lineups, rosterRow);
                }
            }
        }
        // Appending here keeps every category's starters ahead of all bench and injured-reserve
        // rows.
        lineups.addAll(benchList);

        return lineups;
    }

    public static void addAwayPlayer(List<NflFantasyGameCenterRow> lineups,
            NflFantasyRosterRowPlayer awayRosterRow) {
        // Rows are scanned in list order, and a match needs the same roster slot id and an empty
        // away side, so each row holds at most one away player.
        for (NflFantasyGameCenterRow lineupRow : lineups) {
            NflFantasyPlayer lineupAwayPlayer = lineupRow.getAwayPlayer();
            if (lineupRow.getRosterSlot().getId() == awayRosterRow.getRosterSlot().getId()
                    && lineupAwayPlayer == null) {

                lineupRow.setAwayPlayer(awayRosterRow.getPlayer());
                return;
            }
        }
        lineups.add(new NflFantasyGameCenterRow(awayRosterRow.getRosterSlot(), null, awayRosterRow
                .getPlayer()));
    }

    public static void addHomePlayer(List<NflFantasyGameCenterRow> lineups,
            NflFantasyRosterRowPlayer homeRosterRow) {
        // Mirrors addAwayPlayer for the home side; rows are filled in list order, one home player
        // per row.
        for (NflFantasyGameCenterRow lineupRow : lineups) {
            NflFantasyPlayer lineupHomePlayer = lineupRow.getHomePlayer();
            if (lineupRow.getRosterSlot().getId() == homeRosterRow.getRosterSlot().getId()
                    && lineupHomePlayer == null) {

                lineupRow.setHomePlayer(homeRosterRow.getPlayer());
                return;
            }
        }
        lineups.add(new NflFantasyGameCenterRow(homeRosterRow.getRosterSlot(), homeRosterRow
                .getPlayer(), null));
    }
}
