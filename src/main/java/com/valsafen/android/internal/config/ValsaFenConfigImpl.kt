/*
 * Holds player settings fixed at construction and exposes them through the ValsaFenConfig
 * interface. It also offers a per-integration lookup that is not part of that interface, since it
 * carries no override modifier.
 */
package com.valsafen.android.internal.config

import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.pip.PipConfiguration
import com.valsafen.android.api.player.NetworkConfiguration
import com.valsafen.android.api.theolive.THEOLiveConfig

/**
 * As a data class, equals, hashCode and copy cover every constructor parameter, including the
 * private ones. license and licenseUrl can still be reassigned after construction.
 */
data class ValsaFenConfigImpl(
    private val multiSession: Boolean,

    override var license: String?,

    override var licenseUrl: String?,

    override val pipConfiguration: PipConfiguration?,

    override val networkConfiguration: NetworkConfiguration?,

    private var theoLiveConfiguration: THEOLiveConfig?,

    private val integrationConfigurations: Map<IntegrationType, Any>,

    private val autoIntegrations: Boolean,

    private val tunnelingEnabled: Boolean
) : ValsaFenConfig {

    /**
     * Returns null when no entry exists for the given type. Values are stored untyped, so callers
     * must cast them to use them.
     */
    fun getIntegrationConfiguration(integrationType: IntegrationType): Any? {
        return integrationConfigurations.get(integrationType)
    }

    override fun getTHEOLiveConfiguration(): THEOLiveConfig? {
        return theoLiveConfiguration
    }

    override fun isAutoIntegrations(): Boolean {
        return autoIntegrations
    }

    override fun isMultiSession(): Boolean {
        return multiSession
    }

    override fun isTunnelingEnabled(): Boolean {
        return tunnelingEnabled
    }
}
