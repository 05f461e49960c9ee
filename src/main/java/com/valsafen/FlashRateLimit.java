/*
 * Lists the flash-rate choices: no limit, or at most one, two or three per second.
 */
package com.valsafen;

import kotlin.enums.EnumEntries;

public enum FlashRateLimit {

    UNLIMITED,
    LIMITED_ONE_HZ,
    LIMITED_TWO_HZ,
    LIMITED_THREE_HZ;

    private static final EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
