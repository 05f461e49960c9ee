/*
 * Collects user details in an in-memory map keyed by JalvilixConfig.UserInfo, separate from the
 * plugin JSON. populateUserInfo takes the last known location, trying GPS first and the network
 * provider as fallback. It stores latitude and longitude as strings, then reverse-geocodes them to
 * store a postal code. Any step that fails logs and stops, and values already stored stay in
 * place.
 */
package com.jalvilix.androidsdk.integration.configs;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.jalvilix.androidsdk.integration.JalvilixConfig;
import com.jalvilix.androidsdk.util.AnvtLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class UserInfoConfig {

    public static String TAG = "JalvilixConfig";

    /**
     * Values may be null, since setUserInfo stores whatever it is given.
     */
    private HashMap<JalvilixConfig.UserInfo, String> userInfoMap = new HashMap<>();

    public String getUserInfo(JalvilixConfig.UserInfo key) {
        // Returns null both for an absent key and for a key stored with a null value.
        if (!userInfoMap.containsKey(key)) {
            return null;
        } else {
            return userInfoMap.get(key);
        }
    }

    public void populateUserInfo(Context context) {

        if (context == null) {
            AnvtLog.e(TAG, "Context became null");
            return;
        }

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            AnvtLog.e(TAG, "Unable to get location manager. Location service is turned off???");
            return;
        }

        int fineLPResult = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseLPResult = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);

        Location location = null;

        // Without either location permission no lookup is made, location stays null, and the
        // method returns below.
        if (fineLPResult == PackageManager.PERMISSION_GRANTED ||
            coarseLPResult == PackageManager.PERMISSION_GRANTED) {

            // GPS is tried only with fine permission. With coarse permission alone, location is
            // still null here, so the network provider is used.
            if (fineLPResult == PackageManager.PERMISSION_GRANTED)
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            if (location == null) {
                AnvtLog.d(TAG, "Unable to find location using GPS. Trying to use network provider!");
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }

        }

        // Check if we have location set
        if (location == null) {
            AnvtLog.e(TAG, "Unable to determine location. GEO ZIP, GLT GLG would not be computed. !");
            return;
        }


        double longitudeVal = location.getLongitude();
        double latitudeVal  = location.getLatitude();

        // String concatenation gives the double's decimal form, so 40.5 becomes "40.5".
        setUserInfo(JalvilixConfig.UserInfo.latitude, "" + latitudeVal);
        setUserInfo(JalvilixConfig.UserInfo.longitude, "" + longitudeVal);

        try {
            Geocoder coder = new Geocoder(context, Locale.getDefault());
            // Asks for at most one address. Its postal code can be null and is stored as it is.
            List<Address> addresses = coder.getFromLocation(latitudeVal, longitudeVal, 1);
            if (addresses != null && addresses.size() > 0)
            {
                Address userAddress = addresses.get(0);
                String zipcode = userAddress.getPostalCode();
                setUserInfo(JalvilixConfig.UserInfo.geoZip, zipcode);
            } else {
                AnvtLog.e(TAG, "Unable to set geo zip, no addresses!");
            }

        } catch (IOException e) {
            // A geocoder failure is only logged, and the latitude and longitude set above remain.
            AnvtLog.e(TAG, "Unable to set geo zip! "+e.getMessage());
        }

    }

    /**
     * Replaces any earlier value for the key.
     */
    public void setUserInfo(JalvilixConfig.UserInfo key, String val) {
        userInfoMap.put(key, val);
    }
}
