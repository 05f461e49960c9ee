package com.callerix.fantasy.core.android;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.comscore.analytics.comScore;

/**
 * Class to hold the application state and provide consistent access through our app lifecycle. The
 * Application class is instantiated before either our activities are joyfully popped on.
 * 
 */
public class NflFantasyApplication extends Application {
    /**
     * Set in onCreate. It stays null until the framework creates the application.
     */
    private static NflFantasyApplication mInstance;

    /**
     * Held here so the data singleton is created at application start.
     */
    private static NflFantasyDa mDa;

    /** Application specific protocol to launch custom app intents off of */
    public static final String APP_PROTOCOL = "nflff";

    /*
     * Name used in the comScore label, lower case letters and spaces only.
     */
    private static final String COMSCORE_APP_NAME = "nfl fantasy";

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so getApp works for everything created after this point.
        mInstance = this;

        // build the da singleton so it is loaded and ready for activities to use
        mDa = NflFantasyDa.getInstance();

        // Given the application context, which lives as long as the process.
        comScore.setAppContext(getApplicationContext());
        comScore.setAppName(COMSCORE_APP_NAME);
    }


    /**
     * Retrieves the current NflFantasyApplication
     * 
     * @return the current NflFantasyApplication
     */
    public static NflFantasyApplication getApp() {
        // Called before onCreate, this prints a stack trace and returns null. It never throws to
        // the caller.
        try {
            if (mInstance == null) {
                throw new IllegalStateException("Application Context Not Created!");
            }
        } catch (RuntimeException runtimeException) {
            runtimeException.printStackTrace();
        }
        return mInstance;
    }

    @Override
    public void onTrimMemory(int memoryLevel) {
        super.onTrimMemory(memoryLevel);

        Log.d("NflFantasyApplication", String.format("onTrimMemory %d", memoryLevel));
        // Data is saved on every trim level, whatever memoryLevel is.
        NflFantasyDa.persistData();
    }



    /**
     * Reads a preference from the storage
     * 
     * @param preferenceName
     * @param defaultValue
     * @return
     */
    public String getPreference(String preferenceName, String defaultValue) {
        // All four preference methods share this one file. Mode 0 is MODE_PRIVATE.
        SharedPreferences settings =
                getSharedPreferences("com.callerix.fantasy.core.android.keySharedPrefs", 0);
        return settings.getString(preferenceName, defaultValue);
    }

    /**
     * Reads a boolean preference from the storage
     * 
     * @param preferenceName
     * @param defaultValue
     * @return
     */
    public Boolean getPreference(String preferenceName, Boolean defaultValue) {
        SharedPreferences settings =
                getSharedPreferences("com.callerix.fantasy.core.android.keySharedPrefs", 0);
        // The Boolean default is unboxed, so a null defaultValue throws NullPointerException.
        return settings.getBoolean(preferenceName, defaultValue);
    }

    /**
     * Write a string preference to the storage
     * 
     * @param preferenceName
     * @param preferenceValue
     */
    public void setPreference(String preferenceName, String preferenceValue) {
        SharedPreferences settings =
                getSharedPreferences("com.callerix.fantasy.core.android.keySharedPrefs", 0);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(preferenceName, preferenceValue);
        // commit writes synchronously on the calling thread; its success result is ignored.
        editor.commit();
    }

    /**
     * Write a boolean preference to the storage
     * 
     * @param preferenceName
     * @param preferenceValue
     */
    public void setPreference(String preferenceName, Boolean preferenceValue) {
        SharedPreferences settings =
                getSharedPreferences("com.callerix.fantasy.core.android.keySharedPrefs", 0);
        SharedPreferences.Editor editor = settings.edit();

        // A null preferenceValue is unboxed and throws NullPointerException.
        editor.putBoolean(preferenceName, preferenceValue);
        editor.commit();
    }

    /**
     * Retrieve our Da
     * 
     * @return
     */
    public NflFantasyDa getDa() {
        return mDa;
    }

    /**
     * The device's version code.
     * 
     * @return the version number of the app
     */
    public int getCurrentVersion() {
        // Returns 0 if looking up this app's own package fails.
        int versionCode = 0;

        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }
}
