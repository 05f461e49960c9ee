/*
 * Pairs a map of form states with a list of remaining keys.
 */
package com.mirivan.api.model.flow

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NamiFlowHandOffSequence(
  val formStates: Map<String, Any>,
  val remainingKeys: List<String>,
)
