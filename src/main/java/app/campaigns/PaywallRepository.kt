package app.campaigns

import api.rethrowUnexpected
import app.device.PostDeviceUseCase
import flow.paywall.model.Capability as CustomerCapability
import common.Paywall as Paywall2
import flow.paywall.model.PaywallType as PaywallStatus
import app.entitlements.hasCapability
import app.impressions.NamiManager
import app.impressions.NamiState
import com.mirivan.Nami
import com.mirivan.internal.NamiLogger
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import network.response.ApiFlowHelper
import network.response.ErrorHandlingFlow
import network.response.ResponseMappingFlow
import network.ApiService
import network.ApiSuccess
import network.fetchPages
import network.parse

internal class PaywallRepository(
    private val prefsDao: NamiManager,
    private val namiService: ApiService,
    private val postDeviceUseCase: PostDeviceUseCase,
    events: List<String>?
) {
    /**
     * A null list leaves the stored events as they were.
     */
    init {
        events?.let { prefsDao.setEvents(it) }
    }

    suspend fun fetchPaywalls(appId: String): List<Paywall2>? {
        // A missing environment becomes "", which selects the endpoints that take no device ID.
        val deviceId = prefsDao.getEnvironment() ?: ""
        return flow {
            val sdkVersion = "3.2.8"
            // With the capability, the language-aware endpoints are used and receive languageCode.
            // Otherwise the plain list endpoints are used.
            if (hasCapability(NamiState.capabilities, CustomerCapability.LANGUAGE_MANAGEMENT)) {
                val result = if (deviceId.isNotEmpty())
                    namiService.getDevicePaywalls(appId, deviceId, Nami.refs.languageCode)
                else
                    namiService.getPaywalls(appId, sdkVersion, Nami.refs.languageCode)

                emit(result)
            } else {
                val result = if (deviceId.isNotEmpty())
                    namiService.getDevicePaywallList(appId, deviceId)
                else
                    namiService.getPaywallsForVersion(appId, sdkVersion)
                emit(result)
            }
        }
            .let { ApiFlowHelper.wrap(null, ResponseMappingFlow(it)) }
            .run { ErrorHandlingFlow(this, postDeviceUseCase) }
            .first()
            .let { if (it is ApiSuccess) it.parse(Paywall2::class.java) else null }
            ?.let { response ->
                response.results.toMutableList().apply {
                    // Fetch more pages if necessary
                    response.next?.let { next -> fetchPages(postDeviceUseCase, Paywall2::class.java, namiService, next, this) }
                }
            }
            ?: run {
                // A failed call or a failed parse ends here as null.
                NamiLogger.logDebug("Failed to fetch paywall data from the backend.")
                null
            }
    }

    fun getCachedPaywalls(): List<Paywall2>? {
        try {
            // An empty list from getProducts counts as missing. The fallback list is returned as
            // is, even when it is empty.
            return prefsDao.getProducts()?.ifEmpty { null }
                // Fall back to the other stored list when the one above is missing or empty.
                ?: prefsDao.getStoredPurchases()
        } catch (e: Throwable) {
            // Throwables that rethrowUnexpected does not rethrow fall through to the null below.
            e.rethrowUnexpected()
        }

        return null
    }

    /**
     * Filtering runs before the id match, so a matching paywall with an undefined status gives
     * null.
     */
    fun findPaywall(id: String): Paywall2? =
        getCachedPaywalls()
            // Skip paywalls with an undefined status
            ?.filter { it.status != PaywallStatus.UNDEFINED }
            ?.firstOrNull { it.id == id }



    /**
     * Returns the cached paywalls, fetching them from the backend when none are cached.
     */
    suspend fun getPaywalls(paywallId: String): List<Paywall2>? =
        try {
            // Only a null cache triggers a fetch. A cached empty list is returned without one.
            getCachedPaywalls()
                ?: run {
                    NamiLogger.logDebug("${List::class.java} not available in cache!")
                    fetchPaywalls(paywallId)
                        ?.also { NamiLogger.logDebug("${List::class.java} fetched successfully!") }
                }
        } catch (exception: Exception) {
            // Any Exception from the cache or the fetch becomes null, the same result as a failed
            // fetch.
            null
        }


    /**
     * If [paywallId] is null, returns the cached list of [Paywall2]; otherwise the cached or fetched one.
     * Paywalls with an undefined status are left out.
     * @param paywallId Optional ID passed on to the fetch
     * @return List of Paywalls
     */
    suspend fun getAvailablePaywalls(paywallId: String?): List<Paywall2>? =
        (if (paywallId == null) getCachedPaywalls() else getPaywalls(paywallId))
            // Skip paywalls with an undefined status
            ?.filter { it.status != PaywallStatus.UNDEFINED }
}
