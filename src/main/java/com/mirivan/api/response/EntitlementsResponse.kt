package com.mirivan.api.response

import Oc.g_2
import Oc.i_2
import com.mirivan.api.model.Entitlement

/**
 * results has no default and is non-null, so the field is required.
 */
@i_2(generateAdapter = true)
internal data class EntitlementsResponse(
    @g_2(name = "results")
    val results: List<Entitlement>
)
