/*
 * Shows a customer support form in one fragment and sends it as a feedback request through
 * NflFantasyWebservice. The activity checks required data, sets up the action bar and tracking,
 * and adds the fragment only on a fresh start. The fragment reads an optional league id from the
 * launching intent, fills in the logged-in user's email, and builds a league spinner that starts
 * with a "Choose League" entry and preselects the given league. On submit it validates the three
 * text fields, puts OS, device and app version in front of the message, and ignores further taps
 * until the request answers. On success it shows a confirmation, tracks the send and closes the
 * activity.
 */
package com.callerix.fantasy.core.android.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLeague;
import com.callerix.fantasy.core.android.NflFantasyLeagueTeam;
import com.callerix.fantasy.core.android.NflFantasyLoginUser;
import com.callerix.fantasy.core.android.NflFantasyVolley;
import com.callerix.fantasy.core.android.NflFantasyWebservice;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.interfaces.AdTrackingInterface;
import com.callerix.fantasy.core.android.styles.NflButton;
import com.callerix.fantasy.core.android.styles.NflEditText;
import com.callerix.fantasy.core.android.styles.NflErrorToast;
import com.callerix.fantasy.core.android.styles.NflSpinner;
import com.callerix.fantasy.core.android.util.Consts;
import com.callerix.fantasy.core.android.util.RecoveryUtil;
import com.callerix.fantasy.core.android.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as the AdTrackingInterface for this screen by returning the tracking levels below, with
 * both ad levels null.
 */
