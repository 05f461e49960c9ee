/*
 * Shows a one-time dialog asking the user to pre-activate a league. If the user accepts, it sends
 * the pre-activation request and reports the outcome with a toast. The user object decides whether
 * the prompt should appear and records that it was viewed. The dialog and the request both
 * complete asynchronously.
 */
package com.callerix.fantasy.core.android.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyLoginUser;
import com.callerix.fantasy.core.android.NflFantasyWebservice;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.styles.NflErrorToast;
import com.callerix.fantasy.core.android.util.Consts;

import org.json.JSONObject;

public class PreActivationHelper {
    public static final String TAG = PreActivationHelper.class.getSimpleName();

    /**
     * Nothing is shown or recorded when the user is null or shouldShowPreActivatePrompt returns
     * false for this league.
     */
    public static void showMyTeamPushNotificationPromo(final Context context, NflFantasyLoginUser user, final NflFantasyLeague league) {
        if (user != null && user.shouldShowPreActivatePrompt(league)) {
            new AlertDialog.Builder(context)
                .setIcon(R.drawable.ic_launcher)
                .setTitle(context.getResources().getString(R.string.league_pre_activate_title))
                .setMessage(context.getResources().getString(R.string.league_pre_activate_body))
                .setPositiveButton(
                    context.getResources().getString(R.string.league_pre_activate_button),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Consts.DEBUG_LOG(TAG, "pre-activating league");
                            // context and league are final so that the click and response
                            // callbacks can reach them after this method has returned.
                            NflFantasyWebservice.preActivateLeague(context, league.getId(), new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    Toast.makeText(
                                            context,
                                            context.getResources().getString(R.string.league_pre_activate_success),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    String errorMessage = error.getMessage();
                                    // The server's error message is preferred; a null or empty
                                    // message falls back to the league_pre_activate_error resource
                                    // text.
                                    if (errorMessage == null || errorMessage.equals("")) {
                                        errorMessage = context.getResources().getString(R.string.league_pre_activate_error);
                                    }
                                    NflErrorToast.showErrorToast((Activity) context, errorMessage);
                                }
                            });
                        }
                    })
                .setNegativeButton(context.getResources().getString(R.string.league_pre_activate_not_now), null)
                .show();

            // show() does not block, so the prompt is marked viewed as soon as it is displayed.
            // This happens whichever button is tapped later, and also if the dialog is dismissed
            // without a choice; the "not now" button has a null listener, so it only closes the
            // dialog.
            user.setPreActivatePromptViewed(league);
        }
    }
}
