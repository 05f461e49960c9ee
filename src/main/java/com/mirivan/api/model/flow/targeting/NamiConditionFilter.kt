/*
 * Holds one targeting filter: an identifier, an operator read from the JSON key "operator", and a
 * list of string values.
 */
package com.mirivan.api.model.flow.targeting

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class NamiConditionFilter(
    val comment: String? = null,
    val identifier: String,
    @Json(name = "operator")
    val operatorType: NamiConditionFilterOperator,
    val values: List<String>,
)
