/*
 * Fetches the account's active entitlements from the backend, including any further pages, then
 * stores them and passes them to the entitlement manager's handler. The checks run in order: if
 * the data-store isInitialized flag is set or the app config lacks the ENTITLEMENT_MANAGEMENT
 * capability, the method returns an empty list. A missing token returns null, and only then is a
 * request made. A 409 response re-registers the device and resets the session instead of returning
 * data.
 */
package app.campaign.rules

import analytics2.AppDataStore
import analytics2.FontCache
import com.mirivan.api.model.ActiveEntitlement
import com.mirivan.entitlement.NamiEntitlementManager
import com.mirivan.internal.Logger2
import flow.paywall.model.supportsCapability
import flow.paywall.model.Capability
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import network.response.ApiErrorResponse
import network.response.NamiApi
import network.response.ApiSuccessResponse
import network.response.handleError
import network.response.DeviceIdInvalidatedException
import network.response.ErrorHandlingFlow
import network.response.loadAllPages
import network.response.ResponseMappingFlow
import network.response.parseListResponse
import startup.DeviceRegistrar

internal class EntitlementRepository(
    private val prefsDao: AppDataStore,
    private val namiService: NamiApi,
    private val postDeviceUseCase: DeviceRegistrar
) {
    suspend fun fetchActiveEntitlements(skuId: String): List<ActiveEntitlement>? {
        // Active entitlements is not available in anonymous mode or if entitlement management
        // is not supported/enabled in app config.
        if (
            prefsDao.isInitialized ||
            !FontCache.appConfig.supportsCapability(Capability.ENTITLEMENT_MANAGEMENT)
        ) {
            // Each condition is tested again so the log shows the reason, and both messages are
            // logged when both hold.
            if (prefsDao.isInitialized) {
                Logger2.debug("Skipping active entitlements update - anonymous mode")
            }
            if (!FontCache.appConfig.supportsCapability(Capability.ENTITLEMENT_MANAGEMENT)) {
                Logger2.debug("Skipping active entitlements update - entitlement management capability not enabled")
            }
            // An empty list marks a skipped update, while null means no token or no usable
            // response.
            return emptyList()
        }

        val accountToken = prefsDao.accountToken
        if (accountToken.isNullOrEmpty()) {
            return null
        }

        var entitlements: List<ActiveEntitlement>? = null
        try {
            // Errors thrown inside the mapping flow are passed to handleError through catch before
            // ErrorHandlingFlow sees the result.
            val result = ErrorHandlingFlow(
                ResponseMappingFlow(
                    flow {
                        emit(namiService.getActiveEntitlements(skuId, accountToken))
                    }
                ).catch { handleError(it) },
                postDeviceUseCase
            ).first()
            // The 409 check comes first, so that error response goes to the re-registration path
            // below instead of simply being ignored.
            if (result is ApiErrorResponse && result.httpCode == 409) {
                throw DeviceIdInvalidatedException()
            }
            if (result is ApiSuccessResponse<*>) {
                @Suppress("UNCHECKED_CAST")
                (result as ApiSuccessResponse<String?>).parseListResponse(ActiveEntitlement::class.java)?.let { results ->
                    val allEntitlements = results.results.toMutableList()

                    // The same list object is passed to loadAllPages and then assigned to
                    // entitlements, so whatever that call adds to it is part of the result. For
                    // example, a first page of 20 with a next link starts the list at 20.
                    if (results.next != null) {
                        @Suppress("UNCHECKED_CAST")
                        loadAllPages(
                            postDeviceUseCase,
                            ActiveEntitlement::class.java,
                            namiService,
                            results.next,
                            allEntitlements as MutableList<Any>
                        )
                    }

                    // If parseListResponse returns null, entitlements stays null.
                    entitlements = allEntitlements
                }
            }
        } catch (e: DeviceIdInvalidatedException) {
            // a 409 from the backend: re-register the device and reset
            postDeviceUseCase.register()
            // The exception is not rethrown, so after the reset the method returns null.
            prefsDao.resetSession()
        }

        // An empty list from a successful response is still stored and passed to the handler.
        if (entitlements != null) {
            // cache all active entitlements
            prefsDao.saveImpressions(entitlements)

            // notify the active entitlements handler
            NamiEntitlementManager.invokeActiveEntitlementsHandler(entitlements)
        }

        return entitlements
    }
}
