/*
 * Gets a league draft ready before DraftMainActivity opens: it loads league draft info and player
 * data, starts the draft client connection and plays an opening sound. Two flags control the
 * hand-off, mMediaPlayed and mLoginFinished. The sound's completion and the login success event
 * each set one flag, and whichever sets its flag second launches the draft with the league id.
 * Event bus registration runs from onStart to onStop, so login events only arrive while the loader
 * is started, and onStart itself launches the draft when both flags were set while it was stopped.
 */
package com.callerix.fantasy.core.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.callerix.fantasy.core.android.NflFantasyApplication;
import com.callerix.fantasy.core.android.NflFantasyDataLoader;
import com.callerix.fantasy.core.android.NflFantasyDraftBusEvent;
import com.callerix.fantasy.core.android.NflFantasyDraftClient;
import com.callerix.fantasy.core.android.NflFantasyDraftLeague;
import com.callerix.fantasy.core.android.NflFantasyDraftWebSocket;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLoginUser;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.styles.NflErrorToast;
import com.callerix.fantasy.core.android.util.Consts;
import com.callerix.fantasy.core.android.util.RecoveryUtil;
import com.callerix.fantasy.core.android.util.UiUtil;
import com.squareup.otto.Subscribe;

/**
 * A very simple activity intended to load league draft info, load player info,
 * start the draft connection and play an opening sound just before launching
 * the DraftMainActivity.
 */
public class DraftLoaderActivity extends Activity {
	public static final String TAG = "DraftLoaderActivity";

    // values passed in
    private NflFantasyGame mGame;
    private NflFantasyDraftLeague mLeague;
    private NflFantasyLoginUser mUser;
    /**
     * Set in onCreate from the intent; stays null when no teamId extra is given.
     */
    private Integer mTeamId;
    
    // keep track of whether the media has played and whether the login data has been
    // provided when it finishes.
    private boolean mMediaPlayed = false;
    private boolean mLoginFinished = false;
    
    // reference to the media player
    private MediaPlayer mMp = null;
    
    /**
     * Fetched in onStart; this activity is registered on its event bus only between onStart and
     * onStop.
     */
    private NflFantasyDraftClient mDraftClient;
    
    private Boolean mActive = false;

