package tv.belsario.metrics

import org.json.JSONObject
import tv.belsario.utils.ICommandCallback

/**
 * Adds attributes of the app's own to the events whose names match its pattern.
 */
interface BelsarioAttributesProvider {
    fun getAttributes(callback: ICommandCallback<JSONObject>)
}
