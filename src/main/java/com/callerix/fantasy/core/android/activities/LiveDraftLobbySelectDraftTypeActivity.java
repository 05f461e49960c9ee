/*
 * Lets the user choose a standard or auction live draft before joining a lobby. Both join buttons
 * check the mJoining guard, so repeated taps start only one join. LiveDraftLobbyHelper is called
 * with true for a standard draft and false for an auction draft. The join interface methods let
 * outside code read and reset the guard, and resetting it is the only way the buttons work again.
 */
package com.callerix.fantasy.core.android.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;

import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.helpers.LiveDraftLobbyHelper;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.interfaces.AdTrackingInterface;
import com.callerix.fantasy.core.android.interfaces.LiveDraftLobbyJoinInterface;
import com.callerix.fantasy.core.android.util.RecoveryUtil;
import com.callerix.fantasy.core.android.util.UiUtil;

public class LiveDraftLobbySelectDraftTypeActivity extends ActionBarActivity implements AdTrackingInterface, LiveDraftLobbyJoinInterface{
	public static final String TAG = LiveDraftLobbySelectDraftTypeActivity.class.getSimpleName();
	public static final String TRACKING_LEVEL1 = "draft";
	public static final String TRACKING_LEVEL2 = "livedraftlobby";
	public static final String AD_LEVEL1 = null;
	public static final String AD_LEVEL2 = null;
	
	/**
	 * True while a join is in progress. This class sets it on a button tap and clears it only
	 * through setJoinLiveDraftLobby.
	 */
	private boolean mJoining = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!RecoveryUtil.checkRequiredData(this)) {
			finish();
		} else {

			UiUtil.setOrientation(this);
			UiUtil.initTitleOnlyActionBar(this, getSupportActionBar(), getResources().getString(R.string.live_draft_lobby_live_draft), false);
			
			setContentView(R.layout.activity_live_draft_lobby_select);
			
			//State tracking
			TrackingHelper.trackState(this, "detail");
		}
	}

	/**
	 * A standard draft passes true to the helper; a tap while a join is already pending is
	 * ignored.
	 */
	public void joinStandardDraft(View v){
		if(!mJoining){
			mJoining = true;
			LiveDraftLobbyHelper.joinLiveDraftLobbyLeague(this, true);
		}
	}
	
	/**
	 * An auction draft passes false to the helper, under the same single-join guard.
	 */
	public void joinAuctionDraft(View v){
		if(!mJoining){
			mJoining = true;
			LiveDraftLobbyHelper.joinLiveDraftLobbyLeague(this, false);
		}
	}
	
	@Override
	public AdTrackingData getAdTrackingData() {
		return new AdTrackingData(TRACKING_LEVEL1, TRACKING_LEVEL2, AD_LEVEL1, AD_LEVEL2);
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
	 * Setting false re-enables both join buttons; setting true makes them ignore taps.
	 */
	@Override
	public void setJoinLiveDraftLobby(boolean joining) {
		mJoining = joining;
	}

	@Override
	public boolean joiningLiveDraftLobby() {
		return mJoining;
	}
}
