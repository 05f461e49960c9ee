package com.mirivan.api.response

import Oc.g_2
import Oc.i_2

/**
 * id defaults to null, so a body without it still parses.
 */
@i_2(generateAdapter = true)
internal data class CreateDeviceResponse(
    @g_2(name = "id")
    val id: String? = null
)
