package com.valsafen.android.api.theolive

import com.valsafen.android.internal.theolive.model.THEOLiveConfigImpl

interface THEOLiveConfig {

    /**
     * The configured external session id.
     */
    val externalSessionId: String?

    /**
     * True if analytics are disabled, false in all other cases.
     */
    val analyticsDisabled: Boolean


    class Builder(
        private var externalSessionId: String? = null,
        private var analyticsDisabled: Boolean = false
    ) {
        /**
         * analyticsDisabled has no setter here, so it keeps the constructor value, false by
         * default.
         */
        fun externalSessionId(sessionId: String) = apply { externalSessionId = sessionId }

        /**
         * Each call creates a new THEOLiveConfigImpl from the builder's current values.
         */
        fun build() = THEOLiveConfigImpl(
            externalSessionId,
            analyticsDisabled
        )
    }
}
