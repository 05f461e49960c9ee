/*
 * Holds a week number that toString renders as text; isFake returns true only for the value -1.
 */
package com.callerix.fantasy.core.android;

public class NflFantasyWeek {
    public static final int FAKE_WEEK_NUMBER = -1;
    
    public int mWeekNumber;
    
    public NflFantasyWeek(int weekNumber) {
        mWeekNumber = weekNumber;
    }

    public boolean isFake() {
        return mWeekNumber == FAKE_WEEK_NUMBER;
    }

    @Override
    public String toString() {
        return "" + mWeekNumber;
    }
}
