// Stand-in for Azure Notification Hubs (com.microsoft.windowsazure.messaging, not served): a plain hub
// that keeps this device's template registrations (device handle, template, tags) in the app's
// preferences, one set a hub; no server is called.
package com.microsoft.windowsazure.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationHub {
    private final String mHubPath;
    private final String mConnectionString;
    private final SharedPreferences mPrefs;

    public NotificationHub(String notificationHubPath, String connectionString, Context context) {
        mHubPath = notificationHubPath;
        mConnectionString = connectionString;
        mPrefs = context.getSharedPreferences("azure_hub_" + notificationHubPath, Context.MODE_PRIVATE);
    }

    public String registerTemplate(String pnsHandle, String templateName, String template, String... tags)
            throws JSONException {
        if (pnsHandle == null || pnsHandle.isEmpty()) {
            throw new IllegalArgumentException("pnsHandle");
        }
        JSONObject registration = new JSONObject()
                .put("pnsHandle", pnsHandle)
                .put("template", new JSONObject(template))
                .put("tags", new JSONArray(tags == null ? new String[0] : tags));
        mPrefs.edit().putString(templateName, registration.toString()).commit();
        return registration.toString();
    }

    public void unregisterTemplate(String templateName) {
        mPrefs.edit().remove(templateName).commit();
    }

    /** The stored registration of a template, or null. */
    public String getTemplateRegistration(String templateName) {
        return mPrefs.getString(templateName, null);
    }
}
