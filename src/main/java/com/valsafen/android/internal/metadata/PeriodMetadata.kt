/*
 * Wraps any periodUid value as a parcelable Metadata.Entry; @RawValue parcels it through
 * Parcel.writeValue.
 */
package com.valsafen.android.internal.metadata

import androidx.media3.common.Metadata
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class PeriodMetadata(val periodUid: @RawValue Any) : Metadata.Entry
