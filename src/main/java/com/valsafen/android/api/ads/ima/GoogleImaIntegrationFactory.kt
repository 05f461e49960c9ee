package com.valsafen.android.api.ads.ima

import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.internal.ads.ima.GoogleImaIntegrationImpl
import com.valsafen.android.internal.integration.IntegrationFactory
import com.valsafen.android.internal.player.PlayerImpl

/**
 * Builds GoogleImaIntegration instances the same way GoogleDaiIntegrationFactory does, reading the
 * same GOOGLE_IMA configuration.
 */
object GoogleImaIntegrationFactory : IntegrationFactory {

    override fun createIntegration(valsafenView: ValsaFenView): GoogleImaIntegration = createGoogleImaIntegration(valsafenView)

    /**
     * Creates a [GoogleImaIntegration] instance. If a [GoogleImaConfiguration] is provided for the
     * player, this configuration will be used, otherwise a new [GoogleImaConfiguration] instance is
     * created with default settings.
     *
     * @param valsafenView [ValsaFenView] to create the [GoogleImaIntegration] for.
     * @return A [GoogleImaIntegration] instance.
     */
    @JvmStatic
    fun createGoogleImaIntegration(valsafenView: ValsaFenView): GoogleImaIntegration {
        // The cast throws ClassCastException when the view's player is not a PlayerImpl.
        val googleImaConfiguration = (valsafenView.player as PlayerImpl).config.googleImaConfiguration
        // A missing configuration falls back to a default one, which creates fresh ImaSdkSettings.
        return createGoogleImaIntegration(valsafenView, googleImaConfiguration ?: GoogleImaConfiguration())
    }

    /**
     * Creates a [GoogleImaIntegration] instance with the specified [GoogleImaConfiguration].
     *
     * @param valsafenView [ValsaFenView] to create the [GoogleImaIntegration] for.
     * @param googleImaConfiguration [GoogleImaConfiguration] for the IMA integration.
     * @return A [GoogleImaIntegration] instance.
     */
    @JvmStatic
    fun createGoogleImaIntegration(valsafenView: ValsaFenView, googleImaConfiguration: GoogleImaConfiguration): GoogleImaIntegration {
        // A new instance is created on every call.
        return GoogleImaIntegrationImpl(valsafenView, googleImaConfiguration)
    }

}
