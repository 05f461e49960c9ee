/*
 * Remembers one recently used device as a JSON entry in PreferencesStore and answers whether a
 * given device matches it. addDevice writes the device id with the current time. isLastUsedDevice
 * compares ids and deletes the entry once it is older than MAX_AGE, and removeDevice drops it.
 * Each method reads the stored object, changes it and writes the whole object back.
 */
package tv.belsario.repackaged;

import android.text.TextUtils;
import android.util.Log;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.Logger;

public class LastUsedDeviceManager {

    private static final String TAG = "LastUsedDeviceManager";

    private static final String PREFS_KEY = "tv.belsario." + TAG;

    public static final String DEVICE_ID_KEY = "deviceID";
    public static final String TIMESTAMP_KEY = "timestamp";

    // compared against the age of the entry in milliseconds
    private static final int MAX_AGE = 432000;

    private String deviceKey;

    private boolean initDeviceKey()
    {
        // The key is fixed and the method returns true, so each addDevice replaces the single
        // stored entry and the callers' early returns are not taken.
        deviceKey = "COMMON_WIFI_BSSID";
        return true;
    }

    public void removeDevice() {
        if (!initDeviceKey()) return;

        Logger.v(TAG, String.format("RemoveDevice %s", deviceKey));

        JSONObject lastUsedDevices = PreferencesStore.getJSONObject(PREFS_KEY);
        lastUsedDevices.remove(deviceKey);
        PreferencesStore.putJSONObject(PREFS_KEY, lastUsedDevices);
        Logger.v(TAG, lastUsedDevices.toString());
    }

    public void addDevice(Device device) {
        if (null != device && null != device.deviceId) {

            if (!initDeviceKey()) return;

            Logger.v(TAG, String.format("AddDevice %s %s", deviceKey, device.deviceType));

            try {
                // get device info
                JSONObject deviceinfo = new JSONObject();
                deviceinfo.put(DEVICE_ID_KEY, device.deviceId);
                // This is wall-clock time in milliseconds, and isLastUsedDevice subtracts it from
                // the current time.
                deviceinfo.put(TIMESTAMP_KEY, Calendar.getInstance().getTimeInMillis());

                JSONObject lastUsedDevices = PreferencesStore.getJSONObject(PREFS_KEY);
                lastUsedDevices.put(deviceKey, deviceinfo);
                PreferencesStore.putJSONObject(PREFS_KEY, lastUsedDevices);
                Logger.v(TAG, lastUsedDevices.toString());

            } catch (JSONException ex) {
                Logger.w(TAG, ex.getLocalizedMessage());
            }

        }
        else {
            // A null device or a null deviceId writes nothing; only a log entry is made.
            Log.wtf(TAG, "Got empty device or deviceID");
        }
    }

    // Checks if the device is the last used one; stale entries are removed.
    public boolean isLastUsedDevice(Device device) {

            if (!initDeviceKey()) return false;

            Logger.v(TAG, String.format("IsLastUsedDevice %s %s", deviceKey, (device != null ? device.deviceType : "null")));

            JSONObject lastUsedDevices = PreferencesStore.getJSONObject(PREFS_KEY);
            if (null == lastUsedDevices) return false;
            Logger.v(TAG, lastUsedDevices.toString());

            JSONObject deviceInfoInPrefs = lastUsedDevices.optJSONObject(deviceKey);
            if (deviceInfoInPrefs == null) return false;

            // check timestamp to see if the device information is all valid
            long ts = deviceInfoInPrefs.optLong(TIMESTAMP_KEY);

            long currentTs = Calendar.getInstance().getTimeInMillis();
            long age = currentTs - ts;
            if (age > MAX_AGE) {
                Logger.v(TAG, String.format(Locale.US, "Deleting stale last used device (%d) %s %s", age, deviceKey, (device != null ? device.deviceType : "null")));
                // removeDevice reads the store again instead of reusing lastUsedDevices, and the
                // deletion happens even when device is null.
                removeDevice();
                return false;
            }

            Logger.v(TAG, String.format(Locale.US, "Valid last used device (%d) %s %s", age, deviceKey, (device != null ? device.deviceType : "null")));


            // now check for deviceID
            String deviceIDInPrefs = deviceInfoInPrefs.optString(DEVICE_ID_KEY);
            // optString gives an empty string for a missing id, which isEmpty rejects. A null
            // device is answered false only after the age check has run.
            if (device != null && !TextUtils.isEmpty(deviceIDInPrefs) && deviceIDInPrefs.equals(device.deviceId)) {

                Logger.v(TAG, String.format("YES: IsLastUsedDevice %s %s", deviceKey, device.deviceType));

                return true;
            }
            else {
                return false;
            }
    }

}
