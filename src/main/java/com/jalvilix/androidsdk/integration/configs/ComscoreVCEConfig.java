/*
 * Holds the VCE plugin parameters under "plugins/comscorevce/". populateComscoreVceFields fills
 * four of them from the device, and the deprecated methods turn enum parameters into their names
 * before forwarding to the inherited setParam and getParam.
 */
package com.jalvilix.androidsdk.integration.configs;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.jalvilix.androidsdk.integration.JalvilixConfig;
import com.jalvilix.androidsdk.integration.PluginConfig;
import com.jalvilix.androidsdk.util.AnvtLog;

public class ComscoreVCEConfig extends PluginConfig {

  static final String COMSCORE_VCE_PATH = "plugins/comscorevce/";

  public ComscoreVCEConfig() {
    super(COMSCORE_VCE_PATH, JalvilixConfig.createDefaultJSON(JalvilixConfig.ComscoreVCEParam.class), JalvilixConfig.Plugin.comscorevce, JalvilixConfig.ComscoreVCEParam.class);
  }

  public void populateComscoreVceFields(Context context) {
    // With no context, nothing is written and all four device fields keep their previous values.
    if (context == null) {
      AnvtLog.e(TAG, "Context became null");
      return;
    }
    // ANDROID_ID comes from Settings.Secure through the context's content resolver, which is why
    // the context is required.
    setParam(JalvilixConfig.ComscoreVCEParam.did_x.toString(), Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    setParam(JalvilixConfig.ComscoreVCEParam.impl_type.toString(), "a");
    setParam(JalvilixConfig.ComscoreVCEParam.platform.toString(), "android");
    // Build.DEVICE is the device's build name from the platform.
    setParam(JalvilixConfig.ComscoreVCEParam.device.toString(), Build.DEVICE);
  }

  /**
   * Kept as a thin wrapper: it only converts the enum to its name.
   */
  @Deprecated
  public boolean setComscoreVCEParam(JalvilixConfig.ComscoreVCEParam param, String value) {
    return setParam(param.toString(), value);
  }

  @Deprecated
  public String getComscoreVCEParam(JalvilixConfig.ComscoreVCEParam param) {
    return getParam(param.toString());
  }

}
