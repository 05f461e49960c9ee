/*
 * Shows a league's standings screen, resolving the league and team from intent extras against the
 * default game instance. onCreate passes its own launch intent to onNewIntent, so the first launch
 * and any re-delivered intent go through the same setup. That setup picks a back-navigating
 * subtitle action bar when embedded and a drawer action bar otherwise. When a drawer is built, it
 * must be synced in onPostCreate and gets the first chance at menu selections. The loaded league
 * is exposed through getLeague, and getAdTrackingData reports the ad and tracking levels.
 */
package com.callerix.fantasy.core.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Pair;
import android.view.MenuItem;

import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.interfaces.AdTrackingInterface;
import com.callerix.fantasy.core.android.interfaces.LeagueGetterInterface;
import com.callerix.fantasy.core.android.styles.NflDrawer;
import com.callerix.fantasy.core.android.util.Consts;
import com.callerix.fantasy.core.android.util.RecoveryUtil;
import com.callerix.fantasy.core.android.util.UiUtil;

import java.util.ArrayList;

public class LeagueStandingsActivity extends ActionBarActivity  implements AdTrackingInterface, LeagueGetterInterface{
	private static final String TAG = "LeagueStandingsActivity";
	private Boolean mActive = false;
	/**
	 * Null when the requested league id is not known to the game; onCreate, onNewIntent and
	 * trackState's caller check this before using it.
	 */
	private NflFantasyLeague mLeague;
	private NflFantasyLeagueTeam mLeagueTeam;
	/**
	 * Only assigned in non-embedded mode, so it stays null for embedded launches; onPostCreate and
	 * onOptionsItemSelected check for that.
	 */
	private NflDrawer mDrawer;

	private Boolean mIsEmbedded;
	public static final String AD_LEVEL1 = "standings";
	public static final String TRACKING_LEVEL1 = "league";
	public static final String TRACKING_LEVEL2 = "standings";
	public static final String AD_LEVEL2 = null;
	
	public static final String PARAM_LEAGUE_ID = "leagueId";
	public static final String PARAM_TEAM_ID = "teamId";
	public static final String PARAM_EMBEDED = "embeded";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the required-data check fails, the activity closes before any layout is set.
		if(!RecoveryUtil.checkRequiredData(this)){
			finish();
		} else {
			setContentView(R.layout.activity_league_standings);
			UiUtil.setOrientation(this);

			// Routes the launch intent through the new-intent path so league, team and action bar
			// setup live in one place; tracking comes afterwards because it reads the league id.
			onNewIntent(getIntent());
			if(mLeague!=null) trackState(this);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Consts.DEBUG_LOG(TAG, "ON NEW INTENT");
		String leagueId = intent.getStringExtra(PARAM_LEAGUE_ID);
		// A missing team id defaults to 0, which is passed straight to getTeam.
		Integer teamId = intent.getIntExtra(PARAM_TEAM_ID, 0);
		// Defaults to false, which selects the drawer layout.
		mIsEmbedded = intent.getBooleanExtra(PARAM_EMBEDED, false);
		NflFantasyGame game = NflFantasyGame.getDefaultInstance();
		mLeague = game.getLeague(leagueId);
		Consts.DEBUG_LOG(TAG, leagueId);
		if(mLeague!=null) {
			mLeagueTeam = mLeague.getTeam(teamId);
			if(mIsEmbedded){
				UiUtil.initSubtitleActionBar(this, getSupportActionBar(), getString(R.string.header_standings), mLeague.getName());
			}else{
				UiUtil.initDrawerActionBar(this, getSupportActionBar(), getString(R.string.header_standings), mLeague.getName());
				mDrawer = new NflDrawer(this, mLeague.getId());
			}
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		// Keeps the drawer toggle in step after restoration; skipped when no drawer was built,
		// either because the screen is embedded or because the league is unknown.
		if(mDrawer!=null) mDrawer.syncState();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Embedded screens finish on Home; other screens let the drawer consume the item first.
		// Anything left unhandled falls through to the superclass.
		if(mIsEmbedded) {
			switch (item.getItemId()) {
			case android.R.id.home:
				if (mIsEmbedded){ 
					finish();
					return true;
				}
				break;
			default:
			}
		} else {
			if(mDrawer!=null) {
				if (mDrawer.onOptionsItemSelected(item)) {
					return true;
				}
			}
		}

		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public NflFantasyLeague getLeague() {
		return mLeague;
	}

	@Override
	public AdTrackingData getAdTrackingData() {
		return new AdTrackingData(TRACKING_LEVEL1, TRACKING_LEVEL2, AD_LEVEL1, AD_LEVEL2);
	}
	
	/**
	 * Adds the league id as an extra state value under the "details" state; mLeague must be
	 * non-null, which onCreate checks before calling.
	 */
	protected void trackState(Context context){
		ArrayList<Pair<String, String>> additionalStateValues = new ArrayList<Pair<String, String>>();
		additionalStateValues.add(new Pair<String, String>("league_id", String.valueOf(mLeague.getId())));
		TrackingHelper.trackState(context, additionalStateValues, "details");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Set true here and false in onPause, so it is true only while the activity is in the
		// foreground.
		mActive = true;
		
		TrackingHelper.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mActive = false;
		
		TrackingHelper.onPause(this);
	}
}
