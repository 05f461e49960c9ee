/*
 * Builds and stores the list of campaign rules that apply to this device's form factor, each with
 * a segment chosen for a device id. Construction runs the same filter-then-select steps on any
 * supplied rules and saves them at once, adding a test rule in development mode.
 * fetchCampaignRules either reuses the supplied rules when updates are disabled or loads every
 * page from the API. It then filters those rules and, given paywalls, keeps only rules whose
 * paywalls are all present, saving both lists and notifying the campaign handler. A 409 reply
 * clears the campaign cache and registers the device again, and the two getters read saved lists,
 * turning JSON errors into null.
 */
package app.campaign.rules

import app.billing.selectSegmentForDevice
import app.billing.ErrorFilter.rethrowUnlessJsonError
import app.mirivan.core.UuidGenerator
import com.mirivan.Nami
import com.mirivan.api.model.CampaignRule
import com.mirivan.campaign.NamiCampaignManager
import com.mirivan.customer.NamiCustomerManager
import com.mirivan.internal.Logger2
import com.mirivan.internal.SettingsReader
import flow.paywall.model.Capability
import flow.paywall.model.DeviceType
import common.Paywall
import flow.paywall.model.supportsCapability
import analytics2.AppDataStore
import analytics2.FontCache
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import network.response.ApiErrorResponse
import network.response.NamiApi
import network.response.ApiSuccessResponse
import network.response.DeviceIdInvalidatedException
import network.response.ErrorHandlingFlow
import network.response.handleError
import network.response.ResponseMappingFlow
import network.response.loadAllPages
import network.response.parseListResponse
import resources.ResourceReader
import startup.DeviceRegistrar
import java.util.UUID

