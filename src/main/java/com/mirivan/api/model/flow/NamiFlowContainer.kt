/*
 * Wraps a flow with its two identifiers, which default to empty strings. The flow counts as
 * enabled only when it is present and has a non-empty step list.
 */
package com.mirivan.api.model.flow

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NamiFlowContainer(
    @Json(name = "flow_id") val flowId: String = "",
    @Json(name = "object_id") val objectId: String = "",
    @Json(name = "object") val flow: NamiFlow? = null
) {
    // False when no flow is attached.
    fun isFlowEnabled(): Boolean {
        return flow?.steps?.isNotEmpty() ?: false
    }
}
