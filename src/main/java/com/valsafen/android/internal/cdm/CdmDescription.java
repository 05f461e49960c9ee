/*
 * Describes three content decryption modules as enum constants, each carrying a provider name, a
 * version string and a type name. The getters return these strings unchanged. Two static accessors
 * list the constants, one as a Kotlin entries list and one as a plain array.
 */
package com.valsafen.android.internal.cdm;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public enum CdmDescription {
    Widevine("Google", "1.4.8.86", "Widevine"),
    PlayreadyV2("Microsoft", "2.9", "Playready"),
    PlayreadyV3("Microsoft", "3", "Playready");

    /**
     * Built once when the class loads, from values(), and returned by getEntries on every call.
     */
    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    @Nullable
    private final String DRMProvider;
    @Nullable
    private final String DRMType;
    @Nullable
    private final String DRMVersion;

    /**
     * Arguments arrive in provider, version, type order, which differs from the field order;
     * PlayreadyV2 stores "Microsoft" as provider, "2.9" as version and "Playready" as type.
     */
    CdmDescription(String str, String str2, String str3) {
        this.DRMProvider = str;
        this.DRMVersion = str2;
        this.DRMType = str3;
    }

    /**
     * Each call builds a new array, so a caller that changes it leaves the constants and other
     * callers untouched.
     */
    public static final CdmDescription[] allValues() {
        return new CdmDescription[]{Widevine, PlayreadyV2, PlayreadyV3};
    }

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    @Nullable
    public final String getDRMProvider() {
        return this.DRMProvider;
    }

    @Nullable
    public final String getDRMType() {
        return this.DRMType;
    }

    @Nullable
    public final String getDRMVersion() {
        return this.DRMVersion;
    }
}
