/*
 * Activity that configures one home-screen widget. It reads the widget id from the launching
 * intent and prefills the username and password fields from per-widget shared preferences. On save
 * it writes both values back, redraws the widget through NflFantasyWidgetProvider.updateAppWidget,
 * and returns RESULT_OK with the widget id. All widgets share one preferences file, with keys of
 * the form name:widgetId, so each widget keeps its own values.
 */
package com.callerix.fantasy.core.android;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

public class NflFantasyWidgetConfigure extends Activity {
    private static String TAG = "NflFantasyWidgetConfigure";

    private static final String PREFS_NAME = "com.callerix.fantasy.core.android.NflFantasyWidgetProvider";
    private static final String PREFS_USERNAME = "username";
    private static final String PREFS_PASSWORD = "password";

    /**
     * This stays INVALID_APPWIDGET_ID when the launch intent lacks the extra, which makes onCreate
     * finish.
     */
    private int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Context context = NflFantasyWidgetConfigure.this;

            String username = ((EditText) NflFantasyWidgetConfigure.this
                    .findViewById(R.id.input_nfl_username)).getText().toString();
            NflFantasyWidgetConfigure.saveStringPref(context, mAppWidgetId, PREFS_USERNAME,
                    username);

            String password = ((EditText) NflFantasyWidgetConfigure.this
                    .findViewById(R.id.input_nfl_password)).getText().toString();
            NflFantasyWidgetConfigure.saveStringPref(context, mAppWidgetId, PREFS_PASSWORD,
                    password);

            AppWidgetManager appWidgetManager = AppWidgetManager
                    .getInstance(NflFantasyWidgetConfigure.this);
            NflFantasyWidgetProvider.updateAppWidget(context, appWidgetManager, mAppWidgetId,
                    username, password);

            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
            // The widget id has to travel back in the result intent for the host to accept the
            // configured widget.
            setResult(RESULT_OK, resultValue);
            finish();
        }
    };

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // This is set first so that backing out, or finishing because the id is missing, reports
        // cancellation to the widget host.
        setResult(RESULT_CANCELED);

        setContentView(R.layout.widget_configuration);
        findViewById(R.id.btn_save_configuration).setOnClickListener(mOnClickListener);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            // finish does not end onCreate, so the fields below are still loaded, using the
            // invalid id in their keys.
            finish();
        }

        // A key that was never saved loads as null, and setText shows null as an empty field.
        String username = loadStringPref(NflFantasyWidgetConfigure.this, mAppWidgetId,
                PREFS_USERNAME);
        ((EditText) findViewById(R.id.input_nfl_username)).setText(username);
        String password = loadStringPref(NflFantasyWidgetConfigure.this, mAppWidgetId,
                PREFS_PASSWORD);
        ((EditText) findViewById(R.id.input_nfl_password)).setText(password);

    }

    private static void saveStringPref(Context context, int appWidgetId, String PREF_PREFIX_KEY,
            String text) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, 0).edit();
        // The username for widget 42 is stored under "username:42".
        prefs.putString(String.format("%s:%d", PREF_PREFIX_KEY, appWidgetId), text);
        // commit writes synchronously, so the values are stored before the click handler goes on
        // to update the widget.
        prefs.commit();
    }

    private static String loadStringPref(Context context, int appWidgetId, String PREF_PREFIX_KEY) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
        String prefValue = prefs.getString(String.format("%s:%d", PREF_PREFIX_KEY, appWidgetId),
                null);
        return prefValue;
    }

}
