/*
 * Merges each logged event's attributes with shared custom and base properties, and sometimes with
 * attributes from registered providers, then runs the result through a post-processing director
 * before handing it to the router. Events logged before a config manager in active mode is set are
 * queued, and they are replayed once initPostConfig runs. initPostConfig must run first: it stores
 * the config manager, reads the provider settings, builds the router and fills the default
 * properties. Shared JSON state is guarded by the instance lock, and the queue is guarded by its
 * own lock.
 */
package tv.belsario.metrics.internal

import android.content.Context
import android.util.Pair
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern
import org.json.JSONException
import org.json.JSONObject
import tv.belsario.config.api.ConfigManager
import tv.belsario.metrics.IMetrics
import tv.belsario.metrics.MetricsProperties
import tv.belsario.metrics.MetricsProperties.Key
import tv.belsario.metrics.BelsarioAttributesProvider
import tv.belsario.metrics.internal.commands.CollectAttributesCommand
import tv.belsario.metrics.internal.config.ProviderAttributesConfig
import tv.belsario.metrics.workers.MetricsDirector
import tv.belsario.metrics.workers.disable.MetricsDisableWorker
import tv.belsario.metrics.workers.postprocessing.MetricsPostProcessingDirector
import tv.belsario.utils.ICommandCallback
import tv.belsario.utils.Logger
import tv.belsario.utils.BelsarioError

abstract class BaseMetricsImpl(private val context: Context) : IMetrics {

    protected var configManager: ConfigManager? = null

    /**
     * Each provider maps to its compiled event pattern. The concurrent map allows providers to be
     * added or removed while attributes are being collected, and re-adding a provider replaces its
     * pattern.
     */
    private val attributeProviders = ConcurrentHashMap<BelsarioAttributesProvider, Pattern>()
    /**
     * Stays at the default until initPostConfig reads the provider-attributes group from config.
     */
    private var providerAttributesConfig = ProviderAttributesConfig.default()
    var metricsRouter: MetricsRouter? = null

    /**
     * Holds APP_ID, distinct_id, timestamp, timezone and any default attributes, and is merged
     * into every sent event.
     */
    val baseProperties: JSONObject = JSONObject()
    /**
     * Holds caller attributes under prefixed, upper-cased keys. It is merged into every sent event
     * before baseProperties.
     */
    val customProperties: JSONObject = JSONObject()
    /**
     * Holds events logged before shouldLog() is true. Access is guarded by synchronizing on the
     * list itself.
     */
    private val savedMetricsModels: MutableList<Pair<String, SavedEventData>> = ArrayList()

    abstract fun getDeviceType(): String

    override fun init(isRemote: Boolean, context: Context) {}

    override fun initPostConfig(configManager: ConfigManager) {
        Logger.v(LOG_TAG, "[INIT_POST_CONFIG]")
        this.configManager = configManager

        // An empty object is passed as the fallback, so fromJson receives an object rather than
        // null when the group is missing.
        val config = configManager.getFeatureJSONObjectConfig(CONFIG_METRICS_PROVIDER_ATTRS_REL_PATH, JSONObject())
        providerAttributesConfig = ProviderAttributesConfig.fromJson(config)

        // The router is built before the saved events are replayed, because sendMetrics uses
        // metricsRouter?.send and would skip routing while it is null.
        metricsRouter = MetricsRouter(configManager)
        populateDefaultProperties(configManager)
        checkAndLogSavedMetrics()
    }

    @Synchronized
    override fun addCustomAttributes(attributes: JSONObject) {
        val it = attributes.keys()
        while (it.hasNext()) {
            val key = it.next()
            try {
                // For example, key "show" becomes "CUSTOM_SHOW". Locale.ROOT keeps the
                // upper-casing independent of the device locale, and an existing key with the same
                // name is overwritten.
                customProperties.put(
                    String.format("CUSTOM_%s", key).uppercase(Locale.ROOT),
                    attributes.opt(key)
                )
            } catch (e: Exception) {
                Logger.e(LOG_TAG, "Error prefixing custom attribute keys", e)
            }
        }
    }

    override fun addDefaultAttributes(attributes: JSONObject) {
        val it = attributes.keys()
        while (it.hasNext()) {
            val key = it.next()
            try {
                // Keys are stored unchanged, so a caller can overwrite APP_ID or distinct_id. The
                // timestamp and timezone are rewritten on every send.
                baseProperties.put(key, attributes.opt(key))
            } catch (e: Exception) {
                Logger.e(LOG_TAG, "Error prefixing default attribute keys", e)
            }
        }
    }

    override fun addProvider(provider: BelsarioAttributesProvider, eventRegex: String) {
        // An invalid regex throws here, before the map is touched.
        val pattern = Pattern.compile(eventRegex)
        attributeProviders[provider] = pattern
    }

    override fun removeProvider(provider: BelsarioAttributesProvider) {
        attributeProviders.remove(provider)
    }

    override fun disable() {
        // A static flag, so it affects every instance at once.
        MetricsDisableWorker.disableAllEvents = true
    }

    override fun enable() {
        MetricsDisableWorker.disableAllEvents = false
    }

    override fun logToUrlWithoutDependencies(event: String, attributes: JSONObject, url: String) {
        // Skips the config check, the queue, property merging, providers and post-processing.
        MetricsTransport().encodeAndTransmitData(event, attributes, url, null)
    }

    override fun log(event: String, attributes: JSONObject, bypassAttributeProviders: Boolean) {
        val properties = MetricsProperties()
        properties.append(attributes)
        log(event, properties, bypassAttributeProviders)
    }

