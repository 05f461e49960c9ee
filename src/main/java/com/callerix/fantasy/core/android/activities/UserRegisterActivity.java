/*
 * Drives the first registration screen. onCreate parses country and team lists from raw XML
 * resources into DOM documents and wires the form views. It also installs a register-button
 * handler that validates the collected inputs before calling submitRegistration. Spinner positions
 * are turned back into codes by indexing the "item" elements of those documents, so each spinner's
 * order is expected to match its XML list. Submission reloads the game state to read the server
 * time, sends the registration, and on success logs the user in with the kept credentials, tracks
 * the events, registers for push and opens the deep-link destination. The mNetworking flag is
 * shared by the click handler, the submission callbacks and the lifecycle methods so that extra
 * taps are ignored while a request is pending.
 */
package com.callerix.fantasy.core.android.activities;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.callerix.fantasy.core.android.NflFantasyDataLoader;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.NflFantasyLoginUser;
import com.callerix.fantasy.core.android.NflFantasyVolley;
import com.callerix.fantasy.core.android.NflFantasyWebservice;
import com.callerix.fantasy.core.android.NflSsoClientError;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.helpers.DeepLinkHelper;
import com.callerix.fantasy.core.android.helpers.PushNotificationHelper;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.interfaces.AdTrackingInterface;
import com.callerix.fantasy.core.android.styles.NflDatePicker;
import com.callerix.fantasy.core.android.styles.NflEditText;
import com.callerix.fantasy.core.android.styles.NflErrorToast;
import com.callerix.fantasy.core.android.styles.NflSpinner;
import com.callerix.fantasy.core.android.styles.NflTextView;
import com.callerix.fantasy.core.android.util.RecoveryUtil;
import com.callerix.fantasy.core.android.util.UiUtil;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class create the first page of the user creation process.
 */
@SuppressWarnings("deprecation")
public class UserRegisterActivity extends ActionBarActivity implements AdTrackingInterface {
	/**
	 * Tag for every Log call in this activity.
	 */
	private static String TAG = UserRegisterActivity.class.getSimpleName();
	/**
	 * The click handler compares against this case-insensitively, but the country listener that
	 * shows or hides the postal code compares case-sensitively.
	 */
	private static final String COUNTRY_USA_CODE = "USA";

	/**
	 * Sent with the register_user tracking action and returned by getAdTrackingData.
	 */
	public static final String TRACKING_LEVEL1 = "home";
	public static final String TRACKING_LEVEL2 = "reg";

	/**
	 * Both ad levels are null and are only handed to AdTrackingData.
	 */
	public static final String AD_LEVEL1 = null;
	public static final String AD_LEVEL2 = null;

	protected NflEditText mFirstName;
	protected NflEditText mLastName;
	protected NflEditText mEmail;
	protected NflEditText mUsername;
	protected NflEditText mPassword;
	protected NflDatePicker mBirthDate;
	protected NflEditText mPostalCode;

	protected NflSpinner mFavoriteTeamPicker;
	protected NflSpinner mCountryPicker;

	protected CheckBox mGeneralOptinCheckbox;

	/**
	 * Copied from the fields in submitRegistration, so the login after a successful registration
	 * uses the submitted values rather than whatever the fields hold when the response arrives.
	 */
	protected String mRegisteredUsername;

	protected String mRegisteredPassword;

	protected NflTextView mTosLabel;

	protected ScrollView mScrollView;

	/* used to debounce submit button taps */
	protected boolean mNetworking = false;

	/**
	 * Set only in onCreate, and left null if opening or parsing the raw resource throws, because
	 * those exceptions are swallowed.
	 */
	private Document mFavoriteTeamDoc;
	private Document mCountriesDoc;

	/* native visibility of the activity */
	private Boolean mActive = false;

	/**
	 * Filled by registerViews in on-screen order. The click handler checks only NflEditText and
	 * NflDatePicker entries, so a view of any other type added here is never validated.
	 */
	protected ArrayList<View> mValidatableInputs = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When RecoveryUtil reports missing data the activity finishes before any view or listener
		// is set up.
		if (!RecoveryUtil.checkRequiredData(this)) {
			finish();
			return;
		}

