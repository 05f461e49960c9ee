/*
 * Holds optional before, action and after action lists, each null when absent from JSON.
 */
package com.mirivan.api.model.flow

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NamiFlowOn(
    val before: List<NamiFlowAction>? = null,
    val action: List<NamiFlowAction>? = null,
    val after: List<NamiFlowAction>? = null,
)
