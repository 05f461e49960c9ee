/*
 * Maps each of the fourteen constants to an integer code in the 1001–1015 range through code().
 * The codes do not follow declaration order. Each GENERIC variant takes the lowest code of its
 * group: FULL_CONTENT_GENERIC 1001, PARTIAL_CONTENT_GENERIC 1004, PREVIEW_GENERIC 1007 and
 * EXTRA_GENERIC 1010. The two PODCAST variants sit apart at 1014 and 1015, and no constant maps to
 * 1011.
 */
package app.analytics;

import kotlin.enums.EnumEntriesKt;
import kotlin.NoWhenBranchMatchedException;

import kotlin.enums.EnumEntries;

public enum ContentAvailability {
    FULL_CONTENT_EPISODE,
    FULL_CONTENT_MOVIE,
    FULL_CONTENT_PODCAST,
    FULL_CONTENT_GENERIC,
    PARTIAL_CONTENT_EPISODE,
    PARTIAL_CONTENT_MOVIE,
    PARTIAL_CONTENT_PODCAST,
    PARTIAL_CONTENT_GENERIC,
    PREVIEW_EPISODE,
    PREVIEW_MOVIE,
    PREVIEW_GENERIC,
    EXTRA_EPISODE,
    EXTRA_MOVIE,
    EXTRA_GENERIC;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    /**
     * Each code is fixed by its own case, so reordering the constants does not shift any code. A
     * constant with no case throws NoWhenBranchMatchedException.
     */
    public final int code() {
        switch (this) {
            case FULL_CONTENT_EPISODE:
                return 1002;
            case FULL_CONTENT_MOVIE:
                return 1003;
            case FULL_CONTENT_PODCAST:
                return 1014;
            case FULL_CONTENT_GENERIC:
                return 1001;
            case PARTIAL_CONTENT_EPISODE:
                return 1005;
            case PARTIAL_CONTENT_MOVIE:
                return 1006;
            case PARTIAL_CONTENT_PODCAST:
                return 1015;
            case PARTIAL_CONTENT_GENERIC:
                return 1004;
            case PREVIEW_EPISODE:
                return 1008;
            case PREVIEW_MOVIE:
                return 1009;
            case PREVIEW_GENERIC:
                return 1007;
            case EXTRA_EPISODE:
                return 1012;
            case EXTRA_MOVIE:
                return 1013;
            case EXTRA_GENERIC:
                return 1010;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
