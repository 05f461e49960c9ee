/*
 * Shows the opponent card for the host team's matchup in the activity's roster week. updateData
 * runs from onActivityCreated and from setWeek, and asks the loader for that week's league
 * schedule. In the callback it either hides the whole view when the team has no matchup or fills
 * in the opponent logo, week header, name and record. Tapping the card opens the matchup through
 * the activity, but only for the team owner. The host must be a MyTeamActivity, since the team,
 * the week and the owner flag are all read from it.
 */
package com.callerix.fantasy.core.android.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.NetworkImageView;
import com.callerix.fantasy.core.android.NflFantasyDataLoader;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyMatchup;
import com.callerix.fantasy.core.android.NflFantasyVolley;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.activities.MyTeamActivity;
import com.callerix.fantasy.core.android.helpers.TeamHelper;
import com.callerix.fantasy.core.android.interfaces.WeekListener;
import com.callerix.fantasy.core.android.styles.NflErrorToast;
import com.callerix.fantasy.core.android.util.Consts;

import java.util.List;

public class MyTeamMatchupFragment extends Fragment implements WeekListener {
    private static final String TAG = MyTeamMatchupFragment.class.getSimpleName();

    private View mView;
    /**
     * Captured when the view is created and used later, inside the load callback, to get
     * resources.
     */
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_my_team_matchup, container, false);
        mContext = getActivity();
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The first load happens once the activity exists, because updateData reads everything
        // from it.
        this.updateData();
    }

    public void updateData() {
        // Returns silently when detached. The cast requires a MyTeamActivity host.
        final MyTeamActivity activity = (MyTeamActivity) getActivity();

        if(activity != null) {
            final NflFantasyLeagueTeam team = activity.getTeam();
            // The week comes from the activity rather than from any argument, so every refresh
            // shows the activity's current roster week.
            final Integer week = activity.getRosterWeek();
            final Integer season = NflFantasyGame.getDefaultInstance().getSeason();
            final NflFantasyLeague league = team.getLeague();
            final NflFantasyDataLoader dataLoader = NflFantasyDataLoader.getInstance();

            Consts.DEBUG_LOG(TAG, String.format("Making league schedule request for week: %d", week));
            //Load the schedule for the selected week
            dataLoader.loadLeagueSchedule(
                activity,
                NflFantasyDataLoader.DEFAULT_AGE_LEAGUE_SCHEDULE,
                league,
                week,
                new Response.Listener<Boolean>() {
                    @Override
                    public void onResponse(Boolean response) {
                        // Did we succeed in getting a schedule for this week?
                        if(!response) {
                            //Schedule not found. Show message and remain on front facing
                            NflErrorToast.showErrorToast(activity, R.string.myteam_matchup_not_found_for_week);
                        }
                        else {
                            // The response can arrive after the fragment has been detached, so
                            // nothing is drawn in that case.
                            if(getActivity() != null) {
                                NflFantasyMatchup matchup = team.getMatchup(week);

                                // With no matchup that week the whole card is hidden, and it
                                // becomes visible again on a later week that has one.
                                if (matchup == null) {
                                    //hide the matchup info
                                    mView.setVisibility(View.GONE);

                                } else {
                                    //show the matchup info
                                    mView.setVisibility(View.VISIBLE);

                                    NflFantasyLeagueTeam opponentTeam;
                                    // This is a reference comparison, so the opponent is chosen
                                    // correctly only if the matchup holds the same team object
                                    // that the activity returned.
                                    if (matchup.getHomeTeam() == team) {
                                        opponentTeam = matchup.getAwayTeam();
                                    } else {
                                        opponentTeam = matchup.getHomeTeam();
                                    }

                                    // Resources are taken from the context saved in onCreateView.
                                    final Resources res = mContext.getResources();

                                    NetworkImageView logoView = (NetworkImageView) mView.findViewById(R.id.matchup_opponent_logo);
                                    logoView.setImageUrl(opponentTeam.getImageUrl(), NflFantasyVolley.getImageLoader(getActivity()));

                                    ((TextView) mView.findViewById(R.id.matchup_header)).setText(String.format(res.getString(R.string.myteam_matchup_header, week)));
                                    ((TextView) mView.findViewById(R.id.matchup_opponent_name)).setText(opponentTeam.getName());
                                    ((TextView) mView.findViewById(R.id.matchup_opponent_record)).setText(TeamHelper.getStat(opponentTeam, "stats", "record", season, null));

                                    // Non-owners see no arrow, and below their taps do nothing.
                                    if (!activity.mUserIsTeamOwner) {
                                        View matchUpArrowView = mView.findViewById(R.id.my_team_matchup_arrow);
                                        if (matchUpArrowView != null) {
                                            matchUpArrowView.setVisibility(View.GONE);
                                        }
                                    }

                                    if (mView != null) {
                                        mView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View arg0) {
                                                // The matchup is looked up again when the card is
                                                // tapped, using the league's matchups for that week,
                                                // and a toast is shown if the team is not among
                                                // them.
                                                List<NflFantasyMatchup> matchups = league.getMatchups(week);
                                                Integer matchupPosition = NflFantasyMatchup.getTeamMatchupPosition(matchups, team);
                                                if (matchupPosition != null) {
                                                    if (activity.mUserIsTeamOwner)
                                                        activity.viewMatchup();
                                                } else {
                                                    NflErrorToast.showErrorToast(activity, R.string.myteam_matchup_not_found_for_week);
                                                }

                                            }

                                        });
                                    }
                                }
                            }

                        }
                    }
                },
                null
            );
        }

    }

    @Override
    public void setWeek(Integer week) {
        // The week argument is ignored; updateData reads the activity's roster week, so the host
        // must update that week before calling this.
        updateData();
    }
}
