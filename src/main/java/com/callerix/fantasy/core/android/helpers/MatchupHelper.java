/*
 * Supplies display strings for a fantasy matchup. Missing scores or projections become "0.00", and
 * the bracket type maps to a localized label. Each method reads the matchup statelessly.
 */
package com.callerix.fantasy.core.android.helpers;

import android.content.Context;
import android.util.Log;

import com.callerix.fantasy.core.android.NflFantasyMatchup;
import com.callerix.fantasy.core.android.R;

/**
 * Helper class to house common logic for views that display matchups
 */
public class MatchupHelper {
    public static final String TAG = MatchupHelper.class.getSimpleName();
    
    /**
     * Only null is replaced with "0.00"; any non-null string, even an empty one, is returned
     * unchanged. The raw value is logged at debug level before the substitution.
     */
    public static String getHomePts(NflFantasyMatchup matchup) {
        String homePts = matchup.getHomePts();
        Log.d(TAG, String.format("%s", homePts));
        
        if (homePts == null) {
            homePts = "0.00";
        }

        return homePts;
    }

    public static String getAwayPts(NflFantasyMatchup matchup) {
        String awayPts = matchup.getAwayPts();
        if (awayPts == null) {
            awayPts = "0.00";
        }
        return awayPts;
    }

    public static String getHomeProjectedPts(NflFantasyMatchup matchup) {
        String homeProjectedPts = matchup.getHomeProjectedPts();
        if (homeProjectedPts == null) {
            homeProjectedPts = "0.00";
        }
        return homeProjectedPts;
    }
    public static String getAwayProjectedPts(NflFantasyMatchup matchup) {
        String awayProjectedPts = matchup.getAwayProjectedPts();
        if (awayProjectedPts == null) {
            awayProjectedPts = "0.00";
        }
        return awayProjectedPts;
    }

    /**
     * Only the exact, case-sensitive values "championship" and "consolation" map to labels. Any
     * other value, or a null bracket type, returns null, so callers must handle a missing label.
     */
    public static String getBracketTypeString(Context context, NflFantasyMatchup matchup) {
        String bracketTypeString = null;
        String bracketType = matchup.getBracketType();
        if (bracketType != null) {
            if (bracketType.equals("championship")) {
                bracketTypeString = context.getResources().getString(R.string.schedule_bracket_type_championship);
            } else if (bracketType.equals("consolation")) {
                bracketTypeString = context.getResources().getString(R.string.schedule_bracket_type_consolation);
            }
        }
        return bracketTypeString;
    }
}
