package com.mirivan.api.response

import Oc.g_2
import Oc.i_2

/**
 * next may be null; results is required and holds elements of T.
 */
@i_2(generateAdapter = true)
internal data class ListResponse<T>(
    @g_2(name = "next")
    val next: String?,
    @g_2(name = "results")
    val results: List<T>
)
