/*
 * Shows the detail card for one player in one league: an info fragment, tabs for stats and video
 * (plus news on phones), an action button, and on tablets an ad and a fixed news fragment.
 * onCreate reads the intent to resolve the league, from draft leagues when opened from a draft,
 * along with the user's team and the player, and finishes if the league or player cannot be found.
 * Each onResume marks the activity active and calls loadPlayer. loadPlayer requests player details
 * and, if needed, league ownership. The immediate path and both success callbacks all end in
 * loadPlayerFragments, which refreshes the visible fragments only while active. Through its
 * interfaces the activity exposes the player, a refresh hook, a network-activity flag and its
 * active state to other components.
 */
package com.callerix.fantasy.core.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.callerix.fantasy.core.android.NflFantasyDataLoader;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyLoginUser;
import com.callerix.fantasy.core.android.NflFantasyPlayer;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.fragments.DraftSoundFragment;
import com.callerix.fantasy.core.android.fragments.PlayerDraftFragment;
import com.callerix.fantasy.core.android.fragments.PlayerInfoFragment;
import com.callerix.fantasy.core.android.fragments.PlayerNewsFragment;
import com.callerix.fantasy.core.android.fragments.PlayerStatsFragment;
import com.callerix.fantasy.core.android.fragments.PlayerVideoFragment;
import com.callerix.fantasy.core.android.helpers.AdHelper;
import com.callerix.fantasy.core.android.helpers.PlayerHelper;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.interfaces.ActiveInterface;
import com.callerix.fantasy.core.android.interfaces.NetworkActivityInterface;
import com.callerix.fantasy.core.android.interfaces.RefreshListener;
import com.callerix.fantasy.core.android.interfaces.SelectedPlayerInterface;
import com.callerix.fantasy.core.android.styles.NflButton;
import com.callerix.fantasy.core.android.styles.NflFragmentTabHost;
import com.callerix.fantasy.core.android.util.RecoveryUtil;
import com.callerix.fantasy.core.android.util.UiUtil;
import com.callerix.fantasy.core.android.views.ExpandableVideoContainer;

public class PlayerCardActivity extends ActionBarActivity implements SelectedPlayerInterface, RefreshListener, NetworkActivityInterface, ActiveInterface {

    public static final String TAG = PlayerCardActivity.class.getSimpleName();
	/**
	 * Intent extra holding the player's int id; if it is missing or the game has no such player
	 * the activity finishes.
	 */
	public static final String PARAM_PLAYER_ID = "playerId";
	/**
	 * Intent extra holding the league id string; it is looked up among draft leagues when
	 * PARAM_FROM_DRAFT is true, otherwise among regular leagues.
	 */
	public static final String PARAM_LEAGUE_ID = "leagueId";
	public static final String PARAM_HIDE_ACTION_BUTTONS = "hideActionButtons";
	public static final String PARAM_FROM_DRAFT = "fromDraft";
	
    public static final int REQUEST_CODE_FULLSCREEN_VIDEO = 1;
	