internal class CampaignRuleRepository(
    private val currentFormFactor: DeviceType,
    val prefsDao: AppDataStore,
    private val namiService: NamiApi,
    private val postDeviceUseCase: DeviceRegistrar,
    private val campaignRules: List<CampaignRule>?
) {

    /**
     * Runs only when a rule list was passed in, so a null list leaves the stored journeys
     * untouched until a later fetch.
     */
    init {
        // Handle external/provisional campaign rules (initial setup)
        campaignRules?.let { externalCampaignRules ->
            // Use the stored deviceId or create a provisional one
            val provisionalDeviceId = getOrCreateDeviceId()

            // Filtering comes before segment selection so only rules kept for this form factor get
            // a segment chosen for the provisional id.
            val filteredRules = filterRulesByFormFactor(externalCampaignRules)
                .map { it.selectSegmentForDevice(provisionalDeviceId) }

            // Add test campaign rule if in test mode
            if (Nami.refs.configuration.developmentMode) {
                // The test rule is appended after filtering, so it is saved whatever form factors
                // it lists.
                prefsDao.saveCustomerJourneys(filteredRules + loadTestCampaignRule())
            } else {
                prefsDao.saveCustomerJourneys(filteredRules)
            }
        }
    }

    /**
     * Keeps a rule when its own formFactors or any segment's formFactors contain
     * currentFormFactor, with null lists counting as empty, and preserves input order. For
     * example, on a TV a rule listing only phone at top level but TV in one segment is kept, yet
     * it is logged under nonMatchingRules.
     */
    private fun filterRulesByFormFactor(rules: List<CampaignRule>): List<CampaignRule> {
        // These two name lists only feed the debug log; the returned list is matchingSegmentRules.
        val matchingRules = mutableListOf<String?>()
        val nonMatchingRules = mutableListOf<String?>()
        val matchingSegmentRules = mutableListOf<CampaignRule>()

        rules.forEach { rule ->
            val ruleFormFactors = rule.formFactors

            // If a rule has at least one formFactor entry that matches the current device type, then it is a match
            val matchesFormFactor = ruleFormFactors.orEmpty()

                .any { it.formFactor == currentFormFactor }

            val matchingSegment = rule.segments
                .orEmpty()
                .any { segment ->
                    segment.formFactors.orEmpty().any { it.formFactor == currentFormFactor }
                }

            if (matchesFormFactor) {
                matchingRules.add(rule.rule)
            } else {
                nonMatchingRules.add(rule.rule)
            }

            if (matchesFormFactor || matchingSegment) {
                matchingSegmentRules.add(rule)
            }
        }

        Logger2.debug("Filtered Campaign Rules for form factor: $currentFormFactor. Top-level matching rules: $matchingRules, Segment matching rules: $nonMatchingRules")

        return matchingSegmentRules
    }

    /**
     * Parses the bundled resource with a lenient, null-safe Moshi adapter, so JSON null in the
     * resource yields null before the non-null assertion.
     */
    private fun loadTestCampaignRule(): CampaignRule {
        val contents =
            ResourceReader.read("test_campaign_rule", Nami.refs.context)
        val jsonAdapter = Nami.refs.moshi.value.adapter(CampaignRule::class.java).nullSafe().lenient()
        return jsonAdapter.fromJson(contents)!!
    }

    /**
     * Returns the stored accountToken when present. Otherwise it makes an id aimed at the
     * configured audience split position, or a random UUID when there is no position or generation
     * fails, and hands it to CurrentPaywallHolder.
     */
    private fun getOrCreateDeviceId(): String {
        var deviceId = prefsDao.accountToken
        if (deviceId == null) {
            // The split position is read only once Nami is initialized, so early construction
            // always falls back to a random UUID.
            val splitPos = if (Nami.isInitialized()) {
                SettingsReader.getSplitPosition(Nami.refs.configuration.settingsList)
            } else null
            deviceId = if (splitPos != null) {
                val targetPosition = splitPos.toDouble()
                val uuid = UuidGenerator.generateUuidNear(targetPosition)
                if (uuid != null) {
                    Logger2.debug("CampaignRuleRepository - Generated provisional deviceId $uuid targeting audience split position: $targetPosition")
                    uuid.toString()
                } else {
                    Logger2.error("CampaignRuleRepository - Failed to generate UUID for audience split position $targetPosition, using random UUID")
                    UUID.randomUUID().toString()
                }
            } else {
                UUID.randomUUID().toString()
            }
            if (deviceId == null) deviceId = UUID.randomUUID().toString()

            CurrentPaywallHolder.setCurrentId(deviceId)
        }
        return deviceId
    }

    suspend fun fetchCampaignRules(apiKey: String, paywalls: List<Paywall>?): List<CampaignRule> {
        // An empty id sends the request to the endpoints that take no device id, and segment
        // selection then runs with the empty string.
        val deviceId = prefsDao.accountToken ?: ""

        // Check if campaign fetching is disabled
        if (Nami.refs.isCampaignUpdatesDisabled) {
            Logger2.debug("Nami campaign fetch disabled due to disableCampaignUpdates feature flag")

            // With updates disabled, only the constructor-supplied rules are reused, re-filtered
            // with the stored id, and a null list saves an empty list.
            val rulesToSave = campaignRules?.let { externalCampaignRules ->
                filterRulesByFormFactor(externalCampaignRules)
                    .map { it.selectSegmentForDevice(deviceId) }
            } ?: emptyList()

            prefsDao.saveEngageTimes(rulesToSave)
            NamiCampaignManager.invokeNamiAvailableCampaignsResponseHandler(NamiCampaignManager.allCampaigns())
            return rulesToSave
        }

        // The inner flow emits one response. Mapping, handleError on exceptions and the
        // error-handling wrapper with the device registrar all act on it before first() takes that
        // single result.
        val rules = try {
            val result = ErrorHandlingFlow(
                ResponseMappingFlow(
                    flow {
                        // Four endpoints: language-aware or not, chosen by the app config
                        // capability, and per device only when there is an id and the customer is
                        // not anonymous.
                        val responses = if (FontCache.appConfig.supportsCapability(Capability.LANGUAGE_MANAGEMENT)) {
                            if (deviceId.isNotEmpty() && !NamiCustomerManager.inAnonymousMode()) {
                                namiService.getDeviceCampaignRulesForLanguage(
                                    apiKey,
                                    deviceId,
                                    Nami.refs.languageCode
                                )
                            } else {
                                namiService.getCampaignRulesWithVersion(
                                    apiKey,
                                    Nami.refs.languageCode,
                                    "3.3.3"
                                )
                            }
                        } else {
                            if (deviceId.isNotEmpty() && !NamiCustomerManager.inAnonymousMode()) {
                                namiService.getDeviceCampaignRules(apiKey, deviceId)
                            } else {
                                namiService.getCampaignRules(apiKey)
                            }
                        }

                        emit(responses)
                    }
                ).catch { handleError(it) },
                postDeviceUseCase
            ).first()

            // Handle 409 response - device ID is invalid
            if (result is ApiErrorResponse && result.httpCode == 409) {
                // Thrown inside the try so the DeviceIdInvalidatedException handler below does the
                // cache reset and re-registration.
                throw DeviceIdInvalidatedException()
            }

            @Suppress("UNCHECKED_CAST")
            val response = (result as? ApiSuccessResponse<String?>)?.parseListResponse(CampaignRule::class.java)

            // Any non-success result makes response null, so the whole try yields null and the
            // function returns an empty list without saving anything.
            val rawRules = response?.let {
                // A mutable copy so loadAllPages can append the rules from each following page to
                // the first page's results.
                val pagedRules = it.results.toMutableList()

                val nextUrl = it.next
                if (nextUrl != null) {
                    @Suppress("UNCHECKED_CAST")
                    loadAllPages(postDeviceUseCase, CampaignRule::class.java, namiService, nextUrl, pagedRules as MutableList<Any>)
                }

                pagedRules
            }

            // Filter by form factor and select a segment for the device
            rawRules?.let { fetchedRules ->
                filterRulesByFormFactor(fetchedRules)
                    .map { it.selectSegmentForDevice(deviceId) }
            }
        } catch (e: DeviceIdInvalidatedException) {
            // Device ID invalidated (409 response)
            Nami.refs.clearCampaignCache()

            // Registration runs after the cache is cleared. The fetch is then marked complete so
            // callers waiting on it proceed with no rules.
            postDeviceUseCase.register()

            Nami.refs.setCampaignFetchComplete(true)
            return emptyList()
        } ?: return emptyList()

        // When paywalls are null or empty, or no rules survived, the filtered rules are returned
        // without being saved or announced.
        if (paywalls?.isNotEmpty() == true && rules.isNotEmpty()) {
            // filter out rules whose paywalls are not all among the given paywalls
            val campaignRules = mutableListOf<CampaignRule>()
            rules.forEach { rule ->
                if (rule.flowContainer?.flow != null) {
                    // Every screen of the flow must match a paywall id. With screens {a, b} and
                    // paywall ids {a, b, c} the rule is kept, {a, d} drops it, and an empty screen
                    // set passes.
                    val rulePaywalls = rule.flowContainer.flow.screens.toSet()
                    val storefrontPaywallIds = paywalls.map { it.id }.toSet()
                    val containsAllRulePaywalls = rulePaywalls.all { it in storefrontPaywallIds }

                    if (containsAllRulePaywalls) {
                        campaignRules.add(rule)
                    }
                } else {
                    // Without a flow, keep the rule if its single paywall is among the given paywalls
                    if (rule.paywall != null && paywalls.isNotEmpty()) {

                        // A rule with neither a flow nor a paywall is dropped.
                        if (paywalls.any { it.id == rule.paywall }) {
                            campaignRules.add(rule)
                        }
                    }
                }
            }
            // Both lists are saved before the handler is invoked, so it sees the stored state.
            prefsDao.saveEntitlements(paywalls)
            prefsDao.saveEngageTimes(campaignRules)

            NamiCampaignManager.invokeNamiAvailableCampaignsResponseHandler(NamiCampaignManager.allCampaigns())

            return campaignRules
        }

        return rules
    }

    /**
     * Any throwable is passed to rethrowUnlessJsonError. If that call returns, null
     * stands for "no usable cached rules".
     */
    fun getCachedCampaignRules(): List<CampaignRule>? {
        return try {
            prefsDao.storedProducts
        } catch (e: Throwable) {
            e.rethrowUnlessJsonError()
            null
        }
    }

    /**
     * Same error handling as getCachedCampaignRules, but reads pendingEngageTimes.
     */
    fun getStoredCampaignRules(): List<CampaignRule>? {
        return try {
            prefsDao.pendingEngageTimes
        } catch (e: Throwable) {
            e.rethrowUnlessJsonError()
            null
        }
    }
}
