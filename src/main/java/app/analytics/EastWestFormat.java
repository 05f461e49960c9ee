/*
 * Maps its four constants to codes in declaration order through code(): EASTHD 301, WESTHD 302,
 * EASTSD 303 and WESTSD 304.
 */
package app.analytics;

import kotlin.enums.EnumEntriesKt;
import kotlin.NoWhenBranchMatchedException;

import kotlin.enums.EnumEntries;

public enum EastWestFormat {
    EASTHD,
    WESTHD,
    EASTSD,
    WESTSD;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    /**
     * The default branch throws NoWhenBranchMatchedException for any constant without a case.
     */
    public final int code() {
        switch (this) {
            case EASTHD:
                return 301;
            case WESTHD:
                return 302;
            case EASTSD:
                return 303;
            case WESTSD:
                return 304;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