    private NflFantasyGame mGame = null;
	private NflFantasyLeague mLeague;
	private NflFantasyLeagueTeam mLeagueTeam;
    private PlayerInfoFragment mPlayerInfoFragment;
    private NflFantasyPlayer mPlayer;
    private Integer mPlayerId;
    /**
     * Captured once in onCreate from the game; used to decide whether projected points for this
     * week are needed.
     */
    private Integer mWeek;
    private Boolean mHideActionButtons = false;
    /**
     * Only stored and returned here; other components set and read it through the
     * NetworkActivityInterface methods.
     */
    private Boolean mIsNetworkActivity = false;
    /**
     * True only between onResume and onPause; gates loadPlayerFragments and is reported through
     * isActive.
     */
    private Boolean mActive = false;
    private Boolean mFromDraft = false;
    private PublisherAdView mAdView;
    public VideoView fullscreenVideoView;
    public static final String AD_LEVEL1 = "playercard";
    public static final String TRACKING_LEVEL1 = "playerCard";
    public static final String AD_LEVEL2 = null;
    public static final String TRACKING_LEVEL2 = null;
    /**
     * Tracking hierarchy passed to TrackingHelper.getFullHierarchy when loading the tablet ad; the
     * second level is null.
     */
    public static final String[] TRACKING_LEVELS = new String[] {TRACKING_LEVEL1, TRACKING_LEVEL2};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Ensure app state is initialized
		if (!RecoveryUtil.checkRequiredData(this)) {
			finish();
		} else {

			mGame = NflFantasyGame.getDefaultInstance();
			mWeek = mGame.getWeek();
			
			Intent intent = getIntent();
			if (intent != null) {
				mHideActionButtons = intent.getBooleanExtra(PARAM_HIDE_ACTION_BUTTONS, false);
				mFromDraft = intent.getBooleanExtra(PARAM_FROM_DRAFT, false);
				if (intent.hasExtra(PARAM_LEAGUE_ID)) {
					// Draft leagues are looked up separately, so the same id string resolves
					// against a different set when opened from a draft.
					if(mFromDraft){
						mLeague = mGame.getDraftLeague(intent.getStringExtra(PARAM_LEAGUE_ID));
					} else{
						mLeague = mGame.getLeague(intent.getStringExtra(PARAM_LEAGUE_ID));
					}
					NflFantasyLoginUser user = NflFantasyLoginUser.getInstance(this);
					// May be null when the user has no team in this league; it is passed as-is to
					// PlayerHelper.setActionButton.
					mLeagueTeam = user.getLeagueTeam(mLeague);
				}
				if (intent.hasExtra(PARAM_PLAYER_ID)) {
					// The default of 0 is never used here, because hasExtra has already confirmed
					// the extra is present.
					mPlayerId = intent.getIntExtra(PARAM_PLAYER_ID, 0);
					mPlayer = mGame.getPlayer(mPlayerId);
					// Records the last opened player id in crash reports, so a crash can be tied
					// to the card being viewed.
					Crashlytics.setInt("last_player_card_id", mPlayerId);
				}
			}

			// Both values are required; finishing here, before any layout is set, keeps the rest
			// of the activity from running without them.
			if ((mLeague == null) || (mPlayer == null)) {
			    Log.e(TAG, "League or player not set correctly in intent");
			    finish();
			} else {
			    Log.d(TAG, String.format("LeagueId: %s, PlayerId: %d", mLeague.getId(), mPlayer.getId()));

		        setContentView(R.layout.activity_player_card);
		        UiUtil.setOrientation(this);
		        getSupportActionBar().hide();

		        NflFragmentTabHost mTabHost = (NflFragmentTabHost)findViewById(R.id.player_details_tabhost);
		        mTabHost.setup(this, getSupportFragmentManager());

		        // On tablets news is a fixed fragment that loadPlayerFragments refreshes, and an
		        // ad is loaded; phones instead get news as the first tab.
		        if (UiUtil.isTablet(this)) {
		            mAdView = AdHelper.loadAdView(
		                    this, (LinearLayout)this.findViewById(R.id.ad_layout), TrackingHelper.getFullHierarchy(TRACKING_LEVELS), AD_LEVEL1, AD_LEVEL2);
		        } else {
		            mTabHost.addTab("news", R.string.player_news_tab, PlayerNewsFragment.class, null);
		        }
	            mTabHost.addTab("stats", R.string.player_stats_tab, PlayerStatsFragment.class, null);
	            mTabHost.addTab("video", R.string.player_video_tab, PlayerVideoFragment.class, null);

	            // Info fragment declared in the layout; loadPlayerFragments hands it the league
	            // and player each time it runs.
	            mPlayerInfoFragment = (PlayerInfoFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_player_info);

	            fullscreenVideoView = (VideoView)findViewById(R.id.fullscreen_video_view);

            findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
	        
	        // The button is hidden when requested, configured for normal cards, and left as laid
	        // out in draft mode.
	        if (mHideActionButtons) {
	            findViewById(R.id.player_action_button).setVisibility(View.INVISIBLE);
	        } else if(!mFromDraft) {
	            PlayerHelper.setActionButton(this, (NflButton)findViewById(R.id.player_action_button), null, mPlayer, mLeague, mLeagueTeam);
	        }
	        // Draft mode adds two fragments by tag only, with no container view, so they attach to
	        // the activity without being placed in the layout.
	        if(mFromDraft){
		        Fragment soundFragment = new DraftSoundFragment();
		        Fragment playerDraftFragment = new PlayerDraftFragment();
		        FragmentManager fragmentManager = getSupportFragmentManager();
		        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		        fragmentTransaction.add(soundFragment, "soundFragment");
		        fragmentTransaction.add(playerDraftFragment, "playerDraftFragment");
		        fragmentTransaction.commit();
	        }
		}
	}
	}

	/**
	 * Calls loadPlayerFragments up to three times: immediately with whatever is already cached,
	 * after the details load, and after ownership loads when that is requested.
	 */
	public void loadPlayer() {
        NflFantasyDataLoader dataLoader = NflFantasyDataLoader.getInstance();

        // Load detailed player information
        dataLoader.loadPlayerDetails(
                this,
                NflFantasyDataLoader.DEFAULT_AGE_PLAYER_DETAILS,
                mPlayer,
                new Response.Listener<Boolean>() {
                    @Override
                    public void onResponse(Boolean result) {
                        // Compute all week points for league
                        Float seasonPts = 0f;
                        Boolean updateSeasonPts = false;
                        for (Integer week : mLeague.getWeeks()) {
                            Float weekPts = mLeague.calculatePlayerWeekPts(mPlayer, "stats", mGame.getSeason(), week);
                            if (weekPts != null) {
                                seasonPts += weekPts;
                                updateSeasonPts = true;
                            }
                        }
                        
                        // Update point total for the season
                        if (updateSeasonPts) {
                            mLeague.setPlayerSeasonPts(mPlayer, "stats", mGame.getSeason(), seasonPts);
                        }
                        
                        // If player game has not happened yet then compute projected points too so we can display them
                        if (mPlayer.isPregame(mGame.getSeason(), mWeek)) {
                            mLeague.calculatePlayerWeekPts(mPlayer, "projectedStats", mGame.getSeason(), mWeek);
                        }
                        loadPlayerFragments();
                    }
                },
                null);
        
        // Check to see who owns the player
        if (!mLeague.isPlayerOwnershipLoaded(mPlayer)) {
            dataLoader.loadLeaguePlayerOwnership(
                    this,
                    NflFantasyDataLoader.DEFAULT_AGE_LEAGUE_PLAYER_OWNERSHIP,
                    mLeague,
                    mPlayer,
                    new Response.Listener<Boolean>() {
                        @Override
                        public void onResponse(Boolean result) {
                            loadPlayerFragments();
                        }
                    },
                    null);
        }
        // Renders at once with cached data, without waiting for either request.
        loadPlayerFragments();
	}

    /**
     * Refreshes every visible part of the card while active. The action button is rebuilt on each
     * run so it reflects data that arrived since the last call.
     */
    public void loadPlayerFragments() {
        if (mActive) {
            if (mHideActionButtons) {
                findViewById(R.id.player_action_button).setVisibility(View.INVISIBLE);
            } else if(!mFromDraft){
                PlayerHelper.setActionButton(this, (NflButton)findViewById(R.id.player_action_button), null, mPlayer, mLeague, mLeagueTeam);
            }

            mPlayerInfoFragment.setPlayer(mLeague, mPlayer);
            // News feed only on tablet
            if (UiUtil.isTablet(this)) {
                // The tablet layout is expected to contain this news fragment, which is cast to
                // RefreshListener.
                RefreshListener newsFragment = (RefreshListener)getSupportFragmentManager().findFragmentById(R.id.fragment_player_news);
                newsFragment.refreshData();
            }
            // The fragment of the currently selected tab; it can be null before any tab content is
            // attached.
            RefreshListener listFragment = (RefreshListener)getSupportFragmentManager().findFragmentById(R.id.player_detailed_content);
            if (listFragment != null) {
                listFragment.refreshData();
            } else {
                Log.d(TAG, "no list fragment found");
            }
        }
    }

	public NflFantasyLeague getLeague() {
		return mLeague;
	}

	@Override
	public NflFantasyPlayer getPlayer() {
		return mPlayer;
	}

    public Integer getPlayerId() {
        return mPlayerId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        // Restores the video position and playing state returned from fullscreen playback,
        // defaulting to position 0 and playing when no intent comes back.
        if (resultCode == Activity.RESULT_OK) {
            // Gather information about where to restore the streaming video
            Integer initialPosition = 0;
            Boolean isPlaying = true;
            if (resultIntent != null) {
                initialPosition = resultIntent.getIntExtra("videoPosition", 0);
                isPlaying = resultIntent.getBooleanExtra("videoIsPlaying", true);
            }

            Fragment listFragment = getSupportFragmentManager().findFragmentById(R.id.player_detailed_content);
            // Only a tab fragment that implements ExpandableVideoContainer can resume the video;
            // any other fragment is just logged.
            if (listFragment != null && listFragment instanceof ExpandableVideoContainer) {
                ((ExpandableVideoContainer)listFragment).updateVideoStatus(initialPosition, isPlaying);
            } else {
                Log.d(TAG, "no ExpandableVideoContainer fragment found");
            }
        }
    }

	@Override
	protected void onResume() {
		super.onResume();

        mActive = true;
        TrackingHelper.onResume(this);
        if (mAdView != null) {
            mAdView.resume();
        }

		// The player is reloaded on every resume, after mActive is set so the callbacks can update
		// the views.
		loadPlayer();
	}

	@Override
	protected void onPause() {
		super.onPause();

		mActive = false;
        if (mAdView != null) {
            mAdView.pause();
        }
        TrackingHelper.onPause(this);
	}

    @Override
    public void onDestroy() {
        // The ad view is destroyed before the superclass tears down the activity.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void refreshData() {
        // Re-renders from data already loaded and does not start new network requests.
        this.loadPlayerFragments();
    }

    @Override
    public Boolean isNetworkActivity() {
        return mIsNetworkActivity;
    }
    
    @Override
    public void setNetworkActivity(Boolean networkActivity) {
        mIsNetworkActivity = networkActivity;
    }

    @Override
    public Boolean isActive() {
        return mActive;
    }
    
}
