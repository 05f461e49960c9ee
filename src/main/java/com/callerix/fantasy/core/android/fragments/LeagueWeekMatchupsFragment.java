/*
 * Shows a league's matchups for one week in a list, with a week selector strip and an optional ad
 * header at the top of the list. onActivityCreated passes the host activity's intent to
 * onNewIntent. That call reads the ad, tracking and league id extras, chooses the week, adds the
 * ad header and binds the week selector. onResume then calls loadLeagueMatchupsData, which
 * requests the league schedule and, on success, has renderMatchups rebuild the adapter, the click
 * handling and the tracking call. Picking a week in the selector calls setWeek, which reloads the
 * data and refreshes the ad. Loading and rendering depend on mLeague, mWeek and mMatchupsListView,
 * which onNewIntent sets first.
 */
package com.callerix.fantasy.core.android.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Response;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.callerix.fantasy.core.android.NflFantasyDataLoader;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyMatchup;
import com.callerix.fantasy.core.android.NflFantasyWeek;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.activities.GameCenterActivity;
import com.callerix.fantasy.core.android.adapters.LeagueMatchupsAdapter;
import com.callerix.fantasy.core.android.adapters.WeekAdapter;
import com.callerix.fantasy.core.android.helpers.AdHelper;
import com.callerix.fantasy.core.android.helpers.LeagueHelper;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.interfaces.RefreshListener;
import com.callerix.fantasy.core.android.interfaces.WeekListener;
import com.callerix.fantasy.core.android.util.Consts;
import com.callerix.fantasy.core.android.util.UiUtil;
import com.callerix.fantasy.core.android.views.WeekListView;

import java.util.ArrayList;
import java.util.List;

public class LeagueWeekMatchupsFragment extends Fragment implements WeekListener, RefreshListener {

    /**
     * Intent extra keys read by onNewIntent; the league id is read under the literal key
     * "leagueId".
     */
    public static final String PARAM_AD_ENABLED = "adEnabled";
    public static final String PARAM_TRACKING_LEVEL1 = "trackingLevel1";
    public static final String PARAM_TRACKING_LEVEL2 = "trackingLevel2";
    public static final String PARAM_AD_LEVEL1 = "adLevel1";
    public static final String PARAM_AD_LEVEL2 = "adLevel2";

    private static final String TAG = LeagueWeekMatchupsFragment.class.getSimpleName();

    private Activity mActivity;
    private ListView mMatchupsListView;
    private String mLeagueId;
    /**
     * A null or 0 week tells onNewIntent to fall back to the league's current week.
     */
    private Integer mWeek;
    private NflFantasyLeague mLeague;
    /**
     * The list the adapter was filled from; the click handler indexes it after removing the header
     * offset, so its order must match the adapter rows.
     */
    private List<NflFantasyMatchup> mMatchups;

    //TRACKING AND AD ENGINE FIELDS
    private boolean mAdEnabled = false;
    /**
     * Empty defaults stay in place when an intent has no matching extra.
     */
    private String mTrackingLevel1 = "";
    private String mTrackingLevel2 = "";
    private String mAdLevel1 = "";
    private String mAdLevel2 = "";
    /**
     * Created once by onNewIntent; the pause, resume and destroy callbacks are forwarded to it
     * only when it exists.
     */
    private PublisherAdView mAdView;

    //selected matchup
    private Integer mSelectedMatchupPosition;

    public LeagueMatchupsAdapter mMatchupsAdapter;

    /**
     * The host activity implements this to receive matchup clicks; if it does not, clicks in the
     * list do nothing.
     */
    public interface OnMatchupSelectedListener {
        void onMatchupSelected(String leagueId, NflFantasyMatchup matchup);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_league_week_matchups, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mActivity = getActivity();
        // The host's current intent is the first configuration; the activity can call onNewIntent
        // again later with a new one.
        onNewIntent(mActivity.getIntent());
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }

