/*
 * Maps each of the eight constants to an integer code through code(). The plain formats use 11x
 * and the USER_GENERATED ones use 12x. In both groups the last digit is 1 for short form, 2 for
 * long form and 3 for live. BUMPER takes 199 and OTHER takes 100.
 */
package app.analytics;

import kotlin.enums.EnumEntriesKt;
import kotlin.NoWhenBranchMatchedException;

import kotlin.enums.EnumEntries;

public enum VideoFormat {
    LONG_FORM_ON_DEMAND,
    SHORT_FORM_ON_DEMAND,
    LIVE,
    USER_GENERATED_LONG_FORM_ON_DEMAND,
    USER_GENERATED_SHORT_FORM_ON_DEMAND,
    USER_GENERATED_LIVE,
    BUMPER,
    OTHER;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    /**
     * Code order differs from declaration order: LONG_FORM_ON_DEMAND is declared first, yet it
     * returns 112, after SHORT_FORM_ON_DEMAND's 111.
     */
    public final int code() {
        switch (this) {
            case LONG_FORM_ON_DEMAND:
                return 112;
            case SHORT_FORM_ON_DEMAND:
                return 111;
            case LIVE:
                return 113;
            case USER_GENERATED_LONG_FORM_ON_DEMAND:
                return 122;
            case USER_GENERATED_SHORT_FORM_ON_DEMAND:
                return 121;
            case USER_GENERATED_LIVE:
                return 123;
            case BUMPER:
                return 199;
            case OTHER:
                return 100;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
