/*
 * Refreshes all backend data for one app id by calling each repository in turn inside the caller's
 * coroutine.
 */
package com.mirivan.internal

import app.campaign.rules.EntitlementRepository
import app.campaign.rules.AppConfigRepository
import app.campaign.rules.CampaignRuleRepository
import app.campaign.rules.CustomerJourneyRepository
import app.campaign.rules.PaywallRepository
import app.campaigns.SkuRepository

internal class RepositoryRefresher(
    private val configRepository: AppConfigRepository,
    private val campaignRuleRepository: CampaignRuleRepository,
    private val paywallRepository: PaywallRepository,
    private val skuRepository: SkuRepository,
    private val entitlementRepository: EntitlementRepository,
    private val customerJourneyStateRepository: CustomerJourneyRepository
) {
    /**
     * Calls run strictly in sequence and suspend the caller until all finish; results are
     * discarded except the paywalls.
     */
    suspend fun refreshAll(appId: String) {
        configRepository.getAppConfig(appId)
        skuRepository.fetchSkus(appId)
        entitlementRepository.fetchActiveEntitlements(appId)

        // The paywall result feeds the campaign-rule fetch, so this call must stay ahead of it;
        // the customer journey request comes last.
        val purchases = paywallRepository.fetchPaywallsFromBackend(appId)

        campaignRuleRepository.fetchCampaignRules(appId, purchases)
        customerJourneyStateRepository.requestCustomerJourneyState(appId)
    }
}
