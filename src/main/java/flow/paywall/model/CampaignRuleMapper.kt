/*
 * Converts a campaign rule into a campaign object, translating its action target enum into the
 * campaign type enum one-to-one.
 */
package flow.paywall.model

import com.mirivan.api.model.CampaignRule
import com.mirivan.campaign.NamiCampaign
import com.mirivan.campaign.NamiCampaignType

/**
 * A null segments list becomes empty; other fields pass through unchanged, e.g. rule becomes
 * campaignId and paywall becomes paywallId.
 */
internal fun CampaignRule.toNamiCampaign() =
    NamiCampaign(
        paywallId = paywall,
        campaignId = rule,
        segmentId = segment,
        campaignType = type.toNamiCampaignType(),
        campaignValue = value,
        campaignName = name,
        externalSegment = externalSegment,
        flowContainer = flowContainer,
        segments = segments ?: emptyList(),
    )

internal fun ActionTarget.toNamiCampaignType(): NamiCampaignType =
    when (this) {
        ActionTarget.DEFAULT -> NamiCampaignType.DEFAULT
        ActionTarget.LABEL -> NamiCampaignType.LABEL
        ActionTarget.URL -> NamiCampaignType.URL
    }
