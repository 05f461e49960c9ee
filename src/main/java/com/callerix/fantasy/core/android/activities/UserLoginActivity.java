/*
 * Presents a username/password sign-in screen and allows one login request at a time. onCreate
 * binds the input views and two click handlers. The sign-in handler validates both fields, then
 * either calls NflFantasyLoginUser.loginUser or shows an error toast. On success it records
 * tracking data, registers for push notifications and opens the deep-link destination named by the
 * launching intent's appSchemeUrl extra as a fresh task; on failure it restores the form and shows
 * a toast. The mNetworking flag is shared by the click handler, both network callbacks and the
 * lifecycle methods and blocks repeat submissions, while two failure counters decide when a
 * UserLoginException is sent to Crashlytics.
 */
package com.callerix.fantasy.core.android.activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.callerix.fantasy.core.android.NflFantasyClientError;
import com.callerix.fantasy.core.android.NflFantasyInputError;
import com.callerix.fantasy.core.android.NflFantasyLoginUser;
import com.callerix.fantasy.core.android.NflFantasyWebservice;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.exceptions.UserLoginException;
import com.callerix.fantasy.core.android.helpers.DeepLinkHelper;
import com.callerix.fantasy.core.android.helpers.PushNotificationHelper;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.interfaces.AdTrackingInterface;
import com.callerix.fantasy.core.android.styles.NflButton;
import com.callerix.fantasy.core.android.styles.NflEditText;
import com.callerix.fantasy.core.android.styles.NflErrorToast;
import com.callerix.fantasy.core.android.styles.NflTextView;
import com.callerix.fantasy.core.android.util.Consts;
import com.callerix.fantasy.core.android.util.RecoveryUtil;
import com.callerix.fantasy.core.android.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class UserLoginActivity extends ActionBarActivity implements AdTrackingInterface
{
    protected NflTextView mForgotPasswordView;
    protected NflTextView mUserErrorView;
    protected NflEditText mUsernameInput;
    protected NflEditText mPasswordInput;
    protected NflButton mSignInButton;
    /**
     * True from the moment a login request is sent until its success or error callback runs, or
     * until onPause or onResume clears it. While true, sign-in clicks are ignored.
     */
    protected boolean mNetworking = false;
    private Boolean mActive = true;
    /**
     * Intent extra key read after a successful login to choose where to go next. A missing extra
     * is treated as an empty URI.
     */
    public static final String PARAM_APP_SCHEME_URL = "appSchemeUrl";

    public static final String TRACKING_LEVEL1 = "home";
    public static final String TRACKING_LEVEL2 = "login";
    /**
     * Both ad levels are null and are passed as-is into the AdTrackingData built by
     * getAdTrackingData.
     */
    public static final String AD_LEVEL1 = null;
    public static final String AD_LEVEL2 = null;

    /**
     * Count failed attempts since the last Crashlytics report. Invalid input bumps the client
     * count and a network error bumps the server count. Each count resets to zero when it triggers
     * a report.
     */
    private int mClientSideLoginFailCount = 0;
    private int mServerSideLoginFailCount = 0;
    /**
     * A report is sent when a count goes above this value, not when it reaches it. With 2, the
     * first and second failures send nothing, the third sends a report and resets the count, so
     * the next report needs three more failures.
     */
    private static int CLIENT_SIDE_LOGIN_ATTEMPT_FAIL_THRESHOLD_COUNT = 2;
    private static int SERVER_SIDE_LOGIN_ATTEMPT_FAIL_THRESHOLD_COUNT = 2;

    private static String TAG = UserLoginActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // if the app has been killed, required data may not have been restored,
        // finish
        if ( !RecoveryUtil.checkRequiredData(this) )
        {
            // Returning here keeps setContentView and the findViewById calls below from running on
            // an activity that is already finishing.
            finish();
            return;
        }

        UiUtil.setOrientation(this);
        setContentView( R.layout.activity_user_login );

        // set up action bar
        UiUtil.initTitleOnlyActionBar(this, getSupportActionBar(), null, false);

        //  Track "login page" state
        TrackingHelper.trackState(UserLoginActivity.this, "form");

        mForgotPasswordView = ((NflTextView)findViewById(R.id.btn_forgot_password));
        mUsernameInput      = ((NflEditText)findViewById(R.id.input_user_name));
        mPasswordInput      = ((NflEditText)findViewById(R.id.input_user_password));
        mSignInButton       = ((NflButton)findViewById(R.id.btn_sign_in));


        // login button click handling
        findViewById(R.id.btn_sign_in).setOnClickListener( new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // if we're networking, ignore click
                if ( mNetworking )
                {
                    Log.i(TAG, "Ignoring click as still on network operation.");
                    return;
                }

                boolean showErrorMessage = false;
                // Both fields are validated into separate variables before the check below, so the
                // password's validate still runs when the username fails.
                boolean isUsernameValid = mUsernameInput.validate(showErrorMessage);
                boolean isPasswordValid = mPasswordInput.validate(showErrorMessage);

                // if input is valid, login, otherwise show error
                if ( isUsernameValid && isPasswordValid )
                {
                    mUsernameInput.setValidBackground();
                    mPasswordInput.setValidBackground();

                    // The label is swapped to the in-progress text here. Only the error callback
                    // puts the sign-in label back, because success finishes the activity.
                    mSignInButton.setText(getResources().getString(R.string.user_login_button_label_in_progress));

                    // Set before loginUser is called so that a second tap arriving before either
                    // callback is dropped by the check at the top of this handler.
                    mNetworking = true;
                    NflFantasyLoginUser.loginUser(UserLoginActivity.this, mUsernameInput.getText().toString(), mPasswordInput.getText().toString(), new Response.Listener<Boolean>()
                    {

                        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                        @Override
                        public void onResponse(Boolean success)
                        {
                            mNetworking = false;
                            // The user's id and name come from the shared NflFantasyLoginUser
                            // instance, not from the Boolean passed to this callback.
                            NflFantasyLoginUser user = NflFantasyLoginUser.getInstance(UserLoginActivity.this);
                            Consts.DEBUG_LOG(TAG, String.format("Login Successful (%d, %s)", user.getId(), user.getUserName()));

                            // first, log in user
                            TrackingHelper.loginUser(user);

                            // Track login action
                            ArrayList<Pair<String,String>> additionalActionValues = new ArrayList<Pair<String,String>>();
                            additionalActionValues.add(new Pair<String, String>("social_platform", "none"));
                            TrackingHelper.trackAction(UserLoginActivity.this, "login_user", additionalActionValues,
                                    TRACKING_LEVEL1, TRACKING_LEVEL2);

                            //  Register for push notifications
                            PushNotificationHelper.registerForPushNotifications(UserLoginActivity.this);

                            // second, create and send user to next intent
                            String nextDestinationUrl = getIntent().getStringExtra(PARAM_APP_SCHEME_URL);
                            // Uri.parse needs a non-null string, so an intent without the
                            // appSchemeUrl extra is parsed as an empty URI and handed to
                            // DeepLinkHelper.
                            nextDestinationUrl = nextDestinationUrl != null ? nextDestinationUrl : "";
                            Uri uri = Uri.parse(nextDestinationUrl);
                            Intent nextDestination = DeepLinkHelper.getIntent(UserLoginActivity.this, uri);
                            // CLEAR_TASK only takes effect together with NEW_TASK. Together they
                            // start the destination in a fresh task, so Back cannot return to this
                            // login screen. The following finish() ends this activity as well.
                            nextDestination.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            nextDestination.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(nextDestination);
                            finish();

                        }
                    }, new Response.ErrorListener()
                    {

                        @Override
                        public void onErrorResponse(VolleyError error)
                        {
                            Consts.DEBUG_LOG(TAG, "Received VolleyError with login");
                            // Cleared first so the user can retry as soon as the form is restored
                            // below.
                            mNetworking = false;

                            // Increase server login fail count to determine if an exception needs to be transmitted
                            mServerSideLoginFailCount++;

                            // collect error details for the exception report
                            StringBuilder errorMessage = new StringBuilder();

                            // check for client errors
                            if ( error instanceof NflFantasyClientError )
                            {
                                Consts.DEBUG_LOG(TAG, "Error was a client error");
                                NflFantasyClientError clientError = (NflFantasyClientError)error;

                                // get status
                                Integer statusCode = clientError.getStatusCode();
                                Consts.DEBUG_LOG(TAG, String.format("Status code: %d",statusCode));

                                // get list of errors
                                List<NflFantasyInputError> inputErrors = clientError.getInputErrors();
                                for ( NflFantasyInputError inputError : inputErrors )
                                {
                                    String intputErrorMessage = String.format("Input error. Id: %s Message: %s. ", inputError.getId(), inputError.getMessage());
                                    errorMessage.append(intputErrorMessage);
                                    Consts.DEBUG_LOG(TAG, intputErrorMessage);
                                }
                            }
                            // or the error is something else
                            else
                            {
                                String message = error.getMessage();
                                if ( message != null )
                                {
                                    Consts.DEBUG_LOG(TAG, String.format("Error message: %s",message));
                                }
                                else
                                {
                                    message = error.toString();
                                    Consts.DEBUG_LOG(TAG, "Error: " + message);
                                }
                                errorMessage.append(message);
                            }

                            // Transmit exception if the current fail count exceeds our threshold
                            if (mServerSideLoginFailCount > SERVER_SIDE_LOGIN_ATTEMPT_FAIL_THRESHOLD_COUNT) {
                                mServerSideLoginFailCount = 0;
                                // The report contains the typed username and only the password's
                                // length, plus the collected server response text.
                                UserLoginException e = new UserLoginException("Server-Side Validation Error. " +
                                        "Username: " + mUsernameInput.getText() + ", " +
                                        "Pass Length: " + mPasswordInput.getText().length()
                                        + ", Server-Side Response: " + errorMessage.toString());
                                Log.i(TAG, "Logged Crashlytics Server-Side Login Exception");
                                Crashlytics.logException(e);
                            }

                            // update style attributes
                            mUsernameInput.setDefaultBackground();
                            mPasswordInput.setDefaultBackground();
                            mSignInButton.setText(getResources().getString(R.string.sign_in));

                            // display error toast to the user
                            if ( NflFantasyWebservice.isNetworkOnline() )
                            {
                                NflErrorToast.showErrorToast(UserLoginActivity.this, getResources().getString(R.string.error_unable_signin_generic), mPasswordInput);
                            }
                        }
                    });
                }
                else
                {
                    // Invalid input never reaches the network and does not set mNetworking, so the
                    // user can correct the fields and tap again at once.
                    NflErrorToast.showErrorToast(UserLoginActivity.this, getResources().getString(R.string.error_check_username_password), mPasswordInput);

                    // Increase client login fail count to determine if an exception needs to be transmitted
                    mClientSideLoginFailCount++;

                    // Transmit exception if the current fail count exceeds our threshold
                    if (mClientSideLoginFailCount > CLIENT_SIDE_LOGIN_ATTEMPT_FAIL_THRESHOLD_COUNT) {
                        mClientSideLoginFailCount = 0;
                        // Unlike the server-side report, this one has no response text, only the
                        // typed username and the password length.
                        UserLoginException e = new UserLoginException("Client-Side Validation Error. " +
                                "Username: " + mUsernameInput.getText() + ", " +
                                "Pass Length: " + mPasswordInput.getText().length());
                        Log.i(TAG, "Logged Crashlytics Client-Side Login Exception");
                        Crashlytics.logException(e);
                    }
                    Consts.DEBUG_LOG(TAG, "Username and/or password is not valid");
                }
            }
        });

        // register forgot password button click handling
        findViewById(R.id.btn_forgot_password).setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Consts.DEBUG_LOG(TAG, "Starting forgot password activity");
                // This activity is not finished, so pressing Back from the forgot-password screen
                // returns here. The mNetworking guard does not apply to this button.
                Intent forgotPasswordIntent = new Intent(UserLoginActivity.this, UserForgotPasswordActivity.class);
                startActivity(forgotPasswordIntent);
            }
        });
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // mActive is set false here and set back to true in onResume.
        mActive = false;

        // We don't handle on-screen orientation change, so reset
        // networking flag on Pause.  If it was true, then another
        // activity was created before the network call completed.
        mNetworking = false;

        // Dismiss Toast (if shown), or else will continue to show on another Activity page!
        NflErrorToast.cancelToast();

        // track life cycle
        TrackingHelper.onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        mActive = true;

        // We don't handle on-screen orientation change, so reset
        // networking flag on Resume.
        mNetworking = false;

        // track life cycle
        TrackingHelper.onResume(this);
    }

    @Override
    public AdTrackingData getAdTrackingData() {
        // A new AdTrackingData is built on each call from the home/login tracking levels and the
        // two null ad levels.
        return new AdTrackingData(TRACKING_LEVEL1, TRACKING_LEVEL2, AD_LEVEL1, AD_LEVEL2);
    }
}
