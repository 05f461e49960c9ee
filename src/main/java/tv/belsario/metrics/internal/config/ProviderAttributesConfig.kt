/*
 * Holds the provider-attributes switch and timeout, built either from fixed defaults or from a
 * JSON object where a missing or non-convertible key falls back to its default, so one bad key
 * does not discard the other.
 */
package tv.belsario.metrics.internal.config

import org.json.JSONException
import org.json.JSONObject
import tv.belsario.utils.Logger

data class ProviderAttributesConfig(
    val enable: Boolean,
    val timeout: Long
) {
    companion object {
        private const val DEFAULT_ENABLE: Boolean = true
        /**
         * Evaluates to 60000 as a Long; the unit is not stated here.
         */
        private const val DEFAULT_TIMEOUT: Long = 60 * 1000

        fun default(): ProviderAttributesConfig {
            return ProviderAttributesConfig(
                DEFAULT_ENABLE,
                DEFAULT_TIMEOUT
            )
        }

        fun fromJson(jsonObject: JSONObject): ProviderAttributesConfig {
            return try {
                ProviderAttributesConfig(
                    jsonObject.optBoolean("enable", DEFAULT_ENABLE),
                    jsonObject.optLong("timeout", DEFAULT_TIMEOUT)
                )
            } catch (e: JSONException) {
                Logger.e(
                    "BaseMetricsImpl",
                    "Error parsing provider attributes config, falling back to defaults ",
                    e
                )
                default()
            }
        }
    }
}
