package com.mirivan.internal

import app.campaigns.ActiveEntitlementsUpdater
import app.campaigns.AppConfigLoader
import app.campaigns.CampaignLoader
import app.campaigns.CustomerJourneyLoader
import app.campaigns.PaywallRepository
import app.campaigns.SkuRepository

class RepositoryRefresher(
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
        configRepository.fetchAppConfig(appId)
        skuRepository.fetchSkus(appId)
        entitlementRepository.refreshActiveEntitlements(appId)

        val purchases = paywallRepository.fetchPaywalls(appId)

        // The customer journey state is refreshed last, after campaigns have loaded.
        campaignRuleRepository.loadCampaigns(appId, purchases)
        customerJourneyStateRepository.updateCustomerJourneyState(appId)
    }
}