		/* page orientation lock */
		UiUtil.setOrientation(this);

		/* show the register user screen */
		this.setContentView(R.layout.activity_user_register);

		UiUtil.initTitleOnlyActionBar(this, getSupportActionBar(), null, false);

		/* sends the loaded event on the current state */
		TrackingHelper.trackState(this, "form");

		/* populate the app view references */
		this.registerViews();

		// registerViews already assigned both pickers from these same ids, so these lookups return
		// the same views.
		this.mCountryPicker = (NflSpinner) this.findViewById(R.id.input_user_country);
		InputStream countriesStream = null;
		try {
			// Load the country list
			countriesStream = this.getResources().openRawResource(R.raw.countries);
			// The stream is closed in the finally block whether or not parsing succeeded.
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			mCountriesDoc = builder.parse(countriesStream);
		}
		catch (Exception e) {
		}
		finally {
			if (countriesStream != null) {
				try {
					countriesStream.close();
				}
				catch (Exception e) {
				}
			}
		}

		this.mFavoriteTeamPicker = (NflSpinner) this.findViewById(R.id.input_user_favorite_team);
		InputStream teamsStream = null;
		try {
			// Load the team list
			teamsStream = this.getResources().openRawResource(R.raw.teams);
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			mFavoriteTeamDoc = builder.parse(teamsStream);
		}
		catch (Exception e) {
		}
		finally {
			if (teamsStream != null) {
				try {
					teamsStream.close();
				}
				catch (Exception e) {
				}
			}
		}

		View registerButton = this.findViewById(R.id.btn_register);
		registerButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				/* ignore click if already handling one, or still networking */
				if (mNetworking) {
					return;
				}

				// Set before validation so a second tap returns at once. The failed-validation
				// path clears it below, and after submission the error listener or the final login
				// callbacks clear it.
				mNetworking = true;

				/* Run the validate method on all views shown to the user */
				boolean formValid = true;
				// The loop does not stop at the first failure, so every invalid field gets
				// validated and marked in one tap.
				for (int i = 0; i < mValidatableInputs.size(); i++) {
					Class<NflEditText> c = NflEditText.class;
					View v = mValidatableInputs.get(i);
					if (c.isInstance(v)) {
						NflEditText field = (NflEditText) v;
						// Postal code is validated only when the country is USA. For any other
						// country, for example "CAN", its background is reset to default, which
						// removes an earlier error highlight on the now hidden field without
						// affecting formValid.
						if (v.getId() == R.id.input_user_postal_code) {
							// if country is USA, postal code is required
							if (getSelectedCountry().equalsIgnoreCase(COUNTRY_USA_CODE) && !field.validate("postalCode", false)) {
								formValid = false;
							} else {
								field.setDefaultBackground();
							}
						} else if (field.validate(false) == false) {
							formValid = false;
						}
					} else if (NflDatePicker.class.isInstance(v)) {
						NflDatePicker field = (NflDatePicker) v;
						if (field.validate() == false) {
							formValid = false;
						}
					}
				}

				if (formValid == false) {
					NflErrorToast.showErrorToast(UserRegisterActivity.this, getResources().getString(R.string.generic_validation_error));
					mNetworking = false;
					return;
				}

