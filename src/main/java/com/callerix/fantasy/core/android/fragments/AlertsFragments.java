/*
 * Fragments that show a league team's trade list and waiver-request list, each backed by an
 * adapter from AlertAdapters. The host activity must implement LeagueTeamInterface to supply the
 * team. The shared base fragment caches the activity in onActivityCreated, so subclasses call
 * super before anything else. It also finds the tab whose title holds a given label, so each
 * adapter can update that tab's text. Tapping a trade marks it viewed, updates the alert count and
 * loads both teams' rosters. It then opens a PlayerTradeDialog whose refresh callback reloads the
 * trades into the same adapter.
 */
package com.callerix.fantasy.core.android.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabWidget;

import com.android.volley.Response;
import com.mobeta.android.dslv.DragSortListView;
import com.callerix.fantasy.core.android.NflFantasyDataLoader;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyTrade;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.adapters.AlertAdapters;
import com.callerix.fantasy.core.android.dialogs.PlayerTradeDialog;
import com.callerix.fantasy.core.android.helpers.AlertsHelper;
import com.callerix.fantasy.core.android.helpers.TableDataHelper;
import com.callerix.fantasy.core.android.interfaces.FragmentTabHostInterface;
import com.callerix.fantasy.core.android.interfaces.RefreshListener;
import com.callerix.fantasy.core.android.styles.NflFragmentTabHost;
import com.callerix.fantasy.core.android.styles.NflTextView;
import com.callerix.fantasy.core.android.util.Consts;

import java.util.ArrayList;
import java.util.List;

public class AlertsFragments {

    public static final String TAG = AlertsFragments.class.getSimpleName();

    /**
     * An activity that wishes to host the alerts fragments needs to implement this interface.
     */
    public interface LeagueTeamInterface {
        /**
         * Read once in each fragment's onActivityCreated; a null team leaves the inflated list
         * unconfigured and empty.
         */
        public NflFantasyLeagueTeam getLeagueTeam();
    }

    public static abstract class AlertsBaseFragment extends Fragment {

        /**
         * Null until onActivityCreated runs; the cast there fails with ClassCastException if the
         * host is not an ActionBarActivity.
         */
        protected ActionBarActivity mActivity;

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            mActivity = (ActionBarActivity) getActivity();
        }

