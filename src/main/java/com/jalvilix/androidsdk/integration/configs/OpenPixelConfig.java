/*
 * Fills OpenPixel plugin parameters under "plugins/openpixel/". populateOpenPixelFields overwrites
 * the device model and SDK version on every call. It puts "NA" into ximpid and dv_app only when
 * those are null or empty, so values set beforehand survive.
 */
package com.jalvilix.androidsdk.integration.configs;

import android.os.Build;

import com.jalvilix.androidsdk.integration.JalvilixConfig;
import com.jalvilix.androidsdk.integration.JalvilixSDK;
import com.jalvilix.androidsdk.integration.PluginConfig;

public class OpenPixelConfig extends PluginConfig {

    static final String pluginPath = "plugins/openpixel/";

    public OpenPixelConfig() {
        super(pluginPath, JalvilixConfig.createDefaultJSON(JalvilixConfig.OpenPixelParam.class), JalvilixConfig.Plugin.openpixel, JalvilixConfig.OpenPixelParam.class);
    }

    /**
     * @deprecated use getParam
     */
    @Deprecated
    public String getOpenPixelParam(JalvilixConfig.OpenPixelParam key) {
        return getParam(key.toString());
    }

    public void populateOpenPixelFields() {
        // An empty string counts as unset here, the same as null.
        if (getParam(JalvilixConfig.OpenPixelParam.ximpid.toString()) == null ||
                getParam(JalvilixConfig.OpenPixelParam.ximpid.toString()).equalsIgnoreCase("")) {
            setParam(JalvilixConfig.OpenPixelParam.ximpid.toString(), "NA");
        }

        // dv_type and dv_sdk are always replaced, unlike the defaulted fields around them, so
        // earlier values for these two are lost.
        setParam(JalvilixConfig.OpenPixelParam.dv_type.toString(), Build.MODEL);
        setParam(JalvilixConfig.OpenPixelParam.dv_sdk.toString(), JalvilixSDK.getSDKVersionLong());

        if (getParam(JalvilixConfig.OpenPixelParam.dv_app.toString()) == null ||
                getParam(JalvilixConfig.OpenPixelParam.dv_app.toString()).equalsIgnoreCase("")) {
            setParam(JalvilixConfig.OpenPixelParam.dv_app.toString(), "NA");
        }
    }

    /**
     * @deprecated use setParam
     */
    @Deprecated
    public boolean setOpenPixelParam(JalvilixConfig.OpenPixelParam key, String val) {
        return setParam(key.toString(), val);
    }
}
