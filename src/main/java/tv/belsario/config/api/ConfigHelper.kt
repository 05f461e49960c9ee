package tv.belsario.config.api

import org.json.JSONObject

/**
 * Reads the SDK's config JSON by dotted path.
 */
class ConfigHelper {
    companion object {
        /** The value at a dotted path ("a.b.c"), or null where the path leaves the objects. */
        fun read(json: JSONObject?, path: String): Any? {
            var node: Any? = json
            for (part in path.split('.')) {
                node = (node as? JSONObject)?.opt(part) ?: return null
            }
            return node
        }
    }
}
