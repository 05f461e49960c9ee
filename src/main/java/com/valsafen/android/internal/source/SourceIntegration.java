package com.valsafen.android.internal.source;

import org.jetbrains.annotations.ApiStatus;

import u7.c_2;

@ApiStatus.Internal
public enum SourceIntegration {
    @c_2("none")
    NONE("none"),
    @c_2("mediatailor")
    MEDIATAILOR("mediatailor"),
    @c_2("theolive")
    THEOLIVE("theolive");

    private final String integrationId;

    SourceIntegration(String str) {
        this.integrationId = str;
    }

    /**
     * Matching is exact and case-sensitive on the id string; an unknown or null id returns null
     * rather than NONE.
     */
    public static SourceIntegration from(String str) {
        for (SourceIntegration sourceIntegration : values()) {
            if (sourceIntegration.integrationId.equals(str)) {
                return sourceIntegration;
            }
        }
        return null;
    }
}
