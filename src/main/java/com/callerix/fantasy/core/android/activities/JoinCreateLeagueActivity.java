/*
 * Offers the league entry points: join a league, create a league, activate pending leagues, and
 * enter the live draft lobby. onCreate first checks required data with RecoveryUtil. It then adds
 * one NflInfoButton per league from the login user's getLeaguesToActivate(). Each button carries
 * its league as its view tag and shares the mActivateLeague listener. That listener activates the
 * league through NflFantasyWebservice, records a tracking action, forces a reload of the user's
 * leagues, and then replaces this screen with JoinLeagueConfirmationActivity. draftNow uses
 * mJoiningLiveDraftLobby as a guard against repeated taps; onResume, onPause and the
 * LiveDraftLobbyJoinInterface setter all reset that guard.
 */
package com.callerix.fantasy.core.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.callerix.fantasy.core.android.NflFantasyDataLoader;
import com.callerix.fantasy.core.android.NflFantasyEnvironment;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyLoginUser;
import com.callerix.fantasy.core.android.NflFantasyUser;
import com.callerix.fantasy.core.android.NflFantasyWebservice;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.helpers.LiveDraftLobbyHelper;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.interfaces.AdTrackingInterface;
import com.callerix.fantasy.core.android.interfaces.LiveDraftLobbyJoinInterface;
import com.callerix.fantasy.core.android.styles.NflErrorToast;
import com.callerix.fantasy.core.android.styles.NflInfoButton;
import com.callerix.fantasy.core.android.util.RecoveryUtil;
import com.callerix.fantasy.core.android.util.UiUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class JoinCreateLeagueActivity
    extends ActionBarActivity
    implements AdTrackingInterface, LiveDraftLobbyJoinInterface {

    /**
     * First and second tracking levels, passed to TrackingHelper.trackAction for activations and
     * returned by getAdTrackingData.
     */
    public static final String          TRACKING_LEVEL1    = "leagueActions";
    public static final String          TRACKING_LEVEL2    = "create_join";

    public static final String          TAG                    = JoinCreateLeagueActivity.class.getSimpleName();

    /**
     * getAdTrackingData hands both ad levels on as null.
     */
    public static final String AD_LEVEL1 = null;
    public static final String AD_LEVEL2 = null;

    private NflFantasyEnvironment        mEnv;
    /**
     * Set by draftNow so that further taps are ignored; it is cleared again in onResume and
     * onPause, and can be changed through setJoinLiveDraftLobby.
     */
    private boolean                      mJoiningLiveDraftLobby = false;
    /**
     * True between onResume and onPause, false otherwise.
     */
    private Boolean                      mActive                = false;

    /**
     * One listener serves every activation button; the league to activate is read back from the
     * tapped view's tag, which onCreate set to an NflFantasyLeague.
     */
    private View.OnClickListener         mActivateLeague        = new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(final View v) {
                                                                        final NflFantasyLeague league = (NflFantasyLeague)v.getTag();
                                                                        // Disabling the tapped button stops a second
                                                                        // activation request while the first is in flight;
                                                                        // only the error path turns it back on.
                                                                        v.setClickable(false);

                                                                        // Activate league
                                                                        NflFantasyWebservice.activateLeague(JoinCreateLeagueActivity.this,
                                                                            league.getGame().getId(), league.getId(),
                                                                            new Response.Listener<JSONObject>() {
                                                                                @Override
                                                                                public void onResponse(JSONObject response) {
                                                                                    // The confirmation intent is built before the league
                                                                                    // reload so that both reload callbacks can start it.
                                                                                    // It carries only leagueId, so the confirmation
                                                                                    // screen reads teamId as 0.
                                                                                    final Intent confirmation = new Intent(
                                                                                        JoinCreateLeagueActivity.this,
                                                                                        JoinLeagueConfirmationActivity.class);
                                                                                    confirmation.putExtra(
                                                                                        "leagueId",
                                                                                        league.getId());

                                                                                    final ArrayList<Pair<String, String>> additionalActionValues =
                                                                                        new ArrayList<Pair<String, String>>();
                                                                                    // The activated league's id is attached to the
                                                                                    // activate_league tracking action under the key
                                                                                    // league_id.
                                                                                    additionalActionValues.add(new Pair<String, String>(
                                                                                        "league_id", league
                                                                                            .getId()));
                                                                                    TrackingHelper
                                                                                        .trackAction(
                                                                                            JoinCreateLeagueActivity.this,
                                                                                            "activate_league",
                                                                                            additionalActionValues, TRACKING_LEVEL1,
                                                                                            TRACKING_LEVEL2);

                                                                                    // Reload
                                                                                    // league
                                                                                    // list
                                                                                    NflFantasyDataLoader
                                                                                        .getInstance()
                                                                                        .preloadUserLeagues(
                                                                                            JoinCreateLeagueActivity.this,
                                                                                            NflFantasyDataLoader.AGE_EXPIRES_IMMEDIATELY,
                                                                                            new Response.Listener<Boolean>() {
                                                                                                // AGE_EXPIRES_IMMEDIATELY makes the loader fetch the
                                                                                                // league list again rather than reuse a cached copy.
                                                                                                // Success and failure both move on to the
                                                                                                // confirmation, because the activation itself has
                                                                                                // already succeeded by this point.
                                                                                                @Override
                                                                                                public void onResponse(Boolean response) {
                                                                                                    startActivity(confirmation);
                                                                                                    // Finishing here removes this screen, so pressing
                                                                                                    // back on the confirmation does not return to the
                                                                                                    // activation button.
                                                                                                    JoinCreateLeagueActivity.this.finish();
                                                                                                }
                                                                                            },
                                                                                            new Response.ErrorListener() {
                                                                                                @Override
                                                                                                public void onErrorResponse(VolleyError error) {
                                                                                                    startActivity(confirmation);
                                                                                                    JoinCreateLeagueActivity.this.finish();
                                                                                                }
                                                                                            });
                                                                                }
                                                                            }, new Response.ErrorListener() {
                                                                                @Override
                                                                                public void onErrorResponse(VolleyError error) {
                                                                                    // Re-enabling the button lets the user retry after a
                                                                                    // failed activation; the toast shows the Volley
                                                                                    // error's message.
                                                                                    v.setClickable(true);
                                                                                    NflErrorToast.showErrorToast(
                                                                                        JoinCreateLeagueActivity.this, error.getMessage());
                                                                                }
                                                                            });
                                                                    }

                                                                };

    @SuppressWarnings( "deprecation" )
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When required app data is missing, the activity closes before any layout is set. The
        // return keeps the view lookups below from running.
        if (!RecoveryUtil.checkRequiredData(this)) {
            finish();
            return;
        }

        setContentView(R.layout.activity_join_create_league);
        UiUtil.setOrientation(this);
        // Sets up the action bar for a drawer-style screen, passing no title.
        UiUtil.initDrawerActionBar(this, getSupportActionBar(), null);

        // Records the screen state under the name "detail".
        TrackingHelper.trackState(this, "detail");

        // Show button for pending leagues
        final NflFantasyUser user = NflFantasyLoginUser.getInstance(this).toNflFantasyUser();
        // Without a login user, no activation buttons are added and only the static layout buttons
        // remain.
        if (user != null) {
            final LinearLayout buttons = (LinearLayout)findViewById(R.id.buttons);
            // Each pending league gets its own button. The buttons differ only by tag and subtext
            // (the league name), since they all share mActivateLeague.
            for (final NflFantasyLeague league : user.getLeaguesToActivate()) {
                final NflInfoButton btn = new NflInfoButton(this);
                btn.setOnClickListener(mActivateLeague);
                btn.setTag(league);
                btn.setText(R.string.activate_a_league);
                btn.setHint(R.string.activate_info);
                btn.setSubtext(league.getName());
                buttons.addView(btn);
            }
        }

        // mEnv must be set here because draftNow reads it for the auction check.
        mEnv = NflFantasyEnvironment.getInstance();

        // check if live draft lobby is enabled
        if (mEnv.isLiveDraftLobbyEnabled()) {
            // The draft-now container is only made visible here, when the live draft lobby is
            // enabled; otherwise its visibility stays as the layout defines it.
            final View draft_now_btn_container = findViewById(R.id.draft_now_btn);
            draft_now_btn_container.setVisibility(View.VISIBLE);
        }
    }

    public void joinLeague(final View view) {
        final Intent intent = new Intent(this, JoinLeagueTypeActivity.class);
        startActivity(intent);
    }

    public void createLeague(final View view) {
        final Intent intent = new Intent(this, CreateLeagueActivity.class);
        startActivity(intent);
    }

    /**
     * Takes a View in the shape of a click handler. The guard flag is raised before either branch,
     * so a fast second tap does nothing.
     */
    public void draftNow(final View view) {
        if (!mJoiningLiveDraftLobby) {
            mJoiningLiveDraftLobby = true;

            // if auction draft type is enabled
            if (mEnv.isAuctionDraftsEnabled()) {

                // get auction and standard draft types
                final Intent intent = new Intent(this, LiveDraftLobbySelectDraftTypeActivity.class);
                startActivity(intent);
            }

            // use standard draft as the default
            else {
                // Without auction drafts, the helper is asked directly to join the lobby with a
                // standard draft.
                final boolean standardDraft = true;
                LiveDraftLobbyHelper.joinLiveDraftLobbyLeague(this, standardDraft);
            }
        }
    }

    @Override
    public AdTrackingInterface.AdTrackingData getAdTrackingData() {
        // Ad tracking uses the same two levels as the activation tracking, with null ad levels.
        return new AdTrackingInterface.AdTrackingData(TRACKING_LEVEL1, TRACKING_LEVEL2, AD_LEVEL1, AD_LEVEL2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mActive = true;
        // Clearing the guard on resume lets draftNow work again after the user comes back from the
        // lobby or from the draft type screen.
        mJoiningLiveDraftLobby = false;
        TrackingHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mActive = false;
        // The guard is also cleared on pause, so a lobby join that left this screen never leaves
        // the flag stuck.
        mJoiningLiveDraftLobby = false;
        TrackingHelper.onPause(this);
    }

    @Override
    public void setJoinLiveDraftLobby(final boolean isJoiningLiveDraftLobby) {
        // Lets code that holds this activity as a LiveDraftLobbyJoinInterface set the guard;
        // joiningLiveDraftLobby below reads it.
        this.mJoiningLiveDraftLobby = isJoiningLiveDraftLobby;
    }

    @Override
    public boolean joiningLiveDraftLobby() {
        return mJoiningLiveDraftLobby;
    }

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// The home/up item simply finishes this activity and returns to whatever lies beneath it
		// on the back stack; other items go to the superclass.
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

}
