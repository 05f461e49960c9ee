/*
 * Maps each of the six constants to an integer code in the 601–606 range through code().
 */
package app.analytics;

import kotlin.enums.EnumEntriesKt;
import kotlin.NoWhenBranchMatchedException;

import kotlin.enums.EnumEntries;

public enum DistributionModel {
    TRADITIONAL_MVPD,
    VIRTUAL_MVPD,
    SUBSCRIPTION,
    TRANSACTIONAL,
    ADVERTISING,
    PREMIUM;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    /**
     * The codes mostly follow declaration order, but TRANSACTIONAL returns 605 and ADVERTISING
     * returns 604. A code therefore cannot be computed from ordinal(): TRANSACTIONAL has ordinal
     * 3, which would give 604, yet its code is 605.
     */
    public final int code() {
        switch (this) {
            case TRADITIONAL_MVPD:
                return 601;
            case VIRTUAL_MVPD:
                return 602;
            case SUBSCRIPTION:
                return 603;
            case TRANSACTIONAL:
                return 605;
            case ADVERTISING:
                return 604;
            case PREMIUM:
                return 606;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
