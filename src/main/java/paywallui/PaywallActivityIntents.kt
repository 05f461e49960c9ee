/*
 * Builds the explicit Intent that opens ComponentPaywallActivity, copying each campaign, paywall,
 * segment and launch argument into its own string-keyed extra. The keys are literal strings, so
 * the side that reads them must use exactly the same spelling. Null arguments are still written,
 * which leaves the key present with a null value rather than absent.
 */
package paywallui

import android.app.Activity
import android.content.Intent
import com.mirivan.api.model.NamiFormFactor
import com.mirivan.paywall.component.ComponentPaywallActivity
import com.mirivan.paywall.model.PaywallLaunchContext
import java.io.Serializable

/** The component paywall screen's launch intent, with the campaign extras it reads (as NamiPaywallManager.raisePaywall writes them). */
internal object PaywallActivityIntents {
    /**
     * formFactors is copied into an ArrayList and cast to Serializable because putExtra has no
     * overload for a plain List; for example listOf(a, b) becomes ArrayList [a, b], and null stays
     * null. inFlow is stored as a boolean extra.
     */
    fun createIntent(
        activity: Activity, campaignId: String?, campaignName: String?, campaignType: String?, campaignLabel: String?, campaignUrl: String?,
        eventType: String?, eventUrl: String?, paywallId: String?, paywallName: String?, segment: String?, externalSegment: String?,
        launchContext: PaywallLaunchContext?, formFactors: List<NamiFormFactor>?, inFlow: Boolean,
    ): Intent = Intent(activity, ComponentPaywallActivity::class.java)
        .putExtra("intent_extra_key_campaignid", campaignId)
        .putExtra("intent_extra_key_campaignname", campaignName)
        .putExtra("intent_extra_key_campaigntype", campaignType)
        .putExtra("intent_extra_key_campaignlabel", campaignLabel)
        .putExtra("intent_extra_key_campaignurl", campaignUrl)
        .putExtra("intent_extra_key_campaigneventtype", eventType)
        .putExtra("intent_extra_key_campaigneventurl", eventUrl)
        .putExtra("intent_extra_key_paywallid", paywallId)
        .putExtra("intent_extra_key_paywallname", paywallName)
        .putExtra("intent_extra_key_segment", segment)
        .putExtra("intent_extra_key_externalsegment", externalSegment)
        .putExtra("intent_extra_key_launch_context", launchContext)
        .putExtra("intent_extra_key_formfactors", formFactors?.let { ArrayList(it) as Serializable })
        .putExtra("intent_extra_key_in_flow", inFlow)
}
