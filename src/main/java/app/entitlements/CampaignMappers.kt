package app.entitlements

import flow.paywall.model.ActionTarget as CampaignRuleType
import com.mirivan.api.model.CampaignRule
import com.mirivan.campaign.NamiCampaign
import com.mirivan.campaign.NamiCampaignType

/**
 * Renames fields: paywall becomes campaignRef, rule becomes ruleId, and name becomes variantLabel.
 */
public fun CampaignRule.toNamiCampaign(): NamiCampaign {
  return NamiCampaign(
    campaignRef = paywall,
    ruleId = rule,
    segment = segment,
    type = when (type) {
      CampaignRuleType.DEFAULT -> NamiCampaignType.DEFAULT
      CampaignRuleType.LABEL -> NamiCampaignType.LABEL
      CampaignRuleType.URL -> NamiCampaignType.URL
    },
    value = value,
    variantLabel = name,
    externalSegment = externalSegment,
  )
}