    /**
     * Error listener shared by both loading steps in onResume; it shows the error text and closes
     * the loader without starting the draft.
     */
    private Response.ErrorListener mFinishOnError = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            NflErrorToast.showErrorToast(DraftLoaderActivity.this, error.getLocalizedMessage());
            finish();
        }
    };

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!RecoveryUtil.checkRequiredData(this)) {
            finish();
        } else {
            setContentView(R.layout.activity_draft_loader);
            UiUtil.setOrientation(this);
            String leagueId = null;
            Intent intent = getIntent();
            if (intent != null) {
                if (intent.hasExtra("leagueId")) {
                    leagueId = intent.getStringExtra("leagueId");
                }
                if (intent.hasExtra("teamId")) {
                    mTeamId = intent.getIntExtra("teamId", 0);
                }
            }
            // A missing or empty leagueId closes the loader before any loading or sound starts.
            if ((leagueId != null) && (!leagueId.isEmpty())) {
                mGame = NflFantasyGame.getDefaultInstance();
                mLeague = new NflFantasyDraftLeague(mGame, leagueId);
                mUser = NflFantasyLoginUser.getInstance(this);
                playDraftOpen();
            } else {
                finish();
            }
        }
    }
	
	private void playDraftOpen() {
	    // get a reference to the application
        NflFantasyApplication app = NflFantasyApplication.getApp();
        
        // use settings to determine if the audio playback should be enabled
        boolean playSound = app.getPreference("com.callerix.fantasy.core.android.keySettingSound", Boolean.valueOf(true));
        
        // play audio if any is enabled
        if (playSound) {
            mMp = MediaPlayer.create(this, R.raw.draft_open_2014);
    	    mMp.start();
    	    mMp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
    	        
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mMediaPlayed = true;
                    if (mLoginFinished) {
                        startDraftActivity();
                    }
                }
            });
    	    // Returning false makes MediaPlayer call the completion listener as well, so a failed
    	    // sound still counts as played and can still open the draft.
    	    mMp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mMediaPlayed = true;
                    // Let the Default Error Listener handle the Error
                    return false;
                }
            });
        } else {
            // With sound off the media condition is met at once, so login alone decides when the
            // draft opens.
            mMediaPlayed = true;
        }
	}

	private void startDraftActivity() {
		Bundle extras = new Bundle();
		extras.putString("leagueId", mLeague.getId());
		Intent i = new Intent(this, DraftMainActivity.class);
		i.putExtras(extras);
		startActivity(i);
		// Finishing the loader keeps it out of the back stack behind DraftMainActivity.
		finish();
	}
	
	@Subscribe
	public void onDraftLoginSucces(NflFantasyDraftBusEvent.LoginSuccess event) {
	    mLoginFinished = true;
	    if (mMediaPlayed) {
	        startDraftActivity();
	    }
	}

	@Subscribe
	public void onDraftFailure(NflFantasyDraftBusEvent.Failure event) {
	    // A failure is only logged; the loader stays open and does not finish.
	    Consts.DEBUG_LOG(TAG, 
	            String.format("Operation Failure: %d - %s", event.getErrorCode(), event.getErrorMessage()));
	}

	@Override
	protected void onStart() {
		super.onStart();
		mDraftClient = NflFantasyDraftClient.getInstance();
		mDraftClient.getEventBus().register(this);
		// A sound cut short by onStop counts as played, so its completion never comes: open the
		// draft here if login had already finished.
		if (mMediaPlayed && mLoginFinished) {
			startDraftActivity();
		}
	}

	@Override
	protected void onResume() {
	    super.onResume();
	    mActive = true;
	    final NflFantasyDataLoader dataLoader = NflFantasyDataLoader.getInstance();
	    // Runs on every resume: it loads league draft info, then player data, then starts the
	    // draft client, and each load step sends errors to mFinishOnError.
	    dataLoader.loadLeagueDraftInfo(this, NflFantasyDataLoader.DEFAULT_AGE_LEAGUE_DRAFT_INFO, mLeague.getId(), new Response.Listener<Boolean>() {

            @Override
            public void onResponse(Boolean response) {

                Consts.DEBUG_LOG(TAG, String.format("loading draft info (%d of %d)", mTeamId, mLeague.getDraftTeams().size()));
                
                // a mock draft uses the owner of the given team
                final Integer mockUserId = ((mTeamId != null) && (mTeamId > 0))
                        ? mLeague.getDraftTeams().get(mTeamId - 1).getOwnerUserId() : null;
                
                dataLoader.loadPlayersDraftClient(DraftLoaderActivity.this, NflFantasyDataLoader.DEFAULT_AGE_PLAYERS_DRAFT_CLIENT, mLeague, new Response.Listener<Boolean>() {
                    @Override
                    public void onResponse(Boolean response) {
                        try {
                            // If the connection cannot be made, the error is shown and the loader
                            // closes.
                            mDraftClient.startDraft(mLeague, mUser, mockUserId);
                        } catch (NflFantasyDraftWebSocket.ConnectionException e) {
                            NflErrorToast.showErrorToast(DraftLoaderActivity.this, e.getLocalizedMessage());
                            finish();
                        }
                        // Sets the login flag without starting the draft; the launch then comes
                        // from sound completion, a LoginSuccess event or the next onStart.
                        if (mDraftClient.isWebSocketConnected()) {
                            mLoginFinished = true;
                        }
                    }
                }, mFinishOnError);
            }
        }, mFinishOnError);
	    TrackingHelper.onResume(this);
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    mActive = false;
	    TrackingHelper.onPause(this);
	}
	
	@Override
	protected void onStop() {
	    super.onStop();
	    // mDraftClient is null if onStart never ran, so there is nothing to unregister.
	    if (mDraftClient != null) {
            Consts.DEBUG_LOG(TAG, "Stopped Activity");
	        mDraftClient.getEventBus().unregister(this);
	    }
        if (mMp != null) {
            if (mMp.isPlaying()) {
                mMediaPlayed = true;
            }
            // Releasing frees the player while the activity is stopped, and nulling it keeps a
            // later stop from releasing it a second time.
            mMp.release();
            mMp = null;
        }
	}
	
	
	
}
