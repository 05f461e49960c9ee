/*
 * Pairs a function to run with its optional parameters, both nullable and keyed function and
 * parameters in JSON.
 */
package com.mirivan.api.model.component.custom

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.paywall.conditions.NamiAction

@JsonClass(generateAdapter = true)
public data class UserAction(
    @Json(name = "function") val function: NamiAction?,
    @Json(name = "parameters") val parameters: UserActionParameters?,
)
