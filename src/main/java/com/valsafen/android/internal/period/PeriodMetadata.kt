/*
 * A Metadata entry carrying a period uid of any type, compared by that uid.
 */
package com.valsafen.android.internal.period

import androidx.media3.common.Metadata

data class PeriodMetadata(val periodUid: Any) : Metadata.Entry
