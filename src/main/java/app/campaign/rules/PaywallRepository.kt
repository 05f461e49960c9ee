/*
 * Supplies paywall lists, preferring stored data and calling the backend only when the store
 * yields nothing. Construction immediately writes the default paywalls into the data store, plus a
 * parsed test template when test templates are enabled. A backend fetch picks its endpoint by
 * language capability and by whether a non-anonymous device token exists, then follows pagination.
 * On a 409 it re-registers the device instead of returning data. Public getters drop paywalls of
 * UNDEFINED type.
 */
package app.campaign.rules

import analytics2.AppDataStore
import analytics2.FontCache
import analytics2.NamiSharedPrefs
import app.billing.ErrorFilter
import app.billing.ErrorFilter.rethrowUnlessJsonError
import com.mirivan.Nami
import com.mirivan.api.model.ComponentPaywall
import com.mirivan.customer.NamiCustomerManager
import com.mirivan.internal.Logger2
import com.mirivan.internal.SettingsReader
import flow.paywall.model.supportsCapability
import flow.paywall.model.Capability
import common.Paywall
import flow.paywall.model.PaywallType
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import network.response.ApiErrorResponse
import network.response.ApiSuccessResponse
import network.response.DeviceIdInvalidatedException
import network.response.ErrorHandlingFlow
import network.response.NamiApi
import network.response.loadAllPages
import network.response.ResponseMappingFlow
import network.response.parseListResponse
import network.response.handleError
import startup.DeviceRegistrar
import template.TemplateResolver

/**
 * Loads [Paywall] records from the local cache or the backend and seeds the
 * configured default paywalls into the store.
 */
