/*
 * Serializable market; decoding requires marketTypeId, selections and sourceId, while
 * sourceFixtureId may be omitted.
 */
package com.evrazo.media.shared.models

import kotlinx.serialization.Serializable

@Serializable
class Market (
      val marketTypeId: String,
      val selections: List<Selection>,
      val sourceFixtureId: String? = null,
      val sourceId: String
)
