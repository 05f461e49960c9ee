package com.callerix.fantasy.core.android.helpers;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class GooglePlayHelper {

    private static final String TAG = "GooglePlayHelper";

    /**
     * Stays null until initGooglePlay runs, and afterwards holds the most recent result.
     */
    private static Boolean mIsGooglePlayAvailable = null;

    /**
     * Determines if google play is available on the device or not
     * @param context used to check if google play is available on the device
     * @return true if google play is available and false if not.
     */
    public static Boolean initGooglePlay(Context context) {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);

        // Every status other than SUCCESS counts as unavailable, including ones the user could
        // resolve.
        mIsGooglePlayAvailable = false;
        //if it's on! (status is SUCCESS)
        if (status == ConnectionResult.SUCCESS) {
            mIsGooglePlayAvailable = true;
        }

        Log.d(TAG, String.format("initGooglePlay: status = %b", mIsGooglePlayAvailable));

        return mIsGooglePlayAvailable;
    }
}
