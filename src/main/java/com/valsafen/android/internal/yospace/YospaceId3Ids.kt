package com.valsafen.android.internal.yospace

/**
 * Matches only these five exact IDs, case-sensitively.
 */
internal fun isYospaceId3Id(id: String): Boolean =
    when (id) {
        "YSEQ",
        "YTYP",
        "YMID",
        "YDUR",
        "YCSP"
            -> true
        else -> false
    }
