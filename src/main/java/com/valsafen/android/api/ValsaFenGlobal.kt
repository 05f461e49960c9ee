/*
 * Declares the state shared through one instance: the offline cache, the playback and SSL
 * settings, and the registration of DRM integrations by an id and a key system. That instance is
 * obtained through the companion, which delegates to PlayerGlobalImpl.
 */
package com.valsafen.android.api

import android.app.Application
import android.content.Context
import com.valsafen.android.api.cache.Cache
import com.valsafen.android.api.contentprotection.ContentProtectionIntegrationFactory
import com.valsafen.android.api.contentprotection.KeySystemId
import com.valsafen.android.api.settings.PlaybackSettings
import com.valsafen.android.api.settings.SslSettings
import com.valsafen.android.internal.global.PlayerGlobalImpl

/** What all players of the process share: the cache, settings and DRM integrations. */
interface ValsaFenGlobal {
    val cache: Cache
    val playbackSettings: PlaybackSettings
    val ssl: SslSettings

    fun registerContentProtectionIntegration(
        integrationId: String,
        keySystem: KeySystemId,
        integrationFactory: ContentProtectionIntegrationFactory
    )

    fun setApplicationInstance(application: Application)

    companion object {
        // JvmStatic lets Java call this as ValsaFenGlobal.getSharedInstance(context).
        @JvmStatic
        fun getSharedInstance(context: Context): ValsaFenGlobal = PlayerGlobalImpl.getSharedInstance(context)
    }
}
