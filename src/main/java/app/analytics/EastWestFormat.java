package app.analytics;

import enumsupport.EnumEntriesFactory;
import runtime.IllegalEnumException;

import kotlin.enums.EnumEntries;

public enum EastWestFormat {
    EASTHD,
    WESTHD,
    EASTSD,
    WESTSD;

    private static final EnumEntries entries = EnumEntriesFactory.create(values());

    /**
     * Codes run from 301 to 304 in declaration order. The default branch cannot be reached by the
     * current constants.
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
                throw new IllegalEnumException();
        }
    }
}
