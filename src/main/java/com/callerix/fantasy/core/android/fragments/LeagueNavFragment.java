/*
 * Drives a five-button league navigation bar that launches the league home, my team, game center,
 * players and more-options activities. onCreateView inflates the bar and wires each button. Every
 * listener reads the shared mNavSelection and mTeam fields at click time, so values set later
 * through setNavSelection and setTeam take effect without rebuilding the view. The host marks the
 * current screen with setNavSelection, which both highlights one button and stops that button from
 * navigating. It also supplies the team whose league and team ids are passed to the launched
 * activity.
 */
package com.callerix.fantasy.core.android.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.activities.GameCenterActivity;
import com.callerix.fantasy.core.android.activities.LeagueHomeActivity;
import com.callerix.fantasy.core.android.activities.MoreOptionsActivity;
import com.callerix.fantasy.core.android.activities.MyTeamActivity;
import com.callerix.fantasy.core.android.activities.PlayersActivity;

/**
 * Fragment that encapsulates the league navigation bar
 */
public class LeagueNavFragment extends Fragment
{
    /**
     * One value per button. setNavSelection maps each value to its button id, and null means no
     * button is highlighted.
     */
    public enum NavSelection
    {
        LEAGUE,
        MY_TEAM,
        GAME_CENTER,
        PLAYERS,
        MORE_OPTIONS
    }

    /**
     * Starts null, so before setNavSelection is called every button launches its activity and none
     * is shown as selected.
     */
    private NavSelection mNavSelection = null;
    /**
     * Kept so setNavSelection can reach the buttons, which means onCreateView must have run before
     * that method is called.
     */
    private View mView;
    /**
     * Optional team. When it is null the buttons start their activities with no extras at all.
     */
    private NflFantasyLeagueTeam mTeam;

