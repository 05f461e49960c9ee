/*
 * Holds one campaign segment as decoded from JSON with Moshi: a required split value plus an
 * optional segment name, flow, paywall, form factors and conversion event settings, which use
 * snake_case keys.
 */
package com.mirivan.campaign

import flow.paywall.model.OpenMode
import com.mirivan.api.model.NamiFormFactor
import com.mirivan.api.model.flow.NamiFlowContainer
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi resolves this type to NamiCampaignSegmentJsonAdapter and does not use reflection.
 */
@JsonClass(generateAdapter = true)
internal data class NamiCampaignSegment(
    val segment: String?,
    val split: Double,
    val flow: NamiFlowContainer?,
    val paywall: String?,
    @Json(name = "form_factors")
    val formFactors: List<NamiFormFactor>?,
    @Json(name = "conversion_event_type")
    val conversionEventType: OpenMode?,
    @Json(name = "conversion_event_url")
    val conversionEventUrl: String?
)
