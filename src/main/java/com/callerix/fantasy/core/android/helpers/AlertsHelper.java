/*
 * Wires the alerts button in an activity's custom action bar and keeps its count badge in step
 * with a league team. activateActionBarAlertButton makes the button visible and opens alerts on
 * click: a dialog on tablets, a separate activity on phones. updateAlertCount hides the badge
 * while the button is GONE, so it shows counts only after activation has made the button visible.
 * Both methods find their views inside the support action bar's custom view, so that view must be
 * set.
 */
package com.callerix.fantasy.core.android.helpers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.activities.AlertsActivity;
import com.callerix.fantasy.core.android.dialogs.AlertsDialog;
import com.callerix.fantasy.core.android.styles.NflButton;
import com.callerix.fantasy.core.android.styles.NflTextView;
import com.callerix.fantasy.core.android.util.UiUtil;

public class AlertsHelper {
	public static final String TAG = AlertsHelper.class.getSimpleName();

	public static void activateActionBarAlertButton(final ActionBarActivity activity, final NflFantasyLeagueTeam leagueTeam) {
		// getSupportActionBar and its custom view must both be non-null or the lookup throws. If
		// the layout has no alerts button, nothing is wired.
		ActionBar mActionBar = activity.getSupportActionBar();
		
		NflButton alertsButton = (NflButton) mActionBar.getCustomView().findViewById(R.id.action_bar_alerts);
		if (alertsButton != null) {
			alertsButton.setVisibility(View.VISIBLE);
			alertsButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The tablet check runs on each click rather than once when the button is
					// wired.
					if (UiUtil.isTablet(activity)) {
						FragmentManager fm = activity.getSupportFragmentManager();
						AlertsDialog dialog = new AlertsDialog();
						dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.NflAlertsDialog);
						dialog.show(fm, "show_alerts");
						
					} else {
						// Only the phone path passes arguments: the league id as a String under
						// "leagueId" and the team id as an int under "teamId". The tablet dialog
						// is shown with no arguments.
						Bundle leagueBundle = new Bundle();
	    		    	leagueBundle.putString("leagueId", leagueTeam.getLeague().getId());
	    		    	leagueBundle.putInt("teamId", leagueTeam.getId());
	    		    	
	    		        Intent intent = new Intent(activity, AlertsActivity.class);
	    		        intent.putExtras(leagueBundle);
	    		    	
	            		activity.startActivity(intent);
					}
				}
			});
		}
	}
	
	public static final void updateAlertCount(ActionBarActivity activity, final NflFantasyLeagueTeam leagueTeam) {

		View actionBar = activity.getSupportActionBar().getCustomView();
		
		// If the badge view exists but the button does not, the visibility check below throws
		// NullPointerException.
		NflButton alertsButton = (NflButton) actionBar.findViewById(R.id.action_bar_alerts);

		NflTextView tvAlertsCount = (NflTextView) actionBar.findViewById(R.id.action_bar_alerts_count);

		if (tvAlertsCount != null) {
			if (alertsButton.getVisibility() == View.GONE) {
				tvAlertsCount.setVisibility(View.GONE);
			} else {
				// The count is read only when the button is visible, so a hidden button never
				// triggers the lookup through leagueTeam.
				int alertCount = leagueTeam.getAlertsCount(activity);

				if (alertCount > 0) {
					String alertCountString;
					// Example: 150 and exactly 99 both show "99+", 5 shows "5", and 0 or a
					// negative count hides the badge.
					if (alertCount >= 99) {
						alertCountString = "99+"; 
					} else {
						alertCountString = "" + alertCount;
					}

					tvAlertsCount.setText(alertCountString);
					tvAlertsCount.setVisibility(View.VISIBLE);
				} else {
					tvAlertsCount.setVisibility(View.GONE);
				}
			}
		}
	}
}
