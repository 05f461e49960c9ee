/*
 * Waits in a live draft lobby for a league until its draft starts, listing the league's teams and
 * polling standings. onCreate resolves the league from the leagueId extra, fills the teams list
 * and records a "join" state. onResume schedules the first poll after POLLING_DELAY, and onPause
 * cancels any pending poll. Each poll refreshes the list and shows a wait message once every team
 * has an owner. It then either opens the draft loader and finishes, when the draft status is
 * DRAFT, or reposts itself while mActive is true. Leaving via back or Home requires a
 * confirmation, and leaving the league goes through the webservice.
 */
package com.callerix.fantasy.core.android.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.callerix.fantasy.core.android.NflFantasyDataLoader;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyWebservice;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.adapters.LiveDraftLobbyTeamsAdapter;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.interfaces.AdTrackingInterface;
import com.callerix.fantasy.core.android.styles.NflErrorToast;
import com.callerix.fantasy.core.android.styles.NflTextView;
import com.callerix.fantasy.core.android.util.RecoveryUtil;
import com.callerix.fantasy.core.android.util.UiUtil;

import java.util.List;

import org.json.JSONObject;

public class LiveDraftLobbyActivity extends ActionBarActivity implements AdTrackingInterface{
	public static final String TAG = LiveDraftLobbyActivity.class.getSimpleName();
	public static final String TRACKING_LEVEL1 = "draft";
	public static final String TRACKING_LEVEL2 = "livedraftlobby";
	public static final String AD_LEVEL1 = null;
	public static final String AD_LEVEL2 = null;
	/**
	 * Delay between polls in milliseconds: 15000 ms, or 15 seconds. The first poll after each
	 * resume also waits this long.
	 */
	public static final int POLLING_DELAY = 15000;
	public static final String PARAM_LEAGUE_ID = "leagueId";
	/**
	 * True only between onResume and onPause. Both poll listeners check it before rescheduling, so
	 * a response arriving after pause does not restart polling.
	 */
	private Boolean mActive = false;

	private NflFantasyGame mGame;
	private NflFantasyLeague mLeague;
	private NflTextView mMessagingView;