public class CustomerSupportFeedbackActivity extends ActionBarActivity
	implements AdTrackingInterface {
	protected static final String TAG = CustomerSupportFeedbackActivity.class.getSimpleName();
	public final static String AD_LEVEL1 = null;
	public final static String AD_LEVEL2 = null;
	public final static String TRACKING_LEVEL1 = "league";
	public final static String TRACKING_LEVEL2 = "customersupport";
	
	/**
	 * Category code passed with the feedback request sent from this screen.
	 */
	public static final String CUSTOMER_SUPPORT_CATEGORY_CODE = "54";
	/**
	 * Intent extra key for a league id String; when it matches one of the user's leagues, that
	 * league is preselected in the spinner.
	 */
	public static final String LEAGUE_ID = "leagueId";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When required data is missing the activity finishes at once, and by the platform's rules
        // the rest of the lifecycle, including onResume and onPause, is skipped.
        if (!RecoveryUtil.checkRequiredData(this)) {
            finish();
        } else {
        	setContentView(R.layout.activity_customer_support_feedback);
        	UiUtil.initTitleOnlyActionBar(this, getSupportActionBar(), null, false);
        	UiUtil.setOrientation(this);
        	TrackingHelper.trackState(this, "details");
        	// On recreation the fragment manager restores the existing fragment, so adding only on
        	// a fresh start keeps a second form from stacking on top.
        	if (savedInstanceState == null) {
        		getSupportFragmentManager().beginTransaction()
        		.add(R.id.container, new PlaceholderFragment()).commit();
        	}
        }
    }
	
	/**
     * Fragment containing the customer support feedback form.
     */
	public static class PlaceholderFragment extends Fragment {
		
		protected NflSpinner mLeagueSpinner;
		protected NflEditText mEmail;
		protected NflEditText mSubject;
		protected NflEditText mMessage;
		protected NflButton mSubmit;
		protected ArrayList<String> mLeagueNames;
		protected ArrayList<NflFantasyLeague> mLeagues;
		protected String mDefaultLeagueId;
		/**
		 * True while a feedback request is in flight; submit taps do nothing until one of the two
		 * response listeners clears it.
		 */
		protected boolean mNetworking = false;
		
		public PlaceholderFragment() {
			// no-op
		}
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_customer_support_feedback,
					container, false);
			Bundle extras = getActivity().getIntent().getExtras();
			// getExtras() returns null when the intent has no extras; the resulting
			// NullPointerException is caught and leaves no default league.
			try { // get a default league if it was provided
				mDefaultLeagueId = (String) extras.get(CustomerSupportFeedbackActivity.LEAGUE_ID);
				Log.d(TAG, "League Id will be pre-selected: " + mDefaultLeagueId);
			} catch (NullPointerException e) {
				mDefaultLeagueId = null;
			}
			return rootView;
		}
		
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			View view = getView();
			// retrieve fields
			mLeagueSpinner = (NflSpinner) view.findViewById(R.id.customer_support_league);
			mEmail = (NflEditText) view.findViewById(R.id.customer_support_email);
			mSubject = (NflEditText) view.findViewById(R.id.customer_support_subject);
			mMessage = (NflEditText) view.findViewById(R.id.customer_support_message);
			mSubmit = (NflButton) view.findViewById(R.id.customer_support_submit);
			
			// With no logged-in user the email stays empty and leagueTeams is null, so the spinner
			// ends up hidden.
			NflFantasyLoginUser user = NflFantasyLoginUser.getInstance(getActivity());
			if (user != null) {
				String email = user.getUserEmail();
				mEmail.setText(email);
			}
			List<NflFantasyLeagueTeam> leagueTeams = (user != null)
				? user.getLeagueTeams(NflFantasyGame.getDefaultInstance()) : null;
			// index is the spinner position of the next name, and it becomes 1 after the
			// placeholder, so mLeagues position i shows at spinner position i+1. Example: leagues
			// A and B, where B's id equals the default, give defaultLeagueIndex 2, and get(2) is
			// "B"; with no match it stays 0 and the placeholder is selected.
			int index = 0;
			int defaultLeagueIndex = 0;
			mLeagues = new ArrayList<NflFantasyLeague>();
			mLeagueNames = new ArrayList<String>();
			// add a "choose league" to the list first
			mLeagueNames.add("Choose League");
			index++;
			// add leagues that the user belongs to, if there are any.
			if (leagueTeams != null) {
				for (NflFantasyLeagueTeam leagueTeam : leagueTeams) {
					NflFantasyLeague league = leagueTeam.getLeague();
					String leagueId = league.getId().toString();
					mLeagues.add(league);
					mLeagueNames.add(league.getName());
					// keep track of the default league's index
					if (mDefaultLeagueId != null && mDefaultLeagueId.equals(leagueId)) {
						defaultLeagueIndex = index;
					}
					index++;
				}
			}
			// A size of 1 means only the placeholder was added, so the spinner is hidden instead
			// of being shown with nothing to choose.
			if (mLeagueNames.size() > 1) { // leagues are available
				Log.d(TAG,
					"Setting the Leagues Spinner with Default League Index at: " + defaultLeagueIndex);
				mLeagueSpinner.setEntries(mLeagueNames, mLeagueNames.get(defaultLeagueIndex));
			} else { // No leagues available
				Log.d(TAG, "No Leagues available. Hiding the League Spinner");
				mLeagueSpinner.setVisibility(View.GONE);
			}
			mSubmit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!mNetworking) {
						boolean valid = true;
						// Every field is validated even after one fails, so each invalid field
						// gets its own validation state, not just the first.
						if (!mEmail.validate(false)) {
							valid = false;
						}
						if (!mSubject.validate(false)) {
							valid = false;
						}
						if (!mMessage.validate(false)) {
							valid = false;
						}
						final String leagueId = getSelectedLeagueId();
						
						if (!valid) {
							NflErrorToast.showErrorToast(
								getActivity(),
								getResources().getString(R.string.generic_validation_error));
						} else { // no validation errors found
							// Set before the request is built and sent so a second tap during the
							// request is ignored.
							mNetworking = true;
							String message;
							Activity activity = getActivity();
							try {
								PackageInfo pInfo = activity.getPackageManager()
									.getPackageInfo(activity.getPackageName(), 0);
								// The header carries OS release, manufacturer - model and
								// versionName (versionCode), then a blank line, then the user's
								// own text.
								message = String.format(
									"Android OS: %s,  Device: %s - %s, App Version: %s (%d)\n\n%s",
									Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL,
									pInfo.versionName, pInfo.versionCode,
									mMessage.getText().toString());
								Consts.DEBUG_LOG(TAG, "Message Constructed: " + message);
							} catch (PackageManager.NameNotFoundException e) {
								// If the app's package info cannot be found, the user's text is
								// sent without the device header.
								message = mMessage.getText().toString();
							}
							
							Context context = getActivity();
							NflFantasyWebservice.customerSupportFeedbackRequest(
								context,
								NflFantasyVolley.getRequestQueue(context),
								mEmail.getText().toString(),
								CUSTOMER_SUPPORT_CATEGORY_CODE,
								mSubject.getText().toString(),
								message,
								leagueId,
								new Response.Listener<JSONObject>() {
									
									@Override
									public void onResponse(JSONObject response) {
										// Cleared before the activity check so the form accepts a
										// new submit even if the fragment was detached while
										// waiting.
										mNetworking = false;
										Activity activity = getActivity();
										// getActivity() returns null once the fragment is
										// detached; then nothing is shown, tracked or finished.
										if (activity != null) {
											Toast toast = Toast.makeText(
												getActivity(),
												getResources().getString(R.string.customer_support_confirmation),
												Toast.LENGTH_LONG);
											toast.show();
											ArrayList<Pair<String,String>> additionalValues =
												new ArrayList<Pair<String,String>>();
											// leagueId is null here when the placeholder was
											// selected.
											additionalValues.add(new Pair<String, String>(
												"league_id", leagueId));
											TrackingHelper.trackAction(getActivity(),
												"customer_support_sent", additionalValues,
												"home",
												"login");
											getActivity().finish();
										}
									}
								},
								new Response.ErrorListener() {
									
									@Override
									public void onErrorResponse(VolleyError error) {
										mNetworking = false;
										if (getActivity() != null) {
											NflErrorToast.showErrorToast(
												getActivity(),
												getResources().getString(R.string.error_general));
										}
									}
								});
						}
					}
				}
				
				// Maps the selected spinner text back to a league by name and returns the id of
				// the first league whose name matches. The placeholder, or a name that matches no
				// league, gives null, which is then sent as the request's league id.
				private String getSelectedLeagueId() {
					String leagueId = null;
					String leagueName = (String) mLeagueSpinner.getSelectedItem();
					Log.d(TAG, "League name is: " + leagueName);
					for (NflFantasyLeague league : mLeagues) {
						if (league.getName().equals(leagueName)) {
							leagueId = league.getId().toString();
							Log.d(TAG, "League ID is : " + leagueId);
							break;
						}
					}
					return leagueId;
				}
			});
		}
		
		
	}		
		
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
    	
    	switch (item.getItemId()) {
    		case android.R.id.home:
    			// Cancels any error toast still on screen before the activity closes.
    			NflErrorToast.cancelToast();
    	    	finish();
    	    	handled = true;
    	    	break;
    	    default:
    	    	handled = super.onOptionsItemSelected(item);
    	    	break;
    	}
    	return handled;
	}
    
    @Override
    public void onPause() {
    	// Cancels a pending error toast so it does not stay up while another screen is in front.
    	NflErrorToast.cancelToast();
    	super.onPause();
		TrackingHelper.onPause(this);
	}
    
    @Override
    protected void onResume() {
		super.onResume();
		TrackingHelper.onResume(this);
    }

    @Override
    public AdTrackingData getAdTrackingData() {
        return new AdTrackingData(TRACKING_LEVEL1, TRACKING_LEVEL2,
                AD_LEVEL1, AD_LEVEL2);
    }
}
