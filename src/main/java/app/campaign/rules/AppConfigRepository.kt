package app.campaign.rules

import analytics2.AppDataStore
import analytics2.FontCache
import app.billing.ErrorFilter.rethrowUnlessJsonError
import com.mirivan.api.model.AppConfig
import com.mirivan.internal.NamiRefs
import com.mirivan.internal.Logger2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import network.response.ApiFlowHelper
import network.response.NamiApi
import network.response.ApiSuccessResponse
import network.response.ErrorHandlingFlow
import network.response.ResponseMappingFlow
import network.response.logAppIdNotFound
import startup.DeviceRegistrar

internal class AppConfigRepository(
    private val prefsDao: AppDataStore,
    private val namiService: NamiApi,
    private val postDeviceUseCase: DeviceRegistrar,
    private val cachedConfig: AppConfig?
) {
    init {
        // A config given at construction is written to the store before any fetch can run.
        cachedConfig?.let { prefsDao.saveAppConfig(it) }
    }

    /**
     * Returns null for any non-success response and for a body that fails to parse. Parse errors
     * are logged, not thrown.
     */
    private suspend fun requestAppConfig(skuId: String): AppConfig? {
        var appConfig: AppConfig? = null
        // Only the first emitted value is used. The flow below emits a single response, so this is
        // one request.
        val result = ErrorHandlingFlow(
            ApiFlowHelper.wrap(
                null,
                ResponseMappingFlow(
                    flow {
                        val response = namiService.getConfig(skuId)
                        emit(response?.logAppIdNotFound(skuId))
                    }
                )
            ),
            postDeviceUseCase
        ).first()
        if (result is ApiSuccessResponse<*>) {
            try {
                // The lenient adapter tolerates loosely formed JSON. A body that still fails to
                // parse is logged below and yields null.
                appConfig = NamiRefs.buildGson().adapter(AppConfig::class.java).nullSafe().lenient().fromJson(result.body as String)
            } catch (e: Exception) {
                Logger2.warn("${AppConfig::class.java} Response json parsing exception occurred with $e")
            }
        }
        return appConfig
    }

    /**
     * Attempt to fetch app configuration from the backend.
     *
     * @param skuId The app's skuId value.
     *
     * @return AppConfig instance or null if app configuration not
     * available
     */
    suspend fun getAppConfig(skuId: String): AppConfig? {
        val appConfig = requestAppConfig(skuId)

        // save the app config if successful
        appConfig?.let { prefsDao.setAppConfig(appConfig) }
        // This runs even when the fetch returned null, so FontCache is then set to null while the
        // stored config keeps its previous value.
        FontCache.appConfig = appConfig

        return appConfig
    }

    /**
     * Attempt to retrieve locally saved app configuration or try to
     * fetch it from the backend.
     *
     * @param skuId The app's skuId value.
     *
     * @return AppConfig instance or null if app configuration not
     * available
     */
    suspend fun getAppConfigOrFetch(skuId: String): AppConfig? {
        try {
            // first try to use the cached app config
            getCachedConfig()?.also {
                // When a cached config exists it wins, and no network request is made.
                return it
            }

            Logger2.debug("${AppConfig::class.java} not available in cache!")

            // if that fails try to fetch a new app config
            return getAppConfig(skuId)?.let {
                Logger2.debug("${AppConfig::class.java} fetched successfully!")
                return it
            }
        } catch (e: Exception) {
            // Any exception from the cache read or the fetch ends as null, the same result as "no
            // config available".
            return null
        }
    }

    /**
     * Retrieve the latest cached version of the app configuration.
     *
     * @return AppConfig instance or null if app configuration not
     * available
     */
    fun getCachedConfig(): AppConfig? {
        return try {
            // cachedAppConfig is checked before appConfig.
            prefsDao.cachedAppConfig ?: prefsDao.appConfig
        } catch (e: Throwable) {
            // If rethrowUnlessJsonError returns, the cache is treated as empty.
            e.rethrowUnlessJsonError()
            null
        }
    }
}
