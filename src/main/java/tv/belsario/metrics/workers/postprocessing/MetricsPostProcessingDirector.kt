/*
 * Runs a built event through the disable worker: if allowed, the callback gets the same properties
 * object back; otherwise it fails with METRICS_DISABLED.
 */
package tv.belsario.metrics.workers.postprocessing

import android.content.Context
import org.json.JSONObject
import tv.belsario.metrics.workers.MetricsDirector
import tv.belsario.metrics.workers.disable.MetricsDisableWorker
import tv.belsario.utils.BelsarioError
import tv.belsario.utils.ICommandCallback

/**
 * The workers after an event is built: today the disable worker.
 */
class MetricsPostProcessingDirector(private val context: Context) : MetricsDirector {
    override fun update(event: String, properties: JSONObject, state: JSONObject, callback: ICommandCallback<Any?>) {
        // A fresh worker per call still sees the current state, because the flag it reads is
        // static.
        if (MetricsDisableWorker().allows(event, properties)) {
            callback.onSuccess(properties)
        } else {
            callback.onFailure(BelsarioError.newError("METRICS_DISABLED", "Metrics are disabled"))
        }
    }
}
