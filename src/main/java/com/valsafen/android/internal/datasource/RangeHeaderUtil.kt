package com.valsafen.android.internal.datasource

import androidx.media3.datasource.HttpUtil

/** The Range header of a request for [length] bytes from [position] (null when the whole resource is asked for). */
internal object RangeHeaderUtil {
    fun buildRangeHeader(position: Long, length: Long): String? = HttpUtil.buildRangeRequestHeader(position, length)
}
