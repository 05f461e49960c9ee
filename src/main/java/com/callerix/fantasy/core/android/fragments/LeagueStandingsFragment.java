/*
 * Shows league standings in two pinned-section lists, regular season and playoff results, with
 * tabs to switch between them once the season is over. onResume pulls the league from the host
 * activity and, when the league object has changed, builds the lists and adapters through
 * initAdapters. It then asks NflFantasyDataLoader for standings, and the load callback refreshes
 * the regular standings adapter. mStandingsListType records which list is showing, as "regular" or
 * "results", so setupList can restore it later.
 */
package com.callerix.fantasy.core.android.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.volley.Response;
import com.hb.views.PinnedSectionListView;
import com.callerix.fantasy.core.android.NflFantasyDataLoader;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.adapters.AdAdapterTeamResultStandings;
import com.callerix.fantasy.core.android.adapters.AdAdapterTeamStandings;
import com.callerix.fantasy.core.android.interfaces.AdTrackingInterface;
import com.callerix.fantasy.core.android.interfaces.LeagueGetterInterface;
import com.callerix.fantasy.core.android.util.Consts;
import com.callerix.fantasy.core.android.util.UiUtil;

/**
 * Standings fragment that displays regular season standings and playoff results
 */
public class LeagueStandingsFragment extends Fragment
{
    private static final String TAG = LeagueStandingsFragment.class.getSimpleName();

    private View mView;
    private Button mRegularStandingsButton;
    private Button mResultStandingsButton;
    /**
     * Tab container, made visible only when the season is over.
     */
    private View mStandingsTabs;
    private PinnedSectionListView mRegularStandingsList;
    private PinnedSectionListView mResultStandingsList;

    private AdAdapterTeamStandings mStandingsAdapter;
    /**
     * Created only when the league's season is over; stays null otherwise.
     */
    private AdAdapterTeamResultStandings mResultStandingsAdapter;

    private NflFantasyLeague mLeague;
    /**
     * Holds either "regular" or "results". It is set by initAdapters and the tab clicks and read
     * by setupList.
     */
    private String mStandingsListType;

