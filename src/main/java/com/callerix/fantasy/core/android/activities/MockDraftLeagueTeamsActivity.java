/*
 * Shows the teams of one mock draft league and sends the user into a draft as a chosen team. The
 * league id and format arrive as intent extras from the directory screen. The league object is
 * looked up once from the game cache and handed to the adapter. A tapped row whose team has no
 * user name is joined through the webservice, and then the draft screen opens. A taken team opens
 * the draft screen directly. A failed join shows the error and reloads the leagues so the adapter
 * can redraw availability, and each resume does the same reload.
 */
package com.callerix.fantasy.core.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.callerix.fantasy.core.android.NflFantasyDataLoader;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLoginUser;
import com.callerix.fantasy.core.android.NflFantasyMockDraftLeague;
import com.callerix.fantasy.core.android.NflFantasyUser;
import com.callerix.fantasy.core.android.NflFantasyWebservice;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.adapters.MockDraftLeagueTeamsAdapter;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.interfaces.AdTrackingInterface;
import com.callerix.fantasy.core.android.util.Consts;
import com.callerix.fantasy.core.android.util.RecoveryUtil;
import com.callerix.fantasy.core.android.util.UiUtil;

import org.json.JSONObject;

/**
 * Shows the teams of a mock draft league. Users can join an open team or
 * go to the draft of a taken one.
 */
public class MockDraftLeagueTeamsActivity extends ActionBarActivity
    implements AdTrackingInterface {

  public static final String TAG = "MockDraftLeagueTeamsActivity";

  public static final String TRACKING_LEVEL1 = "draft";
  public static final String TRACKING_LEVEL2 = "mockdraft";
  public static final String AD_LEVEL1 = null;
  public static final String AD_LEVEL2 = null;

  /**
   * The directory screen fills this extra and the extra below when it starts this activity.
   */
  public static final String PARAM_MOCK_LEAGUE_ID = "mockLeagueId";

  public static final String PARAM_DRAFT_FORMAT = "draftFormat";

  private MockDraftLeagueTeamsAdapter mAdapter;
  private String mLeagueId;
  private String mDraftFormat;
  /**
   * Looked up once in onCreate. Later reloads only redraw the adapter, which reads team names from
   * this object.
   */
  private NflFantasyMockDraftLeague mLeague;
  private NflFantasyUser mUser;
  /**
   * True only while resumed, so a reload that completes after onPause does not touch the list.
   */
  private Boolean mActive = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (!RecoveryUtil.checkRequiredData(this)) {
      finish();
    } else {
      setContentView(R.layout.activity_mock_draft_league_teams);
      UiUtil.setOrientation(this);
      UiUtil.initTitleOnlyActionBar(this, getSupportActionBar(), null, true);
      TrackingHelper.trackState(this, "join");

      mUser = NflFantasyLoginUser.getInstance(this).toNflFantasyUser();

      Intent intent = getIntent();
      // The league, the adapter and the click handling are set up only when an intent is present.
      if (intent != null) {
        mLeagueId = intent.getStringExtra(PARAM_MOCK_LEAGUE_ID);
        mDraftFormat = intent.getStringExtra(PARAM_DRAFT_FORMAT);

        NflFantasyGame game = NflFantasyGame.getDefaultInstance();
        mLeague = NflFantasyMockDraftLeague.getInstance(game, mLeagueId);

        mAdapter = new MockDraftLeagueTeamsAdapter(this, 0);
        mAdapter.setMockLeague(mLeague);
        ListView lv = (ListView) findViewById(android.R.id.list);
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(
              AdapterView<?> adapterView, View view, int position, long id) {
            // A null user name marks an open team that can be joined. Any other value means the
            // team is taken.
            String userName = mLeague.getTeamUserName(position);
            // Team ids are 1-based row positions: the first row (position 0) is team 1.
            final int teamId = position + 1;
            if (userName == null) {
              // Join the draft if the team is available
              joinMockLeagueDraft(teamId);
            } else {
              startDraftActivity(teamId);
            }

          }
        });
      }



    }
  }

  /**
   * Request that the current user joins a mock league draft
   *
   * @param teamId Team ID that the user would like to select
   */
  private void joinMockLeagueDraft(final Integer teamId) {
    // On success, the draft opens with the same team id the user tapped.
    NflFantasyWebservice.joinMockLeagueDraft(
        this,
        mLeague.getId(), teamId, new Response.Listener<JSONObject>() {
          @Override
          public void onResponse(JSONObject jsonObject) {
            Consts.DEBUG_LOG(
                TAG,
                String.format(
                    "successfully joined mock league " +
                    ""));
            startDraftActivity(teamId);
          }
        }, new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError volleyError) {
            // The Volley error's localized message is shown as a long toast.
            Toast t =
                Toast.makeText(
                    MockDraftLeagueTeamsActivity.this,
                    volleyError.getLocalizedMessage(),
                    Toast.LENGTH_LONG);
            t.show();

            // Joining failed so refresh the leagues for availability
            loadMockDraftLeagues();
          }
        });
  }

  private void startDraftActivity(int teamId) {
    // Launch the draft activity
    Bundle args = new Bundle();
    // The draft screen receives the league id and the 1-based team id under the plain keys
    // "leagueId" and "teamId".
    args.putString("leagueId", mLeague.getId());
    args.putInt("teamId", teamId);
    Intent intent = new Intent(
        this, DraftLoaderActivity.class);
    intent.putExtras(args);
    startActivity(intent);
    // Finishing means that Back from the draft skips this team picker.
    MockDraftLeagueTeamsActivity.this.finish();
  }

  /**
   * Support the common functionality required to track activities.
   * Specific details are defined by the activity.
   *
   * @return Tracking level contents for the activity.
   */
  @Override
  public AdTrackingInterface.AdTrackingData getAdTrackingData() {
    return new AdTrackingInterface.AdTrackingData(
        TRACKING_LEVEL1, TRACKING_LEVEL2,
        AD_LEVEL1, AD_LEVEL2
    );
  }

  public void loadMockDraftLeagues() {
    // Uses the format that came in with the intent, so the same league list that the directory
    // showed is refreshed.
    NflFantasyDataLoader.getInstance().loadMockDraftLeagues(
        this,
        NflFantasyDataLoader.DEFAULT_AGE_MOCK_DRAFT_LEAGUES,
        mDraftFormat,
        new Response.Listener<Boolean>() {
      @Override
      public void onResponse(Boolean result) {
        if (result != null && mActive) {
          // The adapter only redraws from mLeague; no new league object is fetched here.
          mAdapter.notifyDataSetChanged();
        }
      }
    }, null);
  }

  @Override
  protected void onResume() {
    super.onResume();
    mActive = true;
    TrackingHelper.onResume(this);

    // Runs after mActive is set, so the response on return to this screen is accepted.
    loadMockDraftLeagues();
  }

  @Override
  protected void onPause() {
    super.onPause();
    mActive = false;
    TrackingHelper.onPause(this);
  }
}
