/*
 * Maps its two constants to integer codes through code(): CLEAN to 701 and EMBED to 702.
 */
package app.analytics;

import kotlin.enums.EnumEntriesKt;
import kotlin.NoWhenBranchMatchedException;

import kotlin.enums.EnumEntries;

public enum EmbedMode {
    CLEAN,
    EMBED;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    /**
     * Each code is fixed by its case, and none is derived from ordinal().
     */
    public final int code() {
        switch (this) {
            case CLEAN:
                return 701;
            case EMBED:
                return 702;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
