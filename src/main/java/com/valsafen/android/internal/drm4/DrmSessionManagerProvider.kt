package com.valsafen.android.internal.drm4

import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider as Media3DrmSessionManagerProvider
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import com.valsafen.android.api.cache.Cache
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.internal.s.ContentProtectionIntegrationRegistry
import com.valsafen.android.internal.datasource.TypedSourceBundle
import com.valsafen.android.internal.download.filterBySource
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.mediacodec.bridge.DrmOfflineSessionStorage

/**
 * Provides the session manager for a media item. The last built manager
 * is kept and reused as long as the DRM configuration and the offline
 * key set id stay the same, otherwise a new one is built.
 */
internal class DrmSessionManagerProvider(private val network: InterceptingNetwork, private val cache: Cache?, private val contentProtectionIntegrationInitProvider: ContentProtectionIntegrationRegistry ) :
    Media3DrmSessionManagerProvider {

    /**
     * These three fields are kept together, and the manager is reused only while both the config
     * and the key set id still match.
     */
    private var manager: DrmSessionManager? = null
    private var drmConfiguration: DRMConfiguration? = null
    private var offlineKeySetId: ByteArray? = null


    /**
     * looks for the offline key set id against the cached task
     * that matches the typed source
     *
     * - checks the cache for cache storage
     * - filters the tasks by source uri
     * - keeps the tasks that have drm info
     * - retrieves the drm ids of those tasks
     * - returns the first matched offline key set id
     */
    fun findOfflineKeySetId(source : TypedSource) : ByteArray? {
        // Without a cache there are no tasks, so no offline key set id is used.
        if(cache == null) return null

        val tasks = cache.tasks.filterBySource(source.src)

        if(tasks.isEmpty()) return null

        // Throws IllegalStateException if the storage instance is missing while matching tasks
        // exist.
        val manager = checkNotNull(DrmOfflineSessionStorage.getInstance())

        // The sequence is lazy and stops at the first non-null key set id, so task order decides
        // which id wins. Tasks without drm info are skipped.
        return tasks
            .asSequence()
            .filter { task -> manager.hasDrmInfo(task.id) }
            .flatMap { task -> manager.getTaskDrmData(task.id) }
            .firstNotNullOfOrNull { drmId -> manager.getOfflineKeySetId(drmId) }
    }

    /**
     * checks if the drmconfiguration is matches cached
     * drm configuration. otherwise a new session manager
     * can be created.
     */
    fun matchesCachedConfig(config : DRMConfiguration?,
                            offlineKeySetId : ByteArray?): Boolean {
        // Key set ids are compared by content, so two null ids match but a null and a non-null id
        // do not.
        return  config == drmConfiguration &&
                offlineKeySetId.contentEquals(this.offlineKeySetId)
    }

    /**
     * Builder function to construct a session manager with DrmCallback
     */
    fun build(
        drmConfiguration: DRMConfiguration,
        offlineKeySetId: ByteArray? = null
    ) = DefaultDrmSessionManager.Builder()
        .setUuidAndExoMediaDrmProvider(
            when {
                // Widevine wins over PlayReady, which wins over ClearKey. When none is set, the
                // Widevine UUID is used.
                drmConfiguration.widevine != null -> { C.WIDEVINE_UUID }
                drmConfiguration.playready != null -> { C.PLAYREADY_UUID }
                drmConfiguration.clearkey != null -> { C.CLEARKEY_UUID }
                else -> { C.WIDEVINE_UUID }
            },
            FrameworkMediaDrm.DEFAULT_PROVIDER)
        .build(DrmCallback(network, drmConfiguration, contentProtectionIntegrationInitProvider))
        .apply {
            // mode 0 together with the offline key set id, if any
            setMode(DefaultDrmSessionManager.MODE_PLAYBACK,  offlineKeySetId)
        }

    /**
     * if the drm config already constructed as the mediaItem set
     * the sessionManager, instead of constructing a new one will reference to
     * existing session manager that was used earlier with the cache key ids
     */
    override fun get(mediaItem: MediaItem): DrmSessionManager {
        // Throws if the media item carries no source bundle.
        val sourceData = TypedSourceBundle.fromBundle(checkNotNull(mediaItem.mediaMetadata.extras))
        val config = sourceData.typedSource.drm
        // Returns DRM_UNSUPPORTED without touching the cached manager, so it can still be reused by a later
        // DRM source.
        if (config == null) {
            return DrmSessionManager.DRM_UNSUPPORTED
        }

        // Looked up on every call, so a key set id that appears after a download forces a new
        // manager.
        val offlineKeySetId = findOfflineKeySetId(sourceData.typedSource)

        val cachedSessionManager = manager?.takeIf {
            matchesCachedConfig(config, offlineKeySetId)
        }

        if(cachedSessionManager != null) {
            return cachedSessionManager
        }

        // The new manager replaces the cached one together with the config and key set id it was
        // built for.
        return build(config, offlineKeySetId).apply {
            drmConfiguration = config
            this@DrmSessionManagerProvider.offlineKeySetId = offlineKeySetId
            manager = this
        }
    }
}
