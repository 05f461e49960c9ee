package com.valsafen.android.internal.quality

/** The player's list of a track's qualities. */
internal typealias QualityList<Q> = com.valsafen.android.internal.r1.QualityListImpl<Q>
