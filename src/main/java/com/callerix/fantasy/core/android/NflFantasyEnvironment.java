/*
 * Loads one environment's settings from a bundled JSON resource and answers configuration and
 * feature questions from them. A lazily created singleton picks the environment from the
 * compile-time ENVIRONMENT constant, reads the raw resource, and keeps only that environment's
 * object. Host and flag getters read from that object, while feature checks compare the running
 * app version with minimum versions held by NflFantasyDa.
 */
package com.callerix.fantasy.core.android;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class NflFantasyEnvironment {
    public static final String TAG = NflFantasyEnvironment.class.getSimpleName();

    public static final String ENVIRONMENT_DEVELOPMENT_LIVE = "devel";
    public static final String ENVIRONMENT_DEVELOPMENT = "ben";
    public static final String ENVIRONMENT_DEVELOPMENT_SHAWN = "shawn";
    public static final String ENVIRONMENT_PRODUCTION = "prod";
    public static final String ENVIRONMENT_STAGE = "stage";
    public static final String ENVIRONMENT_QA = "qa";

    /**
     * Selects which key under "environments" is loaded, and decides what isProduction and isDevel
     * return.
     */
    public static final String ENVIRONMENT = ENVIRONMENT_PRODUCTION;

    private static NflFantasyEnvironment mInstance;

    private JSONObject mSettings;

    private NflFantasyDa mDa;

    private NflFantasyEnvironment() {
        // Uses the application context from NflFantasyApplication, so the app must exist before
        // the first getInstance call.
        loadEnvironment(NflFantasyApplication.getApp(), ENVIRONMENT);
    }

    public static NflFantasyEnvironment getInstance() {
        if (mInstance == null) {
            mInstance = new NflFantasyEnvironment();
        }

        return mInstance;
    }

    private void loadEnvironment(Context context, String env) {
        InputStream in = context.getResources().openRawResource(R.raw.environment_settings);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        int i = 0;
        try {
            // Copies the resource one byte at a time until read returns -1. bytes.toString then
            // decodes the bytes with the platform default charset.
            i = in.read();
            while(i != -1)
            {
                bytes.write(i);
                i = in.read();
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            JSONObject allEnvironments = new JSONObject(bytes.toString());
            JSONObject environments = allEnvironments.getJSONObject("environments");

            // Unparseable JSON, or a missing "environments" object or environment key, is caught
            // and printed. mSettings then keeps its previous value, which is null on the first
            // load.
            mSettings = environments.getJSONObject(env);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mDa = NflFantasyDa.getInstance();
    }

    public Boolean isMockDraftsEnabled() {
        return isFeatureEnabled("mockDrafts");
    }

    public Boolean isLeagueDraftsEnabled() {
        return isFeatureEnabled("leagueDrafts");
    }

    public Boolean isLiveDraftLobbyEnabled() {
        return isFeatureEnabled("liveDraftLobby");
    }

    public Boolean isAuctionDraftsEnabled() {
        // Always true; unlike the other feature checks, it does not consult system config.
        return true;
    }

    public Boolean isProduction() {
        return ENVIRONMENT.equals(ENVIRONMENT_PRODUCTION);
    }

    public Boolean isDevel() {
        // True for "ben" and "devel" only; the "shawn" key is not included.
        return ENVIRONMENT.equals(ENVIRONMENT_DEVELOPMENT) ||
                ENVIRONMENT.equals(ENVIRONMENT_DEVELOPMENT_LIVE) ?
                true : false;
    }

    public String getWebsiteHost() {
        // optString and optBoolean give "" and false when a key is absent from this environment's
        // settings.
        return mSettings.optString("websiteHost");
    }

    public String getApiHost() {
        return mSettings.optString("apiHost");
    }

    public String getSecureApiHost() {
        return mSettings.optString("secureApiHost");
    }

    public String getSsoHost() {
        return mSettings.optString("ssoHost");
    }

    public Boolean useHttpsForSecureHost() {
        return mSettings.optBoolean("useHttpsForSecureHost");
    }

    public Boolean isDebug() {
        return mSettings.optBoolean("debug");
    }

    public Boolean isVerbose() {
        return mSettings.optBoolean("verbose");
    }

    public String getMsAzureServiceBus() {
        return mSettings.optString("msAzureServiceBus");
    }

    public String getMsAzureNotificationHub() {
        return mSettings.optString("msAzureNotificationHub");
    }

    public String getGcmProjectNumber() {
        return mSettings.optString("gcmProjectNumber");
    }

    public Boolean isFeatureEnabled(String featureName) {
        Boolean blReturn = false;

        int appVersion = NflFantasyApplication.getApp().getCurrentVersion();
        Integer minVersion = mDa.getSystemConfigFeatureMinAppVersion(featureName);
        // A feature with no configured minimum is off. Otherwise it is on when the app version
        // meets the minimum: version 42 against a minimum of 40 is on, against 45 it is off.
        if (minVersion != null && appVersion >= minVersion) {
            blReturn = true;
        }

        return blReturn;
    }
}
