/*
 * Holds an optional list of condition filters and an optional operator read from the JSON key
 * "operator"; each field defaults to null.
 */
package com.mirivan.api.model.flow.targeting

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class NamiConditions(
    val comment: String? = null,
    val filter: List<NamiConditionFilter>? = null,
    @Json(name = "operator")
    val operatorType: NamiConditionOperator? = null,
)