				/* Everything checks out. Submit the form. */
				submitRegistration();
			}
		});
	}

	/**
	 * Reads every form value into final locals when the call starts, so the asynchronous callbacks
	 * use that snapshot. It builds the success and error listeners first and then starts only the
	 * game-state load, whose success callback sends the registration.
	 */
	public void submitRegistration() {
		Log.d(TAG, "Submitting registration form");

		final RequestQueue queue = NflFantasyVolley.getRequestQueue(this);
		final String username = this.mUsername.getText().toString();
		final String firstName = this.mFirstName.getText().toString();
		final String lastName = this.mLastName.getText().toString();
		final String email = this.mEmail.getText().toString();
		final String password = this.mPassword.getText().toString();
		// Read from the same password field as password, so both arguments carry identical text.
		final String confirmedPassword = this.mPassword.getText().toString();
		final String dateOfBirth = this.mBirthDate.getDateString();
		final String favoriteTeam = this.getFavoriteTeamCode();
		final boolean generalOptIn = this.mGeneralOptinCheckbox.isChecked();
		// The code attribute of the selected country, or its displayed name when the attribute is
		// absent.
		final String country = getSelectedCountry();
		final String zipCode = this.mPostalCode.getText().toString();

		/* keep the credentials for the login after registration */
		this.mRegisteredUsername = username;
		this.mRegisteredPassword = password;

		// Runs after the registration request succeeds; the Boolean payload is not read. It tracks
		// the action and then chains a login with the stored credentials, and that login's
		// callbacks clear mNetworking.
		final Response.Listener<Boolean> responseListener = new Response.Listener<Boolean>() {
			public void onResponse(Boolean response) {
				Log.d(TAG, "Registration Success!!!");

				/****** Track success and checkbox selection ******/
				ArrayList<Pair<String,String>> additionalActionValues = new ArrayList<Pair<String,String>>();
				additionalActionValues.add(new Pair<String,String>("social_platform", "none"));
				additionalActionValues.add(new Pair<String,String>("notify_me", mGeneralOptinCheckbox.isChecked() ? "selected"
						: "unselected"));
				TrackingHelper.trackAction(UserRegisterActivity.this, "register_user", additionalActionValues, TRACKING_LEVEL1, TRACKING_LEVEL2);

				/* Log the newly registered user in */
				NflFantasyLoginUser.loginUser(UserRegisterActivity.this, mRegisteredUsername, mRegisteredPassword, new Response.Listener<Boolean>() {
					@TargetApi(Build.VERSION_CODES.HONEYCOMB)
					public void onResponse(Boolean response) {
						// Fetched after the login succeeds, so it reflects the newly logged-in
						// account.
						NflFantasyLoginUser user = NflFantasyLoginUser.getInstance(UserRegisterActivity.this);
						Log.d(TAG, String.format("Login Successful (%d, %s)", user.getId(), user.getUserName()));

						/**** Track login success ***/
						TrackingHelper.loginUser(user);

						// show "welcome" message
						String welcomeMessage = getResources().getString(R.string.register_welcome_user, user.getUserName());
						Toast toast = Toast.makeText(getApplicationContext(), welcomeMessage, Toast.LENGTH_SHORT);
						toast.show();

						// Cleared before leaving the screen; the activity finishes just below.
						mNetworking = false;

						/**** Register for push notifications ****/
						PushNotificationHelper.registerForPushNotifications(UserRegisterActivity.this);

						/* Proceed to the next activity ... */
						String nextDestinationUrl = getIntent().getStringExtra("appSchemeUrl");
						// A missing extra becomes an empty string, so Uri.parse always gets a
						// non-null value and DeepLinkHelper receives a URI either way.
						if (nextDestinationUrl == null) {
							nextDestinationUrl = "";
						}

						Uri uri = Uri.parse(nextDestinationUrl);

						Intent nextDestination = DeepLinkHelper.getIntent(UserRegisterActivity.this, uri);
						// Combined with FLAG_ACTIVITY_NEW_TASK, this clears the existing task, so
						// Back from the destination does not return to this form.
						nextDestination.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
						nextDestination.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(nextDestination);

						finish();
						return;
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						Log.e(TAG, String.format("Volley Error: %s", error));
						mNetworking = false;
						// The error toast is shown only while the device is online; mNetworking is
						// cleared in both cases.
						if (NflFantasyWebservice.isNetworkOnline()) {
							NflErrorToast.showErrorToast(UserRegisterActivity.this, getResources().getString(R.string.error_unable_register_generic));
						}
						return;
					}
				});
			}
		};

		// Shared by the registration request and the game-state load. For an NflSsoClientError its
		// input-error text becomes the message, and status 462 or 464 marks the username field
		// while 463 or 467 marks the email field, each scrolling to the top. For example, a 463
		// with an empty input error highlights email and shows the generic register error.
		final Response.ErrorListener errorListener = new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				String message = "";
				if (error instanceof NflSsoClientError) {
					NflSsoClientError ssoError = (NflSsoClientError) error;
					message = ssoError.getInputError();

					switch (ssoError.getStatusCode()) {
						case 464:
						case 462:
							mUsername.setErrorBackground();
							mScrollView.scrollTo(0, 0);
							break;
						case 463:
						case 467:
							mEmail.setErrorBackground();
							mScrollView.scrollTo(0, 0);
							break;
						default:
							break;
					}
				}
				if (message.equals("")) {
					message = getResources().getString(R.string.error_unable_register_generic);
				}
				if (NflFantasyWebservice.isNetworkOnline()) {
					NflErrorToast.showErrorToast(UserRegisterActivity.this, message);
				}
				mNetworking = false;
			}
		};
		
		/* Load the game state so that we have access to the server time */
		NflFantasyDataLoader.getInstance().loadGameState(this, NflFantasyDataLoader.AGE_EXPIRES_IMMEDIATELY, new Response.Listener<Boolean>() {
			@Override
			public void onResponse(Boolean response) {
				// Server time in milliseconds divided down to whole seconds, for example
				// 1,700,000,000,999 ms gives 1,700,000,000.
				final long tou = NflFantasyGame.getDefaultInstance().getServerTime().getTime() / 1000L;

				NflFantasyWebservice.registerUserRequest(UserRegisterActivity.this, queue, username, firstName, lastName, email, password, confirmedPassword, dateOfBirth,
						true, favoriteTeam, generalOptIn, country, zipCode, "", "", "", "", "", "", "", "", "", tou, responseListener, errorListener);
			}
			
		}, errorListener);
	}

	/**
	 * Looks up each form view and adds the validated ones to mValidatableInputs in display order.
	 * It also attaches the username focus check and the country listener that toggles the
	 * postal-code field. It must run before the click handler and getSelectedCountry use these
	 * fields.
	 */
	private void registerViews() {

		/* scroll view for showing error fields */
		this.mScrollView = (ScrollView) this.findViewById(R.id.registration_scroll_view);

		/* input fields */
		this.mFirstName = (NflEditText) this.findViewById(R.id.input_user_first_name);
		this.mValidatableInputs.add(this.mFirstName);

		this.mLastName = (NflEditText) this.findViewById(R.id.input_user_last_name);
		this.mValidatableInputs.add(this.mLastName);

		this.mEmail = (NflEditText) this.findViewById(R.id.input_user_email);
		this.mValidatableInputs.add(this.mEmail);

		this.mUsername = (NflEditText) this.findViewById(R.id.input_user_name);
		this.mValidatableInputs.add(this.mUsername);

		this.mUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			// When focus is lost, the field is validated and, if valid, the server is asked
			// whether the name is taken. When focus is gained, the focus background follows
			// whether the field is currently in a valid state.
			public void onFocusChange(View v, boolean hasFocus) {
				final NflEditText usernameField = (NflEditText) v;
				if (hasFocus == false) {
					boolean valid = usernameField.validate(true);
					if (valid) {
						/* check if username's taken ... */
						Context context = UserRegisterActivity.this;
						RequestQueue queue = NflFantasyVolley.getRequestQueue(context);

						Log.d(TAG, "Checking if username's taken");
						NflFantasyWebservice.usernameTakenRequest(context, queue, usernameField.getText().toString(), new Response.Listener<JSONObject>() {
							public void onResponse(JSONObject response) {
								try {
									Log.d(TAG, String.format("Username exists result: %s", response.toString()));
									// getBoolean throws JSONException when "exists" is missing or
									// not a boolean. That exception is caught and printed, and the
									// field's background stays as it was.
									boolean exists = response.getBoolean("exists");
									if (exists) {
										usernameField.setErrorBackground();
										String errorMessage = getResources().getString(R.string.username_taken);
										NflErrorToast.showErrorToast(UserRegisterActivity.this, errorMessage, usernameField);
									} else {
										usernameField.setValidBackground();
									}
								}
								catch (JSONException e) {
									e.printStackTrace();
								}

							}
						}, new Response.ErrorListener() {
							// Failures of the availability check are only logged, so the field
							// keeps its current background and the user gets no message.
							public void onErrorResponse(VolleyError error) {
								if (error instanceof NflSsoClientError) {
									NflSsoClientError ssoError = (NflSsoClientError) error;
									Log.d(TAG, String.format("Got Error Response Code: %d", ssoError.getStatusCode()));
								} else {
									Log.d(TAG, String.format("Got Error response: %s", error.toString()));
								}
							}
						});
					} else {
						usernameField.setErrorBackground();
					}
				} else if (usernameField.isValidState()) {
					usernameField.setOnFocusBackground(true);
				} else {
					usernameField.setOnFocusErrorBackground(true);
				}
			}
		});

		this.mPassword = (NflEditText) this.findViewById(R.id.input_user_password);
		this.mValidatableInputs.add(this.mPassword);

		this.mBirthDate = (NflDatePicker) this.findViewById(R.id.input_user_birth_date);
		this.mValidatableInputs.add(this.mBirthDate);

		this.mPostalCode = (NflEditText) this.findViewById(R.id.input_user_postal_code);
		this.mValidatableInputs.add(this.mPostalCode);

		this.mGeneralOptinCheckbox = (CheckBox) this.findViewById(R.id.input_user_general_optin);

		this.mFavoriteTeamPicker = (NflSpinner) this.findViewById(R.id.input_user_favorite_team);
		this.mCountryPicker = (NflSpinner) this.findViewById(R.id.input_user_country);

		/* postal code is only shown for the USA */
		final AdapterView.OnItemSelectedListener countrySelectedLister = new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Uses View.GONE so the hidden postal-code field takes no space in the layout. Its
				// value is still read and sent by submitRegistration.
				if (getSelectedCountry().equals(COUNTRY_USA_CODE)) {
					mPostalCode.setVisibility(View.VISIBLE);
				} else {
					mPostalCode.setVisibility(View.GONE);
				}
			}

			public void onNothingSelected(AdapterView<?> arg0) {

			}
		};
		this.mCountryPicker.setOnItemSelectedListener(countrySelectedLister);
	}

	/**
	 * The spinner position indexes the "item" elements of the countries document. DOM getAttribute
	 * returns an empty string for an absent attribute, so an item without a code falls back to the
	 * spinner's displayed text.
	 */
	public String getSelectedCountry() {
		String code = null;
		int index = mCountryPicker.getSelectedItemPosition();
		String name = mCountryPicker.getSelectedItem().toString();
		NodeList list = mCountriesDoc.getElementsByTagName("item");
		Element elem = (Element) list.item(index);
		code = elem.getAttribute("code");
		if (code.length() == 0) {
			code = name;
		}
		return code;
	}

	/**
	 * Same position-to-item lookup as getSelectedCountry, but with no fallback, so an item without
	 * a code attribute yields an empty string.
	 */
	public String getFavoriteTeamCode() {
		String code;
		int index = this.mFavoriteTeamPicker.getSelectedItemPosition();
		NodeList list = this.mFavoriteTeamDoc.getElementsByTagName("item");
		Element elem = (Element) list.item(index);
		code = elem.getAttribute("code");
		return code;
	}

	@Override
	public void onPause() {
		super.onPause();
		// mNetworking is reset here and in onResume, so returning to the screen re-enables the
		// button even if earlier callbacks are still pending. Any error toast is cancelled.
		this.mActive = false;
		this.mNetworking = false;
		NflErrorToast.cancelToast();
		TrackingHelper.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.mActive = true;
		this.mNetworking = false;
		TrackingHelper.onResume(this);
	}

	/**
	 * Builds the tracking levels from the static constants, with both ad levels null.
	 */
	public AdTrackingData getAdTrackingData() {
		return new AdTrackingData(TRACKING_LEVEL1, TRACKING_LEVEL2, AD_LEVEL1, AD_LEVEL2);
	}
}
