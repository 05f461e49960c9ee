package com.valsafen.android.core.sbggen.player.drm

import com.valsafen.android.core.player.drm.ContentProtectionIntegrationBridge

/**
 * The bridge of the NativeScript (LEGACY) pipeline: each registration is kept for the script side,
 * which reads the integration id and key system names when it builds a source's content protection.
 */
class NativeScriptContentProtectionBridge : ContentProtectionIntegrationBridge {
    val registrations: MutableList<Pair<String, String>> = mutableListOf()

    override fun registerContentProtectionIntegration(integrationId: String, keySystem: String) {
        registrations.add(integrationId to keySystem)
    }
}
