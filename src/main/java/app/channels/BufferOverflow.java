/*
 * Overflow strategies that, together with the capacity, decide which channel class createChannel
 * builds.
 */
package app.channels;

import enumsupport.EnumEntriesFactory;

import kotlin.enums.EnumEntries;

public enum BufferOverflow {
    SUSPEND,
    DROP_OLDEST,
    DROP_LATEST;

    private static final EnumEntries entries = EnumEntriesFactory.of(values());
}
