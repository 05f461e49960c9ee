/*
 * Maps its two constants to integer codes through code(): LINEAR to 501 and ON_DEMAND to 502.
 */
package app.analytics;

import kotlin.enums.EnumEntriesKt;
import kotlin.NoWhenBranchMatchedException;

import kotlin.enums.EnumEntries;

public enum DeliveryMode {
    LINEAR,
    ON_DEMAND;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    /**
     * The codes are fixed per case and are not derived from ordinal().
     */
    public final int code() {
        switch (this) {
            case LINEAR:
                return 501;
            case ON_DEMAND:
                return 502;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
