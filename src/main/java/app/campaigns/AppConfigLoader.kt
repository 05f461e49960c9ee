/*
 * Keeps an app config available by checking the local store first and falling back to a network
 * request. loadAppConfig is the entry point: it tries cachedConfig, and only on a miss calls
 * fetchAppConfig. fetchAppConfig runs requestAppConfig and then writes the result to prefsDao and
 * NamiState.appConfig. A config passed to the constructor is stored before any of these run, so
 * cachedConfig can find it. Failures on these paths end as null for the caller rather than as an
 * exception.
 */
package app.campaigns

import app.device.PostDeviceUseCase
import app.impressions.NamiManager
import app.impressions.NamiState
import api.ErrorRethrower
import com.mirivan.api.model.AppConfig
import com.mirivan.internal.NamiLogger
import com.mirivan.internal.NamiRefs
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import network.response.ApiFlowHelper
import network.response.ErrorHandlingFlow
import network.response.ResponseMappingFlow
import network.ApiService
import network.ApiSuccess

class AppConfigLoader(
    private val prefsDao: NamiManager,
    private val namiService: ApiService,
    private val postDeviceUseCase: PostDeviceUseCase,
    appConfig: AppConfig? = null
) {

    init {
        appConfig?.let { prefsDao.setAppConfig(appConfig) }
    }

    fun cachedConfig(): AppConfig? = try {
        // getAppConfig is tried before loadAppConfig. Any Throwable goes to
        // ErrorRethrower.rethrowUnexpected, and if that call returns, the result is null.
        prefsDao.getAppConfig() ?: prefsDao.loadAppConfig()
    } catch (ex: Throwable) {
        ErrorRethrower.rethrowUnexpected(ex)
        null
    }

    suspend fun fetchAppConfig(appPlatformId: String): AppConfig? {
        val appConfig = requestAppConfig(appPlatformId)
        appConfig?.let { prefsDao.updateAppConfig(appConfig) }
        // NamiState.appConfig is assigned even when the request failed, so a null result replaces
        // any value held there; prefsDao is only updated when a config came back.
        NamiState.appConfig = appConfig
        return appConfig
    }

    suspend fun requestAppConfig(appPlatformId: String): AppConfig? {
        var appConfigResponse: AppConfig? = null
        val appConfig = ErrorHandlingFlow(
            ApiFlowHelper.wrap(
                loggingWarning = null,
                ResponseMappingFlow(
                    flow {
                        val response = namiService.getConfig(appPlatformId)
                        // A 404 only adds a log line; the response is still emitted and handled
                        // like any other.
                        if (response.code() == 404) {
                            NamiLogger.logWarn("App Platform ID $appPlatformId not found. Check the Nami Control Center to find your App Platform ID.")
                        }
                        emit(response)
                    }
                )
            ),
            postDeviceUseCase = postDeviceUseCase
        ).first()
        // Any result other than ApiSuccess, or a body that fails to parse, yields null.
        appConfigResponse = (appConfig as? ApiSuccess)?.let { s ->
            try {
                val adapter = NamiRefs.buildGson().adapter(AppConfig::class.java).nullSafe().lenient()
                adapter.fromJson(s.body)
            } catch (ex: Exception) {
                NamiLogger.logWarn("${AppConfig::class.java} Response json parsing exception occurred with $ex")
                null
            }
        }
        return appConfigResponse
    }

    suspend fun loadAppConfig(appPlatformId: String): AppConfig? {
        try {
            cachedConfig()?.let { return it }
            NamiLogger.logDebug("${AppConfig::class.java} not available in cache!")
            fetchAppConfig(appPlatformId)?.let {
                NamiLogger.logDebug("${AppConfig::class.java} fetched successfully!")
                return it
            }
        } catch (ex: Exception) {
            // cachedConfig already absorbs its own errors, so this mainly catches exceptions from
            // the network path.
            return null
        }
        return null
    }
}
