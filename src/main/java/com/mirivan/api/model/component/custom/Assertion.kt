/*
 * Holds one JSON condition: a value, an expected value and an operator, each nullable when absent
 * or null.
 */
package com.mirivan.api.model.component.custom

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.nami.ui.ConditionOperator

@JsonClass(generateAdapter = true)
public data class Assertion(
    @Json(name = "value") val value: Any?,
    @Json(name = "expected") val expected: Any?,
    @Json(name = "operator") val operator: ConditionOperator?,
)
