package startup

import app.campaign.rules.CampaignRuleRepository
import app.campaign.rules.CustomerJourneyRepository
import app.campaign.rules.EntitlementRepository
import app.campaign.rules.PaywallRepository
import com.mirivan.Nami
import com.mirivan.internal.Logger2

/**
 * Fetches entitlements, paywalls, campaign rules and customer journey state.
 *
 * Paywalls and campaign rules are only fetched once per session.
 */
internal class SessionPrefetcher(
    private val appId: String,
    private val campaignRuleRepository: CampaignRuleRepository,
    private val paywallRepository: PaywallRepository,
    private val entitlementRepository: EntitlementRepository,
    private val customerJourneyStateRepository: CustomerJourneyRepository,
) {
    /** Fetches entitlements, paywalls, campaign rules, and journey state for the current session. */
    suspend fun prefetch() {
        // Entitlements are fetched on every call, outside the once-per-session guard.
        entitlementRepository.fetchActiveEntitlements(appId)

        // The flag is set only after both fetches return, so if either throws, the next call tries
        // them again.
        if (!Nami.refs.isSessionPrefetched()) {
            val paywalls = paywallRepository.fetchPaywallsFromBackend(appId)
            // Campaign rules are built from the paywalls just fetched, so the paywalls must be
            // fetched first.
            campaignRuleRepository.fetchCampaignRules(appId, paywalls)
            Nami.refs.setSessionPrefetched(true)
            Logger2.debug("Fetched paywalls and campaign rules for session (device id required)")
        } else {
            Logger2.debug("Skipping paywall and campaign rule fetch - already fetched this session (device id required)")
        }

        // Journey state is requested on every call, whether or not the fetch was skipped.
        customerJourneyStateRepository.requestCustomerJourneyState(appId)
    }
}
