/*
 * Stores one ContentProtectionIntegrationInit per pair of integration id and key system, and
 * builds integrations from them on request. Registering replaces an earlier entry for the same
 * pair, adds the factory to the native builder, and forwards the pair to the bridge if one exists.
 * Before initBridge runs, the bridge is null and registrations are only stored. initBridge then
 * creates the bridge once and replays every stored entry.
 */
package com.valsafen.android.internal.s

import android.util.Log
import com.valsafen.android.api.contentprotection.ContentProtectionIntegration
import com.valsafen.android.api.contentprotection.ContentProtectionIntegrationFactory
import com.valsafen.android.api.contentprotection.KeySystemId
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.core.player.drm.ContentProtectionIntegrationBridge
import com.valsafen.android.core.player.drm.NativeContentProtectionIntegrationBuilder
import com.valsafen.android.core.sbggen.player.drm.NativeScriptContentProtectionBridge
import com.valsafen.android.internal.common.ThreadUtil
import com.valsafen.android.internal.r.ContentProtectionIntegrationInit

/**
 * Keeps the registered [ContentProtectionIntegrationInit]s and forwards them to the bridge once it is initialized.
 */
class ContentProtectionIntegrationRegistry constructor() {

    /**
     * Registered integrations, looked up by integration id and [KeySystemId].
     */
    private val contentProtectionIntegrationInits: MutableList<ContentProtectionIntegrationInit> = mutableListOf()
    /**
     * Null until initBridge runs, and postRegistration does nothing while it is null.
     */
    private var bridge: ContentProtectionIntegrationBridge? = null

    /**
     * If the bridge is already initialized, sends the registration info to it on the main thread.
     */
    fun postRegistration(contentProtectionIntegrationRegistration: ContentProtectionIntegrationInit) {
        // Copied to a local so the posted lambda uses this non-null value.
        val bridge = this.bridge ?: return
        ThreadUtil.createMainThreadUtil().runOrPostBlocking {
            // The key system is sent as its toString form.
            bridge.registerContentProtectionIntegration(
                contentProtectionIntegrationRegistration.integrationId,
                contentProtectionIntegrationRegistration.keySystem.toString()
            )
        }
    }


    fun buildContentProtectionIntegration(
        integrationId: String,
        keySystem: KeySystemId,
        drmConfiguration: DRMConfiguration
    ): ContentProtectionIntegration? {
        // At most one entry matches, since registration removes earlier ones for the same pair,
        // and no match returns null.
        val integrationRegistration = contentProtectionIntegrationInits.find {
            it.integrationId == integrationId && it.keySystem == keySystem
        }
        return integrationRegistration?.buildContentProtectionIntegration(drmConfiguration)
    }

    /**
     * For the NativeScript JS initialization.
     * Creates the bridge and registers all known integrations on it.
     */
    fun initBridge() {
        // Throws IllegalStateException before any bridge is created if the NativeScript runtime is
        // not initialized.
        check(com.tns.Runtime.isInitialized())

        // Repeated calls return here, so stored registrations are replayed only once.
        if (this.bridge != null){
            return
        }

        this.bridge = NativeScriptContentProtectionBridge()

        contentProtectionIntegrationInits.forEach {
            this.postRegistration(it)
        }
    }

    fun registerContentProtectionIntegration(
        integrationId: String,
        keySystem: KeySystemId,
        integrationFactory: ContentProtectionIntegrationFactory
    ) {
        // The predicate both decides removal and logs a warning for each entry it removes.
        contentProtectionIntegrationInits.removeAll { integrationInit ->
            val overwritesEarlierRegistration: Boolean = integrationInit.integrationId == integrationId && integrationInit.keySystem == keySystem
            overwritesEarlierRegistration.also { doesOverwrite ->
                if (doesOverwrite) {
                    Log.w("ValsaFen Global", "Overwriting an earlier registered integration for $integrationId and $keySystem.")
                }
            }
        }

        val registration = ContentProtectionIntegrationInit(integrationId, keySystem, integrationFactory)
        contentProtectionIntegrationInits.add(registration)

        // Register the factory on the native side as well
        NativeContentProtectionIntegrationBuilder.instance.add(
            integrationId,
            integrationFactory
        )

        // Runs after the list update, so a bridge created later by initBridge also replays this
        // entry, while an existing bridge receives it now.
        postRegistration(registration)
    }

}