    public LeagueNavFragment()
    {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mView = inflater.inflate(R.layout.fragment_league_nav, container, false);

        // Captured once as the Intent context for all five listeners.
        final Activity activity = getActivity();

        // need to setup the OnClickListeners so I can open different activities
        View leagueButton = mView.findViewById(R.id.btn_league);
        leagueButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Tapping the button for the screen already marked as current does nothing, so the
                // current activity is not started again.
                if (mNavSelection != NavSelection.LEAGUE)
                {
                    Intent intent = new Intent(activity, LeagueHomeActivity.class);
                    // Extras are attached only when a team is set. League home gets just the id of
                    // the team's league.
                    Bundle bundle = null;
                    if(mTeam != null)
                    {
                        bundle = new Bundle();
                        bundle.putString("leagueId", mTeam.getLeague().getId());
                        intent.putExtras(bundle);
                    }
                    startActivity(intent);
                }
            }
        });

        View myTeamButton = mView.findViewById(R.id.btn_my_team);
        myTeamButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Same pattern as the league button: my team receives only the league id, not the
                // team id.
                if (mNavSelection != NavSelection.MY_TEAM)
                {
                    Intent intent = new Intent(activity, MyTeamActivity.class);
                    Bundle bundle = null;
                    if(mTeam != null)
                    {
                        bundle = new Bundle();
                        bundle.putString("leagueId", mTeam.getLeague().getId());
                        intent.putExtras(bundle);
                    }
                    startActivity(intent);
                }
            }
        });

        View gameCenterButton = mView.findViewById(R.id.btn_game_center);
        gameCenterButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Game center receives both ids: leagueId from mTeam.getLeague().getId() and
                // teamId from mTeam.getId().
                if (mNavSelection != NavSelection.GAME_CENTER)
                {
                    Intent intent = new Intent(activity, GameCenterActivity.class);
                    Bundle bundle = null;
                    if(mTeam != null)
                    {
                        bundle = new Bundle();
                        bundle.putString("leagueId", mTeam.getLeague().getId());
                        bundle.putInt("teamId", mTeam.getId());
                        intent.putExtras(bundle);
                    }
                    startActivity(intent);
                }
            }
        });

        View playersButton = mView.findViewById(R.id.btn_players);
        playersButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Players receives only the league id.
                if (mNavSelection != NavSelection.PLAYERS)
                {
                    Intent intent = new Intent(activity, PlayersActivity.class);
                    Bundle bundle = null;
                    if(mTeam != null)
                    {
                        bundle = new Bundle();
                        bundle.putString("leagueId", mTeam.getLeague().getId());
                        intent.putExtras(bundle);
                    }
                    startActivity(intent);
                }
            }
        });

        View moreOptionsButton = mView.findViewById(R.id.btn_more);
        moreOptionsButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Like game center, more options receives both the league id and the team id.
                if (mNavSelection != NavSelection.MORE_OPTIONS)
                {
                    Intent intent = new Intent(activity, MoreOptionsActivity.class);
                    Bundle bundle = null;
                    if(mTeam != null)
                    {
                        bundle = new Bundle();
                        bundle.putString("leagueId", mTeam.getLeague().getId());
                        bundle.putInt("teamId", mTeam.getId());
                        intent.putExtras(bundle);
                    }
                    startActivity(intent);
                }
            }
        });

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Get the team associated with this nav bar
     */
    public NflFantasyLeagueTeam getTeam()
    {
        return mTeam;
    }

    /**
     * Set the team associated with this nav bar
     */
    public void setTeam(NflFantasyLeagueTeam team)
    {
        // The click listeners read this field at tap time, so setting the team after onCreateView
        // still affects later taps.
        mTeam = team;
    }

    /**
     * Set the current nav button that is selected
     */
    public void setNavSelection(NavSelection selection)
    {
        // Stored before the highlight update so the matching button stops launching its activity
        // from now on.
        mNavSelection = selection;

        // Each branch marks exactly one of the five buttons selected and clears the other four.
        // For example, PLAYERS selects btn_players and clears btn_league, btn_my_team,
        // btn_game_center and btn_more.
        if (selection == NavSelection.LEAGUE)
        {
            mView.findViewById(R.id.btn_league).setSelected(true);
            mView.findViewById(R.id.btn_my_team).setSelected(false);
            mView.findViewById(R.id.btn_game_center).setSelected(false);
            mView.findViewById(R.id.btn_players).setSelected(false);
            mView.findViewById(R.id.btn_more).setSelected(false);
        }
        else if (selection == NavSelection.MY_TEAM)
        {
            mView.findViewById(R.id.btn_league).setSelected(false);
            mView.findViewById(R.id.btn_my_team).setSelected(true);
            mView.findViewById(R.id.btn_game_center).setSelected(false);
            mView.findViewById(R.id.btn_players).setSelected(false);
            mView.findViewById(R.id.btn_more).setSelected(false);
        }
        else if (selection == NavSelection.GAME_CENTER)
        {
            mView.findViewById(R.id.btn_league).setSelected(false);
            mView.findViewById(R.id.btn_my_team).setSelected(false);
            mView.findViewById(R.id.btn_game_center).setSelected(true);
            mView.findViewById(R.id.btn_players).setSelected(false);
            mView.findViewById(R.id.btn_more).setSelected(false);
        }
        else if (selection == NavSelection.PLAYERS)
        {
            mView.findViewById(R.id.btn_league).setSelected(false);
            mView.findViewById(R.id.btn_my_team).setSelected(false);
            mView.findViewById(R.id.btn_game_center).setSelected(false);
            mView.findViewById(R.id.btn_players).setSelected(true);
            mView.findViewById(R.id.btn_more).setSelected(false);
        }
        else if (selection == NavSelection.MORE_OPTIONS)
        {
            mView.findViewById(R.id.btn_league).setSelected(false);
            mView.findViewById(R.id.btn_my_team).setSelected(false);
            mView.findViewById(R.id.btn_game_center).setSelected(false);
            mView.findViewById(R.id.btn_players).setSelected(false);
            mView.findViewById(R.id.btn_more).setSelected(true);
        }
        else
        {
            // no selection case
            mView.findViewById(R.id.btn_league).setSelected(false);
            // A null selection matches no button, so all five highlights are cleared and every tap
            // navigates again.
            mView.findViewById(R.id.btn_my_team).setSelected(false);
            mView.findViewById(R.id.btn_game_center).setSelected(false);
            mView.findViewById(R.id.btn_players).setSelected(false);
            mView.findViewById(R.id.btn_more).setSelected(false);
        }
    }
}
