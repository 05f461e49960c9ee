/*
 * Carries one condition with a value, an expected value and a comparison operator, all nullable
 * and read from the same-named JSON keys.
 */
package com.mirivan.api.model.component.custom

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.paywall.conditions.ComparisonOperator

@JsonClass(generateAdapter = true)
public data class LoopSourceConditions(
    @Json(name = "value") val value: Any?,
    @Json(name = "expected") val expected: Any?,
    @Json(name = "operator") val operator: ComparisonOperator?,
)
