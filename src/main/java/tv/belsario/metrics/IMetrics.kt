/*
 * Declares the metrics contract: setup before and after the config manager exists, global
 * attributes and regex-keyed attribute providers, a switch to stop and resume sending, and logging
 * an event normally or to a given URL.
 */
package tv.belsario.metrics

import android.content.Context
import org.json.JSONObject
import tv.belsario.config.api.ConfigManager

/**
 * The SDK's metrics: events with attributes, sent to the endpoints the config names.
 */
interface IMetrics {
    fun init(isRemote: Boolean, context: Context)
    fun initPostConfig(configManager: ConfigManager)
    fun addCustomAttributes(attributes: JSONObject)
    fun addDefaultAttributes(attributes: JSONObject)
    fun addProvider(provider: BelsarioAttributesProvider, eventRegex: String)
    fun removeProvider(provider: BelsarioAttributesProvider)
    fun disable()
    fun enable()
    fun logToUrlWithoutDependencies(event: String, attributes: JSONObject, url: String)
    fun log(event: String, attributes: JSONObject, bypassAttributeProviders: Boolean)
}
