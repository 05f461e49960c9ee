/*
 * Presents a settings hub for one team in a league, with buttons that open team settings, league
 * settings and friend invitations. The league and team ids read in onCreate are forwarded
 * unchanged to both settings screens. Every resume sets mActive and reloads league settings. The
 * reload's callback reveals the league-manager tools only when the current user owns the league,
 * the league is not drafted, and the activity is still active. onPause clears mActive, so a
 * response arriving after pause leaves the view unchanged.
 */
package com.callerix.fantasy.core.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;

import com.android.volley.Response;
import com.callerix.fantasy.core.android.NflFantasyDataLoader;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyLoginUser;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.helpers.LeagueHelper;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.util.RecoveryUtil;
import com.callerix.fantasy.core.android.util.UiUtil;

public class LeagueTeamSettingsActivity extends ActionBarActivity {
	private Boolean mActive = false;
	private String mLeagueId;
	private int mTeamId;
	private NflFantasyLeague mLeague;
	private NflFantasyLoginUser mUser;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!RecoveryUtil.checkRequiredData(this)){
			finish();
		} else {
	        setContentView(R.layout.activity_league_team_settings);
	        UiUtil.setOrientation(this);
	        UiUtil.initTitleOnlyActionBar(this, getSupportActionBar(), getResources().getString(R.string.settings), false);

	        // Uses literal extra keys; they are the same "leagueId" and "teamId" strings this
	        // class writes when opening the settings screens.
	        mLeagueId = getIntent().getStringExtra("leagueId");
	        // Defaults to 0 when no team id is supplied.
	        mTeamId = getIntent().getIntExtra("teamId", 0);
			NflFantasyGame game = NflFantasyGame.getDefaultInstance();
			mLeague = game.getLeague(mLeagueId);
			mUser = NflFantasyLoginUser.getInstance(this);
		}
	}
	
	/**
	 * Requests league settings using the default settings age. No error listener is given, so only
	 * a successful load is handled here.
	 */
	public void loadSettings(){
		NflFantasyDataLoader dataLoader = NflFantasyDataLoader.getInstance();
    	dataLoader.loadLeagueSettings(
    			this, 
    			NflFantasyDataLoader.DEFAULT_AGE_LEAGUE_SETTINGS, 
    			mLeague, 
    			new Response.Listener<Boolean>() {
    				@Override
    				public void onResponse(Boolean response) {
    					// mActive is checked because the response can arrive after onPause. This
    					// code only ever makes the tools visible and never hides them again.
    					if(mLeague.isOwner(mUser) && !mLeague.isDrafted() && mActive){
    						findViewById(R.id.lm_tools).setVisibility(View.VISIBLE);
    					}
    				}
    			}, 
    			null);		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
		}

		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Opens team settings with the same league and team ids this screen received.
	 */
	public void clickTeamSettings(View v){
		Intent teamInfo = new Intent(this, TeamSettingsActivity.class);
		teamInfo.putExtra("leagueId", mLeagueId);
		teamInfo.putExtra("teamId", mTeamId);
		startActivity(teamInfo);
	}
	
	public void clickLeagueSettings(View v){
		Intent teamInfo = new Intent(this, LeagueSettingsActivity.class);
		teamInfo.putExtra("leagueId", mLeagueId);
		teamInfo.putExtra("teamId", mTeamId);
		startActivity(teamInfo);
	}
	
	public void clickInviteFriends(View v){
		LeagueHelper.inviteFriends(this, mLeague);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mActive = true;
		// Loading on every resume, not just in onCreate, re-evaluates owner and draft state each
		// time the screen returns to the foreground.
		loadSettings();
		
		TrackingHelper.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mActive = false;
		
		TrackingHelper.onPause(this);
	}
}