    public LeagueStandingsFragment()
    {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mView = inflater.inflate(R.layout.fragment_league_standings, container, false);
        mRegularStandingsButton = (Button) mView.findViewById(R.id.regular_season);
        mResultStandingsButton = (Button) mView.findViewById(R.id.playoff_results);
        mStandingsTabs = mView.findViewById(R.id.standings_tabs);

        // The tab listeners use the list fields assigned in initAdapters, so those lists must have
        // been looked up before a tab is tapped.
        mRegularStandingsButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mStandingsListType = "regular";

                // set the visibility & selected
                mRegularStandingsList.setVisibility(View.VISIBLE);
                mResultStandingsList.setVisibility(View.GONE);

                // set the selected & visible flags
                mResultStandingsButton.setSelected(false);
                mRegularStandingsButton.setSelected(true);
            }
        });

        mResultStandingsButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mStandingsListType = "results";

                // set the visibility & selected
                mRegularStandingsList.setVisibility(View.GONE);
                mResultStandingsList.setVisibility(View.VISIBLE);

                // set the selected & visible flags
                mResultStandingsButton.setSelected(true);
                mRegularStandingsButton.setSelected(false);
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
     * Updates the list visibility to the previously known state (regular season/results)
     */
    public void setupList()
    {
        // Any value other than "regular" shows the results list. The field starts null, so
        // initAdapters or a tab click must have set it before this runs.
        if (mStandingsListType.equals("regular"))
        {
            mRegularStandingsList.setVisibility(View.VISIBLE);
            mResultStandingsList.setVisibility(View.GONE);
        }
        else
        {
            mRegularStandingsList.setVisibility(View.GONE);
            mResultStandingsList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gets adapter ready to create the list views immediately when we have data
     */
    public void initAdapters()
    {
        // The tracking values stay null when the host lacks AdTrackingInterface, and both ad
        // levels are dropped on tablets.
        String trackingCustomerHierarchy = null;
        String adLevel1 = null;
        String adLevel2 = null;

        Context context = getActivity();
        if (context instanceof AdTrackingInterface)
        {
            AdTrackingInterface.AdTrackingData trackingObject = ((AdTrackingInterface) getActivity()).getAdTrackingData();
            trackingCustomerHierarchy = trackingObject.getTrackingHierarchy();
            adLevel1 = (UiUtil.isTablet(context)) ? null : trackingObject .adLevel1;
            adLevel2 = (UiUtil.isTablet(context)) ? null : trackingObject.adLevel2;
        }

        // mLeague must be non-null here; onResume calls this only after checking that.
        NflFantasyGame nflFantasyGame = mLeague.getGame();

        mRegularStandingsList = (PinnedSectionListView) mView.findViewById(R.id.league_standings_list);
        mRegularStandingsList.setShadowVisible(false);
        mResultStandingsList = (PinnedSectionListView) mView.findViewById(R.id.league_results_list);
        mResultStandingsList.setShadowVisible(false);

        mStandingsAdapter = new AdAdapterTeamStandings(context, mLeague, nflFantasyGame.getSeason(), trackingCustomerHierarchy, adLevel1, adLevel2);
        mRegularStandingsList.setAdapter(mStandingsAdapter);
        // Gives the adapter a reference to the list it fills.
        mStandingsAdapter.setPinnedListView(mRegularStandingsList);

        // the season is over
        if (mLeague.isSeasonOver())
        {
            // show the tabs
            mStandingsTabs.setVisibility(View.VISIBLE);

            // After the season the results view opens first: the results list is visible, its tab
            // is selected and the type is set to "results".
            mResultStandingsList.setVisibility(View.VISIBLE);
            mRegularStandingsList.setVisibility(View.GONE);

            mStandingsListType = "results";

            mResultStandingsButton.setSelected(true);
            mRegularStandingsButton.setSelected(false);

            mResultStandingsAdapter = new AdAdapterTeamResultStandings(context, mLeague, nflFantasyGame.getSeason(), trackingCustomerHierarchy, adLevel1, adLevel2);
            mResultStandingsList.setAdapter(mResultStandingsAdapter);
            mResultStandingsAdapter.setPinnedListView(mResultStandingsList);
        }
        else
        {
            // During the season the tabs are hidden and only the regular standings list is shown.
            mStandingsTabs.setVisibility(View.GONE);

            mResultStandingsList.setVisibility(View.GONE);
            mRegularStandingsList.setVisibility(View.VISIBLE);

            mStandingsListType = "regular";
        }
    }

    @Override
    public void onPause()
    {
        if (mStandingsAdapter != null)
            mStandingsAdapter.pause();

        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // The host activity is expected to implement LeagueGetterInterface, and its current league
        // is fetched on every resume.
        NflFantasyLeague league = ((LeagueGetterInterface) getActivity()).getLeague();

        // This is a reference comparison, so a different league object rebuilds the adapters while
        // the same object goes straight to reloading. For example, the first resume with mLeague
        // null and league L runs initAdapters, and the next resume with L again only reloads. A
        // null league clears mLeague and skips the rest.
        if (league != mLeague)
        {
            mLeague = league;
            if (mLeague != null)
                initAdapters();
        }

        // Runs on every resume that has a league. It passes the current league to the adapter,
        // resumes the adapter and requests standings.
        if (mLeague != null)
        {
            mStandingsAdapter.setLeague(mLeague);
            mStandingsAdapter.resume();

            Consts.DEBUG_LOG(TAG, String.format("LeagueId: %s", mLeague.getId()));

            // reload the standings
            reloadLeagueStandingsData(false);
        }
    }

    @Override
    public void onDestroy()
    {
        if (mStandingsAdapter != null)
            mStandingsAdapter.destroy();

        super.onDestroy();
    }

    /**
     * Lets the other UI components know to update their data
     */
    public void reloadLeagueStandingsData(boolean forceRefresh)
    {
        // The age given to the loader is the default league-schedule age, unless forceRefresh
        // replaces it with one that expires immediately.
        Long ageToTest = NflFantasyDataLoader.DEFAULT_AGE_LEAGUE_SCHEDULE;

        //If we want to force the load, set the age to expire immediately
        if (forceRefresh)
        {
            ageToTest = NflFantasyDataLoader.AGE_EXPIRES_IMMEDIATELY;
        }
        NflFantasyDataLoader loader = NflFantasyDataLoader.getInstance();
        // When the load succeeds, the callback tells the regular standings adapter to load its
        // data. No error listener is passed.
        loader.loadLeagueStandings(getActivity(), ageToTest, mLeague, new Response.Listener<Boolean>()
        {
            @Override
            public void onResponse(Boolean response)
            {
                Log.d(TAG, String.format("onResponse"));
                mStandingsAdapter.loadData();
            }
        }, null);
    }
}
