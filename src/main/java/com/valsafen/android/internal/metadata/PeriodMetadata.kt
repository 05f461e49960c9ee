package com.valsafen.android.internal.metadata

import androidx.media3.common.I_2

/**
 * As a data class, two instances with equal periodUid are equal and hash alike.
 */
data class PeriodMetadata(val periodUid: Any) : I_2.a_2
