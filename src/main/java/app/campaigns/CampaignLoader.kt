/*
 * Fetches the campaign rules for an app platform and keeps only those for this device's form
 * factor. When paywalls are given, it also keeps only the campaigns tied to one of them. The
 * endpoint depends on whether NamiState.appConfig has the LANGUAGE_MANAGEMENT capability and
 * whether a device id is stored, so the app config should be loaded before loadCampaigns is
 * called. Paged results are gathered into one list before filtering. Results are written to
 * prefsDao and the available-campaigns handler is invoked only when both the paywalls and the
 * filtered campaigns are non-empty.
 */
package app.campaigns

import app.device.PostDeviceUseCase
import app.entitlements.ConfigCapabilities
import flow.paywall.model.Capability as CustomerCapability
import flow.paywall.model.DeviceType as DeviceFormFactor
import common.Paywall as Paywall2
import app.impressions.NamiManager
import app.impressions.NamiState
import com.mirivan.Nami
import com.mirivan.api.model.CampaignRule
import com.mirivan.campaign.NamiCampaignManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import network.response.ApiFlowHelper
import network.response.ErrorHandlingFlow
import network.response.ResponseMappingFlow
import network.ApiResponses
import network.ApiService
import network.ApiSuccess
import network.ListFetcher

class CampaignLoader(
    private val formFactor: DeviceFormFactor,
    private val prefsDao: NamiManager,
    private val namiService: ApiService,
    private val postDeviceUseCase: PostDeviceUseCase,
    campaigns: List<CampaignRule>? = null
) {

    init {
        campaigns?.let { prefsDao.setProducts(it) }
    }

    suspend fun loadCampaigns(appPlatformId: String, paywalls: List<Paywall2>?): List<CampaignRule>? {
        // A missing id becomes an empty string, which the endpoint choice below treats as no
        // device.
        val deviceId = prefsDao.getEnvironment() ?: ""
        val campaignsResult = ErrorHandlingFlow(
            ApiFlowHelper.wrap(
                loggingWarning = null,
                ResponseMappingFlow(
                    flow {
                        // Four cases. With the capability, a non-empty id such as "abc" calls
                        // getDeviceCampaignRules and an empty id calls getCampaignRules; both send
                        // Nami.refs.languageCode. Without the capability, a non-empty id calls
                        // getDeviceCampaignRulesAll and an empty one calls getCampaignRulesAll.
                        val response = when {
                            ConfigCapabilities.hasCapability(NamiState.appConfig, CustomerCapability.LANGUAGE_MANAGEMENT) -> {
                                if (deviceId.isNotEmpty()) {
                                    namiService.getDeviceCampaignRules(
                                        appPlatformId = appPlatformId,
                                        deviceExternalId = deviceId,
                                        language = Nami.refs.languageCode
                                    )
                                } else {
                                    namiService.getCampaignRules(appPlatformId, language = Nami.refs.languageCode)
                                }
                            }

                            deviceId.isNotEmpty() -> namiService.getDeviceCampaignRulesAll(
                                appPlatformId,
                                deviceId
                            )

                            else -> namiService.getCampaignRulesAll(appPlatformId)
                        }
                        emit(response)
                    }
                )
            ),
            postDeviceUseCase = postDeviceUseCase
        ).first()

        // A non-success result, or a body ApiResponses.parse cannot read, leaves networkCampaigns
        // null, and the method then returns null.
        val networkCampaigns = (campaignsResult as? ApiSuccess)?.let { success ->
            ApiResponses.parse(success, CampaignRule::class.java)?.let { response ->
                val currentPage = response.results.toMutableList()
                // load the following pages, if any
                response.next?.let { pageUrl ->
                    @Suppress("UNCHECKED_CAST")
                    ListFetcher.fetchPages(
                        postDeviceUseCase = postDeviceUseCase,
                        clazz = CampaignRule::class.java,
                        namiService = namiService,
                        pageUrl,
                        currentPage as MutableList<Any>
                    )
                }
                currentPage
            }
        }

        // A campaign with null formFactors counts as having none and is dropped.
        val campaigns = networkCampaigns?.filter { campaign ->
            (campaign.formFactors ?: emptyList()).any { it.formFactor == formFactor }
        }

        // With no paywalls, the form-factor-filtered list is returned as is and nothing is stored
        // or notified. An empty campaign list is likewise returned unchanged.
        return if (paywalls.isNullOrEmpty() || campaigns.isNullOrEmpty()) {
            campaigns
        } else {
            // Matching is by paywall id: campaigns with paywallId "p1" and "p2", checked against
            // paywalls with only id "p1", leave just the "p1" campaign.
            return campaigns.filter { campaign -> paywalls.firstOrNull { it.id == campaign.paywallId } != null }
                .also { filteredCampaigns ->
                    prefsDao.setEntitlements(paywalls)
                    prefsDao.setItems(filteredCampaigns)
                    // The handler receives NamiCampaignManager.allCampaigns(), not the filtered
                    // list built here.
                    NamiCampaignManager.invokeNamiAvailableCampaignsResponseHandler(NamiCampaignManager.allCampaigns())
                }
        }
    }
}
