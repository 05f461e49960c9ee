/*
 * Groups two lists of assertions, read from the keys assertions and orAssertions, with a free-form
 * attributes map; each part may be null.
 */
package com.mirivan.api.model.component.custom

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ConditionAttribute(
    @Json(name = "assertions") val assertions: List<Assertion>?,
    @Json(name = "orAssertions") val orAssertion: List<Assertion>?,
    @Json(name = "attributes") val attributes: Map<String, Any>?,
)
