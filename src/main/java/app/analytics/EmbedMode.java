package app.analytics;

import enumsupport.EnumEntriesFactory;
import runtime.IllegalEnumException;

import kotlin.enums.EnumEntries;

public enum EmbedMode {
    CLEAN,
    EMBED;

    private static final EnumEntries entries = EnumEntriesFactory.create(values());

    /**
     * CLEAN is 701 and EMBED is 702. The throwing default cannot be reached by either constant.
     */
    public final int code() {
        switch (this) {
            case CLEAN:
                return 701;
            case EMBED:
                return 702;
            default:
                throw new IllegalEnumException();
        }
    }
}
