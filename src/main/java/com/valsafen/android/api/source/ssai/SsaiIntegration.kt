package com.valsafen.android.api.source.ssai

/** The server-side ad integration of a source. */
enum class SsaiIntegration(val value: String) {
    GOOGLE_DAI("google-dai"), CUSTOM("custom");

    companion object {
        /** The integration of this name, or null. */
        @JvmStatic
        fun from(value: String?): SsaiIntegration? = values().firstOrNull { it.value == value || it.name == value }
    }
}
