/*
 * Holds a source's DRM settings: one optional configuration per key system plus the vendor
 * integration, either built in (a DRMIntegrationId) or custom with its own id and parameters.
 * Builder sets only the Widevine, PlayReady and custom fields.
 */
package com.valsafen.android.api.source.drm

/** The DRM settings of a source: per DRM system, and the vendor integration if any. */
open class DRMConfiguration @JvmOverloads constructor(
    open val widevine: KeySystemConfiguration? = null,
    open val playready: KeySystemConfiguration? = null,
    val clearkey: KeySystemConfiguration? = null,
    val integration: DRMIntegrationId? = null,
    val customIntegrationId: String? = null,
    val integrationParameters: Map<String, String> = emptyMap()
) {
    /** Builds a configuration for a custom integration or plain key systems. */
    open class Builder {
        protected var widevine: KeySystemConfiguration? = null
        protected var playready: KeySystemConfiguration? = null
        protected var customIntegrationId: String? = null
        protected var integrationParameters: Map<String, String> = emptyMap()
        fun widevine(configuration: KeySystemConfiguration) = apply { widevine = configuration }
        fun playready(configuration: KeySystemConfiguration) = apply { playready = configuration }
        fun customIntegrationId(id: String) = apply { customIntegrationId = id }
        fun integrationParameters(parameters: Map<String, String>) = apply { integrationParameters = parameters }
        /**
         * clearkey is always null from here, and the integration becomes CUSTOM only when an id
         * was set: customIntegrationId("x") gives CUSTOM with id "x", while no id leaves
         * integration and id both null.
         */
        open fun build(): DRMConfiguration = DRMConfiguration(widevine, playready, null,
            if (customIntegrationId != null) DRMIntegrationId.CUSTOM else null, customIntegrationId, integrationParameters)
    }
}
