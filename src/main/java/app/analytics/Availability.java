/*
 * Maps each of the two constants to an integer code through code(): TV_AND_ONLINE gives 901 and
 * EXCLUSIVELY_ONLINE gives 902.
 */
package app.analytics;

import kotlin.enums.EnumEntriesKt;
import kotlin.NoWhenBranchMatchedException;

import kotlin.enums.EnumEntries;

public enum Availability {
    TV_AND_ONLINE,
    EXCLUSIVELY_ONLINE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    /**
     * A constant with no matching case would reach the default branch and throw
     * NoWhenBranchMatchedException.
     */
    public final int code() {
        switch (this) {
            case TV_AND_ONLINE:
                return 901;
            case EXCLUSIVELY_ONLINE:
                return 902;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
