/*
 * Holds two identifier strings and serializes them as a two-key JSON object.
 */
package identity

import org.json.JSONObject

class IdentityPair(val onesignalId: String, val externalId: String) {
    fun toJSONObject(): JSONObject {
        return JSONObject().put("onesignalId", onesignalId).put("externalId", externalId)
    }
}
