/*
 * Inflates and fills the card view for a user's team. A league team gets one of three panels:
 * draft center, live draft, or game center. The panel is chosen from the league's draft status and
 * filled with draft details, a countdown, or scores and status. Its click listeners start other
 * activities, passing the league id and related values as extras. Any other team is treated as an
 * autopick team, whose ready-to-draft toggle sends each change to the webservice. getDisplayStat
 * formats one team stat and falls back to a dash.
 */
package com.callerix.fantasy.core.android.helpers;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.callerix.fantasy.core.android.NflFantasyAutopickTeam;
import com.callerix.fantasy.core.android.NflFantasyEnvironment;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyMatchup;
import com.callerix.fantasy.core.android.NflFantasyTeam;
import com.callerix.fantasy.core.android.NflFantasyVolley;
import com.callerix.fantasy.core.android.NflFantasyWebservice;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.activities.DraftLoaderActivity;
import com.callerix.fantasy.core.android.activities.GameCenterActivity;
import com.callerix.fantasy.core.android.activities.LeagueHomeActivity;
import com.callerix.fantasy.core.android.activities.MyTeamActivity;
import com.callerix.fantasy.core.android.styles.NflErrorToast;
import com.callerix.fantasy.core.android.util.UiUtil;

import org.json.JSONObject;

import java.util.Date;

public class LeagueTeamViewHelper {
    public static final String TAG = "LeagueTeamViewHelper";

