/*
 * Fills a team summary panel for the team given to setTeam: logo, name, rank, record, streak, a
 * waiver or points box, and this week's actual and projected points. It also wires up the
 * view-matchup and filter buttons. Drawing needs both the inflated view and the team, so
 * onCreateView and setTeam each call updateTeamInfo when the other is already present, and
 * whichever runs last triggers it. The host must be a MyTeamActivity, because the week, the owner
 * flag, the stat category and the matchup and filter actions all come from it. refreshData simply
 * draws again.
 */
package com.callerix.fantasy.core.android.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
import com.callerix.fantasy.core.android.helpers.LeagueTeamViewHelper;
import com.callerix.fantasy.core.android.interfaces.RefreshListener;
import com.callerix.fantasy.core.android.styles.NflErrorToast;
import com.callerix.fantasy.core.android.util.Consts;

import java.util.List;

public class MyTeamInfoFragment extends Fragment implements RefreshListener {
    public static final String TAG = "MyTeamInfoFragment";

    private View mView;
    /**
     * Set only by setTeam; updateTeamInfo reads it without a null check, so setTeam must come
     * before any refreshData call.
     */
    private NflFantasyLeagueTeam mLeagueTeam;
    private NflFantasyLeague mLeague;
    private MyTeamActivity mActivity;
    /**
     * The activity's roster week, read again on each update and used for the week stats, the
     * matchup lookup and the filter button.
     */
    private Integer mWeek;
    private ImageButton mFilterButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_my_team_info, container, false);

        // setTeam may arrive before the view exists; in that case drawing waits until this point.
        if (mLeagueTeam != null) {
            updateTeamInfo();
        }

        return mView;
    }

    public void setTeam(NflFantasyLeagueTeam leagueTeam) {
        mLeagueTeam = leagueTeam;
        // Cached here for the filter button's check against the league's current week.
        mLeague = mLeagueTeam.getLeague();
        if (mView != null) {
            updateTeamInfo();
        }
    }

    public void updateTeamInfo() {
        // The cast requires a MyTeamActivity host. When the fragment is detached, getActivity is
        // null and nothing is drawn.
        mActivity = (MyTeamActivity) getActivity();
        if (mActivity != null) {
            mWeek = mActivity.getRosterWeek();
            NetworkImageView teamLogo = (NetworkImageView) mView.findViewById(R.id.team_logo);
            teamLogo.setImageUrl(mLeagueTeam.getImageUrl(), NflFantasyVolley.getImageLoader(getActivity()));
            TextView teamName = (TextView) mView.findViewById(R.id.team_name);
            teamName.setText(mLeagueTeam.getName());

            NflFantasyGame game = NflFantasyGame.getDefaultInstance();
            Integer season = game.getSeason();

            TextView rank = (TextView) mView.findViewById(R.id.rank);
            // A null week asks for the season value, while the week-specific rows below pass mWeek
            // instead.
            rank.setText(LeagueTeamViewHelper.getDisplayStat(mLeagueTeam, "stats", "rank", season, null));
            TextView record = (TextView) mView.findViewById(R.id.record);
            record.setText(LeagueTeamViewHelper.getDisplayStat(mLeagueTeam, "stats", "record", season, null));
            TextView streak = (TextView) mView.findViewById(R.id.streak);

            // The streak field is checked because not every layout variant includes it.
            if (streak != null) {
                streak.setText(LeagueTeamViewHelper.getDisplayStat(mLeagueTeam, "stats", "streak", season, null));
            }

            NflFantasyLeague league = mLeagueTeam.getLeague();
            // A waiver budget wins over waiver priority, and both win over season points. A league
            // using a waiver budget therefore shows the remaining budget even if it also uses
            // waivers.
            if (league.isWaiverBudget()) {
                ((TextView) mView.findViewById(R.id.pts_header)).setText(getString(R.string.myteam_info_header_wab));
                // The remaining budget stat is parsed as an integer and formatted through the
                // dollar_amount string; a stat of "75", for example, is passed to that format as
                // 75.
                String budget = String.format(getString(R.string.dollar_amount), Integer.valueOf(LeagueTeamViewHelper.getDisplayStat(mLeagueTeam, "stats", "waiverBudgetRemaining", season, null)));
                ((TextView) mView.findViewById(R.id.pts)).setText(budget);
            } else if (league.useWaivers()) {
                ((TextView) mView.findViewById(R.id.pts_header)).setText(getString(R.string.myteam_info_header_waiver));
                ((TextView) mView.findViewById(R.id.pts)).setText(LeagueTeamViewHelper.getDisplayStat(mLeagueTeam, "stats", "waiverPriority", season, null));
            } else {
                ((TextView) mView.findViewById(R.id.pts_header)).setText(getString(R.string.myteam_info_header_pts));
                ((TextView) mView.findViewById(R.id.pts)).setText(LeagueTeamViewHelper.getDisplayStat(mLeagueTeam, "stats", "pts", season, null));
            }

            // The week label is optional in the layout; when present it shows the roster week
            // number in the myteam_info_week_pts text.
            TextView weekPtsLabelText = (TextView) mView.findViewById(R.id.week_pts_label);
            if (weekPtsLabelText != null) {
                weekPtsLabelText.setText(String.format(mActivity.getString(R.string.myteam_info_week_pts), mWeek));
            }
            ((TextView) mView.findViewById(R.id.week_pts)).setText(LeagueTeamViewHelper.getDisplayStat(mLeagueTeam, "stats", "pts", season, mWeek));
            ((TextView) mView.findViewById(R.id.week_projected_pts)).setText(LeagueTeamViewHelper.getDisplayStat(mLeagueTeam, "projectedStats", "pts", season, mWeek));

            View viewMatchup = mView.findViewById(R.id.view_matchup);
            if (viewMatchup != null) {
                // Only the team owner gets a working matchup button; for everyone else the button
                // is hidden.
                if (mActivity.mUserIsTeamOwner) {
                    viewMatchup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // The team and league are read from the activity when the button is
                            // clicked, not from the fields cached here.
                            final NflFantasyLeagueTeam team = mActivity.getTeam();
                            final NflFantasyLeague league = team.getLeague();

                            final NflFantasyDataLoader dataLoader = NflFantasyDataLoader.getInstance();

                            Consts.DEBUG_LOG(TAG, String.format("Making league schedule request for week: %d", mWeek));

                            //Load the schedule for the selected week
                            dataLoader.loadLeagueSchedule(
                                mActivity,
                                NflFantasyDataLoader.DEFAULT_AGE_LEAGUE_SCHEDULE,
                                league,
                                mWeek,
                                new Response.Listener<Boolean>() {
                                    @Override
                                    public void onResponse(Boolean response) {
                                        // Did we succeed in getting a schedule for this week?
                                        if (!response) {
                                            //Schedule not found. Show message and remain on front facing
                                            NflErrorToast.showErrorToast(mActivity, R.string.myteam_matchup_not_found_for_week);
                                        } else {
                                            // The matchup screen opens only if the team appears in
                                            // the loaded matchups for the week. Otherwise, for
                                            // example in a week where it has no game, the same
                                            // not-found toast is shown as for a failed load.
                                            if (mActivity != null) {
                                                List<NflFantasyMatchup> matchups = league.getMatchups(mWeek);
                                                Integer matchupPosition = NflFantasyMatchup.getTeamMatchupPosition(matchups, team);
                                                if (matchupPosition != null) {
                                                    mActivity.viewMatchup();
                                                } else {
                                                    NflErrorToast.showErrorToast(mActivity, R.string.myteam_matchup_not_found_for_week);
                                                }
                                            }
                                        }
                                    }
                                },
                                null
                            );
                        }
                    });
                } else {
                    viewMatchup.setVisibility(View.GONE);
                }
            }

            mFilterButton = (ImageButton) mView.findViewById(R.id.filter_button);
            if (mFilterButton != null) {
                // The filter is hidden for past weeks. For example, a roster week of 3 in a league
                // now in week 5 hides it, while week 5 or later shows it.
                if (mWeek < mLeague.getWeek()) {
                    mFilterButton.setVisibility(View.GONE);
                } else {
                    mFilterButton.setVisibility(View.VISIBLE);
                    // The selected state marks a non-default stat category as active.
                    if (mActivity.getStatCategory().value.equals("default")) {
                        mFilterButton.setSelected(false);
                    } else {
                        mFilterButton.setSelected(true);
                    }
                }
                mFilterButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Filtering is handled entirely by the activity.
                        mActivity.filter(v);
                    }
                });
            }
        }


    }

    @Override
    public void refreshData() {
        // Draws everything again from the current team and the activity's current week.
        updateTeamInfo();
    }
}
