/*
 * Builds a table, once at class load, that maps each GoogleImaAdEventType constant's runtime
 * ordinal to a fixed case number from 1 to 10. A switch that reads table[event.ordinal()] then
 * branches on these numbers rather than on the enum's ordinals, so it keeps working if the enum's
 * constant order changes.
 */
package app.ads;

import com.valsafen.android.api.ads.ima.GoogleImaAdEventType;

abstract public class AdEventTypeSwitchMap {

    // Maps each GoogleImaAdEventType ordinal to its switch case index.
    public static final int[] $SwitchMap$com$valsafen$android$api$ads$ima$GoogleImaAdEventType;

    static {
        // The array is sized to the runtime count of enum constants, so every ordinal is a valid
        // index; slots not set below stay 0, which matches no case.
        int[] caseIndices = new int[GoogleImaAdEventType.values().length];
        try {
            // NoSuchFieldError is thrown when the enum lacks this constant at run time; catching
            // it leaves that slot at 0 and lets the remaining entries still be filled.
            caseIndices[GoogleImaAdEventType.STARTED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            caseIndices[GoogleImaAdEventType.AD_BREAK_ENDED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            caseIndices[GoogleImaAdEventType.SKIPPED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            caseIndices[GoogleImaAdEventType.AD_ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            caseIndices[GoogleImaAdEventType.AD_BUFFERING.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            caseIndices[GoogleImaAdEventType.AD_BREAK_FETCH_ERROR.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            caseIndices[GoogleImaAdEventType.FIRST_QUARTILE.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            caseIndices[GoogleImaAdEventType.MIDPOINT.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            caseIndices[GoogleImaAdEventType.THIRD_QUARTILE.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            caseIndices[GoogleImaAdEventType.COMPLETED.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        // The field is assigned only after every entry has been filled.
        $SwitchMap$com$valsafen$android$api$ads$ima$GoogleImaAdEventType = caseIndices;
    }
}
