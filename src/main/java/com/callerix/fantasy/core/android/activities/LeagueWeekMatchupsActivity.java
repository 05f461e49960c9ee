/*
 * Hosts the week matchups fragment for a league inside a drawer layout. onCreate sends its launch
 * intent through onNewIntent, which builds the drawer action bar when a league id is present. On
 * non-tablet devices it also adds ad and tracking extras, then forwards the same intent to the
 * fragment declared in the layout. The fragment reports a chosen matchup back through
 * onMatchupSelected, which opens the game center for the home team and that week in the league
 * context. Because the fragment comes from the inflated layout, setContentView must run before
 * onNewIntent.
 */
package com.callerix.fantasy.core.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyMatchup;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.fragments.LeagueWeekMatchupsFragment;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.interfaces.AdTrackingInterface;
import com.callerix.fantasy.core.android.styles.NflDrawer;
import com.callerix.fantasy.core.android.util.RecoveryUtil;
import com.callerix.fantasy.core.android.util.UiUtil;

public class LeagueWeekMatchupsActivity extends ActionBarActivity implements LeagueWeekMatchupsFragment.OnMatchupSelectedListener, AdTrackingInterface {
	private static final String TAG = LeagueWeekMatchupsActivity.class.getSimpleName();
    private Boolean mActive = false;
    private NflDrawer mDrawer;
    
    public static final String AD_LEVEL1 = "league";
	public static final String TRACKING_LEVEL1 = "league";
	public static final String AD_LEVEL2 = "schedule";
	public static final String TRACKING_LEVEL2 = "schedule";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(!RecoveryUtil.checkRequiredData(this)){
			finish();
		} else {
			setContentView(R.layout.activity_league_week_matchups);
			
			UiUtil.setOrientation(this);
			
			onNewIntent(getIntent());
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		if(intent.hasExtra("leagueId")){
			String leagueId = intent.getStringExtra("leagueId");
			// A league id extra that is present but null ends setup early, so neither the drawer
			// nor the fragment receives this intent.
			if (leagueId==null) return;
			NflFantasyGame game = NflFantasyGame.getDefaultInstance();
			NflFantasyLeague league = game.getLeague(leagueId);
			
			UiUtil.initDrawerActionBar(this, getSupportActionBar(), getString(R.string.league_matchup_title), league.getName());
			mDrawer = new NflDrawer(this, league.getId());
		}
		
		// On phones, the intent handed to the fragment carries adEnabled plus this screen's
		// tracking and ad levels; on tablets those extras are not added.
		if(!UiUtil.isTablet(this)){
			intent.putExtra("adEnabled", true);
			intent.putExtra("trackingLevel1", TRACKING_LEVEL1);
			intent.putExtra("trackingLevel2", TRACKING_LEVEL2);
			intent.putExtra("adLevel1", AD_LEVEL1);
			intent.putExtra("adLevel2", AD_LEVEL2);
		}
		
		// The fragment is looked up by its layout id, so this lookup depends on setContentView
		// having already run.
		LeagueWeekMatchupsFragment lwmf = (LeagueWeekMatchupsFragment) getSupportFragmentManager().findFragmentById(R.id.league_week_matchups_fragment);
		lwmf.onNewIntent(intent);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
    	// Relies on onNewIntent having built the drawer, which only happens when the intent
    	// carried a league id.
    	mDrawer.syncState();
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Let the drawer handle the item first
		if (mDrawer.onOptionsItemSelected(item)) {
			return true;
		}
        
        return super.onOptionsItemSelected(item);
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		mActive = true;
		
		TrackingHelper.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mActive = false;
		
		TrackingHelper.onPause(this);
	}
	
	@Override
	public void onMatchupSelected(String leagueId, NflFantasyMatchup matchup) {
		Bundle extras = new Bundle();
		extras.putString("leagueId", leagueId);
		// The home team's id becomes the game center's team. The "embeded" extra is passed as the
		// string "league".
		extras.putInt("teamId", matchup.getHomeTeam().getId());
		extras.putInt("week", matchup.getWeek());
		extras.putString("embeded", "league");
		Intent gameCenter = new Intent(this, GameCenterActivity.class);
		gameCenter.putExtras(extras);
		
		startActivity(gameCenter);
	}

	@Override
	public AdTrackingData getAdTrackingData() {
		return new AdTrackingData(TRACKING_LEVEL1, TRACKING_LEVEL2, AD_LEVEL1, AD_LEVEL2);
	}
}