    private fun log(event: String, properties: MetricsProperties, bypassAttributeProviders: Boolean) {
        // Until initPostConfig has run with an active config, the event is queued instead of sent.
        if (!shouldLog()) {
            Logger.w(LOG_TAG, "Metrics is not setup with config, configManager = $configManager is config active? = ${configManager?.isActiveMode()}, saving for later")
            addToSavedMetrics(event, properties, bypassAttributeProviders)
            return
        }

        synchronized(this) {
            properties.combine(customProperties)
        }
        synchronized(this) {
            // The dynamic values are refreshed and merged under the same lock, so each event gets
            // a timestamp taken at send time without another thread interleaving.
            populateDynamicProperties()
            properties.combine(baseProperties)
        }

        // Provider collection runs only if the caller did not bypass it and the config enables it.
        // Either way, the event is sent exactly once on this path.
        if (!bypassAttributeProviders && providerAttributesConfig.enable) {
            // Collect provider attributes asynchronously, then send the event
            val collectAttributesCommand = CollectAttributesCommand(event, attributeProviders, providerAttributesConfig).apply {
                timeout = providerAttributesConfig.timeout
            }
            collectAttributesCommand.execute(object : ICommandCallback<JSONObject> {
                override fun onSuccess(result: JSONObject?) {
                    properties.combine(result ?: JSONObject())
                    sendMetrics(event, properties)
                }

                // A collection failure still sends the event, just without provider attributes.
                override fun onFailure(error: BelsarioError?) {
                    Logger.e(LOG_TAG, "Failed to collect attributes from providers: ${error?.message}")
                    sendMetrics(event, properties)
                }
            })
        } else {
            sendMetrics(event, properties)
        }
    }

    private fun addToSavedMetrics(event: String, properties: MetricsProperties, bypassAttributeProviders: Boolean) {
        synchronized(savedMetricsModels) {
            // Checking again inside the lock covers a flush that finished between the check in log
            // and this point. Without it, the event would sit in the list after it was cleared.
            if (shouldLog()) {
                log(event, properties, bypassAttributeProviders)
                return
            }
            savedMetricsModels.add(Pair(event, SavedEventData(properties, bypassAttributeProviders)))
        }
    }

    private fun checkAndLogSavedMetrics() {
        if (!shouldLog()) {
            Logger.w(LOG_TAG, "Metrics is not setup with config, configManager = $configManager is config active? = ${configManager?.isActiveMode()} ")
            return
        }

        synchronized(savedMetricsModels) {
        Logger.v(LOG_TAG, "have saved metrics models? = ${savedMetricsModels.isNotEmpty()}")
        if (savedMetricsModels.isNotEmpty()) {
            for (savedEvent in savedMetricsModels) {
                Logger.v(LOG_TAG, "logging saved event = ${savedEvent.first}")
                // Replayed events pass through log again, so they take the custom and base
                // properties and the timestamp current at replay time, not those from when they
                // were first logged.
                log(savedEvent.first, savedEvent.second.properties, savedEvent.second.bypassAttributeProviders)
            }
            // Cleared only after every saved event has been passed to log.
            savedMetricsModels.clear()
        }
        }
    }

    private fun sendMetrics(event: String, properties: MetricsProperties) {
        val metricsDirector: MetricsDirector = MetricsPostProcessingDirector(context)
        try {
            val finalProperties = properties.properties
            // Only a successful post-processing pass reaches the router. A failure drops the event
            // after logging a warning.
            metricsDirector.update(event, finalProperties, JSONObject(), object : ICommandCallback<Any?> {
                override fun onSuccess(result: Any?) {
                    metricsRouter?.send(event, properties)
                }

                override fun onFailure(error: BelsarioError?) {
                    Logger.w(LOG_TAG, "DROPPING event $event")
                }
            })
        } catch (e: JSONException) {
            Logger.e(LOG_TAG, "Exception while post processing through workers", e)
        }
    }

    /**
     * True only after initPostConfig has set a manager that reports active mode.
     */
    private fun shouldLog(): Boolean {
        return configManager != null && configManager!!.isActiveMode()
    }

    protected open fun populateDefaultProperties(configManager: ConfigManager) {
        try {
            baseProperties.put(Key.APP_ID.name, configManager.appID)
            baseProperties.put(Key.distinct_id.name, configManager.deviceID)
        } catch (e: JSONException) {
            Logger.e(LOG_TAG, "Error populating default metrics properties: ", e)
        }
    }

    /**
     * Called from log while the instance lock is held.
     */
    protected open fun populateDynamicProperties() {
        try {
            baseProperties.put(Key.VZB_TIMESTAMP.name, Calendar.getInstance().timeInMillis)
        } catch (e: JSONException) {
            Logger.e(LOG_TAG, "Error populating dynamic metrics properties: ", e)
            // Returning here leaves the timezone from the previous call in place.
            return
        }

        // Getting the time zone value can sometimes throw exception
        var timezone = ""
        try {
            // If formatting fails, an empty string is stored as the timezone.
            timezone = SimpleDateFormat("ZZZZ").format(Date())
        } catch (e: Exception) {
            Logger.e(LOG_TAG, "Exception while getting time zone", e)
        }

        try {
            baseProperties.put(Key.TIMEZONE.name, timezone)
        } catch (e: JSONException) {
            Logger.e(LOG_TAG, "Error populating dynamic metrics properties: ", e)
        }
    }

    companion object {
        const val LOG_TAG = "BaseMetricsImpl"

        /**
         * config key group relative path for "providerAttributes" under metricsParams
         */
        const val CONFIG_METRICS_PROVIDER_ATTRS_REL_PATH = "metricsParams.providerAttributes"
    }

    /**
     * Keeps the bypass flag with the saved properties so that replay treats attribute providers
     * the same way the original call asked.
     */
    private data class SavedEventData(val properties: MetricsProperties, val bypassAttributeProviders: Boolean)
}
