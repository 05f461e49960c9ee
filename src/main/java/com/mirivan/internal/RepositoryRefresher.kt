package com.mirivan.internal

import app.campaign.rules.EntitlementRepository as ActiveEntitlementsUpdater
import app.campaign.rules.AppConfigRepository as AppConfigLoader
import app.campaign.rules.CampaignRuleRepository as CampaignLoader
import app.campaign.rules.CustomerJourneyRepository as CustomerJourneyLoader
import app.campaign.rules.PaywallRepository
import app.campaigns.SkuRepository

internal class RepositoryRefresher(
    private val configRepository: AppConfigLoader,
    private val campaignRuleRepository: CampaignLoader,
    private val paywallRepository: PaywallRepository,
    private val skuRepository: SkuRepository,
    private val entitlementRepository: ActiveEntitlementsUpdater,
    private val customerJourneyStateRepository: CustomerJourneyLoader
) {
    /**
     * Steps run one after another, each suspending until done; loadCampaigns takes the paywalls
     * result, so it must stay after fetchPaywalls.
     */
    suspend fun refreshAll(appId: String) {
        configRepository.getAppConfig(appId)
        skuRepository.fetchSkus(appId)
        entitlementRepository.fetchActiveEntitlements(appId)

        val purchases = paywallRepository.fetchPaywallsFromBackend(appId)

        // The customer journey state is refreshed last, after campaigns have loaded.
        campaignRuleRepository.fetchCampaignRules(appId, purchases)
        customerJourneyStateRepository.requestCustomerJourneyState(appId)
    }
}
