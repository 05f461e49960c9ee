/*
 * Builds the home-screen widget view. updateAppWidget greets the user by name and wires two
 * buttons: one reopens NflFantasyWidgetConfigure for the same widget id, and the other broadcasts
 * a sync action back to this provider. onReceive first hands every intent to the base class, which
 * dispatches standard widget broadcasts such as onUpdate, and then checks for that sync action.
 */
package com.callerix.fantasy.core.android;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

public class NflFantasyWidgetProvider extends AppWidgetProvider {
    private static String TAG = "NflFantasyWidgetProvider";

    private static final String SYNC_CLICKED = "automaticWidgetSyncButtonClick";
    
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Log.d(TAG, "onUpdate called");

    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        Log.d(TAG, "receive");

        if (SYNC_CLICKED.equals(intent.getAction())) {
            
        }
    }

    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, String username, String password) {
        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
        views.setTextViewText(R.id.welcome, String.format("Welcome %s", username));
        
        Intent configIntent = new Intent(context, NflFantasyWidgetConfigure.class);
        configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        configIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Using the widget id as the request code keeps one pending intent per widget. With a
        // shared code, the system would match a single intent, and its extras, across all widgets.
        PendingIntent configPendingIntent = PendingIntent.getActivity(context, appWidgetId,
                configIntent, PendingIntent.FLAG_IMMUTABLE);
        
        views.setOnClickPendingIntent(R.id.btn_configuration, configPendingIntent);
        views.setOnClickPendingIntent(R.id.btn_sync, getPendingSelfIntent(context, SYNC_CLICKED));
        
        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
        
        Log.d(TAG, String.format("updateAppWidget (%s)", username));

    }

    protected static PendingIntent getPendingSelfIntent(Context context, String action) {
        Intent intent = new Intent(context, NflFantasyWidgetProvider.class);
        intent.setAction(action);
        // Request code 0 is shared by every widget, so all sync buttons resolve to the same
        // broadcast, which carries only the action and no widget id.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

}
