/*
 * Pairs a nullable DeviceType form factor with nullable portrait and landscape support flags, and
 * implements java.io.Serializable.
 */
package com.mirivan.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.io.Serializable

import flow.paywall.model.DeviceType

@JsonClass(generateAdapter = true)
internal data class NamiFormFactor(
    @Json(name = "form_factor") val formFactor: DeviceType?,
    @Json(name = "supports_portrait") val supportsPortrait: Boolean?,
    @Json(name= "supports_landscape") val supportsLandscape: Boolean?,
) : Serializable
