/*
 * Maps each of the ten constants to a fixed integer code through code(). The codes run
 * consecutively in declaration order, from 801 for NONE to 810 for LINEAR_7DAY.
 */
package app.analytics;

import kotlin.enums.EnumEntriesKt;
import kotlin.NoWhenBranchMatchedException;

import kotlin.enums.EnumEntries;

public enum AvailWindow {
    NONE,
    DYNAMIC_LOAD,
    DYNAMIC_REPLACEMENT,
    LINEAR_1DAY,
    LINEAR_2DAY,
    LINEAR_3DAY,
    LINEAR_4DAY,
    LINEAR_5DAY,
    LINEAR_6DAY,
    LINEAR_7DAY;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    /**
     * Picks the code with a switch over every constant. For example, LINEAR_3DAY returns 806. The
     * default branch throws NoWhenBranchMatchedException, and none of the declared constants
     * reaches it.
     */
    public final int code() {
        switch (this) {
            case NONE:
                return 801;
            case DYNAMIC_LOAD:
                return 802;
            case DYNAMIC_REPLACEMENT:
                return 803;
            case LINEAR_1DAY:
                return 804;
            case LINEAR_2DAY:
                return 805;
            case LINEAR_3DAY:
                return 806;
            case LINEAR_4DAY:
                return 807;
            case LINEAR_5DAY:
                return 808;
            case LINEAR_6DAY:
                return 809;
            case LINEAR_7DAY:
                return 810;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
