/*
 * Converts a Publication into a Distribution, mapping each EndpointV1 to an Endpoint in the same
 * order.
 */
package com.valsafen.android.internal.theolive

import com.valsafen.android.api.theolive.Endpoint

/**
 * A null deleted becomes false, targetLatency and parameters are always null, and every endpoint
 * gets the constant 1 right after its weight.
 */
internal fun Publication.mapToDistribution(): Distribution =
  Distribution(
    id = id,
    name = name,
    deleted = deleted ?: false,
    targetLatency = null,
    maxMobileBitrate = maxMobileBitrate,
    endpoints = endpoints.map { endPoint ->
      Endpoint(
        endPoint.src,
        endPoint.hlsSrc,
        null,
        null,
        null,
        endPoint.weight,
        1,
        endPoint.contentProtection,
        null,
      )
    },
    parameters = null,
  )
