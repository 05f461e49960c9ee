/*
 * Two-valued mode whose getValue strings are "sandbox" and "production"; PRODUCTION's string
 * equals RuntimeEnvironment.PRODUCTION's.
 */
package com.mirivan.internal;

import kotlin.enums.EnumEntries;

public enum SandboxMode {
    SANDBOX("sandbox"),
    PRODUCTION("production");

    private static final EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String value;

    private SandboxMode(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
