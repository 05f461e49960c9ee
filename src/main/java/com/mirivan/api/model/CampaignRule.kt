/*
 * Holds one campaign rule as read from JSON, with each property bound to a snake_case key by its
 * Json annotation.
 */
package com.mirivan.api.model

import com.mirivan.api.model.flow.NamiFlowContainer
import com.mirivan.campaign.NamiCampaignSegment
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import flow.paywall.model.ActionTarget
import flow.paywall.model.OpenMode

/**
 * Only paywall, segment, rule and type must be present. The null defaults on segments and
 * flowContainer matter only for direct construction, since CampaignRuleJsonAdapter passes all
 * twelve values explicitly.
 */
@JsonClass(generateAdapter = true)
internal data class CampaignRule(
  @Json(name = "paywall") val paywall: String,
  @Json(name = "segment") val segment: String,
  @Json(name = "rule") val rule: String,
  @Json(name = "type") val type: ActionTarget,
  @Json(name = "value") val value: String?,
  @Json(name = "name") val name: String?,
  @Json(name = "external_segment") val externalSegment: String?,
  @Json(name = "form_factors") val formFactors: List<NamiFormFactor>?,
  @Json(name = "conversion_event_type") val conversionEventType: OpenMode?,
  @Json(name = "conversion_event_url") val conversionEventUrl: String?,
  @Json(name = "segments") val segments: List<NamiCampaignSegment>? = null,
  @Json(name = "flow") val flowContainer: NamiFlowContainer? = null,
)
