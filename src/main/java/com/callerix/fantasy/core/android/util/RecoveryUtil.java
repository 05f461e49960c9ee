package com.callerix.fantasy.core.android.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.callerix.fantasy.core.android.NflFantasyDa;
import com.callerix.fantasy.core.android.NflFantasyDataLoader;
import com.callerix.fantasy.core.android.NflFantasyGame;
import com.callerix.fantasy.core.android.activities.MainActivity;

public class RecoveryUtil {

    public static final String TAG = RecoveryUtil.class.getSimpleName();



    /**
     * Checks if required game data has been loaded.
     * Starts application over if not loaded.
     *
     * @param context
     * @return true if required data was loaded
     */
    public static boolean checkRequiredData(Context context) {
        // Only the default game's data is checked. A false result means a restart has already been
        // started.
        boolean isRequiredDataLoaded;
        // check that required data for the default game was loaded
        isRequiredDataLoaded = NflFantasyDa.getInstance().isRequiredDataLoaded(NflFantasyGame.getDefaultInstance().getId());
        if (!isRequiredDataLoaded) {
            Log.w(TAG, "checkRequiredData: failed attempting to restart");
            restartApplication(context);
        }

        return isRequiredDataLoaded;
    }


    /**
     * Will restart the application from the main activity.
     *
     * @param context
     */
    public static void restartApplication(Context context) {

        Log.w(TAG, "restartApplication: starting restart attempt");

        // reset loader
        NflFantasyDataLoader.getInstance().clearAllTags();

        // try starting fresh from the MainActivity
        Intent accountCenterIntent = new Intent(context, MainActivity.class);
        // NEW_TASK lets a non-Activity context start the activity. CLEAR_TASK, which needs
        // NEW_TASK, finishes every activity in that task so MainActivity becomes its root.
        accountCenterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        accountCenterIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(accountCenterIntent);
    }

}
