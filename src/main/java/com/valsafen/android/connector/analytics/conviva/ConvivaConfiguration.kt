package com.valsafen.android.connector.analytics.conviva

/**
 * Configuration object for customer key and gateway url
 *
 * @property customerKey The customerKey to access the Conviva libraries
 * @property debug Enabling the debug mode in Conviva
 * @property gatewayUrl The gatewayUrl for Conviva
 */
data class ConvivaConfiguration(
    val customerKey: String,
    val debug: Boolean?,
    val gatewayUrl: String?,
)
