/*
 * Shows published open leagues under two tabs, loaded page by page through NflFantasyDataLoader
 * into a PublishedLeaguesAdapter. Leagues the current user already belongs to are removed before
 * rows are added. The mFilter bundle carries the query state across loads: intent extras, a fixed
 * publishType, a leagueType chosen by the selected tab, and a filterDraftDate returned by
 * LeagueDirectoryFilterActivity. Switching tabs or applying a filter clears the adapter and
 * reloads from offset 0, and each response is checked against the tab and active state at arrival.
 * Tapping a league row opens JoinLeagueActivity with that league's id.
 */
package com.callerix.fantasy.core.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.hb.views.PinnedSectionListView;
import com.callerix.fantasy.core.android.NflFantasyDataLoader;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLoginUser;
import com.callerix.fantasy.core.android.NflFantasyPublishedLeague;
import com.callerix.fantasy.core.android.NflFantasyUser;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.adapters.PublishedLeaguesAdapter;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.interfaces.AdTrackingInterface;
import com.callerix.fantasy.core.android.interfaces.LoadDataPage;
import com.callerix.fantasy.core.android.util.RecoveryUtil;
import com.callerix.fantasy.core.android.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class LeagueDirectoryActivity extends ActionBarActivity implements LoadDataPage, AdTrackingInterface {

    public static final String TAG = "LeagueDirectoryActivity";
    public static final String AD_LEVEL1 = null;
    public static final String AD_LEVEL2 = null;
    public static final String TRACKING_LEVEL1 = "leagueActions";
    public static final String TRACKING_LEVEL2 = "leaguedirectory";

    private Boolean mActive = false;
    private PublishedLeaguesAdapter mAdapter;
    private TextView mSelectedTab;
    private Bundle mFilter;
    private NflFantasyUser mUser;
    private boolean mReloadOnResume = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!RecoveryUtil.checkRequiredData(this)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_league_directory);
        UiUtil.setOrientation(this);
        UiUtil.initTitleOnlyActionBar(this, getSupportActionBar(), null, true);

        // The user is captured once at creation, and the response handler reads it to drop leagues
        // the user already belongs to; a null user means nothing is dropped.
        mUser = NflFantasyLoginUser.getInstance(this).toNflFantasyUser();

        mAdapter = new PublishedLeaguesAdapter(this, 0);
        ListView list = (ListView) findViewById(android.R.id.list);
        list.setAdapter(mAdapter);
        ((PinnedSectionListView) list).setShadowVisible(false);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LeagueDirectoryActivity.this.onListItemClick((ListView) parent, view, position, id);
            }
        });
        mFilter = getIntent().getExtras();
        // With no intent extras a fresh Bundle is used, so mFilter is non-null for every later
        // load.
        if (mFilter == null) {
            mFilter = new Bundle();
        }
        mFilter.putString("publishType", "open");
        // mSelectedTab is still null here, so switchTab always passes its check and this call
        // starts the first load on the nfl_managed tab.
        switchTab(findViewById(R.id.nfl_managed));
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("filter_status", "off"));
        TrackingHelper.trackState(this, params, "list");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            // Request code 0 is not checked in onActivityResult, so any RESULT_OK coming back is
            // treated as a filter result.
            startActivityForResult(new Intent(this, LeagueDirectoryFilterActivity.class), 0);
            return true;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.league_directory, menu);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Backing out of the filter screen returns RESULT_CANCELED, which leaves the current
        // filter and list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            mFilter.putString("filterDraftDate", data.getStringExtra("filterDraftDate"));
            // The adapter is cleared before reloading from offset 0 so rows loaded under the old
            // date do not mix with the new ones.
            mAdapter.clear();
            loadPage(null, 0);
            ArrayList<Pair<String, String>> params = new ArrayList<>();
            params.add(new Pair<>("filter_status", "on"));
            TrackingHelper.trackState(this, params, "filter");
        }
    }

    protected void onListItemClick(ListView l, View v, int position, long id) {
        // Only rows of the LIST_ITEM view type open a league; taps on rows of any other type are
        // ignored.
        if (l.getAdapter().getItemViewType(position) == PublishedLeaguesAdapter.RowType.LIST_ITEM.ordinal()) {
            Intent intent = new Intent(this, JoinLeagueActivity.class);
            Bundle args = new Bundle();
            String leagueId = ((PublishedLeaguesAdapter.ListItem) l.getItemAtPosition(position)).league.getId();
            args.putString("leagueId", leagueId);
            intent.putExtras(args);
            startActivity(intent);
        }
    }

    public void switchTab(View view) {
        // Tapping the tab that is already selected does nothing. Only a change of tab clears the
        // list and reloads, for example going from nfl_managed to the other tab.
        if (mSelectedTab == null || mSelectedTab.getId() != view.getId()) {
            if (mSelectedTab != null) mSelectedTab.setSelected(false);
            mSelectedTab = (TextView) view;
            mSelectedTab.setSelected(true);
            mAdapter.clear();
            loadPage(null, 0);
        }
    }

    @Override
    public void loadPage(Integer count, Integer offset) {
        // The tab is captured at request time so the callback can tell whether the user switched
        // tabs before the response arrived.
        final TextView tab = mSelectedTab;
        // The nfl_managed tab maps to "public" and any other tab to "private", written into the
        // shared filter before every request.
        mFilter.putString("leagueType", tab.getId() == R.id.nfl_managed ? "public" : "private");
        NflFantasyDataLoader.getInstance().loadLeagueDirectory(this, NflFantasyDataLoader.DEFAULT_AGE_LEAGUE_DIRECTORY, mFilter, count, offset, new Response.Listener<Boolean>() {
            @Override
            public void onResponse(Boolean success) {
                // The response is dropped if the load failed, the tab changed, or the activity is
                // paused, so stale data never reaches the adapter. A response dropped while paused
                // causes the list to reload on resume.
                if (!success || (mSelectedTab.getId() != tab.getId()) || !mActive) {
                    // Only a successful response for the still-selected tab that arrives while
                    // paused sets the reload flag; failures and tab changes never do.
                    if (success && mSelectedTab.getId() == tab.getId() && !mActive) {
                        mReloadOnResume = true;
                    }
                    return;
                }
                NflFantasyGame game = NflFantasyGame.getDefaultInstance();
                List<NflFantasyPublishedLeague> leagues = NflFantasyPublishedLeague.getPublishedLeagues(game);
                // leagues the user already belongs to are left out of the directory
                int count = 0;
                for (int i = 0; i < leagues.size(); i++) {
                    if (mUser != null && mUser.belongsToLeague(leagues.get(i))) {
                        // After a removal, i is decremented so the element shifted into index i is
                        // checked next. For example, with members at indexes 2 and 3, removing 2
                        // moves the old 3 to 2, and i returns to 2 on the next pass.
                        leagues.remove(i--);
                        ++count;
                    }
                }
                int total = mAdapter.getTotalItemsAvailable();
                // When the adapter reports no total yet, the game's published-league count is
                // used. For example, a count of 50 with 3 leagues removed passes 47 as the total
                // and 3 as the removed count.
                total = total == 0 ? NflFantasyPublishedLeague.getTotalPublishedLeaguesCount(game) : total;
                mAdapter.addLeagues(leagues, total - count, count);
            }
        }, null);
    }

    @Override
    public AdTrackingData getAdTrackingData() {
        return new AdTrackingData(TRACKING_LEVEL1, TRACKING_LEVEL2, AD_LEVEL1, AD_LEVEL2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mActive = true;
        if (mReloadOnResume) {
            // The flag is cleared before reloading, so one dropped response causes exactly one
            // full reload from offset 0.
            mReloadOnResume = false;
            mAdapter.clear();
            loadPage(null, 0);
        }
        TrackingHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // With mActive false, load responses arriving while paused are dropped by the callback in
        // loadPage.
        mActive = false;
        TrackingHelper.onPause(this);
    }
}
