/*
 * Fixed set of runtime environments, each holding the string getValue returns; for example,
 * EMULATOR yields "simulator_development" and DEVICE yields "device_development".
 */
package com.mirivan.internal;

import kotlin.enums.EnumEntries;

public enum RuntimeEnvironment {
    EMULATOR("simulator_development"),
    DEVICE("device_development"),
    BETA("beta_testing"),
    PRODUCTION("production");

    private static final EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String value;

    private RuntimeEnvironment(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
