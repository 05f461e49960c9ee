package tv.belsario.metrics.internal

import android.text.TextUtils
import java.util.regex.Pattern
import tv.belsario.config.api.ConfigManager
import tv.belsario.metrics.MetricsProperties
import tv.belsario.metrics.MetricsProperties.Key
import tv.belsario.utils.Logger

/**
 * Class used to route metrics to various endpoints
 */
open class MetricsRouter(private val configManager: ConfigManager, private val metricsTransport: MetricsTransport) {

    /**
     * Uses a new default transport.
     */
    constructor(configManager: ConfigManager) : this(configManager, MetricsTransport())

    /**
     * Send the event to multiple endpoints
     */
    fun send(event: String, properties: MetricsProperties) {
        // The same properties object goes to both endpoints. The token is added only after the
        // Belsario send, and any sanitizing done there carries into the Mixpanel send.
        send(event, properties, belsarioURL, belsarioFilter)
        properties.put(Key.token, mixpanelToken)
        send(event, properties, mixpanelURL, mixpanelFilter)
    }

    /**
     * Send data to the specified URL and the event should roughly match the filter.
     *
     * NOTE: We are not checking whether or not the endpoint should be used. We are assuming that if there's a URL,
     * then we can route the metrics there.
     */
    fun send(event: String, properties: MetricsProperties, url: String, filter: String) {
        // An empty URL disables that endpoint. A missing config or an exception in a getter yields
        // an empty URL.
        if (TextUtils.isEmpty(url)) {
            return
        }

        // If the event should not be logged, bail out.
        if (!shouldLog(event, filter)) {
            return
        }

        // Do not log any attributes that do not match the filter
        properties.sanitizeProperties(attributeFilter)

        // The listener is null, so the transport result is not observed here.
        metricsTransport.encodeAndTransmitData(event, properties.properties, url, null)
    }

    private val belsarioURL: String
        get() {
            var url = ""
            try {
                url = configManager.metricsConfig?.belsarioURL ?: ""
            } catch (e: Exception) {
                Logger.e(LOG_TAG, "Exception thrown when getting belsario URL", e)
            }
            return url
        }
    private val mixpanelURL: String
        get() {
            var url = ""
            try {
                url = configManager.metricsConfig?.mixpanelURL ?: ""
            } catch (e: Exception) {
                Logger.e(LOG_TAG, "Exception thrown when getting Mixpanel URL", e)
            }
            return url
        }
    private val mixpanelToken: String
        get() {
            var url = ""
            try {
                // An empty token is still added to the properties.
                url = configManager.metricsConfig?.mixpanelToken ?: ""
            } catch (e: Exception) {
                Logger.e(LOG_TAG, "Exception thrown when getting Mixpanel token", e)
            }
            return url
        }
    private val belsarioFilter: String
        get() {
            var filter = ""
            try {
                filter = configManager.metricsConfig?.belsarioFilter ?: ""
            } catch (e: Exception) {
                Logger.e(LOG_TAG, "Exception thrown when getting belsario filter", e)
            }
            // An empty filter becomes ".*", which lets every event through.
            return if (TextUtils.isEmpty(filter)) ".*" else filter
        }
    private val mixpanelFilter: String
        get() {
            var filter = ""
            try {
                filter = configManager.metricsConfig?.mixpanelFilter ?: ""
            } catch (e: Exception) {
                Logger.e(LOG_TAG, "Exception thrown when getting Mixpanel filter", e)
            }
            return if (TextUtils.isEmpty(filter)) ".*" else filter
        }
    private val attributeFilter: String
        get() {
            var filter = ""
            try {
                filter = configManager.metricsConfig?.attributeFilter ?: ""
            } catch (e: Exception) {
                Logger.e(LOG_TAG, "Exception thrown when getting attribute filter", e)
            }
            // An empty attribute filter becomes ".*".
            return if (TextUtils.isEmpty(filter)) ".*" else filter
        }

    fun shouldLog(event: String, filter: String): Boolean {
        var allowLog = true
        try {
            // find() matches any substring without case, so "play" allows "VIDEO_PLAYING". An
            // invalid pattern leaves allowLog true, so the event is sent.
            allowLog = Pattern.compile(filter, Pattern.CASE_INSENSITIVE).matcher(event).find()
        } catch (e: Exception) {
            Logger.e(LOG_TAG, "Exception thrown when checking event filter: ", e)
        }
        return allowLog
    }

    companion object {
        private const val LOG_TAG = "MetricsRouter"
    }
}
