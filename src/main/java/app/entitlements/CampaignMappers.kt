package app.entitlements

import flow.paywall.model.ActionTarget
import com.mirivan.api.model.CampaignRule
import com.mirivan.campaign.NamiCampaign
import com.mirivan.campaign.NamiCampaignType

/**
 * The rule's id becomes the campaign's id; the other fields keep their names.
 */
internal fun CampaignRule.toNamiCampaign(): NamiCampaign {
  return NamiCampaign(
    paywall = paywall,
    id = rule,
    segment = segment,
    type = when (type) {
      ActionTarget.DEFAULT -> NamiCampaignType.DEFAULT
      ActionTarget.LABEL -> NamiCampaignType.LABEL
      ActionTarget.URL -> NamiCampaignType.URL
    },
    value = value,
    name = name,
    external_segment = externalSegment,
  )
}
