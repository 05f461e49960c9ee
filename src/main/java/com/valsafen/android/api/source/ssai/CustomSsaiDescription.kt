package com.valsafen.android.api.source.ssai

@Suppress("unused")
abstract class CustomSsaiDescription
/**
 * Always reports SsaiIntegration.CUSTOM; subclasses are told apart only by customIntegration.
 */
protected constructor(): SsaiDescription(SsaiIntegration.CUSTOM) {

    /**
     * The identifier of the custom integration that will fetch the custom SSAI stream,
     * e.g. "google-ima-sdk"
     */
    abstract val customIntegration: String

}
