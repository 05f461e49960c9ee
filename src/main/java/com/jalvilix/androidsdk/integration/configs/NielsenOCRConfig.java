/*
 * Fills Nielsen OCR plugin parameters under "plugins/nielsenocr/" from the device.
 * populateNielsenOCRFields sets the app id, a device group chosen from the screen class, a fixed
 * platform code and the Android ID. It puts "NA" into C9 and the advertising id only when they are
 * unset. All reads and writes go through the PluginConfig base getParam and setParam.
 */
package com.jalvilix.androidsdk.integration.configs;

import android.content.Context;
import android.provider.Settings;

import com.jalvilix.androidsdk.integration.JalvilixConfig;
import com.jalvilix.androidsdk.integration.PluginConfig;
import com.jalvilix.androidsdk.util.AnvtLog;
import com.jalvilix.androidsdk.util.UtilityFunctions;

public class NielsenOCRConfig extends PluginConfig {

    static final String pluginPath = "plugins/nielsenocr/";

    public NielsenOCRConfig() {
        super(pluginPath, JalvilixConfig.createDefaultJSON(JalvilixConfig.NielsenOCRParam.class), JalvilixConfig.Plugin.nielsenocr, JalvilixConfig.NielsenOCRParam.class);
    }

    /**
     * @deprecated use getParam
     */
    @Deprecated
    public String getNielsenOCRParam(JalvilixConfig.NielsenOCRParam key) {
        return getParam(key.toString());
    }

    public void populateNielsenOCRFields(Context context) {
        // A null context leaves every parameter untouched.
        if (context == null) {
            AnvtLog.e(TAG, "Context became null");
            return;
        }

        String actualNielsenAppID = "<NIELSEN_APP_ID>";
        // app_id is written here and again at the end with the same string, so it holds that value
        // whatever the steps in between do.
        setParam(JalvilixConfig.NielsenOCRParam.app_id.toString(), actualNielsenAppID);

        // Device Group
        if (UtilityFunctions.isTablet(context)) {
            setParam(JalvilixConfig.NielsenOCRParam.device_group.toString(), "TAB");
        } else {
            setParam(JalvilixConfig.NielsenOCRParam.device_group.toString(), "PHN");
        }
        // C9 is only defaulted: a null or empty value becomes "NA", and a value already set is
        // kept.
        if (getParam(JalvilixConfig.NielsenOCRParam.C9.toString()) == null ||
                getParam(JalvilixConfig.NielsenOCRParam.C9.toString()).equalsIgnoreCase("")) {
            setParam(JalvilixConfig.NielsenOCRParam.C9.toString(), "NA");
        }

        // Platform
        setParam(JalvilixConfig.NielsenOCRParam.platform.toString(), "MBL");

        // GOOGLE ADV ID
        if (getParam(JalvilixConfig.NielsenOCRParam.did_google_adv_id.toString()) == null ||
                getParam(JalvilixConfig.NielsenOCRParam.did_google_adv_id.toString()).equalsIgnoreCase("")) {
            setParam(JalvilixConfig.NielsenOCRParam.did_google_adv_id.toString(), "NA");
        }

        // Overwritten on every call with the Settings.Secure.ANDROID_ID value read through the
        // context's content resolver.
        setParam(JalvilixConfig.NielsenOCRParam.did_android_id.toString(), Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        setParam(JalvilixConfig.NielsenOCRParam.app_id.toString(), actualNielsenAppID);
    }

    /**
     * @deprecated use setParam
     */
    @Deprecated
    public boolean setNielsenOCRParam(JalvilixConfig.NielsenOCRParam key, String val) {
        return setParam(key.toString(), val);
    }
}
