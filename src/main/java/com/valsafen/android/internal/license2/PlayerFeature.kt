package com.valsafen.android.internal.license2

import u7.c_2

internal enum class PlayerFeature(val id: String) {
    @c_2("hesp")
    HESP("hesp"),

    @c_2("multiview")
    MULTIVIEW("multiview"),

    @c_2("theoads")
    THEOADS("theoads"),
    ;

    companion object {
        /**
         * Linear scan over all entries; an unknown id gives null rather than throwing.
         */
        fun fromId(id: String): PlayerFeature? {
            for (value in PlayerFeature.values()) {
                if (value.id == id) {
                    return value
                }
            }
            return null
        }

        /**
         * Rebuilt on every read, in declaration order.
         */
        val allIds: List<String>
            get() = PlayerFeature.values().map { it.id }
    }
}
