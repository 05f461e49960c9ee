/*
 * Joins the live draft lobby through the webservice, refreshes the standings of the lobby league,
 * and then opens the lobby screen for that league. Control passes through nested asynchronous
 * callbacks in this order: the join response, then the standings load, then the activity launch.
 * The league id is read from the shared data-access singleton after the join succeeds, not from
 * the response body. Both error listeners, and the success path of the standings load, clear the
 * activity's join flag when the activity implements the join interface, and both error listeners
 * show the same error toast.
 */
package com.callerix.fantasy.core.android.helpers;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.callerix.fantasy.core.android.NflFantasyDa;
import com.callerix.fantasy.core.android.NflFantasyDataLoader;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyWebservice;
import com.callerix.fantasy.core.android.activities.LiveDraftLobbyActivity;
import com.callerix.fantasy.core.android.interfaces.LiveDraftLobbyJoinInterface;
import com.callerix.fantasy.core.android.styles.NflErrorToast;

import org.json.JSONObject;

public class LiveDraftLobbyHelper {
	
	/**
	 * standardDraft is passed straight to the join request; the activity is the request context,
	 * the object whose join flag is cleared, and the screen that launches the lobby.
	 */
	public static void joinLiveDraftLobbyLeague(final Activity activity, final boolean standardDraft) {

		NflFantasyWebservice.joinLiveDraftLobbyLeague(activity, standardDraft, new Response.Listener<JSONObject>() {
			
			@Override
			public void onResponse(JSONObject object) {
				NflFantasyDa da = NflFantasyDa.getInstance();
				// The id is read only after the join response arrives, so it comes from whatever
				// the data layer stored; a null id ends the flow here with no screen and no toast.
				final String leagueId = da.getLiveDraftLobbyLeagueId();
				NflFantasyGame game = NflFantasyGame.getDefaultInstance();
				if (leagueId != null) {
					NflFantasyDataLoader dataLoader = NflFantasyDataLoader.getInstance();
					NflFantasyLeague league = game.getLeague(leagueId);
					
					// refresh the standings before opening the lobby
					dataLoader.loadLeagueStandings(
							activity,
							NflFantasyDataLoader.AGE_EXPIRES_IMMEDIATELY,
							league,
							new Response.Listener<Boolean>() {

								@Override
								public void onResponse(Boolean success) {
									// The flag is cleared on the standings success path too, so
									// the activity leaves its joining state before the lobby
									// opens.
									if (activity instanceof LiveDraftLobbyJoinInterface) {
										((LiveDraftLobbyJoinInterface) activity).setJoinLiveDraftLobby(false);
									}
									Intent i = new Intent(activity, LiveDraftLobbyActivity.class);
									// The lobby activity receives the league id under the
									// "leagueId" extra key.
									i.putExtra("leagueId",leagueId);
				                	activity.startActivity(i);
								}
							},
							new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									if (activity instanceof LiveDraftLobbyJoinInterface) {
										((LiveDraftLobbyJoinInterface) activity).setJoinLiveDraftLobby(false);
									}
									NflErrorToast.showErrorToast(
											activity,
											"There was an error joining the live draft lobby. The live draft lobby is closed.");
								}
							});
				}
			}

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed join ends here, so no standings load or lobby launch is attempted.
                if (activity instanceof LiveDraftLobbyJoinInterface) {
                    ((LiveDraftLobbyJoinInterface) activity).setJoinLiveDraftLobby(false);
                }


				NflErrorToast.showErrorToast(activity, "There was an error joining the live draft lobby. The live draft lobby is closed.");
			}
		});

	}
	
	

}
