/*
 * Wraps an IdentityPair and serializes it as JSON under the key "current".
 */
package identity

import org.json.JSONObject

class CurrentIdentity(val current: IdentityPair) {
    fun toJSONObject(): JSONObject {
        return JSONObject().put(
            "current", current.toJSONObject()
        )
    }
}
