/*
 * Tells whether a string is exactly one of five fixed four-letter ids.
 */
package com.valsafen.android.internal.yospace

internal object YospaceId3Ids {
fun isYospaceId3Id(id: String): Boolean =
    when (id) {
        "YSEQ",
        "YTYP",
        "YMID",
        "YDUR",
        "YCSP"
            -> true
        else -> false
    }
}