internal class PaywallRepository(
    val prefsDao: AppDataStore,
    private val namiService: NamiApi,
    private val postDeviceUseCase: DeviceRegistrar,
    private val defaultPaywalls: List<Paywall>?,
) {

    /**
     * Seeding runs once per instance, before any read. A null list skips it, while an empty list
     * still calls savePurchases.
     */
    init {
        when (defaultPaywalls) {
            null -> { /* nothing to seed */
            }

            else -> {
                if (Nami.refs.isTestTemplateEnabled()) {
                    prefsDao.savePurchases(defaultPaywalls + loadTestTemplate())
                } else {
                    prefsDao.savePurchases(defaultPaywalls)
                }
            }
        }
    }

    /**
     * Returns null on an error response, an unparsable body or an invalidated device id. Only a
     * parsed success yields a list.
     */
    suspend fun fetchPaywallsFromBackend(appId: String): List<Paywall>? {
        var paywalls: List<Paywall>? = null

        val deviceToken = prefsDao.accountToken.orEmpty()
        try {
            val requestFlow = flow {
                val capabilities = FontCache.appConfig
                when {
                    // With language management the requests also carry the language code.
                    capabilities.supportsCapability(Capability.LANGUAGE_MANAGEMENT) -> {
                        when {
                            // A missing token counts as empty, so device-scoped paywalls are
                            // requested only for a known device that is not in anonymous mode.
                            // Otherwise the app-wide list is requested.
                            deviceToken.isNotEmpty() && !NamiCustomerManager.inAnonymousMode() -> {
                                emit(
                                    namiService.getDevicePaywallsByLanguage(
                                        appId, 
                                        deviceToken, 
                                        Nami.refs.languageCode
                                    )
                                )
                            }

                            else -> {
                                emit(
                                    namiService.getPaywallsForLanguage(
                                        appId,
                                        "3.3.3",
                                        Nami.refs.languageCode
                                    )
                                )
                            }
                        }
                    }

                    else -> {
                        when {
                            deviceToken.isNotEmpty() && !NamiCustomerManager.inAnonymousMode() -> {
                                emit(namiService.getDevicePaywalls(appId, deviceToken))
                            }

                            else -> {
                                emit(namiService.getPaywalls(appId, "3.3.3"))
                            }
                        }
                    }
                }
            }
            // Only the first emission is awaited. Throwables are emitted as error responses by
            // handleError before ErrorHandlingFlow sees them.
            val response = ErrorHandlingFlow(
                ResponseMappingFlow(requestFlow)
                    .catch { throwable -> handleError(throwable) },
                postDeviceUseCase
            ).first()

            // Turning a 409 into DeviceIdInvalidatedException sends it to the catch block below,
            // so paywalls stays null.
            if ((response as? ApiErrorResponse)?.httpCode == 409) {
                throw DeviceIdInvalidatedException()
            }

            // Any other error response leaves paywalls null. A success body is parsed as a paged
            // list of Paywall.
            paywalls = (response as? ApiSuccessResponse<*>)?.let { success ->
                val listResponse = @Suppress("UNCHECKED_CAST") (success as ApiSuccessResponse<String?>).parseListResponse(Paywall::class.java)
                listResponse?.let {
                    val paywallsList = listResponse.results.toMutableList()
                    // When a next-page link is present, loadAllPages receives this same mutable
                    // list, so whatever it adds is part of the returned result.
                    listResponse.next?.let { next ->
                        loadAllPages(
                            postDeviceUseCase,
                            Paywall::class.java,
                            namiService,
                            next,
                            @Suppress("UNCHECKED_CAST") (paywallsList as MutableList<Any>)
                        )
                    }

                    paywallsList
                }
            }
        } catch (e: DeviceIdInvalidatedException) {
            // Session state is reset, the device is registered again, and the reload-required flag
            // is set, in that order.
            Nami.refs.resetSessionState()
            postDeviceUseCase.register()
            Nami.refs.setReloadRequired(true)
        }

        if (paywalls == null) {
            Logger2.debug("Failed to fetch paywall data from the backend.")
        }

        return paywalls
    }

    /**
     * Puts the cached remote list first and the local list after it, with no de-duplication. For
     * example, remote [A, B] and local [C] give [A, B, C]. If only one side exists, that side is
     * returned, and if both are missing the result is null.
     */
    fun loadPaywalls(): List<Paywall>? = try {
        val local = prefsDao.impressions
        // A TTL override from the configuration settings takes precedence over campaignCacheTTL
        // from the app config.
        val configTtl =
            SettingsReader.getCampaignCacheTtlOverride(Nami.refs.configuration.settingsList)
                ?: FontCache.appConfig?.campaignCacheTTL
        // Only a NamiSharedPrefs store receives the TTL. Other stores, or a null result from it,
        // fall back to entitlements.
        val remoteList = (prefsDao as? NamiSharedPrefs)?.getCachedPaywalls(configTtl)
            ?: prefsDao.entitlements
        when {
            remoteList != null && local != null ->
                remoteList + local

            else -> remoteList ?: local
        }
        // favor cached remote paywalls from backend if available
    } catch (e: Throwable) {
        // Errors pass through rethrowUnlessJsonError. When it returns, the cache is treated as
        // missing and null is returned.
        e.rethrowUnlessJsonError()
        null
    }

    /**
     * Raw local list, without the remote merge or the type filter.
     */
    fun getLocalPaywalls(): List<Paywall>? = try {
        prefsDao.impressions
    } catch (e: Throwable) {
        e.rethrowUnlessJsonError()
        null
    }

    fun getRemotePaywalls(): List<Paywall>? = try {
        prefsDao.entitlements
    } catch (e: Throwable) {
        e.rethrowUnlessJsonError()
        null
    }

    /**
     * Searches only the stored, filtered paywalls and never calls the backend. If ids repeat, the
     * first match wins.
     */
    fun findPaywall(id: String): Paywall? = getAvailablePaywalls()?.firstOrNull { paywall ->
        paywall.id == id
    }

    /**
     * Cache first, backend second. Any Exception from either path becomes null.
     */
    suspend fun loadPaywallsWithFallback(
        appId: String
    ): List<Paywall>? {
        val loadedFromCache: List<Paywall>? = try {
            loadPaywalls()
                ?: run {
                    Logger2.debug("${List::class.java} not available in cache!")
                    fetchPaywallsFromBackend(appId)
                        ?.also {
                            Logger2.debug("${List::class.java} fetched successfully!")
                        }
                }
        } catch (_: Exception) {
            null
        }

        if (Nami.refs.isTestTemplateEnabled()) {
            val testPaywall: Paywall by lazy {
                val templateName = "test_paywall_template"
                val templateJson = TemplateResolver.resolve(templateName, Nami.refs.testTemplateKey)
                Nami.refs.moshi.value.adapter(ComponentPaywall::class.java).fromJson(templateJson)!!
            }
            // The test paywall is appended even when nothing was loaded, so a null result becomes
            // a one-element list.
            return (loadedFromCache ?: emptyList()) + testPaywall
        }

        return loadedFromCache
    }

    /**
     * With a null appId there is no backend fallback, only the stored lists.
     */
    suspend fun getAvailablePaywallsFor(appId: String?): List<Paywall>? {
        val loaded = if (appId != null) loadPaywallsWithFallback(appId) else loadPaywalls()
        return loaded
            ?.filterPaywallsOfUnknownType()
    }

    fun getAvailablePaywalls(): List<Paywall>? = loadPaywalls()?.filterPaywallsOfUnknownType()

    /**
     * Only UNDEFINED is removed, and findPaywall sees the filtered list too.
     */
    private fun List<Paywall>.filterPaywallsOfUnknownType() =
        filter { paywall -> paywall.paywallType != PaywallType.UNDEFINED }

    /**
     * Resolves the template by name and test key, then parses it as a ComponentPaywall. A null
     * parse result makes the !! throw.
     */
    private fun loadTestTemplate(): Paywall {
        val templateName = "test_paywall_template"
        val templateJson = TemplateResolver.resolve(templateName, Nami.refs.testTemplateKey)
        return Nami.refs.moshi.value.adapter(ComponentPaywall::class.java).fromJson(templateJson)!!
    }
}
