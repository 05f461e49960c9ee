/*
 * Wraps the current IdentityIds and serializes them as a JSON object nested under the key current.
 */
package app.identity

import org.json.JSONException
import org.json.JSONObject

class IdentityState(val current: IdentityIds) {
    @Throws(JSONException::class)
    fun toJSONObject(): JSONObject {
        val root = JSONObject()
        root.put("current", current.toJSONObject())
        return root
    }
}
