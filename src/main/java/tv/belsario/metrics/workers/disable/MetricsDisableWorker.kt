package tv.belsario.metrics.workers.disable

import org.json.JSONObject

/**
 * Drops every event while metrics are disabled.
 */
class MetricsDisableWorker {
    companion object {
        @JvmStatic
        var disableAllEvents = false
    }

    /** True when the event may go on. */
    fun allows(event: String, properties: JSONObject): Boolean = !disableAllEvents
}
