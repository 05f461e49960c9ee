/*
 * Shows an alerts screen with two tabs, waiver requests and trades, for one team in one league.
 * onCreate checks the recovery data, then resolves the league and team from the launching intent
 * and finishes early if either lookup fails. Only after both succeed does it build the action bar
 * and the tab host. The tab fragments reach the team and the tab host through the two getters,
 * which return null if setup never ran. Resume and pause are passed on to the tracking helper.
 */
package com.callerix.fantasy.core.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;

import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.fragments.AlertsFragments;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.interfaces.AdTrackingInterface;
import com.callerix.fantasy.core.android.interfaces.FragmentTabHostInterface;
import com.callerix.fantasy.core.android.styles.NflFragmentTabHost;
import com.callerix.fantasy.core.android.styles.NflTextView;
import com.callerix.fantasy.core.android.util.RecoveryUtil;
import com.callerix.fantasy.core.android.util.UiUtil;

public class AlertsActivity extends ActionBarActivity
            implements AdTrackingInterface, AlertsFragments.LeagueTeamInterface, FragmentTabHostInterface {

    public static final String TAG = AlertsActivity.class.getSimpleName();

    /**
     * Ad tag for this Activity & tracking tags
     */
    public static final String AD_LEVEL1 = null;
    public static final String AD_LEVEL2 = null;
    /**
     * These tracking levels go into getAdTrackingData together with the two null ad levels.
     */
    public static final String TRACKING_LEVEL1 = "league";
    public static final String TRACKING_LEVEL2 = "alerts";

    /**
     * Intent extra keys: the league id is read as a string and the team id as an int, with 0 used
     * when the team extra is absent.
     */
    public static final String PARAM_LEAGUE_ID = "leagueId";
    public static final String PARAM_TEAM_ID = "teamId";

    private NflFantasyGame mGame;
    private NflFantasyLeague mLeague;
    private NflFantasyLeagueTeam mLeagueTeam;
    private NflFragmentTabHost mTabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!RecoveryUtil.checkRequiredData(this)) {

            // finish does not end onCreate here; the else branch is skipped, so no layout is set
            // and the fields stay null.
            finish();

        } else {

            setContentView(R.layout.activity_alerts);

            Intent intent = getIntent();

            mGame = NflFantasyGame.getDefaultInstance();

            mLeague = mGame.getLeague(intent.getStringExtra(PARAM_LEAGUE_ID));

            // If we don't have the data to display, end the activity
            if (mLeague == null) {
                Log.e(TAG, "League " + intent.getStringExtra(PARAM_LEAGUE_ID) +
                        " Not Found.");
                finish();
            } else {
                mLeagueTeam = mLeague.getTeam(intent.getIntExtra(PARAM_TEAM_ID, 0));
                if (mLeagueTeam == null) {
                    Log.e(TAG, "Team " + intent.getIntExtra(PARAM_TEAM_ID, 0) + " Not Found.");
                    finish();
                } else {
                    UiUtil.setOrientation(this);
                    UiUtil.initTitleOnlyActionBar(this,
                            getSupportActionBar(),
                            getResources().getString(R.string.alerts_title), false);

                    mTabHost = (NflFragmentTabHost) findViewById(android.R.id.tabhost);
                    // Tabs are added only after setup, which gives the host this activity's
                    // support fragment manager and the tabcontent container that holds the tab
                    // fragments.
                    mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);

                    mTabHost.addTab("waivers", R.string.alerts_waiver_requests,
                            AlertsFragments.AlertsWaiversFragment.class, null);
                    mTabHost.addTab("trades", R.string.alerts_trades,
                            AlertsFragments.AlertsTradesFragment.class, null);

                    // Show the number of trades in the trades tab title
                    String tab2 = String.format("%s (%d)",
                            getResources().getString(R.string.alerts_trades),
                            mLeagueTeam.getActionTrades().size());
                    // Index 1 is the trades tab only because it was added second, so changing the
                    // order of the addTab calls would relabel the wrong tab. The count is the size
                    // of the team's action trades list when the screen is created; three trades
                    // give the trades label followed by " (3)".
                    NflTextView tabTitle = (NflTextView) mTabHost.getTabWidget()
                            .getChildTabViewAt(1).findViewById(R.id.title);
                    tabTitle.setText(tab2);

                    TrackingHelper.trackState(this, "list");
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackingHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TrackingHelper.onPause(this);
    }

    /**
     * Closes the activity when the home button is pressed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home (up) button closes this screen. Other items go to the default handling, and its
        // result is returned.
        boolean handlerResult = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                handlerResult = super.onOptionsItemSelected(item);
                break;
        }
        return handlerResult;
    }

    @Override
    public AdTrackingData getAdTrackingData() {
        return new AdTrackingData(TRACKING_LEVEL1, TRACKING_LEVEL2, AD_LEVEL1, AD_LEVEL2);
    }

    @Override
    public NflFantasyLeagueTeam getLeagueTeam() {
        return mLeagueTeam;
    }

    @Override
    public NflFragmentTabHost getFragmentTabHost() {
        return mTabHost;
    }
}
