package tv.belsario.metrics.workers

import org.json.JSONObject
import tv.belsario.utils.ICommandCallback

/**
 * Passes an event through workers before it is sent; fails when a worker drops it.
 */
interface MetricsDirector {
    fun update(event: String, properties: JSONObject, state: JSONObject, callback: ICommandCallback<Any?>)
}