	private LiveDraftLobbyTeamsAdapter mTeamsAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!RecoveryUtil.checkRequiredData(this)) {
			finish();
		} else {
			setContentView(R.layout.activity_live_draft_lobby);

			Intent intent = getIntent();
			mGame = NflFantasyGame.getDefaultInstance();
			// The league must be known to the game, since its name and teams are read immediately
			// below.
			mLeague = mGame.getLeague(intent.getStringExtra(PARAM_LEAGUE_ID));
			
			UiUtil.setOrientation(this);
			UiUtil.initSubtitleActionBar(this, getSupportActionBar(), getString(R.string.live_draft_lobby_title), mLeague.getName());
			
			//Init and load adapter for the teams
			mTeamsAdapter = new LiveDraftLobbyTeamsAdapter(this, mLeague.getTeams());
			ListView teamsView = (ListView)findViewById(R.id.teams);
			teamsView.setAdapter(mTeamsAdapter);
			mTeamsAdapter.loadData();
			
			//Get messaging views
			mMessagingView = (NflTextView)findViewById(R.id.live_draft_lobby_messaging);
			
			//State tracking
			TrackingHelper.trackState(this, "join");
		}
	}


	@Override
	public AdTrackingData getAdTrackingData() {
		return new AdTrackingData(TRACKING_LEVEL1, TRACKING_LEVEL2, AD_LEVEL1, AD_LEVEL2);
	}
	
	/**
	 * Created with no Looper argument, so it is bound to the thread that constructs the activity,
	 * and queued polls run on that thread.
	 */
	private Handler mLeagueDraftStatusPollerHandler = new Handler();
	
	/**
	 * Each run requests standings with an immediately expiring age, so cached data is not reused.
	 * The runnable reposts itself from the success and error listeners while the activity is active.
	 */
	private Runnable mLeagueDraftStatusPoller = new Runnable(){
		@Override
		public void run() {
			NflFantasyDataLoader dataLoader = NflFantasyDataLoader.getInstance();
			dataLoader.loadLeagueStandings(
					LiveDraftLobbyActivity.this, 
					NflFantasyDataLoader.AGE_EXPIRES_IMMEDIATELY, 
					mLeague, 
					new Response.Listener<Boolean>() {
						@Override
						public void onResponse(Boolean response) {
							List<NflFantasyLeagueTeam> leagueTeams = mLeague.getTeams();
							mTeamsAdapter.replaceDataSet(leagueTeams);
							
							// A single team whose owner id is null leaves this false. For example,
							// 9 owners across 10 teams shows nothing new, while 10 of 10 shows the
							// wait message. An empty team list also counts as filled.
							boolean allSlotsFilled = true;
							for(NflFantasyLeagueTeam leagueTeam : leagueTeams){
								if(leagueTeam.getOwner().getId() == null){
									allSlotsFilled = false;
									break;
								}
							}
							
							if(allSlotsFilled){
								mMessagingView.setText(R.string.live_draft_lobby_slots_filled_please_wait);
							} 
							
							// Once the draft has started, the lobby hands off to the draft loader
							// with only the league id and finishes without scheduling another
							// poll.
							if(mLeague.getDraftStatus() == NflFantasyLeague.DraftStatus.DRAFT){
								Bundle extras = new Bundle();
								extras.putString("leagueId", mLeague.getId());
								Intent draftLoader = new Intent(LiveDraftLobbyActivity.this, DraftLoaderActivity.class);
								draftLoader.putExtras(extras);
								startActivity(draftLoader);
								
								finish();
							} else if (mActive) {
								// Removing before posting keeps at most one poll pending, even if
								// onResume has already queued one.
								mLeagueDraftStatusPollerHandler.removeCallbacks(mLeagueDraftStatusPoller);
								mLeagueDraftStatusPollerHandler.postDelayed(mLeagueDraftStatusPoller, POLLING_DELAY);
							}
							
						}
			}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Errors retry after the same delay, so polling carries on through
							// failed requests while the activity is active.
							if (mActive) {
								mLeagueDraftStatusPollerHandler.removeCallbacks(mLeagueDraftStatusPoller);
								mLeagueDraftStatusPollerHandler.postDelayed(mLeagueDraftStatusPoller, POLLING_DELAY);
							}
						}
			});
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		mActive = true;
		// The first poll is delayed rather than immediate; onCreate has already filled the list
		// from the league's current teams.
		mLeagueDraftStatusPollerHandler.postDelayed(mLeagueDraftStatusPoller, POLLING_DELAY);
		
		TrackingHelper.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mActive = false;
		// Cancels a queued poll. A request already in flight still calls back, but it sees mActive
		// as false and does not reschedule.
		mLeagueDraftStatusPollerHandler.removeCallbacks(mLeagueDraftStatusPoller);
		
		TrackingHelper.onPause(this);
	}

	
	/**
	 * Asks for confirmation, then calls leaveLeague for this league's id. Success finishes the
	 * lobby; failure shows a retry message and stays here.
	 */
	public void leaveLeague(View v){
		new AlertDialog.Builder(this)
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setTitle("Leave League")
		.setMessage("Are you sure?")
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				NflFantasyWebservice.leaveLeague(LiveDraftLobbyActivity.this, mLeague.getId(), new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						finish();
						
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						NflErrorToast.showErrorToast(LiveDraftLobbyActivity.this, "Sorry, unable to leave this league. You may retry.");
					}
				});
			}
		})
		.setNegativeButton("No", null)
		.show();	
	}
	
	/**
	 * Back is intercepted so the user must confirm leaving. The dialog warns that the team will be
	 * auto-picked, and Yes simply finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this)
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setTitle("Leave Draft Waiting Room")
		.setMessage("Are you sure? Your team will then be auto-picked.")
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		})
		.setNegativeButton("No", null)
		.show();	
		}
		
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Home shows the same confirmation as back and always consumes the item, whatever the user
		// then chooses.
		case android.R.id.home:
			new AlertDialog.Builder(this)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle("Leave Draft Waiting Room")
			.setMessage("Are you sure? Your team will then be auto-picked.")
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			})
			.setNegativeButton("No", null)
			.show();	
			
			return true;
		default:
		}

		return super.onOptionsItemSelected(item);
	}
	
}
