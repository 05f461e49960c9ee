package com.valsafen.android.api.ads.dai

import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.api.ads.ima.GoogleImaConfiguration
import com.valsafen.android.api.ads.ima.googleImaConfiguration
import com.valsafen.android.internal.ads.dai.GoogleDaiIntegrationImpl
import com.valsafen.android.internal.integration.IntegrationFactory
import com.valsafen.android.internal.player.PlayerImpl

/**
 * Factory for creating [GoogleDaiIntegration] instances.
 */
object GoogleDaiIntegrationFactory : IntegrationFactory {

    /**
     * Entry point through IntegrationFactory. It delegates to createGoogleDaiIntegration so both
     * routes build the integration the same way.
     */
    override fun createIntegration(valsafenView: ValsaFenView): GoogleDaiIntegration {
        return createGoogleDaiIntegration(valsafenView)
    }

    /**
     * Creates a [GoogleDaiIntegration] instance. If a [GoogleImaConfiguration] is provided for the
     * player, this configuration will be used, otherwise a new [GoogleImaConfiguration] instance is
     * created with default settings.
     *
     * @param valsafenView [ValsaFenView] to create the [GoogleDaiIntegration] for.
     * @return A [GoogleDaiIntegration] instance.
     */
    @JvmStatic
    fun createGoogleDaiIntegration(valsafenView: ValsaFenView): GoogleDaiIntegration {
        // The cast throws ClassCastException when the view's player is not a PlayerImpl.
        val googleImaConfiguration = (valsafenView.player as PlayerImpl).config.googleImaConfiguration
        // Without a configured GoogleImaConfiguration, a default one is built, so the integration
        // always gets a configuration.
        return createGoogleDaiIntegration(valsafenView, googleImaConfiguration ?: GoogleImaConfiguration())
    }

    /**
     * Creates a [GoogleDaiIntegration] instance with the specified [GoogleImaConfiguration].
     *
     * @param valsafenView [ValsaFenView] to create the [GoogleDaiIntegration] for.
     * @param googleImaConfiguration [GoogleImaConfiguration] for the IMA DAI integration.
     * @return A [GoogleDaiIntegration] instance.
     */
    @JvmStatic
    fun createGoogleDaiIntegration(valsafenView: ValsaFenView, googleImaConfiguration: GoogleImaConfiguration): GoogleDaiIntegration {
        // A new instance is created on every call; nothing is cached here.
        return GoogleDaiIntegrationImpl(valsafenView, googleImaConfiguration)
    }

}