    public static View getView(final Activity activity, LayoutInflater inflater, ViewGroup container,
        NflFantasyTeam team) {
        final ViewGroup rootView;
        // Any team that is not a league team is cast to an autopick team, so a different subtype
        // would throw ClassCastException.
        if (team instanceof NflFantasyLeagueTeam) {
            final NflFantasyLeagueTeam leagueTeam = (NflFantasyLeagueTeam) team;

            // attachToRoot is false, so the caller is responsible for adding the returned view to
            // the container.
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_league_team, container, false);

            ((TextView) rootView.findViewById(R.id.team_name)).setText(leagueTeam.getName());
            ((TextView) rootView.findViewById(R.id.league_name)).setText(leagueTeam.getLeague().getName());
            ((NetworkImageView) rootView.findViewById(R.id.team_logo))
                    .setImageUrl(leagueTeam.getImageUrlLarge(), NflFantasyVolley.getImageLoader(activity));
            final Activity finalActivity = activity;

            final NflFantasyLeague league = leagueTeam.getLeague();
            NflFantasyLeague.DraftStatus draftStatus = league.getDraftStatus();
            NflFantasyEnvironment.getInstance();
            // The draft-center panel covers both pre-draft and drafting without a live draft in
            // the app. For example, DRAFT with isLiveDraftAvailable false lands here rather than
            // on the draft panel.
            if (draftStatus == NflFantasyLeague.DraftStatus.PREDRAFT ||
                    (draftStatus == NflFantasyLeague.DraftStatus.DRAFT
                            && !league.isLiveDraftAvailable())) {
                rootView.findViewById(R.id.game_center).setVisibility(View.GONE);
                rootView.findViewById(R.id.draft).setVisibility(View.GONE);
                rootView.findViewById(R.id.draft_center).setVisibility(View.VISIBLE);

                String draftType = league.getDraftType();
                Date draftDate = league.getDraftDate();
                // The draft type is matched case-sensitively against three values; any other value
                // leaves the label and time as the layout defines them.
                if (draftType.equals("offline")) {
                    ((TextView) rootView.findViewById(R.id.draft_type_label)).setText("Offline Draft");
                    rootView.findViewById(R.id.draft_time).setVisibility(View.GONE);
                } else if (draftType.equals("live")) {
                    ((TextView) rootView.findViewById(R.id.draft_type_label)).setText("Live Draft Scheduled");
                    // Live drafts show both date and time, while autopick drafts (below) show the
                    // date only; either shows TBD when no date is set.
                    if (draftDate != null) {
                        String draftDateString = DateUtils.formatDateTime(rootView.getContext(),
                                draftDate.getTime(),
                                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE);
                        ((TextView) rootView.findViewById(R.id.draft_time)).setText(draftDateString);
                    } else {
                        ((TextView) rootView.findViewById(R.id.draft_time)).setText("TBD");
                    }
                } else if (draftType.equals("auto")) {
                    ((TextView) rootView.findViewById(R.id.draft_type_label)).setText("Autopick Draft Scheduled");
                    if (draftDate != null) {
                        String draftDateString = DateUtils.formatDateTime(rootView.getContext(),
                                draftDate.getTime(),
                                DateUtils.FORMAT_SHOW_DATE);
                        ((TextView) rootView.findViewById(R.id.draft_time)).setText(draftDateString);
                    } else {
                        ((TextView) rootView.findViewById(R.id.draft_time)).setText("TBD");
                    }
                }
            } else if (draftStatus == NflFantasyLeague.DraftStatus.DRAFT) {
                rootView.findViewById(R.id.game_center).setVisibility(View.GONE);
                rootView.findViewById(R.id.draft_center).setVisibility(View.GONE);
                rootView.findViewById(R.id.draft).setVisibility(View.VISIBLE);
                String timeRemainingString = DateHelper.getTimeRemainingString(league.getDraftDate());
                // The drafting-in label is replaced only when the helper returns a non-empty
                // countdown; otherwise the layout's text stays.
                if (!timeRemainingString.equals("")) {
                    ((TextView) rootView.findViewById(R.id.draft_label)).setText(
                            String.format(activity.getString(R.string.drafting_in), timeRemainingString));
                }
            } else {
                // Any other draft status falls through to the game center panel.
                rootView.findViewById(R.id.draft_center).setVisibility(View.GONE);
                rootView.findViewById(R.id.draft).setVisibility(View.GONE);
                rootView.findViewById(R.id.game_center).setVisibility(View.VISIBLE);
                NflFantasyGame game = league.getGame();

                TextView gameCenterStatus = (TextView) rootView.findViewById(R.id.game_center_status);
                Integer displayWeek = league.getDisplayWeek();
                // The status line is chosen in priority order. First come scores for the display
                // week; next a red live badge when the game has live games in the league's current
                // week; otherwise a view-matchup prompt.
                if (league.shouldDisplayScores(displayWeek)) {
                    gameCenterStatus.setVisibility(View.VISIBLE);
                    gameCenterStatus.setTextColor(
                            activity.getResources().getColor(R.color.nfl_mobile_text_color_bold));
                    NflFantasyMatchup matchup = leagueTeam.getMatchup(displayWeek);
                    // With no matchup for the week, the status line is shown but its text is left
                    // unset.
                    if (matchup != null) {
                        // Away points come first, so away 87 and home 102 display as "87 - 102".
                        gameCenterStatus.setText(String.format("%s - %s",
                                MatchupHelper.getAwayPts(matchup),
                                MatchupHelper.getHomePts(matchup)));
                    }
                } else if (game.isLiveGames() && game.getWeek() == league.getWeek()) {
                    gameCenterStatus.setVisibility(View.VISIBLE);
                    gameCenterStatus.setTextColor(activity.getResources().getColor(R.color.red));
                    gameCenterStatus.setText(activity.getString(R.string.live_scores));
                } else {
                    gameCenterStatus.setVisibility(View.VISIBLE);
                    gameCenterStatus.setTextColor(
                            activity.getResources().getColor(R.color.nfl_mobile_text_color_bold));
                    gameCenterStatus.setText(activity.getString(R.string.view_matchup));
                }
            }

            // Every click listener looks up the league id through leagueTeam at click time rather
            // than using the captured league.
            rootView.findViewById(R.id.team_info).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("leagueId", leagueTeam.getLeague().getId());
                    Intent intent = new Intent(finalActivity, MyTeamActivity.class);
                    intent.putExtras(bundle);
                    finalActivity.startActivity(intent);
                }
            });
            rootView.findViewById(R.id.game_center).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("leagueId", leagueTeam.getLeague().getId());
                    bundle.putInt("teamId", leagueTeam.getId());
                    // The game center opens on the display week, the same week the status line
                    // above used.
                    bundle.putInt("week", leagueTeam.getLeague().getDisplayWeek());
                    Intent intent = new Intent(finalActivity, GameCenterActivity.class);
                    intent.putExtras(bundle);
                    finalActivity.startActivity(intent);
                }
            });
            // The draft click is wired only when a live draft is available, matching the single
            // case in which the draft panel is visible.
            if (league.isLiveDraftAvailable()) {
                rootView.findViewById(R.id.draft).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("leagueId", leagueTeam.getLeague().getId());
                        Intent intent = new Intent(finalActivity, DraftLoaderActivity.class);
                        intent.putExtras(bundle);
                        finalActivity.startActivity(intent);
                    }
                });
            }
            rootView.findViewById(R.id.league_name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("leagueId", leagueTeam.getLeague().getId());
                    Intent intent = new Intent(finalActivity, LeagueHomeActivity.class);
                    intent.putExtras(bundle);
                    finalActivity.startActivity(intent);
                }
            });
        } else {
            // this must be an autopick team
            final NflFantasyAutopickTeam autopickTeam = (NflFantasyAutopickTeam) team;

            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_autopick_team, container, false);

            ((TextView) rootView.findViewById(R.id.team_name)).setText(autopickTeam.getName());
            ((NetworkImageView) rootView.findViewById(R.id.team_logo))
                    .setDefaultImageResId(R.drawable.post_gallery_active);

            // add the read to draft checkbox for < APIv14 and a switch for >= APIv14
            CheckBox readyToDraft = (CheckBox) rootView.findViewById(R.id.read_to_draft_toggle);
            // The initial state is set before any listener is attached, so loading the view does
            // not send a request.
            readyToDraft.setChecked(autopickTeam.isReadyToDraft());
            // set the listener
            CheckBox.OnCheckedChangeListener checkedChangeListener = new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Bundle params = new Bundle();
                    params.putInt("autopickId", autopickTeam.getId());
                    // The server receives the ready flag as 1 or 0.
                    params.putInt("isReady", isChecked ? 1 : 0);
                    // The response body is ignored. On failure only an error toast is shown, and
                    // the toggle keeps the state the user chose.
                    NflFantasyWebservice.makeRequest(activity,
                            NflFantasyVolley.getRequestQueue(activity),
                            new NflFantasyWebservice.AutopickEditDraftStatus(), params,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    // the response is not used
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    NflErrorToast.showErrorToast(activity, error.getMessage());
                                }
                            });
                }
            };
            // On API 14 and above, UiUtil replaces the checkbox with a YES/NO switch that gets the
            // listener; below that, the checkbox itself gets it, so the listener is attached on
            // exactly one path.
            if (Build.VERSION.SDK_INT >= 14) {
                UiUtil.swapCheckboxWithSwitchButton(activity, readyToDraft, "YES", "NO", checkedChangeListener);
            } else {
                readyToDraft.setOnCheckedChangeListener(checkedChangeListener);
            }
        }
        return rootView;
    }

    public static String getDisplayStat(NflFantasyLeagueTeam team, String statType, String statId,
            Integer season, Integer week) {
        // getStat returns null when the team has no value for that type, id, season and week, and
        // that case is shown as "-".
        String statString = team.getStat(statType, statId, season, week);

        if (statString == null) {
            statString = "-";
        }
        return statString;

    }
}