        /**
         * Looks for the tab host on the parent fragment first, then on the activity, and scans
         * tabs in order, returning the first title view containing defaultLabel; returns null when
         * neither implements FragmentTabHostInterface or no title matches.
         */
        protected NflTextView getTabLabelView(String defaultLabel) {
            View headerView = null;

            // Get the tab host
            NflFragmentTabHost tabHost;
            if (getParentFragment() instanceof FragmentTabHostInterface) {
                tabHost = ((FragmentTabHostInterface) getParentFragment()).getFragmentTabHost();
            } else {
                if (mActivity instanceof FragmentTabHostInterface) {
                    tabHost = ((FragmentTabHostInterface) mActivity).getFragmentTabHost();
                } else {
                    // headerView is still null at this point, so callers get null and must
                    // tolerate a missing header.
                    return (NflTextView) headerView;
                }
            }

            // Find the header text
            TabWidget tabWidget = tabHost.getTabWidget();
            for (int i = 0; i < tabWidget.getChildCount(); i++) {
                // Each tab's title view is cast to NflTextView; a tab without an R.id.title child
                // yields null, which the check below skips.
                NflTextView tabViewLabel = (NflTextView) tabWidget.getChildTabViewAt(i).findViewById(R.id.title);

                // A substring match, so a title with extra text around the default label, such as
                // "Trades 2" for "Trades", is still found.
                if (tabViewLabel != null && tabViewLabel.getText().toString().contains(defaultLabel)) {
                    headerView = tabViewLabel;
                    break;
                }
            }

            return (NflTextView) headerView;
        }
    }

    public static class AlertsTradesFragment extends AlertsBaseFragment {

        /**
         * Kept as a field so the click listener and the dialog's refresh callback work on the same
         * adapter the list shows.
         */
        protected AlertAdapters.TradesAdapter mAdapter;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflate a new view containing the trades list
            View rootView = inflater.inflate(R.layout.fragment_alerts_trades, container, false);
            return rootView;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            // super must run first because it assigns mActivity, which the interface check below
            // reads.
            super.onActivityCreated(savedInstanceState);

            // Get the current leagueTeam
            if (!(mActivity instanceof LeagueTeamInterface)) {
                Log.e(TAG, "Activity doesn't implement LeagueTeamInterface. Can't show Trades fragment without it");

                return;
            }

            final NflFantasyLeagueTeam leagueTeam = ((LeagueTeamInterface) mActivity).getLeagueTeam();
            // The label does double duty: it finds the tab view and is the header text the adapter
            // falls back to.
            String defaultHeaderLabel = getResources().getString(R.string.alerts_trades);

            if (leagueTeam != null) {
                // Non-null here because onCreateView returned the inflated layout before
                // onActivityCreated is called.
                View fragmentView = getView();

                // Setup the list view
                final ListView tradesListView = (ListView) fragmentView.findViewById(R.id.alerts_transactions_trades_list);
                mAdapter = new AlertAdapters.TradesAdapter(mActivity, leagueTeam, leagueTeam.getActionTrades());
                // The header view passed below may be null when no tab matched the label.
                mAdapter.setListView(tradesListView);
                mAdapter.setEmptyListView((NflTextView) fragmentView.findViewById(R.id.trades_empty));
                mAdapter.setHeaderView(getTabLabelView(defaultHeaderLabel));
                mAdapter.setDefaultHeaderText(defaultHeaderLabel);
                mAdapter.loadData();

                tradesListView.setAdapter(mAdapter);
                tradesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                        Consts.DEBUG_LOG(TAG, "Opening up the trade flow.");

                        // When clicking on a trade, mark it as viewed and remove the new icon
                        final NflFantasyTrade trade = (NflFantasyTrade) mAdapter.getItem(position);
                        trade.setViewed();

                        // Set the view background as viewed
                        view.setBackgroundColor(mAdapter.mTradeViewedBg);
                        View unviewedTradeIcon = view.findViewById(R.id.alert_trade_unviewed);
                        if (unviewedTradeIcon != null) {
                            unviewedTradeIcon.setVisibility(View.GONE);
                        }

                        // Runs after setViewed so the recomputed count already excludes this
                        // trade.
                        AlertsHelper.updateAlertCount(mActivity, leagueTeam);

                        // Load the team rosters for both teams involved in the trade
                        List<NflFantasyLeagueTeam> teams = new ArrayList<NflFantasyLeagueTeam>();
                        teams.add(trade.getTradeeTeam());
                        teams.add(trade.getTraderTeam());
                        NflFantasyLeague league = trade.getLeague();
                        Integer season = league.getSeason();
                        Integer week = league.getWeek();
                        NflFantasyDataLoader.getInstance().loadLeagueTeamsRosters(getActivity(), NflFantasyDataLoader.DEFAULT_AGE_LEAGUE_TEAM_ROSTER, teams, week, TableDataHelper.getPlayerStatParam(league, "default", season, week), new Response.Listener<Boolean>() {

                            @Override
                            public void onResponse(Boolean response) {
                                // The load callback can arrive after the fragment has detached;
                                // getActivity() being null then suppresses the dialog, as does a
                                // false response.
                                if (response && getActivity() != null) {
                                    // Show the player trade dialog
                                    FragmentManager manager = mActivity.getSupportFragmentManager();
                                    PlayerTradeDialog tradeDialog = PlayerTradeDialog.getInstance(trade);

                                    // Refresh the data after the admin trade has been approved/denied
                                    tradeDialog.setRefreshListener(new RefreshListener() {

                                        @Override
                                        public void refreshData() {
                                            mAdapter.setDataSet(leagueTeam.getActionTrades());
                                            mAdapter.loadData();
                                        }
                                    });
                                    tradeDialog.show(manager, "player_selector");
                                }
                            }
                        }, null);
                    }
                });
            }
        }
    }

    /**
     * Same setup as the trades fragment, but with a drag-sortable list and no click handling or
     * adapter field.
     */
    public static class AlertsWaiversFragment extends AlertsBaseFragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflate a new view containing the waivers list
            View rootView = inflater.inflate(R.layout.fragment_alerts_waivers, container, false);
            return rootView;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            // Get the current leagueTeam
            if (!(mActivity instanceof LeagueTeamInterface)) {
                Log.e(TAG, "Activity doesn't implement LeagueTeamInterface. Can't show Waivers fragment without it");

                return;
            }

            final NflFantasyLeagueTeam leagueTeam = ((LeagueTeamInterface) mActivity).getLeagueTeam();
            String defaultHeaderLabel = getResources().getString(R.string.alerts_waiver_requests);

            if (leagueTeam != null) {
                View fragmentView = getView();

                // Setup the list view
                final DragSortListView waiversListView = (DragSortListView) fragmentView.findViewById(R.id.alerts_transactions_waivers_list);
                AlertAdapters.WaiverRequestsAdapter waiversAdapter = new AlertAdapters.WaiverRequestsAdapter(mActivity, leagueTeam, leagueTeam.getWaiverRequests());
                waiversAdapter.setListView(waiversListView);
                waiversAdapter.setEmptyListView((NflTextView) fragmentView.findViewById(R.id.waivers_empty));
                waiversAdapter.setHeaderView(getTabLabelView(defaultHeaderLabel));
                waiversAdapter.setDefaultHeaderText(defaultHeaderLabel);
                // Unlike the trades fragment, the adapter is attached to the list before its data
                // is loaded.
                waiversListView.setAdapter(waiversAdapter);

                // Start loading the data
                waiversAdapter.loadData();
            }
        }
    }
}
