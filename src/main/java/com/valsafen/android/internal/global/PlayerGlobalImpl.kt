/*
 * Provides the process-wide player global: the cache, the playback and SSL settings, and the
 * registry of content protection integrations. getSharedInstance creates one instance from the
 * application context on its first call and returns it afterwards. Construction registers the
 * bundled integrations. initRuntime later goes through the main-thread helper to start the runtime
 * if needed and then initialize the registry's bridge.
 */
package com.valsafen.android.internal.global

import android.app.Application
import android.content.Context
import com.valsafen.android.api.ValsaFenGlobal
import com.valsafen.android.api.cache.Cache
import com.valsafen.android.api.contentprotection.ContentProtectionIntegrationFactory
import com.valsafen.android.api.contentprotection.KeySystemId
import com.valsafen.android.api.settings.PlaybackSettings
import com.valsafen.android.api.settings.SslSettings
import com.valsafen.android.core.jsenv.AppContextHelper
import com.valsafen.android.internal.cache.CacheImpl
import com.valsafen.android.internal.common.ThreadUtil
import com.valsafen.android.internal.s.ContentProtectionIntegrationRegistry
import com.valsafen.android.internal.drm3.AxinomIntegration
import com.valsafen.android.internal.drm3.AzureIntegration
import com.valsafen.android.internal.drm3.DrmTodayIntegration
import com.valsafen.android.internal.drm3.IrdetoIntegration
import com.valsafen.android.internal.drm3.KeyOSIntegration
import com.valsafen.android.internal.drm3.TitaniumIntegration
import com.valsafen.android.internal.drm3.TrackRegistrar
import com.valsafen.android.internal.drm3.XstreamContentProtectionIntegration
import com.valsafen.android.internal.settings.PlaybackSettingsImpl
import com.valsafen.android.internal.settings.SslSettingsImpl
import com.tns.Runtime
import com.tns.RuntimeHelper

class PlayerGlobalImpl(
    private val applicationContext: Context
) : ValsaFenGlobal {

    /**
     * Created on first access of cache or cacheInstance, and both return this same object.
     */
    private val _cache: Cache by lazy {
        CacheImpl(
            applicationContext
        )
    }
    var application: Application? = null
        private set
    /**
     * Receives integrations registered through registerContentProtectionIntegration.
     * initRuntimeAndBridge calls initBridge on it.
     */
    val contentProtectionIntegrationInitProvider = ContentProtectionIntegrationRegistry()

    override val playbackSettings: PlaybackSettings = PlaybackSettingsImpl()
    override val ssl: SslSettings = SslSettingsImpl(applicationContext)

    init {
        // The constructor needs an Application context, because any other Context fails this cast
        // with ClassCastException. getSharedInstance passes context.applicationContext.
        AppContextHelper.createInstance(applicationContext as Application)
        // Register the bundled integrations.
        AzureIntegration.register(this)
        AxinomIntegration.register(this)
        DrmTodayIntegration.register(this)
        IrdetoIntegration.register(this)
        KeyOSIntegration.register(this)
        TitaniumIntegration.register(this, applicationContext)
        TrackRegistrar.register(this)
        XstreamContentProtectionIntegration.register(this)
    }

    override val cache: Cache get() = _cache
    fun cacheInstance(): Cache = _cache

    internal fun initRuntime() {
        val mainThreadUtil = ThreadUtil.createMainThreadUtil()
        // initRuntimeAndBridge is handed to the main-thread helper's runOrPostBlocking rather than
        // called directly on the current thread.
        mainThreadUtil.runOrPostBlocking(Runnable {
                initRuntimeAndBridge(
                    this
                )
            }
        )
    }

    override fun registerContentProtectionIntegration(
        integrationId: String,
        keySystem: KeySystemId,
        integrationFactory: ContentProtectionIntegrationFactory
    ) {
        contentProtectionIntegrationInitProvider.registerContentProtectionIntegration(
            integrationId,
            keySystem,
            integrationFactory
        )
    }

    /**
     * Stores the instance for the application property, separately from the context given to the
     * constructor.
     */
    override fun setApplicationInstance(application: Application) {
        this.application = application
    }

    companion object Companion {
        private var instance: PlayerGlobalImpl? = null

        @JvmStatic
        fun getSharedInstance(context: Context): PlayerGlobalImpl {
            // Later calls return the stored instance and ignore the context they are given.
            return instance ?: run {
                val applicationContext = context.applicationContext
                PlayerGlobalImpl(applicationContext).also { instance = it }
            }
        }

        fun initRuntimeAndBridge(playerGlobalImpl: PlayerGlobalImpl) {
            // The runtime is initialized only once, but initBridge runs on every call.
            if (!Runtime.isInitialized()) {
                RuntimeHelper.initRuntime(playerGlobalImpl.applicationContext)
            }

            playerGlobalImpl.contentProtectionIntegrationInitProvider.initBridge()
        }
    }
}
