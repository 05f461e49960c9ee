/*
 * Submits the email the user enters to the forgot-password web request and shows the server's
 * status text. The click listener checks the field, then uses mNetworking to allow only one
 * request at a time. A response with a status shows it as a toast and closes the screen. Errors
 * show a toast, using the SSO client's input error text when one is available. mActive, set in
 * onResume and cleared in onPause, stops callbacks that arrive after pausing from tracking,
 * toasting or finishing. onPause also resets mNetworking and cancels any visible error toast.
 */
package com.callerix.fantasy.core.android.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.callerix.fantasy.core.android.NflFantasyVolley;
import com.callerix.fantasy.core.android.NflFantasyWebservice;
import com.callerix.fantasy.core.android.NflSsoClientError;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.helpers.TrackingHelper;
import com.callerix.fantasy.core.android.interfaces.AdTrackingInterface;
import com.callerix.fantasy.core.android.styles.NflButton;
import com.callerix.fantasy.core.android.styles.NflEditText;
import com.callerix.fantasy.core.android.styles.NflErrorToast;
import com.callerix.fantasy.core.android.util.RecoveryUtil;
import com.callerix.fantasy.core.android.util.UiUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserForgotPasswordActivity extends ActionBarActivity implements AdTrackingInterface {

    public static final String TRACKING_LEVEL1 = "home",
        TRACKING_LEVEL2 = "forgotpassword";

    public static final String AD_LEVEL1 = null,
        AD_LEVEL2 = null;

    private static String TAG = UserForgotPasswordActivity.class.getSimpleName();
    protected NflButton mSubmitButton;
    protected NflEditText mEmailInput;
    protected boolean mNetworking = false;

    private Boolean mActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!RecoveryUtil.checkRequiredData(this)) { finish(); return; }

        UiUtil.setOrientation(this);
        setContentView(R.layout.activity_user_forgot_password);
        UiUtil.initTitleOnlyActionBar(this, getSupportActionBar(), null, false);

        mSubmitButton = (NflButton)findViewById(R.id.btn_forgot_password);
        mEmailInput = (NflEditText)findViewById(R.id.input_forgot_password_email);

        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless the email field passes its own validation.
                if (mEmailInput.validate(true)) {
                    // Taps made while a request is pending are dropped.
                    if (!mNetworking) {
                        mNetworking = true;
                        Context context = UserForgotPasswordActivity.this;
                        NflFantasyWebservice.forgotUserPasswordRequest(context,
                            NflFantasyVolley.getRequestQueue(context),
                            mEmailInput.getText().toString(),
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    // The flag is cleared before the mActive check, so it is reset
                                    // even when the response arrives after pausing.
                                    mNetworking = false;
                                    // A response that arrives after onPause changes only the flag;
                                    // nothing is tracked or shown, and the screen is not finished.
                                    if (mActive) {
                                        TrackingHelper.trackAction(UserForgotPasswordActivity.this,
                                            "user_forgot_password");
                                        try {
                                            // A response without a "status" string throws
                                            // JSONException, which shows the generic failure toast
                                            // and keeps the screen open.
                                            String status = response.getString("status");
                                            Toast toast = Toast.makeText(getApplicationContext(),
                                                status, Toast.LENGTH_LONG);
                                            toast.show();
                                            // The screen closes only after the status toast has
                                            // been shown.
                                            finish();
                                        } catch (JSONException e) {
                                            String failMessage = getResources().
                                                getString(R.string.forgot_password_unable_to_submit);
                                            NflErrorToast.showErrorToast(UserForgotPasswordActivity.this, failMessage);
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    mNetworking = false;
                                    if (mActive) {
                                        Log.e(TAG, String.format("Volley Error: %s", error));
                                        String errorString = getResources().
                                            getString(R.string.forgot_password_unable_to_submit);
                                        // For SSO client errors, the generic message is replaced
                                        // by the error's input message and the email field's
                                        // background is reset.
                                        if (error instanceof NflSsoClientError) {
                                            NflSsoClientError ssoClientError = (NflSsoClientError) error;
                                            errorString = ssoClientError.getInputError();
                                            mEmailInput.setDefaultBackground();
                                        }
                                        NflErrorToast.showErrorToast(UserForgotPasswordActivity.this, errorString);
                                    }
                                }
                            }
                        );
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        mActive = false;
        // Clearing the flag on pause means a request left pending does not lock the button after
        // the user comes back.
        mNetworking = false;
        NflErrorToast.cancelToast();
        TrackingHelper.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mActive = true;
        // The flag is cleared again on resume, so the first tap after returning is always
        // accepted.
        mNetworking = false;
        TrackingHelper.onResume(this);
    }

    /**
     * Ad levels are null here, so only the two tracking levels are passed.
     */
    public AdTrackingData getAdTrackingData() {
        return new AdTrackingData(TRACKING_LEVEL1, TRACKING_LEVEL2, AD_LEVEL1, AD_LEVEL2);
    }
}
