/*
 * Configuration for the DFP ads plugin, stored in the shared config JSON under "plugins/dfp/",
 * with client-side settings under "clientSide/" and custom parameters under
 * "clientSide/customParams/". The client-side setters refuse to run while the plugin is inactive,
 * and they create any missing nodes along the path before writing. DFPClientConfig takes a
 * snapshot of the numeric client settings when DFPConfig is built. init sorts incoming JSON keys:
 * keys that are not enumData constant names go into keyValues. The setParam override records every
 * key it writes in DFPParams.dfpParams.
 */
package com.jalvilix.androidsdk.integration.configs;

import com.jalvilix.androidsdk.integration.JalvilixConfig;
import com.jalvilix.androidsdk.integration.PluginConfig;
import com.jalvilix.androidsdk.util.AnvtLog;
import com.jalvilix.androidsdk.util.DFPParams;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DFP ads plugin configuration class
 *
 * The settings are kept in the configuration JSON as
 *{
 *   "plugins":{
 *     "dfp":{
 *       [Plugin specific parameters]:[Value]
 *     }
 *   }
 * }
 */
public class DFPConfig extends PluginConfig {

  /**
   * Paths of the DFP nodes in the configuration JSON
   */
  static final String DFP_PATH = "plugins/dfp/";
  /**
   * The paths end in "/" so a key can be appended directly; for example, CUSTOM_PARAMS_PATH + "k"
   * gives "plugins/dfp/clientSide/customParams/k".
   */
  static final String CLIENT_SIDE_PATH = DFP_PATH + "clientSide/";
   static final String CUSTOM_PARAMS_PATH = CLIENT_SIDE_PATH + "customParams/";

  // Settings for client side DFP
  public class DFPClientConfig {
    /**
     * A null field means the setting is absent or not positive.
     */
    public Float vastLoadTimeout;
    public Float loadVideoTimeout;
    public Float adsRequestTimeout;
    public Integer bitrate;
    public Boolean isDebugMode = false;

    public DFPClientConfig() {
      // The -1 defaults mark missing values; any value at or below zero becomes null. For example,
      // 5.5 becomes 5.5f, while 0 or a missing key becomes null.
      double t1 = getDouble(CLIENT_SIDE_PATH + "vastLoadTimeout", -1.0);
      double t2 = getDouble(CLIENT_SIDE_PATH + "loadVideoTimeout", -1.0);
      double t3 = getDouble(CLIENT_SIDE_PATH + "adsRequestTimeout", -1.0);
      long t4 = getLong(CLIENT_SIDE_PATH + "bitrate", -1L);
      vastLoadTimeout = t1 > 0 ? new Double(t1).floatValue() : null;
      loadVideoTimeout = t2 > 0 ? new Double(t2).floatValue() : null;
      adsRequestTimeout = t3 > 0 ? new Double(t3).floatValue() : null;
      // Narrowing long to int wraps values that lie outside the int range.
      bitrate = t4 > 0 ? new Long(t4).intValue() : null;
    }
  }

  /**
   * Field initializers run after the super constructor, so the snapshot reflects the config at
   * construction; later client-side writes do not refresh it.
   */
  public DFPClientConfig clientSide = new DFPClientConfig();

  // Custom DFP key values
   final HashMap<String, String> keyValues = new HashMap<>();

   /**
    * Returns the live map itself, so callers' changes alter this config's key values.
    */
   public HashMap<String, String> getDFPKeyValues() {
    return keyValues;
   }

  public DFPConfig() {
    super(DFP_PATH, JalvilixConfig.createDefaultJSON(JalvilixConfig.DFPParam.class), JalvilixConfig.Plugin.dfp, JalvilixConfig.DFPParam.class);
  }

  @Deprecated
  public String getDFPParam(JalvilixConfig.DFPParam param) {
    return getParam(param.toString());
  }

  @Deprecated
  public String getDFPParam(String Key) {
    return getParam(Key);
  }

  @Deprecated
  public boolean setDFPParam(JalvilixConfig.DFPParam param, String value) {
    return setParam(param.toString(), value);
  }

  @Deprecated
  public boolean setDFPParam(String Key, String value) {
    return setParam(Key, value);
  }

  /**
   * Resets the client side settings and clears the server url
   */
  public boolean initialize() {
    try {
      // Replaces the clientSide node with an empty object, which discards client params and custom
      // params; if "plugins" or "dfp" is absent, getJSONObject throws and the method returns
      // false.
      JalvilixConfig.configJSON.getJSONObject("plugins").getJSONObject(JalvilixConfig.Plugin.dfp.toString()).put(JalvilixConfig.DFPParam.clientSide.toString(), new JSONObject());
      setParam(JalvilixConfig.DFPParam.server_url.toString(), "");
      return true;
    } catch (JSONException e) {
      return false;
    }
  }

