/*
 * Holds a pair of identity ids and serializes them to a JSON object under the keys onesignalId and
 * externalId.
 */
package app.identity

import org.json.JSONException
import org.json.JSONObject

class IdentityIds(val onesignalId: String, val externalId: String) {
    @Throws(JSONException::class)
    fun toJSONObject(): JSONObject {
        val root = JSONObject()
        root.put("onesignalId", onesignalId)
        root.put("externalId", externalId)
        return root
    }
}
