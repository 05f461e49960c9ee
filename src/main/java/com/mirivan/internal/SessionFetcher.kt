package com.mirivan.internal

import com.mirivan.Nami
import app.campaign.rules.AppConfigRepository
import app.campaign.rules.CampaignRuleRepository
import app.campaign.rules.CustomerJourneyRepository
import app.campaign.rules.EntitlementRepository
import app.campaign.rules.PaywallRepository
import app.campaigns.SkuRepository

/**
 * Fetches session data: app config, SKUs, entitlements, paywalls,
 * campaign rules and customer journey state.
 */
internal class SessionFetcher(
    private val configRepository: AppConfigRepository,
    private val campaignRuleRepository: CampaignRuleRepository,
    private val paywallRepository: PaywallRepository,
    private val skuRepository: SkuRepository,
    private val entitlementRepository: EntitlementRepository,
    private val customerJourneyStateRepository: CustomerJourneyRepository,
) {
    /**
     * Fetches all session data.
     * - Always fetches: app config, SKUs, active entitlements, customer journey state
     * - Once per session: paywalls and campaign rules
     */
    suspend fun fetchSessionData(appId: String) {
        // Fetch app config, SKUs and active entitlements
        configRepository.getAppConfig(appId)
        // SKUs and entitlements are requested on every call, even when the paywall and campaign
        // rule fetch below is skipped.
        skuRepository.fetchSkus(appId)
        entitlementRepository.fetchActiveEntitlements(appId)

        // Only fetch paywalls and campaign rules once per session
        if (Nami.refs.isEagerLoadPending()) {
            Logger2.debug("Skipping paywall and campaign rule fetch - already fetched this session")
        } else {
            val fetchedPaywalls = paywallRepository.fetchPaywallsFromBackend(appId)
            // Campaign rules take the paywalls just fetched, so the paywall fetch must run first.
            campaignRuleRepository.fetchCampaignRules(appId, fetchedPaywalls)
            Nami.refs.eagerLoadPending = true
            Logger2.debug("Fetched paywalls and campaign rules for session")
        }

        // Requested on every call, whichever branch ran above.
        customerJourneyStateRepository.requestCustomerJourneyState(appId)
    }
}
