/*
 * Describes the settings a player is created with, and a builder that collects them. Each builder
 * setter stores one value and returns the builder itself, so calls chain in any order and a later
 * call to the same setter replaces the earlier value. build() hands every collected value to
 * ValsaFenConfigImpl in one call. It passes a new HashMap of the integration configurations, so
 * changes made to the builder after build() don't reach the built config.
 */
package com.valsafen.android.api

import com.valsafen.android.api.pip.PipConfiguration
import com.valsafen.android.api.player.NetworkConfiguration
import com.valsafen.android.api.theolive.THEOLiveConfig
import com.valsafen.android.internal.config.ValsaFenConfigImpl

/** The settings a player is made with. */
interface ValsaFenConfig {
    var license: String?
    var licenseUrl: String?
    val pipConfiguration: PipConfiguration?
    val networkConfiguration: NetworkConfiguration?
    fun getTHEOLiveConfiguration(): THEOLiveConfig?
    fun isAutoIntegrations(): Boolean
    fun isMultiSession(): Boolean
    fun isTunnelingEnabled(): Boolean

    /** Builds a [ValsaFenConfig]. */
    class Builder {
        private var license: String? = null
        private var licenseUrl: String? = null
        private var multiSession = false
        private var pipConfiguration: PipConfiguration? = null
        private var networkConfiguration: NetworkConfiguration? = null
        private var theoLiveConfiguration: THEOLiveConfig? = null
        /**
         * Keyed by integration type, so setting a configuration for a type that is already present
         * replaces the old one; the value is untyped Any.
         */
        private val integrationConfigurations = HashMap<IntegrationType, Any>()
        /**
         * Automatic integrations are on unless turned off, while multi-session and tunneling are
         * off by default.
         */
        private var autoIntegrations = true
        private var tunnelingEnabled = false

        fun license(license: String?) = apply { this.license = license }
        fun licenseUrl(licenseUrl: String?) = apply { this.licenseUrl = licenseUrl }
        fun multiSession(multiSession: Boolean) = apply { this.multiSession = multiSession }
        fun pip(configuration: PipConfiguration?) = apply { pipConfiguration = configuration }
        fun networkConfiguration(configuration: NetworkConfiguration?) = apply { networkConfiguration = configuration }
        fun theoLive(configuration: THEOLiveConfig?) = apply { theoLiveConfiguration = configuration }
        fun integrationConfiguration(type: IntegrationType, configuration: Any) = apply { integrationConfigurations[type] = configuration }
        fun autoIntegrations(auto: Boolean) = apply { autoIntegrations = auto }
        fun tunnelingEnabled(enabled: Boolean) = apply { tunnelingEnabled = enabled }

        fun build(): ValsaFenConfig = ValsaFenConfigImpl(multiSession, license, licenseUrl, pipConfiguration,
            networkConfiguration, theoLiveConfiguration, HashMap(integrationConfigurations), autoIntegrations, tunnelingEnabled)
    }
}
