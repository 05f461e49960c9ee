/*
 * Header page for one matchup inside a GameCenterActivity, chosen by the position stored in its
 * arguments. On view creation, on each resume and on refreshData, it looks the matchup up again
 * from the activity and fills team names, points and logos, plus projections and records once the
 * league has drafted. It also makes each team block open the team screen. A position with no
 * matchup leaves the inflated layout as it is, and the host must be a GameCenterActivity because
 * the lookup casts to it.
 */
package com.callerix.fantasy.core.android.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyMatchup;
import com.callerix.fantasy.core.android.NflFantasyVolley;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.activities.GameCenterActivity;
import com.callerix.fantasy.core.android.activities.MyTeamActivity;
import com.callerix.fantasy.core.android.helpers.MatchupHelper;
import com.callerix.fantasy.core.android.interfaces.RefreshListener;
import com.callerix.fantasy.core.android.util.UiUtil;

public class GameCenterHeaderFragment extends Fragment implements RefreshListener {
    private static final String TAG = GameCenterHeaderFragment.class.getSimpleName();

    /**
     * Argument key holding the matchup's index in the activity's list.
     */
    private static final String POSITION = "position";

    private static final double TEAM_NAME_MINIMUM_TEXT_SIZE_FACTOR = 0.8;
    /**
     * Factor handed to UiUtil.shrinkTextToFit for both points labels.
     */
    private static final double TEAM_PTS_MINIMUM_TEXT_SIZE_FACTOR = 0.1;

    // Model
    private NflFantasyMatchup mMatchup = null;
    /**
     * Index into the activity's matchup list; it stays 0 when the arguments are absent or empty.
     */
    private int mPosition;

    /**
     * Stores the position in the arguments so a recreated fragment keeps it. The Integer is
     * unboxed by putInt, so a null position throws.
     */
    public static GameCenterHeaderFragment newInstance(Integer position) {
        GameCenterHeaderFragment fragment = new GameCenterHeaderFragment();
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    // This is called to have the fragment instantiate it's user interface view.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_game_center_header, container, false);

        Bundle args = getArguments();
        if (args != null && !args.isEmpty()) {
            mPosition = args.getInt(POSITION, 0);
        }

        // The view is filled before it is returned, because getView() would still be null at this
        // point.
        displayMatchup(rootView);

        return rootView;
    }

    private void displayMatchup(View rootView) {
        // Get the matchup from the matchup list
        GameCenterActivity activity = (GameCenterActivity) getActivity();
        // The matchup is fetched fresh on each call, so refreshData and onResume pick up changes
        // in the activity's list.
        mMatchup = activity.getMatchupByPosition(mPosition);

        if (mMatchup != null) {
            NflFantasyLeagueTeam homeTeam = mMatchup.getHomeTeam();
            NflFantasyLeagueTeam awayTeam = mMatchup.getAwayTeam();

            TextView homeTeamName = (TextView) rootView.findViewById(R.id.home_team_name);
            TextView awayTeamName = (TextView) rootView.findViewById(R.id.away_team_name);
            homeTeamName.setText(homeTeam.getName());
            awayTeamName.setText(awayTeam.getName());

            TextView homeTeamPts = (TextView) rootView.findViewById(R.id.home_team_pts);
            TextView awayTeamPts = (TextView) rootView.findViewById(R.id.away_team_pts);
            homeTeamPts.setText(MatchupHelper.getHomePts(mMatchup));
            awayTeamPts.setText(MatchupHelper.getAwayPts(mMatchup));
            // Shrinking follows setText so it fits the new points text.
            UiUtil.shrinkTextToFit(homeTeamPts, TEAM_PTS_MINIMUM_TEXT_SIZE_FACTOR);
            UiUtil.shrinkTextToFit(awayTeamPts, TEAM_PTS_MINIMUM_TEXT_SIZE_FACTOR);

            NetworkImageView homeLogo = (NetworkImageView) rootView.findViewById(R.id.home_team_logo);
            NetworkImageView awayLogo = (NetworkImageView) rootView.findViewById(R.id.away_team_logo);
            homeLogo.setImageUrl(mMatchup.getHomeTeam().getImageUrl(), NflFantasyVolley.getImageLoader(getActivity()));
            awayLogo.setImageUrl(mMatchup.getAwayTeam().getImageUrl(), NflFantasyVolley.getImageLoader(getActivity()));

            // Undrafted leagues hide the projections and records for both teams; drafted leagues
            // fill them from the matchup's season.
            if (!mMatchup.getLeague().isDrafted()) {
                rootView.findViewById(R.id.home_team_projected_pts).setVisibility(View.GONE);
                rootView.findViewById(R.id.home_team_record).setVisibility(View.GONE);
                rootView.findViewById(R.id.away_team_projected_pts).setVisibility(View.GONE);
                rootView.findViewById(R.id.away_team_record).setVisibility(View.GONE);
            } else {
                ((TextView) rootView.findViewById(R.id.home_team_projected_pts)).setText(MatchupHelper.getHomeProjectedPts(mMatchup));
                ((TextView) rootView.findViewById(R.id.home_team_record)).setText(homeTeam.getStat("stats", "record", mMatchup.getSeason(), null));
                ((TextView) rootView.findViewById(R.id.away_team_projected_pts)).setText(MatchupHelper.getAwayProjectedPts(mMatchup));
                ((TextView) rootView.findViewById(R.id.away_team_record)).setText(awayTeam.getStat("stats", "record", mMatchup.getSeason(), null));
            }

            // Both handlers read mMatchup at tap time, so they use the matchup from the latest
            // displayMatchup call.
            rootView.findViewById(R.id.home_team_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity activity = getActivity();
                    Intent myTeamActivityIntent = new Intent(activity, MyTeamActivity.class);
                    myTeamActivityIntent.putExtra("leagueId", mMatchup.getHomeTeam().getLeague().getId());
                    myTeamActivityIntent.putExtra("teamId", mMatchup.getHomeTeam().getId());
                    myTeamActivityIntent.putExtra("week", mMatchup.getWeek());
                    activity.startActivity(myTeamActivityIntent);
                }
            });

            rootView.findViewById(R.id.away_team_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity activity = getActivity();
                    Intent myTeamActivityIntent = new Intent(activity, MyTeamActivity.class);
                    myTeamActivityIntent.putExtra("leagueId", mMatchup.getAwayTeam().getLeague().getId());
                    myTeamActivityIntent.putExtra("teamId", mMatchup.getAwayTeam().getId());
                    myTeamActivityIntent.putExtra("week", mMatchup.getWeek());
                    activity.startActivity(myTeamActivityIntent);
                }
            });

        }
    }

    /**
     * Re-reads the matchup on every resume so the header reflects changes made to the activity's
     * list while the fragment was paused.
     */
    @Override
    public void onResume() {
        super.onResume();

        displayMatchup(getView());
    }

    /**
     * Lets the host redraw this header from its current list. getView() is passed straight
     * through, so it must be called only while the view exists.
     */
    @Override
    public void refreshData() {
        displayMatchup(getView());
    }
}
