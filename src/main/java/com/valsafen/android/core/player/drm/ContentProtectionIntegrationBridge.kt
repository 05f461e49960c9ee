package com.valsafen.android.core.player.drm

/** Tells the player's script side which content protection integrations are registered. */
interface ContentProtectionIntegrationBridge {
    fun registerContentProtectionIntegration(integrationId: String, keySystem: String)
}
