/*
 * Shows the signed-in user's roster for one league team as swipeable pages, one page per player.
 * onCreate checks that app state can be restored and picks the team: the one for the league named
 * in the intent, or else the user's first team. Each onResume sets the active flag and requests
 * the roster for the team's week. The success callback, only while the activity is still active,
 * caches that week's players and installs a new pager adapter. Each PlayerModalFragment page then
 * reads the host's cached list by its position, so mPlayers must be set before the adapter creates
 * pages.
 */
package com.callerix.fantasy.core.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.callerix.fantasy.core.android.NflFantasyDataLoader;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyLoginUser;
import com.callerix.fantasy.core.android.NflFantasyPlayer;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.adapters.PlayerModalPagerAdapter;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.util.RecoveryUtil;
import com.callerix.fantasy.core.android.util.UiUtil;

import java.util.List;

public class MyTeamPlayersActivity extends FragmentActivity {
	private static final String TAG = "MyTeamPlayersActivity";
	
	/**
	 * Intent extra key for a league id string, resolved through mGame.getLeague in onCreate.
	 */
	public static final String PARAM_LEAGUE_ID = "leagueId";

	private NflFantasyGame mGame = null;
	private NflFantasyLeagueTeam mTeam;
	/**
	 * Stays null until the first successful roster load, and is replaced on each later load; pages
	 * read it through getPlayers.
	 */
	private List<NflFantasyPlayer> mPlayers; 
	/**
	 * True only between onResume and onPause; the roster callback checks it so a response that
	 * arrives after pause does not touch the views.
	 */
	private Boolean mActive = false;

	private PlayerModalPagerAdapter mPlayerModalAdapter;
    private ViewPager mPlayerPager;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When required app data cannot be restored the activity finishes before setting any
		// layout, so every field stays at its initial value.
		if (!RecoveryUtil.checkRequiredData(this)) {
			finish();
		} else {
			setContentView(R.layout.activity_my_team_players);
			UiUtil.setOrientation(this);

			mGame = NflFantasyGame.getDefaultInstance();
			NflFantasyLoginUser user = NflFantasyLoginUser.getInstance(this);
			Intent intent = getIntent();
			if ((intent != null) && (user != null)) {
				if (intent.hasExtra(PARAM_LEAGUE_ID)) {
					final NflFantasyLeague league = mGame.getLeague(intent.getStringExtra(PARAM_LEAGUE_ID));
					mTeam = user.getLeagueTeam(league);
				}
				// Reached when there is no league extra, or when the user has no team in that
				// league.
				if (mTeam == null) {
					// Pick the first team
					mTeam = user.getLeagueTeams(mGame).get(0);
				}
			}

			if (mTeam == null) {

			}
		
		}

	}


	
	/**
	 * Loads the roster for the team's current week; on success while active, refreshes the player
	 * list and rebuilds the pager; on failure only logs.
	 */
	public void loadRoster() {
        NflFantasyDataLoader dataLoader = NflFantasyDataLoader.getInstance();
        dataLoader.loadLeagueTeamRoster(
                this, NflFantasyDataLoader.DEFAULT_AGE_LEAGUE_TEAM_ROSTER, mTeam, mTeam.getWeek(), null,
                new Response.Listener<Boolean>() {
                    @Override
                    public void onResponse(Boolean result) {
                    	// Network responses can arrive after onPause; the UI is only rebuilt while
                    	// the activity is in the foreground.
                    	if (mActive) {
	                		mPlayers = mTeam.getPlayers(mTeam.getWeek());
	                		
	                    	mPlayerPager = (ViewPager)findViewById(R.id.player_pager_modal);
	                        // A fresh adapter is set on every successful load, which means on
	                        // every resume, so pages are rebuilt from the refreshed list.
	                        mPlayerModalAdapter = new PlayerModalPagerAdapter(getSupportFragmentManager(), MyTeamPlayersActivity.this);
	                        mPlayerPager.setAdapter(mPlayerModalAdapter);
	                        
	                        if (UiUtil.isTablet(MyTeamPlayersActivity.this)) {
		                   		int pageMargin = getResources().getDimensionPixelSize(R.dimen.myteam_player_pager_page_margin);
		                   		// On tablets three pages are kept alive on each side, and a
		                   		// negative margin makes neighbouring pages overlap; for example a
		                   		// 20 px page margin gives a margin of -30.
		                   		mPlayerPager.setOffscreenPageLimit(3);
		                   		mPlayerPager.setPageMargin(-(int)(1.5 * pageMargin));
	                        }
                    	}
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    	// Errors are only logged, so mPlayers keeps its previous value, which is
                    	// null on the first load and leaves pages empty.
                    	Log.d(TAG, "Received VolleyError");
                    	Log.d(TAG, String.valueOf(error.getMessage()));
                    }
                });
	}

	public List<NflFantasyPlayer> getPlayers() {
		return mPlayers;
	}
	
	public int getNumPlayers() {
		return mPlayers.size(); 
	}
	
    public static class PlayerModalFragment extends Fragment {
        private static final String PLAYER_POSITION = "player_position";
    	
        /**
         * The position goes into the fragment arguments so it survives the fragment being
         * recreated by the framework.
         */
        public static PlayerModalFragment newInstance(int position) {
            PlayerModalFragment f = new PlayerModalFragment();
            Bundle args = new Bundle();
            args.putInt(PLAYER_POSITION, position);
            f.setArguments(args);
            return f;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.fragment_player_modal, container, false);
            
            // Index into the host's player list, so the host must be a MyTeamPlayersActivity; the
            // page stays empty while its players are not loaded yet.
            int position = getArguments().getInt("player_position", 0);
        	MyTeamPlayersActivity activity = (MyTeamPlayersActivity)getActivity();

            List<NflFantasyPlayer> players = activity.getPlayers();
            if (players == null) {
                return rootView;
            }
            NflFantasyPlayer player = players.get(position);
            
            TextView playerName = (TextView)rootView.findViewById(R.id.player_modal_player_name);
          playerName.setText(player.getName());

            return rootView;
        }
                
    }

	@Override
	protected void onResume() {
		super.onResume();

		mActive = true;
		TrackingHelper.onResume(this);
		
		// The roster is reloaded on every resume, after mActive is set so the callback is allowed
		// to update the views.
		loadRoster();
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		mActive = false;
		TrackingHelper.onPause(this);
	}


}
