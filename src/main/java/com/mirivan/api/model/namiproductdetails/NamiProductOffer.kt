/*
 * Holds one offer: an optional reference id, type and base plan id, plus a list of phases that
 * defaults to empty.
 */
package com.mirivan.api.model.namiproductdetails

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
public data class NamiProductOffer(
  public var offer_ref_id: String? = null,
  public var offer_type: NamiProductOfferType? = null,
  public var offer_phases: List<NamiProductOfferPhase> = listOf(),
  public var offer_base_plan_id: String? = null,
)
