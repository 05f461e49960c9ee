/*
 * Shows one team, which may be a league team or an autopick team. newInstance stores the team id
 * in the arguments, plus the league id for league teams. onCreateView reads them back, looks the
 * team up through the default game and hands it to LeagueTeamViewHelper to build the view.
 */
package com.callerix.fantasy.core.android.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callerix.fantasy.core.android.NflFantasyAutopickTeam;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyTeam;
import com.callerix.fantasy.core.android.helpers.LeagueTeamViewHelper;
import com.callerix.fantasy.core.android.util.Consts;

/**
 * A fragment that shows the view of a single team
 */
public class LeagueTeamFragment extends Fragment
{
    private NflFantasyTeam mTeam;

    /**
     * Create a single helper to instantiate this fragment
     */
    public static LeagueTeamFragment newInstance(NflFantasyTeam team)
    {
        LeagueTeamFragment fragment = new LeagueTeamFragment();

        Bundle args = new Bundle();
        args.putInt("teamId", team.getId());
        // Only league teams carry a league id, and its absence is what later selects the autopick
        // lookup.
        if(team instanceof NflFantasyLeagueTeam)
        {
            args.putString("leagueId", ((NflFantasyLeagueTeam) team).getLeague().getId());
        }

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Bundle args = getArguments();
        String leagueId = args.getString("leagueId");
        int teamId = args.getInt("teamId");

        NflFantasyGame game = NflFantasyGame.getDefaultInstance();

        NflFantasyTeam team = null;

        if (leagueId == null)
        {
            Consts.DEBUG_LOG("LeagueTeamFragment", "league is null");
        }

        Consts.DEBUG_LOG("LeagueTeamFragment", String.format("LEagueId:%s", leagueId));
        // With no league id, an autopick team is resolved by id. Otherwise the league is found by
        // id on the default game, and the team is looked up within it.
        team = (leagueId == null) ? NflFantasyAutopickTeam.getInstance(game, teamId) : NflFantasyLeagueTeam.getInstance(game.getLeague(leagueId), teamId);

        mTeam = team;

        // When no team is found, the fragment returns no view.
        if (team == null)
            return null;

        return LeagueTeamViewHelper.getView(getActivity(), inflater, container, team);
    }

}
