@file:JvmName("GoogleImaConfigurationKt")

package com.valsafen.android.api.ads.ima

import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.internal.config.ValsaFenConfigImpl

/**
 * Convenience val to obtain the [GoogleImaConfiguration] object in this [ValsaFenConfig].
 */
val ValsaFenConfig.googleImaConfiguration: GoogleImaConfiguration?
    get() = ((this as ValsaFenConfigImpl).getIntegrationConfiguration(IntegrationType.GOOGLE_IMA)) as? GoogleImaConfiguration

/**
 * Extension method to set the [GoogleImaConfiguration] in the [ValsaFenConfig.Builder].
 *
 * @param googleImaConfiguration The [GoogleImaConfiguration] to be set.
 */
fun ValsaFenConfig.Builder.googleImaConfiguration(googleImaConfiguration: GoogleImaConfiguration): ValsaFenConfig.Builder {
    // Stored under GOOGLE_IMA, the key the googleImaConfiguration getter reads. Both the IMA and
    // DAI factories pick it up from there.
    this.integrationConfiguration(IntegrationType.GOOGLE_IMA, googleImaConfiguration)
    // Returns the same builder so calls can be chained.
    return this
}