  public boolean setDFPClientParam(JalvilixConfig.DFPClientParam param, String value) {

    // While inactive, the method logs and returns false without touching the config.
    if (!isActive()) {
      AnvtLog.e(JalvilixConfig.TAG, getClass() + " is not enabled");
      return false;
    }

    // Missing parents are created one level at a time so the final write has a node to land in.
    if (getJSONObject("plugins/dfp") == null) {
      JSONObject parentObj = getJSONObject("plugins");
      try {
        parentObj.put("dfp", new JSONObject());
      } catch (JSONException e) {
        AnvtLog.e(TAG, "failed to put dfp Json into config in setDFPClientParam");
        return false;
      }
    }

    if (getJSONObject("plugins/dfp/clientSide") == null) {
      JSONObject parentObj = getJSONObject("plugins/dfp");
      try {
        parentObj.put("clientSide", new JSONObject());
      } catch (JSONException e) {
        AnvtLog.e(TAG, "failed to put clientSide Json into config in setDFPClientParam");
        return false;
      }
    }

    // This is the three-argument overload, not the override below, so the key is not added to
    // DFPParams.dfpParams.
    return setParam(CLIENT_SIDE_PATH, param.toString(), value);
  }

  public String getDFPClientParam(JalvilixConfig.DFPClientParam param) {
    // Returns null when the parameter was never set.
    return getString(CLIENT_SIDE_PATH + param, (String) null);
  }

  public boolean setDFPClientCustomParam(String key, String value) {

    if (!isActive()) {
      AnvtLog.e(JalvilixConfig.TAG, getClass() + " is not enabled");
      return false;
    }

    if (getJSONObject("plugins/dfp") == null) {
      JSONObject parentObj = getJSONObject("plugins");
      try {
        parentObj.put("dfp", new JSONObject());
      } catch (JSONException e) {
        AnvtLog.e(TAG, "failed to put dfp Json into config in setDFPClientCustomParam");
        return false;
      }
    }

    if (getJSONObject("plugins/dfp/clientSide") == null) {
      JSONObject parentObj = getJSONObject("plugins/dfp");
      try {
        parentObj.put("clientSide", new JSONObject());
      } catch (JSONException e) {
        AnvtLog.e(TAG, "failed to put clientSide Json into config in setDFPClientCustomParam");
        return false;
      }
    }

    // The third level, customParams, is created the same way as the two levels above it.
    if (getJSONObject("plugins/dfp/clientSide/customParams") == null) {
      JSONObject parentObj = getJSONObject("plugins/dfp/clientSide");
      try {
        parentObj.put("customParams", new JSONObject());
      } catch (JSONException e) {
        AnvtLog.e(TAG, "failed to put customParams Json into config in setDFPClientCustomParam");
        return false;
      }
    }
    return setParam(CUSTOM_PARAMS_PATH, key, value);
  }

  public String getDFPClientCustomParam(String key) {
    return getString(CUSTOM_PARAMS_PATH + key, (String) null);
  }

  public boolean removeDFPClientCustomParams() {

    if (!isActive()) {
      AnvtLog.e(JalvilixConfig.TAG, getClass() + " is not enabled");
      return false;
    }

    try {
      // Unlike the setters, this does not create missing nodes; an absent plugins, dfp or
      // clientSide node throws and the method reports false.
      JalvilixConfig.configJSON.getJSONObject("plugins").getJSONObject(JalvilixConfig.Plugin.dfp.toString())
              .getJSONObject(JalvilixConfig.DFPParam.clientSide.toString())
              .put(JalvilixConfig.DFPClientParam.customParams.toString(), new JSONObject());
    } catch (JSONException e) {
      AnvtLog.e(TAG, "Configuration exception, removeDFPClientCustomParams() failed \t" + e.getMessage());
      return false;
    }
    return true;

  }

  @Override
  public boolean setParam(String Key, String value) {
    // The key is recorded before the write, so it is recorded even when super.setParam fails.
    DFPParams.dfpParams.add(Key);
    return super.setParam(Key, value);
  }

  public void setKeyValues(String key, String value) {
    // A repeated key overwrites its earlier value.
    keyValues.put(key, value);
  }

  @Override
  public void init(JSONObject json) {
    // The base class processes the JSON first; only then are the leftover keys scanned.
    super.init(json);
    Set<String> allAdsPluginKeys = new HashSet<>();
    // Known plugin keys are the names of the enumData constants. For example, given {"server_url":
    // "...", "team": "x"}, only "team" lands in keyValues.
    for (Object e : enumData.getEnumConstants()) {
      allAdsPluginKeys.add(e.toString());
    }
    Iterator i = json.keys();
    while (i.hasNext()) {
      String key = (String) i.next();
      try {
        if (!allAdsPluginKeys.contains(key)) {
          // A key whose value getString rejects is logged at debug level and skipped, and the loop
          // moves on to the next key.
          setKeyValues(key, json.getString(key));
        }
      } catch (JSONException e) {
        AnvtLog.d(TAG, String.format("Adding custom key value for DFP JSON param %s skipped", key));
      }
    }
  }
}
