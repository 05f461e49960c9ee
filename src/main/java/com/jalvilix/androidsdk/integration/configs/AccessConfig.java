/*
 * Reads and writes per-parameter authorization switches stored as the strings "yes" and "no" under
 * the authorizations path.
 */
package com.jalvilix.androidsdk.integration.configs;

import com.jalvilix.androidsdk.integration.JalvilixConfig;
import com.jalvilix.androidsdk.integration.PluginConfig;
import com.jalvilix.androidsdk.util.AnvtLog;

public class AccessConfig extends PluginConfig {

  static final String AUTH_PATH = "restrictions/authorizations/";

  public AccessConfig() {
    super(AUTH_PATH, JalvilixConfig.createDefaultJSON(JalvilixConfig.AuthParams.class), JalvilixConfig.Plugin.auth, JalvilixConfig.AuthParams.class);
  }

  public boolean isAuthorizationEnabled(JalvilixConfig.AuthParams param) {
    try {
      // An absent key falls back to "no"; the check ignores case, so "YES" is enabled and any
      // other text is disabled.
      String val = getString(AUTH_PATH + param, "no");
      return val.equalsIgnoreCase("yes");
    } catch (NullPointerException e) {
      AnvtLog.e(TAG, "Configuration exception, isAuthorizationEnabled() failed " + param + "\t" + e.getMessage());
      return false;
    }
  }

  public boolean setAuthParams(JalvilixConfig.AuthParams param, boolean enabled) {
    // Maps the boolean onto the same two strings that isAuthorizationEnabled accepts.
    String val = enabled ? "yes" : "no";
    return setParam(param.toString(), val);
  }

}
