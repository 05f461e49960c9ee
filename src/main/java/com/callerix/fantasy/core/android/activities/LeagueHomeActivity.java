/*
 * Shows a fantasy league's home screen: a message feed, standings (embedded on tablets, opened as
 * a separate screen on phones), a banner ad on tablets and a pull-to-refresh gesture. onCreate
 * passes the launching intent to onNewIntent, which picks the user's team for the requested
 * league, falls back to the user's first team, and then wires the views. Later feed loads, posts,
 * player clicks and tracking all read the league and ids from that team. onResume marks the
 * activity active and loads the feed with the default data age, while a successful post result or
 * a pull forces an immediate reload. Replies to loadFeed are applied only while mActive is true,
 * which onPause clears.
 */
package com.callerix.fantasy.core.android.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.callerix.fantasy.core.android.NflFantasyDataLoader;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyLoginUser;
import com.callerix.fantasy.core.android.NflFantasyPlayer;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.fragments.LeagueFeedFragment;
import com.callerix.fantasy.core.android.fragments.LeagueStandingsFragment;
import com.callerix.fantasy.core.android.helpers.AdHelper;
import com.callerix.fantasy.core.android.helpers.DeepLinkHelper;
import com.callerix.fantasy.core.android.helpers.PreActivationHelper;
import com.callerix.fantasy.core.android.helpers.SiteMessagesHelper;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.interfaces.AdTrackingInterface;
import com.callerix.fantasy.core.android.interfaces.LeagueGetterInterface;
import com.callerix.fantasy.core.android.interfaces.LoadDataPage;
import com.callerix.fantasy.core.android.interfaces.PlayerClickListener;
import com.callerix.fantasy.core.android.interfaces.WebViewLinkClickListener;
import com.callerix.fantasy.core.android.styles.NflDrawer;
import com.callerix.fantasy.core.android.util.Consts;
import com.callerix.fantasy.core.android.util.RecoveryUtil;
import com.callerix.fantasy.core.android.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class LeagueHomeActivity extends ActionBarActivity implements LoadDataPage, LeagueGetterInterface,
AdTrackingInterface , PlayerClickListener, WebViewLinkClickListener {
	public static final String TRACKING_LEVEL1 = "leagueHome";
	public static final String TRACKING_LEVEL2 = "home";
    /**
     * TrackingHelper.getFullHierarchy joins these into the hierarchy sent with the tablet banner
     * ad request.
     */
    public static final String[] TRACKING_LEVELS = {TRACKING_LEVEL1, TRACKING_LEVEL2 };
    public static final String AD_LEVEL1 = "league";
    public static final String AD_LEVEL2 = null;

    
    private static final String TAG = "LeagueHomeActivity";
    
    private NflFantasyLeague mLeague;
    
    private PublisherAdView mAdView;

	private NflDrawer mDrawer;

	private NflFantasyGame mGame = null;
	
    /**
     * Set only in onNewIntent and read by nearly every method here, so those methods rely on
     * onNewIntent having filled it first.
     */
    private NflFantasyLeagueTeam mLeagueTeam = null;
    private LeagueFeedFragment mLeagueFeedFragment = null;
    private LeagueStandingsFragment mLeagueStangingsFragment = null;
    /**
     * Set in onResume and cleared in onPause; loadFeed replies and web-view link clicks are
     * ignored while it is false.
     */
    private Boolean mActive = false;	// keep track of whether or not activity in focus
    private PullToRefreshLayout mPullToRefreshLayout;
    
    public static final String PARAM_LEAGUE_ID = "leagueId";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// When the required app data is unavailable, the activity closes before any layout is set
		// and nothing below runs.
		if (!RecoveryUtil.checkRequiredData(this)) {
            finish();
            return;
        }
		
		// The layout must be set before onNewIntent runs, because it looks up the ad container,
		// the fragments and the buttons by id.
		setContentView(R.layout.activity_league_home);
		UiUtil.setOrientation(this);
		
		// Set up the league and views from the launching intent
		onNewIntent(this.getIntent());
		
		// Bind the refresh listener
		attachPullToRefreshListener();
	}

	/**
	 * Also called directly from onCreate. It resolves the team, then rebuilds the action bar,
	 * drawer, ad and click bindings. On a later call, an existing ad view is reloaded rather than
	 * created again.
	 */
	protected void onNewIntent(Intent agIntent) {
		super.onNewIntent(agIntent);
		NflFantasyLoginUser loginUser = NflFantasyLoginUser.getInstance(this);
		mGame = NflFantasyGame.getDefaultInstance();
		if (null != agIntent && loginUser != null) {
		// Retrieve the user's team for the league id param
	    	if (agIntent.hasExtra(PARAM_LEAGUE_ID)) {
	    		String id = agIntent.getStringExtra(PARAM_LEAGUE_ID);
	    		// When this lookup yields no team, the block below falls back to the user's first
	    		// team.
	    		NflFantasyLeague aLeague = mGame.getLeague(id) ;
	    		this.mLeagueTeam = loginUser.getLeagueTeam(aLeague);
	    		
	    	} 
	
	    	// The check is only against null, so a team kept from an earlier intent also skips the
	    	// fallback.
	    	if (this.mLeagueTeam == null) {
	    		// Failsafe - retrieve first team from logged-in user
	    		List<NflFantasyLeagueTeam> teamList = loginUser.getLeagueTeams(mGame);
	    		if (teamList != null && !teamList.isEmpty()) {
	    			this.mLeagueTeam = loginUser.getLeagueTeams(mGame).get(0);
	    		} else {
					//The user has no teams and no league was selected to view.
					Log.e(TAG, "onCreate: invalid league id AND user has no teams");
					// finish() only schedules the close, so the return keeps the rest of the setup
					// from using a null team.
					finish();
	    			return;
	    		}
	    	}
		}
    	// Set the league reference
    	this.mLeague = this.mLeagueTeam.getLeague();
    	
        // Initialize action menu
        UiUtil.initDrawerActionBar(this, getSupportActionBar(), getString(R.string.leaguehome_actionbar_title), 
        		this.mLeagueTeam.getLeague().getName());
        
        mDrawer = new NflDrawer(this, this.mLeagueTeam.getLeague().getId());
        
        //Load the banner ad
        if (UiUtil.isTablet(this)) {
	        // The first pass creates the ad view inside ad_layout; later passes reuse the
	        // PublisherAdRequest kept in the view's tag.
	        if (mAdView == null) {
	        	mAdView = AdHelper.loadAdView(this, ((LinearLayout)(findViewById(R.id.ad_layout))), TrackingHelper.getFullHierarchy(TRACKING_LEVELS), AD_LEVEL1, AD_LEVEL2);
	        } else {
	        	mAdView.loadAd((PublisherAdRequest)mAdView.getTag());
	        }
        }

		// Get fragment references
		FragmentManager fm = getSupportFragmentManager();
        this.mLeagueFeedFragment = (LeagueFeedFragment) fm.findFragmentById(R.id.feed_fragment);
        // Either fragment may be absent from the layout; the refresh runnable null-checks the
        // standings fragment before using it.
        this.mLeagueStangingsFragment = (LeagueStandingsFragment) fm.findFragmentById(R.id.fragment_league_standings);
		// Bind the post message listener
		findViewById(R.id.post_message).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Passing null marks a top-level post rather than a reply.
				postMessage(null);
			}
		});
		
		// Only phones get this button handler. On tablets, standings are refreshed by the pull
		// gesture instead.
		if (!UiUtil.isTablet(this)) {
			findViewById(R.id.view_standings).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle params = new Bundle();
					// The "leagueId" key is the same string as PARAM_LEAGUE_ID.
					params.putString("leagueId", mLeagueTeam.getLeague().getId());
					params.putInt("teamId", mLeagueTeam.getId());
					params.putBoolean("embeded", true);
		            
		            Intent standingsIntent = new Intent(LeagueHomeActivity.this, LeagueStandingsActivity.class);
		            standingsIntent.putExtras(params);
		            
		            
		            startActivity(standingsIntent);
				}
			});
		}
		
		PreActivationHelper.showMyTeamPushNotificationPromo( this,  loginUser, mLeague);
		
		trackState(this);
	}

	/**
	 * Replaces the fragment's feed with the first page. Passing true sets the data age to
	 * AGE_EXPIRES_IMMEDIATELY; the post-result and pull paths use this to ask for fresh data.
	 * Passing false keeps the default league-feed age.
	 */
	public void loadFeed(Boolean aForceRefresh) {
		// Lets get some feed.
		NflFantasyDataLoader loader = NflFantasyDataLoader.getInstance();
		Long dataAge = NflFantasyDataLoader.DEFAULT_AGE_LEAGUE_FEED;
		
		// Clear old data.
		if (aForceRefresh) {
			dataAge = NflFantasyDataLoader.AGE_EXPIRES_IMMEDIATELY;
		}
		
		loader.loadLeagueFeed(this, dataAge, this.mLeagueTeam.getLeague(), null, null, null, new Response.Listener<Boolean>() {

			@Override
			public void onResponse(Boolean aResponse) {
				// Failed loads are ignored, and so are replies arriving after onPause, so the
				// fragment is not touched while the screen is out of focus.
				if (aResponse && mActive) {
					NflFantasyLeague loadedLeague = mLeagueTeam.getLeague();
					Integer totalResults = loadedLeague.getTotalFeedItemCount();
					// A missing total is treated as 0; for example, a null count becomes
					// replaceFeedItems(results, 0).
					totalResults = (totalResults == null) ? 0 : totalResults;
					mLeagueFeedFragment.replaceFeedItems(loadedLeague.getFeedItemResults(), totalResults);

					SiteMessagesHelper.showSiteMessages(LeagueHomeActivity.this, mGame, "leagueFeed");
				}
			}

		}, null);
	}

	/**
	 * Fetches aCount items starting at aOffset and appends them through addFeedItems, whereas
	 * loadFeed replaces the list. It always uses the default data age.
	 */
	@Override
	public void loadPage(Integer aCount, Integer aOffset) {
		// Lets get some feed.
		NflFantasyDataLoader loader = NflFantasyDataLoader.getInstance();
		Long dataAge = NflFantasyDataLoader.DEFAULT_AGE_LEAGUE_FEED;
		
		loader.loadLeagueFeed(this, dataAge, this.mLeagueTeam.getLeague(), null, aCount, aOffset, new Response.Listener<Boolean>() {

			@Override
			public void onResponse(Boolean aResponse) {
					// The loaded items are read back from the league object, because the response
					// only carries a Boolean.
					NflFantasyLeague loadedLeague = mLeagueTeam.getLeague();

					Integer totalResults = loadedLeague.getTotalFeedItemCount();
					totalResults = (totalResults == null) ? 0 : totalResults;
					mLeagueFeedFragment.addFeedItems(loadedLeague.getFeedItemResults(), totalResults);
			}

		}, null);
	}
	
	/**
	 * Call this to open the activity to post a message
	 * 
	 * @param aParentItemId set to the parent item if it is a reply, set to NULL otherwise
	 */
	public void postMessage(String aParentItemId) {
		// Team id and league id parameters are required, parent id is not
		Bundle params = new Bundle();
		params.putString(LeagueHomeActivity.PARAM_LEAGUE_ID, this.mLeagueTeam.getLeague().getId());
		params.putInt("teamId", this.mLeagueTeam.getId());
		if (aParentItemId != null) {
			params.putString("parentFeedItemId", aParentItemId);
		}
		
		Intent postIntent = new Intent(LeagueHomeActivity.this, PostMessageActivity.class);
		postIntent.putExtras(params);
		// Request code 0; onActivityResult reacts to the result code alone.
		startActivityForResult(postIntent, 0);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode,
	        Intent data) {
	    // The request code is not checked. postMessage is the only caller of
	    // startActivityForResult in this class, so RESULT_OK here means a post went through and
	    // the feed is reloaded.
	    if (resultCode == RESULT_OK) {
	        Log.d(TAG, "onActivityResult: Got a result ok return.  reloading feed");

	        loadFeed(true);
	        
	    } else {
	    	Log.d(TAG, "onActivityResult: result not ok");
	    }
	}

	@Override
	public AdTrackingData getAdTrackingData() {
		return new AdTrackingData(TRACKING_LEVEL1, TRACKING_LEVEL2, AD_LEVEL1, AD_LEVEL2);
	}

	@Override
	public NflFantasyLeague getLeague() {
		// The league is read through the team, the same path used by the loaders.
		return this.mLeagueTeam.getLeague();
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawer.syncState();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (mDrawer.onOptionsItemSelected(item)) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	protected void trackState(Context context) {
		// Reports the screen view with the league id as its single property, under the "form"
		// label.
		ArrayList<Pair<String, String>> peroperties = new ArrayList<Pair<String, String>>();
		peroperties.add(new Pair<String, String>("league_id", String.valueOf(this.mLeagueTeam.getLeague().getId())));
		TrackingHelper.trackState( context,  peroperties,  "form");
	}
	
	protected void attachPullToRefreshListener() {
		/**
		 * This listener is called when we need to refresh, so it
		 * performs a data refresh.
		 */
		OnRefreshListener ptrRefreshListener = new OnRefreshListener() {

			@Override
			public void onRefreshStarted(View view) {
			    // The Handler is tied to the looper of the thread running this callback. The 1000
			    // ms delay passes before the indicator is cleared and the data is reloaded.
			    Handler handler = new Handler();
			    handler.postDelayed(new Runnable() {
			        @Override
			        public void run() {
			        	// The indicator is cleared before the loads start, so it does not wait for
			        	// their replies.
			        	mPullToRefreshLayout.setRefreshComplete();
			            loadFeed(true);
			            // Tablets also reload the embedded standings, forcing a refresh.
			            if (UiUtil.isTablet(LeagueHomeActivity.this)) {
			        		if (mLeagueStangingsFragment != null) {
			        			mLeagueStangingsFragment.reloadLeagueStandingsData(true);
			        		}
			            }
			        }
			    }, 1000);
			}
		};

		// android.R.id.content is the activity's root content container, and the pull layout is
		// inserted into it.
		ViewGroup parentView = (ViewGroup) findViewById(android.R.id.content);
		int[] viewsToWatch;
		//If on a tablet, pull from both views.  If on a phone just pull the std view
		if (UiUtil.isTablet(this)) {
			viewsToWatch = new int[] {R.id.feed_listview, R.id.league_standings_list};
		} else {
			viewsToWatch = new int[] {R.id.feed_listview};
		}
		// onCreate calls this after the layout is set and onNewIntent has run, so the watched list
		// ids can be found in the content view.
		mPullToRefreshLayout = new PullToRefreshLayout(this);
		ActionBarPullToRefresh.from(this)
                // Insert the layout into the content view
                .insertLayoutInto(parentView)
                // Set the list as Pullable
                .theseChildrenArePullable(viewsToWatch)
                .options(UiUtil.getPullToRefreshOptions(this))
                .listener(ptrRefreshListener)
                .setup(mPullToRefreshLayout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// mActive must still be true when the reply arrives, otherwise loadFeed discards it.
		this.mActive = true;
		TrackingHelper.onResume(this);
		if (mAdView != null) {
			mAdView.resume();
		}
		
		// Every resume, including the first one after onCreate, loads the feed without forcing a
		// refresh.
		loadFeed(false);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		this.mActive = false;
		if (mAdView != null) {
			mAdView.pause();
		}
		TrackingHelper.onPause(this);
	}
	
	@Override
	public void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onPlayerClick(NflFantasyPlayer player,
			Boolean hideActionButtons) {
		
		Intent intent = new Intent(LeagueHomeActivity.this, PlayerCardActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("leagueId", mLeagueTeam.getLeague().getId());
		bundle.putInt("playerId", player.getId());
		bundle.putBoolean("hideActionButtons", hideActionButtons);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onWebViewLinkClick(String url) {
		// Links are ignored when null or when the activity is out of focus. A url containing
		// "nflff" is handed to DeepLinkHelper. Other urls starting with "https" open through the
		// system VIEW action. Everything else, including plain http, loads in WebViewActivity.
		if (url != null && mActive) {

			//Check to see if the url is a deep link
			if (url.contains("nflff")) {
				Uri deepLinkUri = Uri.parse(url);
				
				//Get the deep link intent
				Intent deepLinkIntent = DeepLinkHelper.getIntent(this, deepLinkUri);
				
				//Start the activity
				startActivity(deepLinkIntent);
			} else if (url.startsWith("https")) {
				
				// "android.intent.action.VIEW" is the value of Intent.ACTION_VIEW.
				Intent intentMainLanding = new Intent("android.intent.action.VIEW", Uri.parse(url));
				Consts.DEBUG_LOG(TAG, "Opening - " + url);
				startActivity(intentMainLanding);
				
			} else {
				
				Intent webIntent = new Intent(this, WebViewActivity.class);
				webIntent.putExtra("url", url);
				startActivity(webIntent);
				
			}
		}
	}
}
