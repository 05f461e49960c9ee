package com.valsafen.android.api.source.ssai

/** The settings of a Google DAI stream. */
abstract class GoogleDaiConfiguration(val availabilityType: StreamType, val apiKey: String?) :
    SsaiDescription(SsaiIntegration.GOOGLE_DAI) {
    var authToken: String? = null
    var streamActivityMonitorID: String? = null
    var adTagParameters: Map<String, String>? = null
}
