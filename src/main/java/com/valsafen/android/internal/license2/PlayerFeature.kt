/*
 * Lists player features by string id, each id matching its Gson serialized name, with lookups
 * between ids and constants.
 */
package com.valsafen.android.internal.license2

import com.google.gson.annotations.SerializedName

enum class PlayerFeature(val id: String) {
    @SerializedName("hesp")
    HESP("hesp"),

    @SerializedName("multiview")
    MULTIVIEW("multiview"),

    @SerializedName("theoads")
    THEOADS("theoads"),
    ;

    companion object {
        /**
         * Returns null when no constant's id equals the given string exactly.
         */
        fun fromId(id: String): PlayerFeature? {
            for (value in PlayerFeature.values()) {
                if (value.id == id) {
                    return value
                }
            }
            return null
        }

        val allIds: List<String>
            get() = PlayerFeature.values().map { it.id }
    }
}
