/*
 * Shows the option buttons for one league and opens the matching screen for each one. The league
 * comes from the leagueId extra, or else from the first of the logged-in user's league teams. The
 * public methods that take a View each handle one button. Most of them forward the league id, and
 * they do nothing when no league was found. Customer support, invite and rate still work without a
 * league. rateAppInPlayStore is static and opens the store page only when some activity can handle
 * the market link.
 */
package com.callerix.fantasy.core.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Toast;

import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyLoginUser;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.styles.NflErrorToast;
import com.callerix.fantasy.core.android.util.RecoveryUtil;
import com.callerix.fantasy.core.android.util.UiUtil;

import java.util.List;

public class MoreOptionsActivity extends ActionBarActivity {

  public static final String TAG = "PlayersActivity";
  
  /**
   * Extra key read from the incoming intent and also forwarded to the settings, schedule and
   * support screens.
   */
  public static final String PARAM_LEAGUE_ID = "leagueId";
  
  /**
   * Extra key whose value is forwarded unchanged to the team settings screen.
   */
  public static final String PARAM_TEAM_ID = "teamId";

  private NflFantasyLeague mLeague;

  private NflFantasyGame mGame;
  
  /**
   * View ids of the seven option buttons in the layout.
   */
  protected int[] clickableButtonIds = {
      R.id.btn_league_more_options_standings,
      R.id.btn_league_more_options_schedule,
      R.id.btn_league_more_options_team_settings,
      R.id.btn_league_more_options_league_settings,
      R.id.btn_league_more_options_customer_support,
      R.id.btn_league_more_options_invite,
      R.id.btn_league_more_options_rate
    };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (!RecoveryUtil.checkRequiredData(this)) {
      finish();
    } else {
      setContentView(R.layout.activity_more_options);
      UiUtil.setOrientation(this);

      mGame = NflFantasyGame.getDefaultInstance();
      Intent intent = getIntent();
      if (intent != null) {
        if (intent.hasExtra(PARAM_LEAGUE_ID)) {
          mLeague = mGame.getLeague(intent.getStringExtra(PARAM_LEAGUE_ID));
        }
        // When the extra is missing or names a league that the game does not know, the first
        // league team's league is used. When the user has no teams, mLeague stays null.
        if (mLeague == null) {
          List<NflFantasyLeagueTeam> teams =
              NflFantasyLoginUser.getInstance(this).getLeagueTeams(mGame);
          if (teams.size() > 0) {
            mLeague = teams.get(0).getLeague();
          }
        }  
      }

      // The action bar title is set only when a league was found.
      if (mLeague != null) {
        UiUtil.initTitleOnlyActionBar(
            this, getSupportActionBar(), mLeague.getName(), false);
      }

      
    }
  }

  public void leagueSettings(View v) {
    // Without a league, this button does nothing.
    if (mLeague != null) {
      Intent leagueSettings = new Intent(this, LeagueSettingsActivity.class);
      leagueSettings.putExtra(PARAM_LEAGUE_ID, mLeague.getId());
      startActivity(leagueSettings);
    }    
  }

  public void customerSupport(View v) {
    Intent customerSupportIntent = new Intent(this, CustomerSupportFeedbackActivity.class);
    // The support screen opens even without a league; the league id is added only when one is
    // known.
    if (mLeague != null) {
      customerSupportIntent.putExtra(PARAM_LEAGUE_ID, mLeague.getId().toString());
    }
    startActivity(customerSupportIntent);
  }

  public void invite(View v) {
    Intent sendIntent = new Intent();
    sendIntent.setAction(Intent.ACTION_SEND);
    sendIntent.putExtra(
      Intent.EXTRA_TEXT, getResources().getText(R.string.league_more_options_invite_body));
    sendIntent.setType("text/plain");
    // The chooser lets the user pick any app that accepts plain text, with a localized title and
    // message body.
    startActivity(Intent.createChooser(
        sendIntent, getResources().getText(R.string.league_more_options_invite)));  
  }

  public void leagueStandings(View v) {
    // Shows a short toast with the unfinished-feature string instead of opening a screen.
    featureNotYetImplemented();
  }

  public void leagueSchedule(View v) {
    if (mLeague != null) {
      Intent scheduleIntent = new Intent(this, LeagueWeekMatchupsActivity.class);
      scheduleIntent.putExtra(PARAM_LEAGUE_ID, mLeague.getId());
      startActivity(scheduleIntent);
    }
  }

  public void leagueTeamSettings(View v) {
    if (mLeague != null) {
      Intent teamSettings = new Intent(this, TeamSettingsActivity.class);
      teamSettings.putExtra(PARAM_LEAGUE_ID, mLeague.getId());
      // The team id comes from this activity's own intent and defaults to 0 when that extra is
      // absent.
      teamSettings.putExtra(PARAM_TEAM_ID, getIntent().getIntExtra(PARAM_TEAM_ID, 0));
      startActivity(teamSettings);
    }     
  }

  public void rateApp(View v) {
    rateAppInPlayStore(this);
  }

  private void featureNotYetImplemented() {
    Toast t = Toast.makeText(
      this, getResources().getString(R.string.unfinished_feature), Toast.LENGTH_SHORT);
    t.show();
  } 

  /**
   * Static so that other activities can use it. queryIntentActivities checks that some installed
   * app handles the market URI, which is built from the app's package name. If no app handles it,
   * the user sees an error toast instead of a failed start.
   */
  public static void rateAppInPlayStore(Activity activity) {
    Uri marketUri = Uri.parse(
      "market://details?id=" + activity.getApplicationContext().getPackageName());
    Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, marketUri);
    if (activity.getPackageManager().queryIntentActivities(rateAppIntent, 0).size() > 0) {
      activity.startActivity(rateAppIntent);
    } else {
      NflErrorToast.showErrorToast(activity,
        "We\'re sorry but Play Store isn\'t available on this device.");
    }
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
}
