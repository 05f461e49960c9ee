package com.mirivan.api.response

import Oc.g_2
import Oc.i_2
import androidx.annotation.Keep

/**
 * id is required and non-null; a missing or null value is rejected.
 */
@i_2(generateAdapter = true)
@Keep
internal data class IdResponse(
    @g_2(name = "id")
    val id: String
)