        // Runs on every resume, including the first one after onActivityCreated, so the list is
        // refreshed whenever the fragment returns.
        loadLeagueMatchupsData();
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }

        super.onDestroy();
    }

    public void onNewIntent(Intent intent) {

        // The activity may call this before onActivityCreated, so the activity is looked up here
        // as well. If the fragment is still detached, the whole intent is ignored.
        if (mActivity == null) {
            mActivity = getActivity();
        }

        if (mActivity != null) {

            // Each field is overwritten only when its extra is present, so a later intent without
            // a key keeps the earlier value.
            if (intent.hasExtra(PARAM_AD_ENABLED)) {
                mAdEnabled = intent.getBooleanExtra(PARAM_AD_ENABLED, false);
            }

            if (intent.hasExtra(PARAM_TRACKING_LEVEL1)) {
                mTrackingLevel1 = intent.getStringExtra(PARAM_TRACKING_LEVEL1);
            }

            if (intent.hasExtra(PARAM_TRACKING_LEVEL2)) {
                mTrackingLevel2 = intent.getStringExtra(PARAM_TRACKING_LEVEL2);
            }

            if (intent.hasExtra(PARAM_AD_LEVEL1)) {
                mAdLevel1 = intent.getStringExtra(PARAM_AD_LEVEL1);
            }

            if (intent.hasExtra(PARAM_AD_LEVEL2)) {
                mAdLevel2 = intent.getStringExtra(PARAM_AD_LEVEL2);
            }

            if (intent.hasExtra("leagueId")) {
                mLeagueId = intent.getStringExtra("leagueId");
            }


            // The week is reset on every call: a GameCenterActivity host supplies its own week,
            // and any other host gives 0, which is replaced below.
            mWeek = mActivity instanceof GameCenterActivity ? ((GameCenterActivity) mActivity).getWeek() : 0;

            if (mLeagueId != null && mLeagueId != null) {
                mMatchupsListView = (ListView) mActivity.findViewById(R.id.league_week_matchups);

                //AD ENGINE LOADING
                if (mAdEnabled) {
                    // The header is added only on the first ad-enabled call. Later calls reload
                    // the existing view with the PublisherAdRequest kept in its tag, so ads do not
                    // pile up.
                    if (mAdView == null) {
                        View view = mActivity.getLayoutInflater().inflate(R.layout.fragment_ad_layout, null);
                        // Header views in a ListView need AbsListView layout params; the width is
                        // set to the display width.
                        view.setLayoutParams(new AbsListView.LayoutParams(UiUtil.getDisplayDimensions(getActivity()).x, AbsListView.LayoutParams.WRAP_CONTENT));
                        mMatchupsListView.addHeaderView(view);

                        // The ad container is inside the header that was just added. It is found
                        // through the header view, which is not yet attached to the activity.
                        LinearLayout adContainer = (LinearLayout) view.findViewById(R.id.matchup_ad_layout);
                        // Ad targeting is built from the two tracking levels, joined into one
                        // hierarchy, plus the two ad levels.
                        mAdView = AdHelper.loadAdView(mActivity, adContainer, TrackingHelper.getFullHierarchy(
                                new String[]{mTrackingLevel1, mTrackingLevel2}), mAdLevel1, mAdLevel2);
                    } else {
                        mAdView.loadAd((PublisherAdRequest) mAdView.getTag());
                    }
                }

                NflFantasyGame nflFantasyGame = NflFantasyGame.getDefaultInstance();
                mLeague = nflFantasyGame.getLeague(mLeagueId);
                if (mLeague != null) {

                    // For example, from a non-GameCenterActivity host mWeek is 0 here, and if the
                    // league is in week 5 the fragment shows week 5.
                    if (mWeek == null || mWeek == 0) {
                        mWeek = mLeague.getWeek();
                    }

                    ArrayList<NflFantasyWeek> weeks = mLeague.getFantasyWeeks();
                    //bind the list of weeks to the view
                    WeekAdapter weekAdapter = new WeekAdapter(mActivity, weeks);

                    // Marks the week being shown in the selector.
                    weekAdapter.setCurrentWeek(LeagueHelper.getWeekObj(weeks, mWeek));

                    WeekListView weekList = (WeekListView) mActivity.findViewById(R.id.league_matchup_week_selector);
                    if (weekList != null) {
                        // Registering this fragment routes week picks to setWeek.
                        weekList.setListener(this);
                        weekList.invalidate();
                        weekList.setAdapter(weekAdapter);

                        //center the current week in the view
                        weekList.positionToCurrentWeek();
                    }
                }
            }
        }

    }


    /**
     * Asks the shared loader for this league's schedule for mWeek, using the default cache age.
     * Only a true response leads to rendering. Passes a null error listener.
     */
    public void loadLeagueMatchupsData() {
        NflFantasyDataLoader dataLoader = NflFantasyDataLoader.getInstance();

        Consts.DEBUG_LOG(TAG, String.format("Requesting matchups for week: %d", mWeek));

        dataLoader.loadLeagueSchedule(mActivity, NflFantasyDataLoader.DEFAULT_AGE_LEAGUE_SCHEDULE, mLeague, mWeek, new Response.Listener<Boolean>() {

            @Override
            public void onResponse(Boolean response) {
                if (response == true) {
                    renderMatchups();
                    // Keeps a WeekListener host in step with the week that was just rendered.
                    if (getActivity() instanceof WeekListener) {
                        ((WeekListener) getActivity()).setWeek(mWeek);
                    }

                }
            }

        }, null);
    }

    /**
     * Builds a fresh adapter from the league's matchups for mWeek on each call, then reapplies any
     * stored highlight, rebinds the click listener and sends a tracking state.
     */
    public void renderMatchups() {
        mMatchups = mLeague.getMatchups(mWeek);

        mMatchupsAdapter = new LeagueMatchupsAdapter(mActivity, 0, LeagueMatchupsAdapter.ListType.LEAGUE_MATCHUPS);

        mMatchupsAdapter.addAllMatchups(mMatchups);

        // Any ad header was already added in onNewIntent, which runs before the first load, so
        // setAdapter comes after addHeaderView as older ListView versions require.
        mMatchupsListView.setAdapter(mMatchupsAdapter);

        // Only highlight selected matchup if one has been selected
        if (mSelectedMatchupPosition == null) {
            // With no selection stored, the adapter just redraws; otherwise
            // highlightSelectedMatchup stores the index, passes it to the adapter and then
            // redraws.
            mMatchupsAdapter.notifyDataSetChanged();
        } else {
            highlightSelectedMatchup(mSelectedMatchupPosition);
        }

        mMatchupsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (mActivity instanceof OnMatchupSelectedListener) {

                    // Highlight the selected matchup if we're on a tablet
                    if (UiUtil.isTablet(mActivity)) {
                        // On a tablet the clicked row is both highlighted and reported. For
                        // example, with the ad header at position 0, a click at position 3 becomes
                        // matchup index 2, and a click on the header becomes -1 and is dropped.
                        position -= mMatchupsListView.getHeaderViewsCount();
                        if (position < 0) {
                            return;
                        }
                        highlightSelectedMatchup(position);
                    }
                    // Adjust the index to pass to the matchup details page
                    // by the header count, as the ad header, when present, takes a list position
                    // A click on the header itself is ignored (for the ad space)
                    else {
                        // When the ad header is in the list, it takes ListView position 0, so
                        // every matchup row sits one position past its index in mMatchups. A click
                        // on a header is ignored, and other positions are shifted down by the
                        // header count before the lookup.
                        if (position < mMatchupsListView.getHeaderViewsCount()) {
                            return;
                        } else {
                            position -= mMatchupsListView.getHeaderViewsCount();
                        }
                    }
                    ((OnMatchupSelectedListener) mActivity).onMatchupSelected(mLeagueId, mMatchups.get(position));
                }
            }
        });

        //League week matchup tracking
        ArrayList<Pair<String, String>> metaInfo =  new ArrayList<Pair<String, String>>();
        // For week 5 the tracked values are "Week5" and the league id as a string.
        metaInfo.add(new Pair<String, String>("week_num", String.format("Week%d", mWeek)));
        metaInfo.add(new Pair<String, String>("league_id", String.valueOf(mLeague.getId())));
        TrackingHelper.trackState(getActivity(), metaInfo, "details");

    }

    /**
     * Load the matchups for the selected week
     */
    @Override
    public void setWeek(Integer week) {

        // The new week is stored before loading because the loader and renderMatchups both read
        // mWeek.
        mWeek = week;
        loadLeagueMatchupsData();

        //refresh the ad view with the new week
        if (mAdEnabled) {
            // The ad is refreshed with the same targeting that was used when it was created.
            AdHelper.refreshAdView(mAdView, TrackingHelper.getFullHierarchy(new String[]{mTrackingLevel1, mTrackingLevel2}), mAdLevel1, mAdLevel2);
        }
    }

    /**
     * Highlight a position if matchup list is clicked
     *
     * @param position index in adapter
     */
    public void highlightSelectedMatchup(Integer position) {
        // A null position is ignored. The index is stored even when there is no adapter yet, and
        // renderMatchups applies it once the adapter exists.
        if (position != null) {
            mSelectedMatchupPosition = position;
            if (mMatchupsAdapter != null) {
                mMatchupsAdapter.setSelectedMatchupPosition(mSelectedMatchupPosition);
                mMatchupsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void refreshData() {
        // Redraws the existing rows without requesting new data; does nothing before the first
        // render.
        if (mMatchupsAdapter != null) {
            mMatchupsAdapter.notifyDataSetChanged();
        }
    }


}
