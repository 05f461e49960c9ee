/*
 * Carries one endpoint as a Publication lists it; mapToDistribution turns each into an Endpoint
 * and drops type and targetLatency.
 */
package com.valsafen.android.internal.theolive

import com.valsafen.android.api.theolive.ContentProtectionConfiguration

internal data class EndpointV1(
  val src: String,
  val hlsSrc: String?,
  val type: StreamType,
  val weight: Int,
  val contentProtection: ContentProtectionConfiguration?,
  val targetLatency: Double?,
)
