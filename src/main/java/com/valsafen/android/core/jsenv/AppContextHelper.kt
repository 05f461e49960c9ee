package com.valsafen.android.core.jsenv

import android.app.Application
import android.content.Context
import com.valsafen.android.core.cache.PersistentStorage
import com.valsafen.android.core.player.drm.DrmSupportChecker
import com.valsafen.android.core.player.env.SessionStorage

/**
 * Helper class to interact with the client's application context.
 */
internal class AppContextHelper private constructor(private val application: Application) {

    companion object {

        /**
         * Only the first call creates the instance. Later calls keep it, whatever application they
         * pass.
         */
        @JvmStatic
        fun createInstance(application: Application) {
            if (instance == null) {
                instance = AppContextHelper(application)
            }
        }

        /**
         * Throws IllegalStateException until createInstance has run. Java reaches it as
         * getSingleTon().
         */
        @get:JvmStatic
        val singleTon: AppContextHelper
            get() = checkNotNull(instance)

        private var instance: AppContextHelper? = null
    }

    /**
     * Gets the context of the client application.
     */
    val context: Context
        get() = application.applicationContext

    /**
     * Provides access to the client's network environment.
     */
    val networkHelper: NetworkHelper = NetworkHelper(application)

    /**
     * Provides access to platform related information.
     */
    val platformHelper: PlatformHelper = PlatformHelper(application)

    /**
     * Provides access to the session storage.
     */
    val sessionStorage: SessionStorage = SessionStorage(application)

    /**
     * Provides access to the DRM support checker.
     */
    val drmSupportChecker: DrmSupportChecker = DrmSupportChecker()

    /**
     * Provides access to the client's preferences.
     */
    val preferenceHelper: PreferenceHelper = PreferenceHelper()

    /**
     * Provides access to the persistent storage.
     * */
    val persistentStorage: PersistentStorage = PersistentStorage(application)
}
