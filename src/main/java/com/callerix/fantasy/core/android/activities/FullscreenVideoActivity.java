/*
 * Plays one fantasy video full-screen in a VideoView with an ExpandableMediaController, starting
 * from the video id, position and playing flag passed as intent extras. onPause records the
 * position and playing state and stops playback; onResume sets the URI again and restores both.
 * Pressing back hands the current id, position and playing state to the caller as a RESULT_OK
 * result.
 */
package com.callerix.fantasy.core.android.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.VideoView;

import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyVideo;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.util.Consts;
import com.callerix.fantasy.core.android.util.RecoveryUtil;
import com.callerix.fantasy.core.android.views.ExpandableMediaController;
import com.callerix.fantasy.core.android.views.VideoControllerView;

public class FullscreenVideoActivity extends FragmentActivity{
	private static final String TAG = "ViewVideoActivity";
	/**
	 * Keys for both the launching intent and the result; onCreate reads all three and
	 * onBackPressed writes all three.
	 */
	public static final String PARAM_VIDEO_ID = "videoId";
	public static final String PARAM_VIDEO_POSITION = "videoPosition";
	public static final String PARAM_VIDEO_IS_PLAYING = "videoIsPlaying";

	private NflFantasyVideo mVideo;
	private VideoView mVideoView;
	private Boolean mActive = false;
	private ExpandableMediaController mMediaController;
	/**
	 * Position in milliseconds and playing state captured in onPause; onResume uses them only when
	 * mPlaybackStopped shows that a stop happened.
	 */
	private int mPausedPosition = 0;
	private boolean mPausedPlaying = false;
	private boolean mPlaybackStopped = false;
	MediaPlayer player;
	SurfaceView videoSurface;
	VideoControllerView controller;

	/* Called when the activity is first created. */
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	    	super.onCreate(savedInstanceState);

	        //Safety first!
	        if (!RecoveryUtil.checkRequiredData(this)) {
	            finish();
	        } else {
		        
	        	// Must run before setContentView, as Android rejects window features requested
	        	// after the content is set.
	        	requestWindowFeature(Window.FEATURE_NO_TITLE);//Remove title bar  
		        
		        setContentView(R.layout.activity_video_view);
		    	//Retrieve data from the launching intent
		    	NflFantasyGame game = NflFantasyGame.getDefaultInstance();

		    	// Defaults when extras are absent: play from the start. A position of 0 skips
		    	// seekTo; extras of 15000 and false seek to 15 s and stay paused.
		    	Boolean videoPlaying = true;
		    	Integer placePosition = 0;
		    	Intent intent = getIntent();
		    	if (intent != null) {
		    		if (intent.hasExtra(PARAM_VIDEO_ID)) {
		    			// With no id extra, mVideo stays null; the screen is then left without a
		    			// player and only an error is logged.
		    			mVideo = NflFantasyVideo.getInstance(game, intent.getIntExtra(PARAM_VIDEO_ID, 0));
		    		}
		    		if (intent.hasExtra(PARAM_VIDEO_POSITION)) {
		    			placePosition = intent.getIntExtra(PARAM_VIDEO_POSITION, 0);
					}
		    		if (intent.hasExtra(PARAM_VIDEO_IS_PLAYING)) {
		    			videoPlaying = intent.getBooleanExtra(PARAM_VIDEO_IS_PLAYING, true);
					}
		    	}
		        
		        if (mVideo == null) {
		            Log.e(TAG,"Unable to load video");
		        } else {
		        	mVideoView = (VideoView) findViewById(R.id.video_view);
		            mMediaController = new ExpandableMediaController(this, mVideo, mVideoView, true);
		            mMediaController.setAnchorView(mVideoView);
		            mMediaController.setMediaPlayer(mVideoView);       
		            //Bind Video URI to the view
		            Uri videoUri = Uri.parse(mVideo.getPlaybackUrl());
					mVideoView.setMediaController(mMediaController);
					mVideoView.setVideoURI(videoUri);
					mVideoView.requestFocus();
	                if (placePosition != 0) {
	                	mVideoView.seekTo(placePosition);
	                }
	                if (videoPlaying) {
	                	mVideoView.start();
	                }
		        }
	        }
	    }
	    @Override
	    public void onConfigurationChanged(final Configuration newConfig) {
	        super.onConfigurationChanged(newConfig);
	        
	        // Landscape forces full screen, portrait forces the status bar back, and other
	        // orientations leave the flags unchanged.
	        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
	        	final Window window = getWindow();
	        	window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        	window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
	        	final Window window = getWindow();
	            window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        }
	    }
	    
	    @Override
	    public void onBackPressed(){
	    	// Only report playback state when a video was loaded
	    	if (mVideo != null && mVideoView != null) {
	    		Intent result = new Intent();
	    		Bundle extras = new Bundle();
	    		extras.putInt(PARAM_VIDEO_ID,mVideo.getId());
	    		extras.putInt(PARAM_VIDEO_POSITION, mVideoView.getCurrentPosition());
	    		extras.putBoolean(PARAM_VIDEO_IS_PLAYING, mVideoView.isPlaying());
	    		result.putExtras(extras);
	    		setResult(RESULT_OK, result);
	    	}
	    	finish();
	    }
	    
	    @Override
	    protected void onResume() {
	    	super.onResume();
	    	mActive = true;
	    	// On the first resume mPlaybackStopped is false, so the onCreate setup is not
	    	// repeated; after a pause, the URI is set again because stopPlayback released the
	    	// previous stream.
	    	if (mVideoView != null && mPlaybackStopped) {
	    		mPlaybackStopped = false;
	    		mVideoView.setVideoURI(Uri.parse(mVideo.getPlaybackUrl()));
	    		if (mPausedPosition != 0) {
	    			mVideoView.seekTo(mPausedPosition);
	    		}
	    		if (mPausedPlaying) {
	    			mVideoView.start();
	    		}
	    	}
	        TrackingHelper.onResume(this);	    	
	    }
	    
	    @Override
	    protected void onPause() {
	    	super.onPause();
	    	mActive = false;
	    	if (mVideoView != null) {
	    		Consts.DEBUG_LOG(TAG, "Stopped video playback.");
	    		// E.g. paused at 42000 ms while playing: onResume seeks to 42000 and starts again.
	    		mPausedPosition = mVideoView.getCurrentPosition();
	    		mPausedPlaying = mVideoView.isPlaying();
	    		mVideoView.stopPlayback();
	    		mPlaybackStopped = true;
	    	}
	        TrackingHelper.onPause(this);	    	
	    }
}
