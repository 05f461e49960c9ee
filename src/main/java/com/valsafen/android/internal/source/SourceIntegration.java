/*
 * Lists the source integrations as enum constants whose Gson serialized names equal their ids.
 * from() maps an id string back to its constant.
 */
package com.valsafen.android.internal.source;

import org.jetbrains.annotations.ApiStatus;

import com.google.gson.annotations.SerializedName;

@ApiStatus.Internal
public enum SourceIntegration {
    @SerializedName("none")
    NONE("none"),
    @SerializedName("mediatailor")
    MEDIATAILOR("mediatailor"),
    @SerializedName("theolive")
    THEOLIVE("theolive");

    private final String integrationId;

    SourceIntegration(String str) {
        this.integrationId = str;
    }

    /**
     * Compares exactly and case-sensitively against each id; "MediaTailor", an unknown id or null
     * all return null instead of throwing.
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
