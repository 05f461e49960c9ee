/*
 * Displays a league's settings as labelled text fields, grouped into league, transaction, roster
 * and rule info. onCreate resolves the league from the "leagueId" extra, and onResume calls
 * loadSettings each time. loadSettings loads the game's settings catalogue; its callback labels
 * each field with the setting's title and shows the option text for the league's raw value. When
 * the catalogue has no entry for a setting, the setting id and the raw value are shown as they
 * are. A screen-view tracking event is sent on every load.
 */
package com.callerix.fantasy.core.android.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Pair;
import android.view.MenuItem;

import com.android.volley.Response;
import com.callerix.fantasy.core.android.NflFantasyDataLoader;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.helpers.DateHelper;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.interfaces.AdTrackingInterface;
import com.callerix.fantasy.core.android.styles.NflTextView;
import com.callerix.fantasy.core.android.util.RecoveryUtil;
import com.callerix.fantasy.core.android.util.UiUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class LeagueSettingsActivity extends ActionBarActivity implements AdTrackingInterface {
	public static final String TRACKING_LEVEL1 = "league";
	public static final String TRACKING_LEVEL2 = "editleagueinfo";
    public static final String AD_LEVEL1 = null;
    public static final String AD_LEVEL2 = null;
    
    private NflFantasyGame mGame;
    private NflFantasyLeague mLeague;    
    private Boolean mActive = false;	// keep track of whether or not activity in focus


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the required app data is unavailable, the screen closes before the layout or the
		// league is set.
		if (!RecoveryUtil.checkRequiredData(this)) {
            finish();
            return;
        }
		
		setContentView(R.layout.activity_league_settings);
		UiUtil.setOrientation(this);
		
        // Initialize action menu
		UiUtil.initTitleOnlyActionBar(this, getSupportActionBar(), getResources().getString(R.string.league_settings), false);
        
        // Set the league reference
        this.mGame = NflFantasyGame.getDefaultInstance();
        // If this comes back null, loadSettings skips both the data load and the tracking.
        this.mLeague = this.mGame.getLeague(getIntent().getStringExtra("leagueId"));
        
	}
	
	/**
	 * The league's own fields are read from mLeague; only the settings catalogue is loaded here,
	 * using DEFAULT_AGE_USER_LEAGUES as its data age.
	 */
	public void loadSettings() {
		
		if (mLeague != null) {
			NflFantasyDataLoader.getInstance().loadGameSettings(this, NflFantasyDataLoader.DEFAULT_AGE_USER_LEAGUES, new Response.Listener<Boolean>() {
				// Filled at the start of onResponse, so setSetting may only be called after that
				// assignment.
				Map<String, NflFantasyGame.Setting> mSettings;
				@Override
				public void onResponse(Boolean aResponse) {
					
					Date draftDate = mLeague.getDraftDate();
					mSettings = mGame.getSettings();

					String playoffSegmentSize = mLeague.getPlayoffSegmentSize();
					Integer numWaiverDays = mLeague.getNumWaiverDays();
					
					//League info
					setSetting(R.id.draft_type, "draftType", mLeague.getDraftType());
					setSetting(R.id.draft_format, "draftFormat", mLeague.getDraftFormatString());
					setSetting(R.id.draft_order_type, "draftOrderType", mLeague.getDraftOrder());
					// The draft date and time use resource strings as lookup keys, so with no
					// matching setting the hint is that string itself. A null draft date shows
					// empty text.
					setSetting(R.id.draft_date, getResources().getString(R.string.draft_date) , draftDate == null ? "" : DateHelper.FORMAT_DATE_DISPLAY.format(draftDate));
					setSetting(R.id.draft_time, getResources().getString(R.string.draft_time) ,draftDate == null ? "" : DateHelper.FORMAT_TIME_DISPLAY.format(draftDate));
					setSetting(R.id.num_divisions, "numDivisions", mLeague.getNumDivisions() == null ? "" : mLeague.getNumDivisions().toString());
					setSetting(R.id.playoffs_segment_size, "playoffSegmentSize", playoffSegmentSize);
					// Only the playoff field matching the segment size ("one", "two" or
					// "two_championship") is filled; the other two keep their layout text.
					if (playoffSegmentSize.equals("one")) {
						setSetting(R.id.playoffs, "playoffs", mLeague.getPlayoffs());
					} else if (playoffSegmentSize.equals("two")) {
						setSetting(R.id.playoffs_two, "playoffsTwo", mLeague.getPlayoffsTwo());
					} else if (playoffSegmentSize.equals("two_championship")) {
						setSetting(R.id.playoffs_two_championship, "playoffsTwoChampionship", mLeague.getPlayoffsTwoChampionship());
					}
					
					//Transaction info
					setSetting(R.id.max_player_adds_season, "maxPlayerAddsSeason", mLeague.getMaxAddsPerSeason());
					setSetting(R.id.max_player_adds_week, "maxPlayerAddsWeek", mLeague.getMaxAddsPerWeek());
					setSetting(R.id.max_player_trades_season, "maxPlayerTradesSeason", mLeague.getMaxTradesPerSeason());
					setSetting(R.id.trade_review_type, "tradeReviewType", mLeague.getTradeReviewType());
					setSetting(R.id.num_trade_review_days, "numTradeReviewDays", mLeague.getTradeRejectTime());
					setSetting(R.id.trade_deadline_date, "tradeDeadlineDate", mLeague.getTradeDeadline());
					setSetting(R.id.num_waiver_days, "numWaiverDays", numWaiverDays.toString());
					// The waiver type is shown only for a positive day count; for example, 0 days
					// leaves that field unset.
					if (numWaiverDays.intValue() > 0) {
						setSetting(R.id.waiver_type, "waiverType", mLeague.getWaiverType());
					}
					setSetting(R.id.post_draft_waivers, "postDraftWaivers", mLeague.getPostDraftWaivers());			
					setSetting(R.id.waiver_lock, "waiverLock", mLeague.getFreeAgentLockType());
			
					//Roster info
					setSetting(R.id.roster_lock_type, "rosterLockType", mLeague.getRosterLockType());
					setSetting(R.id.start_week, "startWeek", mLeague.getStartOfSeason());
					setSetting(R.id.roster_options, "rosterOptions", mLeague.getAllowRosterOptions());
					
					//Rule info
					setSetting(R.id.weekly_ties_allowed, "weeklyTiesAllowed", mLeague.getAllowMatchupTies());
					setSetting(R.id.standings_tiebreaker, "standingsTiebreaker", mLeague.getStandingsTiebreaker());
					// The boolean is mapped to "1" or "0" so it can be looked up in the setting's
					// options like the other values.
					setSetting(R.id.undroppable_list, "undroppableList", mLeague.isUndroppableList() ? "1" : "0");
				}
				
				// For example, if "draftType" has no catalogue entry, the hint reads "draftType"
				// and the raw value is shown. If the entry exists, the text is the option mapped
				// to the raw value.
				private void setSetting(int aTextViewId, String aSettingId, String aValue) {
					NflTextView view = (NflTextView)findViewById(aTextViewId);
					NflFantasyGame.Setting setting = mSettings.get(aSettingId);
					view.updateHint(setting != null ? setting.title : aSettingId);
					view.setText(setting != null ? setting.options.get(aValue) : aValue);
				}
				
			}, null);

			//Track the page
			ArrayList<Pair<String, String>> peroperties = new ArrayList<Pair<String, String>>();
			peroperties.add(new Pair<String, String>("league_id", String.valueOf(this.mLeague.getId())));
			TrackingHelper.trackState( this, peroperties, "details");
		}
	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action-bar home button closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

	@Override
	public AdTrackingData getAdTrackingData() {
		return new AdTrackingData(TRACKING_LEVEL1, TRACKING_LEVEL2, AD_LEVEL1, AD_LEVEL2);

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		this.mActive = true;
		// The settings reload on every resume, so returning to the screen refreshes all the
		// fields.
		this.loadSettings();
		TrackingHelper.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		this.mActive = false;
		TrackingHelper.onPause(this);
	}

}
