package com.valsafen.android.internal.r

import com.valsafen.android.api.contentprotection.ContentProtectionIntegration
import com.valsafen.android.api.contentprotection.ContentProtectionIntegrationFactory
import com.valsafen.android.api.contentprotection.KeySystemId
import com.valsafen.android.api.source.drm.DRMConfiguration

/**
 * Contains everything we need to set-up a [ContentProtectionIntegration] instance, with a captured [factory]. Only
 * the [DRMConfiguration] of the source must be provided to instantiate our new [ContentProtectionIntegration].
 */
class ContentProtectionIntegrationInit constructor(
    val integrationId: String,
    val keySystem: KeySystemId,
    private val factory: ContentProtectionIntegrationFactory
) {

    /**
     * Build the [ContentProtectionIntegration] using the provided [DRMConfiguration] via the captured [factory]
     */
    fun buildContentProtectionIntegration(drmConfiguration: DRMConfiguration): ContentProtectionIntegration {
        // Nothing is cached here, so each call invokes the factory again with the given
        // configuration.
        return factory.build(drmConfiguration)
    }
}
