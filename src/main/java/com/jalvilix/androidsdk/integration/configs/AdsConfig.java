/*
 * Ads plugin settings that live in this object rather than in the inherited config store. setParam
 * and getParam work on the local adParams JSON, and setPluginEnabled and isActive work on a local
 * flag. Only prerollAdTagUrl is read from the shared config, once, at construction.
 */
package com.jalvilix.androidsdk.integration.configs;

import com.jalvilix.androidsdk.integration.JalvilixConfig;
import com.jalvilix.androidsdk.integration.PluginConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsConfig extends PluginConfig {

  static final String PREROLL_PATH = "preroll/";
  static final String AD_TAG_URL_PATH = PREROLL_PATH + "adTagUrl";

  public final JSONObject adParams = new JSONObject();
  private boolean active = true;

  public String prerollAdTagUrl;

  public AdsConfig() {
    super(PREROLL_PATH, JalvilixConfig.createDefaultJSON(JalvilixConfig.AdsParam.class), JalvilixConfig.Plugin.ads, JalvilixConfig.AdsParam.class);
    // Read only here, so later config changes do not update it; it stays null when nothing is
    // stored at that path.
    prerollAdTagUrl = getString(AD_TAG_URL_PATH, (String) null);
  }

  @Override
  public boolean setParam(String key, String value) {

    try {
      adParams.put(key, value);
    } catch (JSONException e) {
      e.printStackTrace();
      // A put that JSONObject rejects is printed and reported as false.
      return false;
    }
    return true;
  }

  @Override
  public String getParam(String property) {
    // optString gives an empty string, not null, for a missing key.
    return adParams.optString(property);
  }

  @Override
  public boolean setPluginEnabled(boolean enabled) {
    active = enabled;
    return true;
  }

  @Override
  public boolean isActive() {
    return active;
  }
}
